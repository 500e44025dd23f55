/*
 * Static JPA metamodel for PucJobtype, which the persistence provider fills at startup; its id
 * attribute is a String, so criteria comparisons on it take string values.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * One PUC_JOBTYPE entry for each Job Type
 */
@StaticMetamodel(PucJobtype.class)
public class PucJobtype_ {
    public static volatile SingularAttribute<PucJobtype, String> updatedby;
    public static volatile SingularAttribute<PucJobtype, String> createdby;
    public static volatile SingularAttribute<PucJobtype, String> id;
    public static volatile SingularAttribute<PucJobtype, String> label;
    public static volatile SingularAttribute<PucJobtype, String> updatedon;
    public static volatile SingularAttribute<PucJobtype, String> createdon;
}
