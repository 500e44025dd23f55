/*
 * Holds the JPA static metamodel for PucDocumentpart. The provider fills in one typed attribute
 * per persistent field at startup, so criteria queries can use paths such as documentId or
 * pucStatusofobjectCollection without string names.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucDocumentpart.class) 
public class PucDocumentpart_ { 

	public static volatile SingularAttribute<PucDocumentpart, String> updatedby;
	/**
	 * The entity's primitive int active field is exposed here as Integer.
	 */
	public static volatile SingularAttribute<PucDocumentpart, Integer> active;
	public static volatile SingularAttribute<PucDocumentpart, String> label;
	public static volatile SingularAttribute<PucDocumentpart, Integer> sort;
	public static volatile SingularAttribute<PucDocumentpart, String> updatedon;
	public static volatile SingularAttribute<PucDocumentpart, String> createdon;
	public static volatile SingularAttribute<PucDocumentpart, String> foreignsystemkey;
	/**
	 * Both collection attributes allow joins from a part to its pages or statuses, while
	 * documentId below is a singular attribute typed as the PucDocument entity.
	 */
	public static volatile CollectionAttribute<PucDocumentpart, PucDocumentpartpage> pucDocumentpartpageCollection;
	public static volatile SingularAttribute<PucDocumentpart, String> createdby;
	public static volatile CollectionAttribute<PucDocumentpart, PucStatusofobject> pucStatusofobjectCollection;
	public static volatile SingularAttribute<PucDocumentpart, PucDocument> documentId; // The document that the document part belongs to
	public static volatile SingularAttribute<PucDocumentpart, String> id;
	public static volatile SingularAttribute<PucDocumentpart, String> containerId;

}
