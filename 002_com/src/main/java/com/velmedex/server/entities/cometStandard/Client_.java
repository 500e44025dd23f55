/*
 * JPA static metamodel for Client, with typed references to its String id and label for criteria
 * queries.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Client.class)
public class Client_ {
	public static volatile SingularAttribute<Client, String> id;
	public static volatile SingularAttribute<Client, String> label;
}
