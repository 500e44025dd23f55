/*
 * Static metamodel for WfmTodo with one attribute for each of the thirty persistent fields. The
 * JPA provider fills them at startup so criteria queries get typed paths, and each field is null
 * before the persistence unit is initialised.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmTodo.class)
public class WfmTodo_ {

    public static volatile SingularAttribute<WfmTodo, String> description;
    public static volatile SingularAttribute<WfmTodo, String> serverJobName;
    public static volatile SingularAttribute<WfmTodo, Integer> emailsend;
    public static volatile SingularAttribute<WfmTodo, String> serverJobLabel;
    /**
     * Named processId after the entity field, not the getProzessId or setProzessId accessors,
     * because the mapping annotations sit on fields and field access sets the attribute names.
     */
    public static volatile SingularAttribute<WfmTodo, String> processId;
    public static volatile SingularAttribute<WfmTodo, String> emailsubject;
    public static volatile SingularAttribute<WfmTodo, String> addPersonRule;
    public static volatile SingularAttribute<WfmTodo, String> serverJobExecutionDatetime;
    public static volatile SingularAttribute<WfmTodo, String> fatherId;
    public static volatile SingularAttribute<WfmTodo, Integer> serverJobExecutionType;
    public static volatile SingularAttribute<WfmTodo, String> id;
    public static volatile SingularAttribute<WfmTodo, String> serverJobHelptext;
    public static volatile SingularAttribute<WfmTodo, String> defaultDurationValue;
    /**
     * Typed Integer even though this and the other numeric entity fields are primitive int,
     * because generic type arguments must be wrapper types.
     */
    public static volatile SingularAttribute<WfmTodo, Integer> repeatAfterMinutes;
    public static volatile SingularAttribute<WfmTodo, Integer> assignPubRights;
    public static volatile SingularAttribute<WfmTodo, Integer> todoType;
    public static volatile SingularAttribute<WfmTodo, Integer> automaticGenerateTodo;
    public static volatile SingularAttribute<WfmTodo, Integer> sort;
    public static volatile SingularAttribute<WfmTodo, Integer> priority;
    public static volatile SingularAttribute<WfmTodo, Integer> finishSet;
    /**
     * Criteria built on these paths do not inherit the named queries' soft-delete filter. To match
     * their results, add an equality on deleted with 0, as in cb.equal(root.get(WfmTodo_.deleted),
     * 0).
     */
    public static volatile SingularAttribute<WfmTodo, Integer> deleted;
    public static volatile SingularAttribute<WfmTodo, Integer> generateTodo;
    public static volatile SingularAttribute<WfmTodo, String> teamId;
    public static volatile SingularAttribute<WfmTodo, String> name;
    public static volatile SingularAttribute<WfmTodo, String> emailtext;
    public static volatile SingularAttribute<WfmTodo, String> nextProcessId;
    public static volatile SingularAttribute<WfmTodo, Integer> defaultDurationType;
    public static volatile SingularAttribute<WfmTodo, String> personId;
    public static volatile SingularAttribute<WfmTodo, Integer> firstTodo;
    public static volatile SingularAttribute<WfmTodo, Integer> lastTodo;

}
