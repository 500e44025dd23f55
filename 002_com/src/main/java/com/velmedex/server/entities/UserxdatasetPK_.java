/*
 * Typed static handles to UserxdatasetPK's login and dataset parts, filled by the JPA provider at
 * startup for Criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link UserxdatasetPK}
 * 
 */
@StaticMetamodel(UserxdatasetPK.class)
public class UserxdatasetPK_ {

	public static volatile SingularAttribute<UserxdatasetPK, String> login;
	public static volatile SingularAttribute<UserxdatasetPK, String> dataset;

}
