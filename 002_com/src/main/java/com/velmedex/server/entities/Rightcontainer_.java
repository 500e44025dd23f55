/*
 * JPA static metamodel for Rightcontainer, giving Criteria queries typed handles to its three
 * String fields; the provider sets them at initialization.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Rightcontainer.class)
public class Rightcontainer_ {
    public static volatile SingularAttribute<Rightcontainer, String> rightContainerID;
    public static volatile SingularAttribute<Rightcontainer, String> id;
    public static volatile SingularAttribute<Rightcontainer, String> label;
}
