/*
 * Static JPA metamodel for ImpProfile. The provider sets these public static attributes when the
 * persistence unit starts, so Criteria queries can name them by type; they are null before then.
 * Several attributes share names with ImpImportset attributes, some with an imp prefix. Every one
 * here is a plain value and none is a link to another entity.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpProfile.class)
public class ImpProfile_ { 

    public static volatile SingularAttribute<ImpProfile, String> targetDataSourceId;
    public static volatile SingularAttribute<ImpProfile, String> fileName;
    public static volatile SingularAttribute<ImpProfile, String> clientId;
    public static volatile SingularAttribute<ImpProfile, String> updatedby;
    public static volatile SingularAttribute<ImpProfile, String> impDescription;
    public static volatile SingularAttribute<ImpProfile, String> importMethodId;
    public static volatile SingularAttribute<ImpProfile, String> description;
    /**
     * This is typed Short, as is impDependentTask, so Criteria comparisons on them take Short
     * values, not the boolean forms used by ImpImportset.
     */
    public static volatile SingularAttribute<ImpProfile, Short> impStartImm;
    /**
     * This is an Integer, so ordering on sort is numeric rather than by text.
     */
    public static volatile SingularAttribute<ImpProfile, Integer> sort;
    public static volatile SingularAttribute<ImpProfile, String> updatedon;
    public static volatile SingularAttribute<ImpProfile, String> label;
    public static volatile SingularAttribute<ImpProfile, String> createdon;
    public static volatile SingularAttribute<ImpProfile, String> dataSourceId;
    public static volatile SingularAttribute<ImpProfile, String> impLanguage;
    public static volatile SingularAttribute<ImpProfile, String> createdby;
    public static volatile SingularAttribute<ImpProfile, String> taskName;
    public static volatile SingularAttribute<ImpProfile, String> startTime;
    public static volatile SingularAttribute<ImpProfile, String> id;
    public static volatile SingularAttribute<ImpProfile, String> impCountry;
    public static volatile SingularAttribute<ImpProfile, Short> impDependentTask;
    public static volatile SingularAttribute<ImpProfile, String> startDate;
    public static volatile SingularAttribute<ImpProfile, String> status;

}
