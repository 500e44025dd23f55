/*
 * JPA static metamodel for the Client entity in the staging-area package. It exposes id and label
 * as typed string attributes that criteria queries can refer to.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.Client;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Client.class)
public class Client_ {
    public static volatile SingularAttribute<Client, String> id;
    public static volatile SingularAttribute<Client, String> label;
}
