/*
 * Static metamodel for WfmStatustype, filled by the JPA provider at startup so criteria queries
 * can name its seven attributes with compile-time types. notShowStatusOverview is the single
 * Integer among otherwise String attributes.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmStatustype.class)
public class WfmStatustype_ {

    public static volatile SingularAttribute<WfmStatustype, String> groupName;
    public static volatile SingularAttribute<WfmStatustype, Integer> notShowStatusOverview;
    public static volatile SingularAttribute<WfmStatustype, String> keynameOfEntity;
    public static volatile SingularAttribute<WfmStatustype, String> name;
    public static volatile SingularAttribute<WfmStatustype, String> id;
    public static volatile SingularAttribute<WfmStatustype, String> statustype;
    public static volatile SingularAttribute<WfmStatustype, String> shortName;

}
