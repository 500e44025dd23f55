/*
 * Static JPA metamodel with typed Criteria paths for sequenceId and sequenceName of NextvalTab;
 * the provider fills them when the persistence unit starts.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NextvalTab.class)
public class NextvalTab_ { 

    public static volatile SingularAttribute<NextvalTab, Integer> sequenceId;
    public static volatile SingularAttribute<NextvalTab, String> sequenceName;

}
