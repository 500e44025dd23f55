/*
 * JPA static metamodel for WfmStatusChangeLog. When the persistence unit starts, the provider
 * fills each volatile static field with its attribute descriptor, so typed criteria queries can
 * reference the seven columns without string names; until then the fields are null.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmStatusChangeLog.class)
public class WfmStatusChangeLog_ {

    public static volatile SingularAttribute<WfmStatusChangeLog, String> oldStatusId;
    public static volatile SingularAttribute<WfmStatusChangeLog, String> changedBy;
    public static volatile SingularAttribute<WfmStatusChangeLog, String> id;
    public static volatile SingularAttribute<WfmStatusChangeLog, String> publicationId;
    public static volatile SingularAttribute<WfmStatusChangeLog, String> publicationPath;
    public static volatile SingularAttribute<WfmStatusChangeLog, String> changedOn;
    public static volatile SingularAttribute<WfmStatusChangeLog, String> newStatusId;

}
