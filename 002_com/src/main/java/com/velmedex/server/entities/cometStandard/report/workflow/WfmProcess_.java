/*
 * Static JPA metamodel for WfmProcess, filled in by the persistence provider when the persistence
 * unit starts and used by Criteria API queries to address its attributes with checked types.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmProcess.class)
public class WfmProcess_ {

    /**
     * deleted, sort and priority are Integer, so criteria comparisons on them take numbers, while
     * statustype and type take strings.
     */
    public static volatile SingularAttribute<WfmProcess, Integer> deleted;
    public static volatile SingularAttribute<WfmProcess, String> name;
    public static volatile SingularAttribute<WfmProcess, String> description;
    public static volatile SingularAttribute<WfmProcess, String> id;
    public static volatile SingularAttribute<WfmProcess, String> statustype;
    public static volatile SingularAttribute<WfmProcess, Integer> sort;
    public static volatile SingularAttribute<WfmProcess, String> type;
    public static volatile SingularAttribute<WfmProcess, Integer> priority;

}
