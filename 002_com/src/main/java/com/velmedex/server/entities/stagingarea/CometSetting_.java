/*
 * Static JPA metamodel for CometSetting: the persistence provider fills these volatile static
 * attributes when the persistence unit starts, and Criteria queries use them as type-checked
 * paths, e.g. root.get(CometSetting_.name).
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometSetting.class)
public class CometSetting_ { 

    public static volatile SingularAttribute<CometSetting, String> country;
    public static volatile SingularAttribute<CometSetting, String> clientId;
    public static volatile SingularAttribute<CometSetting, String> name;
    /**
     * Typed as Integer because the entity's primitive int active is boxed in the metamodel.
     */
    public static volatile SingularAttribute<CometSetting, Integer> active;
    public static volatile SingularAttribute<CometSetting, String> id;
    public static volatile SingularAttribute<CometSetting, String> lang;
    public static volatile SingularAttribute<CometSetting, String> value;
    public static volatile SingularAttribute<CometSetting, String> username;
    public static volatile SingularAttribute<CometSetting, Integer> changed;

}
