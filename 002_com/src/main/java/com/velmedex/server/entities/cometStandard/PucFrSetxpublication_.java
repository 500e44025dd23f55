/*
 * Static JPA metamodel for PucFrSetxpublication; the persistence provider fills its volatile
 * attributes at startup, and Criteria queries use them to join to or filter by the set,
 * publication and document links.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucFrSetxpublication.class)
public class PucFrSetxpublication_ {
	public static volatile SingularAttribute<PucFrSetxpublication, String> updatedby;
	public static volatile SingularAttribute<PucFrSetxpublication, String> createdby;
	/**
	 * Typed with PucDocument; because that link is optional, queries that join through it with an
	 * inner join drop rows whose document is null.
	 */
	public static volatile SingularAttribute<PucFrSetxpublication, PucDocument> documentID;
	public static volatile SingularAttribute<PucFrSetxpublication, Integer> id;
	public static volatile SingularAttribute<PucFrSetxpublication, Integer> sort;
	public static volatile SingularAttribute<PucFrSetxpublication, String> updatedon;
	public static volatile SingularAttribute<PucFrSetxpublication, PucPublication> publicationID;
	public static volatile SingularAttribute<PucFrSetxpublication, String> createdon;
	public static volatile SingularAttribute<PucFrSetxpublication, PucFindandreplaceSet> findAndReplaceSetID;
}
