/*
 * JPA static metamodel for the Client entity, giving typed String attributes id and label for
 * criteria queries.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Client.class)
public class Client_ { 

    public static volatile SingularAttribute<Client, String> id;
    public static volatile SingularAttribute<Client, String> label;

}
