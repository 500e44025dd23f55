/*
 * Static metamodel for the WfmStatus entity. The JPA provider assigns these attributes at
 * persistence-unit startup, and type-checked criteria queries use them as paths.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmStatus.class)
public class WfmStatus_ {

    public static volatile SingularAttribute<WfmStatus, String> updatedby;
    public static volatile SingularAttribute<WfmStatus, String> keynameOfEntity;
    public static volatile SingularAttribute<WfmStatus, Integer> sort;
    public static volatile SingularAttribute<WfmStatus, String> updatedon;
    public static volatile SingularAttribute<WfmStatus, String> label;
    public static volatile SingularAttribute<WfmStatus, String> createdon;
    public static volatile SingularAttribute<WfmStatus, String> defaultStatus;
    public static volatile SingularAttribute<WfmStatus, String> createdby;
    public static volatile SingularAttribute<WfmStatus, String> name;
    public static volatile SingularAttribute<WfmStatus, String> keyname;
    public static volatile SingularAttribute<WfmStatus, String> id;
    public static volatile SingularAttribute<WfmStatus, String> statustype;
    public static volatile SingularAttribute<WfmStatus, Integer> todoId;

}
