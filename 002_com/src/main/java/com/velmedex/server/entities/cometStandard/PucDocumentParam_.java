/*
 * JPA static metamodel for PucDocumentParam. The provider fills each static attribute at startup,
 * and Criteria API code uses them to name fields with checked types instead of strings. Each field
 * mirrors one persistent field of the entity by name.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucDocumentParam.class)
public class PucDocumentParam_ {
	public static volatile SingularAttribute<PucDocumentParam, String> identifier;
	/**
	 * The primitive int fields sort and paramDropDownValueID appear here as Integer, because
	 * attribute types are reference types.
	 */
	public static volatile SingularAttribute<PucDocumentParam, Integer> paramDropDownValueID;
	public static volatile SingularAttribute<PucDocumentParam, String> recordstringID;
	public static volatile SingularAttribute<PucDocumentParam, String> updatedby;
	public static volatile SingularAttribute<PucDocumentParam, String> entityModel;
	public static volatile SingularAttribute<PucDocumentParam, String> value2;
	public static volatile SingularAttribute<PucDocumentParam, String> value3;
	public static volatile SingularAttribute<PucDocumentParam, String> entityID;
	public static volatile SingularAttribute<PucDocumentParam, Integer> sort;
	public static volatile SingularAttribute<PucDocumentParam, String> updatedon;
	public static volatile SingularAttribute<PucDocumentParam, String> groupname;
	public static volatile SingularAttribute<PucDocumentParam, String> createdon;
	public static volatile SingularAttribute<PucDocumentParam, String> createdby;
	public static volatile SingularAttribute<PucDocumentParam, String> name;
	/**
	 * documentId and paramId are typed by their target entity, so a Criteria path can join through
	 * them to the related row's attributes.
	 */
	public static volatile SingularAttribute<PucDocumentParam, PucDocument> documentId;
	public static volatile SingularAttribute<PucDocumentParam, Integer> id;
	public static volatile SingularAttribute<PucDocumentParam, PucParam> paramId;
	public static volatile SingularAttribute<PucDocumentParam, String> value;
	
}
