/*
 * JPA static metamodel for PucDocumentXLanguage, filled by the provider so that Criteria queries
 * can refer to its four persistent fields with checked types; defaultUse appears as Integer for
 * the int field.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucDocumentXLanguage.class)
public class PucDocumentXLanguage_ {
	public static volatile SingularAttribute<PucDocumentXLanguage, Integer> defaultUse;
	public static volatile SingularAttribute<PucDocumentXLanguage, String> languageId;
	public static volatile SingularAttribute<PucDocumentXLanguage, String> documentId;
	public static volatile SingularAttribute<PucDocumentXLanguage, String> id;
	
}
