/*
 * JPA static metamodel for Serveruser, with one String attribute for each of its fifteen
 * persistent fields. The provider fills them when the persistence unit starts, so Criteria queries
 * can name each column with compile-time typing.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Serveruser.class)
public class Serveruser_ {

	/**
	 * Every attribute is a SingularAttribute because Serveruser maps no collection-valued fields.
	 */
	public static volatile SingularAttribute<Serveruser, String> defaultMenuID;
	public static volatile SingularAttribute<Serveruser, String> lastlogin;
	public static volatile SingularAttribute<Serveruser, String> colorId;
	public static volatile SingularAttribute<Serveruser, String> active;
	public static volatile SingularAttribute<Serveruser, String> createdbyid;
	public static volatile SingularAttribute<Serveruser, String> updatedon;
	/**
	 * login is the identifier attribute, so an equality predicate on it selects at most one row.
	 */
	public static volatile SingularAttribute<Serveruser, String> login;
	public static volatile SingularAttribute<Serveruser, String> createdon;
	public static volatile SingularAttribute<Serveruser, String> password;
	public static volatile SingularAttribute<Serveruser, String> givenname;
	public static volatile SingularAttribute<Serveruser, String> surname;
	public static volatile SingularAttribute<Serveruser, String> name;
	/**
	 * The order of attributes here differs from the entity's field order; only the names and types
	 * must match.
	 */
	public static volatile SingularAttribute<Serveruser, String> personId;
	public static volatile SingularAttribute<Serveruser, String> updatedbyid;
	public static volatile SingularAttribute<Serveruser, String> email;

}
