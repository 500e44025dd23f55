/*
 * Static JPA metamodel for ImpImportset. The provider assigns each public static field when the
 * persistence unit starts, and they stay null before then. Criteria queries use them as typed
 * paths, for example builder.equal(root.get(ImpImportset_.clientId), value). volatile makes the
 * assigned values visible across threads. Each field name matches an entity attribute.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpImportset.class)
public class ImpImportset_ { 

    public static volatile SingularAttribute<ImpImportset, String> country;
    public static volatile SingularAttribute<ImpImportset, String> clientId;
    public static volatile SingularAttribute<ImpImportset, String> updatedby;
    public static volatile SingularAttribute<ImpImportset, String> description;
    public static volatile SingularAttribute<ImpImportset, String> language;
    public static volatile SingularAttribute<ImpImportset, String> updatedon;
    public static volatile SingularAttribute<ImpImportset, String> createdon;
    /**
     * This is a CollectionAttribute because the entity field is a Collection, so a join over it
     * yields ImpTask rows.
     */
    public static volatile CollectionAttribute<ImpImportset, ImpTask> impTaskCollection;
    public static volatile SingularAttribute<ImpImportset, String> createdby;
    public static volatile SingularAttribute<ImpImportset, String> profileId;
    public static volatile SingularAttribute<ImpImportset, Boolean> dependentTask;
    public static volatile SingularAttribute<ImpImportset, String> startTime;
    public static volatile SingularAttribute<ImpImportset, String> id;
    /**
     * The metamodel uses the Boolean wrapper here although the entity field is a primitive
     * boolean.
     */
    public static volatile SingularAttribute<ImpImportset, Boolean> startImm;
    public static volatile SingularAttribute<ImpImportset, String> publicationID;
    public static volatile SingularAttribute<ImpImportset, String> startDate;

}
