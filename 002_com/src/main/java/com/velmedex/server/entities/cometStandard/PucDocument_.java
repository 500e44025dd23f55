/*
 * Holds the JPA static metamodel for PucDocument, giving typed handles for its scalar fields, its
 * collection relationships and its publication reference. The provider fills in these volatile
 * fields when it starts, and criteria queries then use them to build paths and joins without
 * string field names.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucDocument.class) 
public class PucDocument_ { 

	/**
	 * These lower-case names such as updatedby and createdon must match the entity's field
	 * spelling exactly, which differs from the camel-case names in PucDocumentXLibraryasset_.
	 */
	public static volatile SingularAttribute<PucDocument, String> updatedby;
	public static volatile SingularAttribute<PucDocument, String> description;
	public static volatile SingularAttribute<PucDocument, String> updatedon;
	public static volatile SingularAttribute<PucDocument, String> sourcedocumentId;
	public static volatile SingularAttribute<PucDocument, String> foreignsystemkey;
	public static volatile SingularAttribute<PucDocument, Integer> startpage;
	public static volatile SingularAttribute<PucDocument, String> statusID;
	public static volatile SingularAttribute<PucDocument, String> createdby;
	public static volatile SingularAttribute<PucDocument, Integer> automaticPageNumbering;
	/**
	 * As CollectionAttribute handles, the collection fields can be joined in criteria queries, for
	 * example from a document to its PucStatusofobject rows.
	 */
	public static volatile CollectionAttribute<PucDocument, PucStatusofobject> pucStatusofobjectCollection;
	public static volatile SingularAttribute<PucDocument, String> id;
	public static volatile SingularAttribute<PucDocument, String> containerId;
	public static volatile CollectionAttribute<PucDocument, ErrorMessage> errorMessageCollection;
	public static volatile SingularAttribute<PucDocument, String> masterPage;
	public static volatile SingularAttribute<PucDocument, Integer> placeholderHistory;
	public static volatile SingularAttribute<PucDocument, Integer> active;
	/**
	 * A document's parts are reached through this collection, and each PucDocumentpart points back
	 * through its documentId field.
	 */
	public static volatile CollectionAttribute<PucDocument, PucDocumentpart> pucDocumentpartCollection;
	public static volatile SingularAttribute<PucDocument, String> label;
	public static volatile SingularAttribute<PucDocument, Integer> sort;
	public static volatile SingularAttribute<PucDocument, String> createdon;
	public static volatile SingularAttribute<PucDocument, String> label2;
	public static volatile CollectionAttribute<PucDocument, PucDocumentParam> pucDocumentParamCollection;
	public static volatile SingularAttribute<PucDocument, String> masterDocument;
	public static volatile SingularAttribute<PucDocument, Integer> deleted;
	public static volatile CollectionAttribute<PucDocument, PucFile> pucFileCollection;
	public static volatile SingularAttribute<PucDocument, String> documentId;
	public static volatile SingularAttribute<PucDocument, String> handlingkey;
	/**
	 * Despite its name, publicationId is typed as the PucPublication entity, not as a key string,
	 * so criteria paths through it reach the publication's own attributes.
	 */
	public static volatile SingularAttribute<PucDocument, PucPublication> publicationId;

}
