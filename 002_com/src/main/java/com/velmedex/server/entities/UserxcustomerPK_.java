/*
 * Typed static handles to UserxcustomerPK's login and customer columns, filled by the JPA provider
 * at startup for Criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link UserxcustomerPK}
 *
 */
@StaticMetamodel(UserxcustomerPK.class)
public class UserxcustomerPK_ {

	public static volatile SingularAttribute<UserxcustomerPK, String> login;
	public static volatile SingularAttribute<UserxcustomerPK, String> customer;

}
