/*
 * JPA static metamodel for CometAttributePK: the provider assigns each volatile field the matching
 * attribute when the persistence unit starts, and Criteria queries use them to name key fields
 * with type checking.
 */
package com.velmedex.server.entities.stagingarea;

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
