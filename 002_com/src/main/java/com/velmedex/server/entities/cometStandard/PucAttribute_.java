/*
 * Holds the JPA static metamodel for the PucAttribute entity. The persistence provider fills each
 * static field at startup with a descriptor of the matching attribute, so Criteria queries can
 * name attributes without string literals.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The fields stay null until the persistence unit has been initialized, so reading them earlier,
 * for example from a static initializer, gives null rather than an attribute.
 */
@StaticMetamodel(PucAttribute.class)
public class PucAttribute_ { 

    /**
     * Every attribute here is single-valued and typed String, including the id and the created and
     * updated columns, so criteria comparisons on them compare strings.
     */
    public static volatile SingularAttribute<PucAttribute, String> updatedby;
    public static volatile SingularAttribute<PucAttribute, String> value2;
    public static volatile SingularAttribute<PucAttribute, String> keynameOfEntity;
    public static volatile SingularAttribute<PucAttribute, String> value1;
    public static volatile SingularAttribute<PucAttribute, String> documentpartId;
    public static volatile SingularAttribute<PucAttribute, String> spreadId;
    public static volatile SingularAttribute<PucAttribute, String> label;
    public static volatile SingularAttribute<PucAttribute, String> updatedon;
    public static volatile SingularAttribute<PucAttribute, String> keynameOfApplication;
    public static volatile SingularAttribute<PucAttribute, String> createdon;
    public static volatile SingularAttribute<PucAttribute, String> createdby;
    public static volatile SingularAttribute<PucAttribute, String> keyname;
    public static volatile SingularAttribute<PucAttribute, String> documentId;
    public static volatile SingularAttribute<PucAttribute, String> id;
    public static volatile SingularAttribute<PucAttribute, String> publicationId;
    public static volatile SingularAttribute<PucAttribute, String> keynameOfClass;
    public static volatile SingularAttribute<PucAttribute, String> fileId;

}
