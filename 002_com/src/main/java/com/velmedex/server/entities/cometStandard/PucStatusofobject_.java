/*
 * Static JPA metamodel for PucStatusofobject, filled in by the provider at startup, that lets
 * Criteria queries reach its string columns and its many-to-one targets as typed paths.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucStatusofobject.class)
public class PucStatusofobject_ {
	public static volatile SingularAttribute<PucStatusofobject, String> updatedby;
	/**
	 * The many-to-one associations appear as SingularAttribute fields whose type is the target
	 * entity, so Criteria code can join or navigate from them.
	 */
	public static volatile SingularAttribute<PucStatusofobject, PucStatus> statusId;
	public static volatile SingularAttribute<PucStatusofobject, String> createdby;
	public static volatile SingularAttribute<PucStatusofobject, PucDocumentpart> documentpartId;
	public static volatile SingularAttribute<PucStatusofobject, String> spreadId;
	public static volatile SingularAttribute<PucStatusofobject, PucDocument> documentId;
	public static volatile SingularAttribute<PucStatusofobject, String> id;
	public static volatile SingularAttribute<PucStatusofobject, String> updatedon;
	public static volatile SingularAttribute<PucStatusofobject, PucPublication> publicationId;
	public static volatile SingularAttribute<PucStatusofobject, String> createdon;
	public static volatile SingularAttribute<PucStatusofobject, String> spreadpartId;
}
