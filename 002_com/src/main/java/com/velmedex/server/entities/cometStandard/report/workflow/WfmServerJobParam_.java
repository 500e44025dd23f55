package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for WfmServerJobParam. The persistence provider assigns the fields at startup
 * and they are null until then, so use them only afterwards.
 */
@StaticMetamodel(WfmServerJobParam.class)
public class WfmServerJobParam_ {

    public static volatile SingularAttribute<WfmServerJobParam, String> identifier;
    public static volatile SingularAttribute<WfmServerJobParam, String> name;
    public static volatile SingularAttribute<WfmServerJobParam, String> id;
    public static volatile SingularAttribute<WfmServerJobParam, String> label;
    public static volatile SingularAttribute<WfmServerJobParam, String> type;
    public static volatile SingularAttribute<WfmServerJobParam, String> todoId;
    public static volatile SingularAttribute<WfmServerJobParam, String> value;

}
