/*
 * Typed metamodel handles for the three ImpDtd attributes, set by the JPA provider at startup and
 * used in Criteria queries.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpDtd.class)
public class ImpDtd_ {     
    
    public static volatile SingularAttribute<ImpDtd, String> dtd;
    public static volatile SingularAttribute<ImpDtd, String> dtdName;
    public static volatile SingularAttribute<ImpDtd, String> id;

}
