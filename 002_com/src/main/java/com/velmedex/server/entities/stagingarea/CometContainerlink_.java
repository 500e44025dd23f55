/*
 * Static metamodel of CometContainerlink; the JPA provider fills these typed attribute handles
 * when the persistence unit starts, and criteria queries use them.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerlink.class)
public class CometContainerlink_ { 

    /**
     * Refers to the embedded key as one value; its id and importId parts are reached through
     * CometContainerlinkPK_.
     */
    public static volatile SingularAttribute<CometContainerlink, CometContainerlinkPK> cometContainerlinkPK;
    public static volatile SingularAttribute<CometContainerlink, String> containerId2;
    public static volatile SingularAttribute<CometContainerlink, String> versionId;
    public static volatile SingularAttribute<CometContainerlink, String> containerId1;
    public static volatile SingularAttribute<CometContainerlink, String> clientId;
    public static volatile SingularAttribute<CometContainerlink, Integer> sort;
    public static volatile SingularAttribute<CometContainerlink, Integer> changed;

}
