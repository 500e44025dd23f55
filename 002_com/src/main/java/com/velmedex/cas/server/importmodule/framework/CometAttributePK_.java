/*
 * JPA static metamodel for the CometAttributePK key class in the staging-area package. It lists
 * the five string parts of that key: country, importId, keyname, id and lang. CometAttribute_
 * refers to this key through its cometAttributePK attribute.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometAttributePK;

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
