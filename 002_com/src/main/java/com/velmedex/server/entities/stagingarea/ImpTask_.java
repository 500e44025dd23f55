/*
 * Static JPA metamodel for ImpTask, which the provider fills at startup so Criteria queries get
 * typed paths.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpTask.class)
public class ImpTask_ { 

    public static volatile SingularAttribute<ImpTask, String> fileName;
    public static volatile SingularAttribute<ImpTask, String> updatedby;
    /**
     * This path is typed by ImpImpmethod, so it leads to that entity rather than to a key.
     */
    public static volatile SingularAttribute<ImpTask, ImpImpmethod> importMethodId;
    public static volatile SingularAttribute<ImpTask, Integer> sort;
    public static volatile SingularAttribute<ImpTask, String> updatedon;
    public static volatile SingularAttribute<ImpTask, String> createdon;
    public static volatile SingularAttribute<ImpTask, String> dataSourceId;
    /**
     * This path is typed by ImpImportset. It is the owner that ImpImportset.impTaskCollection
     * names in mappedBy, so a join from a task reaches its import set through it.
     */
    public static volatile SingularAttribute<ImpTask, ImpImportset> importId;
    public static volatile SingularAttribute<ImpTask, String> createdby;
    public static volatile SingularAttribute<ImpTask, String> targetSourceId;
    /**
     * This is a CollectionAttribute, so a join over it yields the ImpLog rows of the task.
     */
    public static volatile CollectionAttribute<ImpTask, ImpLog> impLogCollection;
    public static volatile SingularAttribute<ImpTask, String> taskName;
    public static volatile SingularAttribute<ImpTask, String> id;
    public static volatile SingularAttribute<ImpTask, String> status;

}
