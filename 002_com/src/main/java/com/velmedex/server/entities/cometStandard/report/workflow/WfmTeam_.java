/*
 * Static metamodel for WfmTeam, exposing its two String attributes, name and id, to criteria
 * queries.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmTeam.class)
public class WfmTeam_ {

    public static volatile SingularAttribute<WfmTeam, String> name;
    public static volatile SingularAttribute<WfmTeam, String> id;

}
