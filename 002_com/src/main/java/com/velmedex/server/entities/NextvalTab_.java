/*
 * Static JPA metamodel for NextvalTab, exposing its embedded key attribute.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NextvalTab.class)
public class NextvalTab_ {
    public static volatile SingularAttribute<NextvalTab, NextvalTabPK> nextvalTabPK;
}
