/*
 * Static JPA metamodel for MasterPageXDocument. id appears as Integer because metamodel attributes
 * use the wrapper type for the entity's primitive int field.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MasterPageXDocument.class)
public class MasterPageXDocument_
{ 
	public static volatile SingularAttribute<MasterPageXDocument, String> masterPage;
	public static volatile SingularAttribute<MasterPageXDocument, String> documentId;
	public static volatile SingularAttribute<MasterPageXDocument, Integer> id;
}
