/*
 * Typed static handles to UserxworkspacePK's workspace and login parts, filled by the JPA provider
 * for Criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserxworkspacePK.class)
public class UserxworkspacePK_ {

	public static volatile SingularAttribute<UserxworkspacePK, String> workspace;
	public static volatile SingularAttribute<UserxworkspacePK, String> login;

}
