/*
 * Static JPA metamodel for PucFindandreplace, which the persistence provider fills at startup so
 * that Criteria queries can refer to that entity's fields with their Java types.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The PUC_FINDANDREPLACE record describes which string will be exchanged.
 *
 */
@StaticMetamodel(PucFindandreplace.class)
public class PucFindandreplace_ {
	public static volatile SingularAttribute<PucFindandreplace, String> findstring;
	public static volatile SingularAttribute<PucFindandreplace, String> replacestring;
	public static volatile SingularAttribute<PucFindandreplace, String> updatedby;
	public static volatile SingularAttribute<PucFindandreplace, String> createdby;
	/**
	 * caseSensitive is an Integer attribute, so predicates on it compare integer values, not
	 * booleans.
	 */
	public static volatile SingularAttribute<PucFindandreplace, Integer> caseSensitive;
	public static volatile SingularAttribute<PucFindandreplace, Integer> id;
	public static volatile SingularAttribute<PucFindandreplace, String> updatedon;
	public static volatile SingularAttribute<PucFindandreplace, String> createdon;
}
