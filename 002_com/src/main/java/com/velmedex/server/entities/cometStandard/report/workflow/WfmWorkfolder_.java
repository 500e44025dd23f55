package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmWorkfolder.class)
public class WfmWorkfolder_ {
	public static volatile SingularAttribute<WfmWorkfolder, String> name;
	public static volatile SingularAttribute<WfmWorkfolder, String> id;
	public static volatile ListAttribute<WfmWorkfolder, WfmWorkitemsxtodos> todoslist;

}
