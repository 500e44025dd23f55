/*
 * Holds the static JPA metamodel for PucPublicationParam. The persistence provider fills these
 * static attributes when it initialises, and callers use them to build type-checked Criteria
 * queries instead of naming attributes by string. Each field stays null until that initialisation
 * has run.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationParam.class)
public class PucPublicationParam_ {
    public static volatile SingularAttribute<PucPublicationParam, String> identifier;
    /**
     * Typed Integer because the metamodel uses wrapper types for the entity's primitive int
     * fields; sort is declared the same way.
     */
    public static volatile SingularAttribute<PucPublicationParam, Integer> paramDropDownValueID;
    public static volatile SingularAttribute<PucPublicationParam, String> recordstringID;
    public static volatile SingularAttribute<PucPublicationParam, String> updatedby;
    public static volatile SingularAttribute<PucPublicationParam, String> entityModel;
    public static volatile SingularAttribute<PucPublicationParam, String> value2;
    public static volatile SingularAttribute<PucPublicationParam, String> value3;
    public static volatile SingularAttribute<PucPublicationParam, String> entityID;
    public static volatile SingularAttribute<PucPublicationParam, Integer> sort;
    public static volatile SingularAttribute<PucPublicationParam, String> updatedon;
    public static volatile SingularAttribute<PucPublicationParam, PucPublication> pucPublication;
    public static volatile SingularAttribute<PucPublicationParam, String> groupname;
    public static volatile SingularAttribute<PucPublicationParam, String> createdon;
    public static volatile SingularAttribute<PucPublicationParam, String> createdby;
    public static volatile SingularAttribute<PucPublicationParam, String> name;
    public static volatile SingularAttribute<PucPublicationParam, Integer> id;
    /**
     * Points at the PucParam entity, so a Criteria path can navigate through paramID to that
     * entity's own attributes.
     */
    public static volatile SingularAttribute<PucPublicationParam, PucParam> paramID;
    public static volatile SingularAttribute<PucPublicationParam, String> value;

}
