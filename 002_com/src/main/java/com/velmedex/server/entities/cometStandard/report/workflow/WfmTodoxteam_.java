package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The JPA provider fills these fields at startup for typed Criteria queries. Each name must match
 * the entity's field name.
 */
@StaticMetamodel(WfmTodoxteam.class)
public class WfmTodoxteam_ {
	public static volatile SingularAttribute<WfmTodoxteam, String> teamId;
	public static volatile SingularAttribute<WfmTodoxteam, Integer> active;
	public static volatile SingularAttribute<WfmTodoxteam, String> id;
	public static volatile SingularAttribute<WfmTodoxteam, String> todoId;
}
