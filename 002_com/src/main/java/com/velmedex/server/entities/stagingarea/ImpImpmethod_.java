/*
 * Typed handles for the ImpImpmethod attributes, filled by the JPA provider at startup and null
 * before then. Criteria queries use them to filter or join on the fields without string names.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpImpmethod.class)
public class ImpImpmethod_ { 

    public static volatile SingularAttribute<ImpImpmethod, String> step1class;
    /**
     * This handle is a CollectionAttribute rather than a SingularAttribute, so Criteria queries
     * use it to join from a method to its tasks.
     */
    public static volatile CollectionAttribute<ImpImpmethod, ImpTask> impTaskCollection;
    public static volatile SingularAttribute<ImpImpmethod, String> updatedby;
    public static volatile SingularAttribute<ImpImpmethod, String> createdby;
    public static volatile SingularAttribute<ImpImpmethod, String> name;
    public static volatile SingularAttribute<ImpImpmethod, String> step2class;
    public static volatile SingularAttribute<ImpImpmethod, String> id;
    public static volatile SingularAttribute<ImpImpmethod, String> updatedon;
    public static volatile SingularAttribute<ImpImpmethod, String> step3class;
    public static volatile SingularAttribute<ImpImpmethod, String> createdon;

}
