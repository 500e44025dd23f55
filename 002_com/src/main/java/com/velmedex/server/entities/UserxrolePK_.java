/*
 * Typed static handles to UserxrolePK's rolename and login parts, filled by the JPA provider at
 * startup for Criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link UserxrolePK}
 * 
 */
@StaticMetamodel(UserxrolePK.class)
public class UserxrolePK_ {

	public static volatile SingularAttribute<UserxrolePK, String> rolename;
	public static volatile SingularAttribute<UserxrolePK, String> login;

}
