/*
 * Static metamodel for CometAttributePK, with one String attribute per key column. The JPA
 * provider fills it in so Criteria queries can address the five key parts by typed reference.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributePK.class)
public class CometAttributePK_ {
    public static volatile SingularAttribute<CometAttributePK, String> country;
    public static volatile SingularAttribute<CometAttributePK, String> importId;
    public static volatile SingularAttribute<CometAttributePK, String> keyname;
    public static volatile SingularAttribute<CometAttributePK, String> id;
    public static volatile SingularAttribute<CometAttributePK, String> lang;
}
