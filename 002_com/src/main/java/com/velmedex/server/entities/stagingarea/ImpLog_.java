/*
 * Static JPA metamodel that gives Criteria queries typed paths to the attributes of ImpLog; the
 * provider fills it at startup.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpLog.class)
public class ImpLog_ { 

    public static volatile SingularAttribute<ImpLog, String> logType;
    /**
     * This path is typed by ImpTask, so it leads to the task entity, not to a key string.
     */
    public static volatile SingularAttribute<ImpLog, ImpTask> importtaskId;
    public static volatile SingularAttribute<ImpLog, String> logData;
    public static volatile SingularAttribute<ImpLog, String> id;
    public static volatile SingularAttribute<ImpLog, String> createdon;

}
