/*
 * Static metamodel for WfmTeamxperson. personId is typed WfmPerson, not String, so criteria on it
 * work with a person object, while teamId stays a plain string.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmTeamxperson.class)
public class WfmTeamxperson_ {

    public static volatile SingularAttribute<WfmTeamxperson, String> teamId;
    public static volatile SingularAttribute<WfmTeamxperson, WfmPerson> personId;
    public static volatile SingularAttribute<WfmTeamxperson, String> id;

}
