/*
 * Static JPA metamodel for WfmRule, filled in by the persistence provider at startup so that
 * Criteria API queries can refer to its four String attributes with checked types.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmRule.class)
public class WfmRule_ {

    public static volatile SingularAttribute<WfmRule, String> name;
    public static volatile SingularAttribute<WfmRule, String> description;
    public static volatile SingularAttribute<WfmRule, String> id;
    public static volatile SingularAttribute<WfmRule, String> todoId;

}
