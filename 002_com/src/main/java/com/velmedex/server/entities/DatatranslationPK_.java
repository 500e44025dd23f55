/*
 * Static JPA metamodel for DatatranslationPK, filled by the provider so criteria queries can name
 * keyname and lang with type checks.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DatatranslationPK.class)
public class DatatranslationPK_ {
    public static volatile SingularAttribute<DatatranslationPK, String> keyname;
    public static volatile SingularAttribute<DatatranslationPK, String> lang;
}
