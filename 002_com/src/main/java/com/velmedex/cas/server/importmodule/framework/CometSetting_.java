/*
 * Static JPA metamodel that gives Criteria API queries typed references to the CometSetting
 * entity's attributes. As in the other metamodel classes, the provider fills these static fields
 * at startup, and they are null before then.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometSetting;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometSetting.class)
public class CometSetting_ {
    public static volatile SingularAttribute<CometSetting, String> country;
    public static volatile SingularAttribute<CometSetting, String> clientId;
    public static volatile SingularAttribute<CometSetting, String> name;
    /**
     * active is typed Integer while the other seven attributes are String, so a Criteria
     * comparison on active takes an Integer value.
     */
    public static volatile SingularAttribute<CometSetting, Integer> active;
    public static volatile SingularAttribute<CometSetting, String> id;
    public static volatile SingularAttribute<CometSetting, String> lang;
    public static volatile SingularAttribute<CometSetting, String> value;
    public static volatile SingularAttribute<CometSetting, String> username;
}
