/*
 * JPA static metamodel for Countries, giving Criteria queries typed access to its id and label
 * attributes.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Countries.class)
public class Countries_ { 

    public static volatile SingularAttribute<Countries, String> id;
    public static volatile SingularAttribute<Countries, String> label;

}
