/*
 * JPA static metamodel for WfmWorkitem, filled by the persistence provider at startup.
 * wfmWorkfolder is typed to the folder entity, so criteria queries can join through it as well as
 * filter the scalar columns.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmWorkitem.class)
public class WfmWorkitem_ {
	public static volatile SingularAttribute<WfmWorkitem, Integer> workitemId;

	public static volatile SingularAttribute<WfmWorkitem, WfmWorkfolder> wfmWorkfolder;

	public static volatile SingularAttribute<WfmWorkitem, String> processId;
	public static volatile SingularAttribute<WfmWorkitem, String> id;
	public static volatile SingularAttribute<WfmWorkitem, String> type;
	public static volatile SingularAttribute<WfmWorkitem, String> objectId;
}
