/*
 * Static metamodel of CometContainerobject; the JPA provider fills these typed attribute handles
 * at startup so criteria queries can refer to each mapped field without string names.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerobject.class)
public class CometContainerobject_ { 

    /**
     * pageitemId is typed Integer, while the other id attributes are String, so criteria
     * comparisons on it need Integer operands.
     */
    public static volatile SingularAttribute<CometContainerobject, Integer> pageitemId;
    public static volatile SingularAttribute<CometContainerobject, String> country;
    public static volatile SingularAttribute<CometContainerobject, String> versionId;
    public static volatile SingularAttribute<CometContainerobject, String> clientId;
    /**
     * Handle for the embedded key as a whole; criteria queries reach importId or id through a path
     * from this attribute and CometContainerobjectPK_.
     */
    public static volatile SingularAttribute<CometContainerobject, CometContainerobjectPK> cometContainerobjectPK;
    public static volatile SingularAttribute<CometContainerobject, Integer> active;
    public static volatile SingularAttribute<CometContainerobject, Integer> sort;
    public static volatile SingularAttribute<CometContainerobject, String> containerId;
    public static volatile SingularAttribute<CometContainerobject, String> lang;
    public static volatile SingularAttribute<CometContainerobject, String> infoobjectId;
    public static volatile SingularAttribute<CometContainerobject, String> foreignsystemkey;
    public static volatile SingularAttribute<CometContainerobject, Integer> changed;

}
