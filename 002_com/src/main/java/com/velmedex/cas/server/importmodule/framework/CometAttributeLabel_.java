/*
 * JPA static metamodel for CometAttributeLabel, with one typed attribute per mapped field. The
 * provider fills these volatile static fields, and criteria queries use them to name fields with
 * their Java types. For example, active and changed are Integer, while the other eight fields are
 * String.
 */
package com.velmedex.cas.server.importmodule.framework;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributeLabel.class)
public class CometAttributeLabel_ {
    public static volatile SingularAttribute<CometAttributeLabel, String> country;
    public static volatile SingularAttribute<CometAttributeLabel, String> versionId;
    public static volatile SingularAttribute<CometAttributeLabel, String> clientId;
    public static volatile SingularAttribute<CometAttributeLabel, String> importId;
    public static volatile SingularAttribute<CometAttributeLabel, Integer> active;
    public static volatile SingularAttribute<CometAttributeLabel, String> keyname;
    public static volatile SingularAttribute<CometAttributeLabel, String> id;
    public static volatile SingularAttribute<CometAttributeLabel, String> label;
    public static volatile SingularAttribute<CometAttributeLabel, String> lang;
    public static volatile SingularAttribute<CometAttributeLabel, Integer> changed;
}
