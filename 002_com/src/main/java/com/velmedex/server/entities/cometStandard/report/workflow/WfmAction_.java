package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmAction.class)
public class WfmAction_ {

    public static volatile SingularAttribute<WfmAction, String> nextTodoId;
    public static volatile SingularAttribute<WfmAction, String> objectStatus;
    public static volatile SingularAttribute<WfmAction, String> nextActionId;
    public static volatile SingularAttribute<WfmAction, Integer> sort;
    public static volatile SingularAttribute<WfmAction, String> prevAction;
    /**
     * Typed as Integer although the entity field is a primitive int; a criteria condition
     * comparing it with 0 reproduces the live-row filter of the named queries.
     */
    public static volatile SingularAttribute<WfmAction, Integer> deleted;
    public static volatile SingularAttribute<WfmAction, Integer> emailsend;
    public static volatile SingularAttribute<WfmAction, String> emailsubject;
    public static volatile SingularAttribute<WfmAction, String> name;
    public static volatile SingularAttribute<WfmAction, String> emailtext;
    public static volatile SingularAttribute<WfmAction, String> id;
    public static volatile SingularAttribute<WfmAction, String> todoId;
    /**
     * Likewise boxed from an int field; compare it with 1, 2 or 3 to select an outcome category.
     */
    public static volatile SingularAttribute<WfmAction, Integer> serverJobActionType;

}
