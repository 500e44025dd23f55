/*
 * JPA static metamodel for the Repository entity. The persistence provider fills these static
 * attributes when the persistence unit starts, so Criteria queries can name the six String fields
 * and the Integer type field with compile-time typing.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Repository.class)
public class Repository_ {

	public static volatile SingularAttribute<Repository, String> remotepath_unix;
	public static volatile SingularAttribute<Repository, String> localpath;
	public static volatile SingularAttribute<Repository, String> remotepath_mac;
	public static volatile SingularAttribute<Repository, String> remotepath_win;
	public static volatile SingularAttribute<Repository, String> id;
	public static volatile SingularAttribute<Repository, Integer> type;
	public static volatile SingularAttribute<Repository, String> dataset;

}
