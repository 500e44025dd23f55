/*
 * Static JPA metamodel for ErrorMessage, filled in by the persistence provider at bootstrap for
 * type-safe criteria queries.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ErrorMessage.class)
public class ErrorMessage_
{ 
	public static volatile SingularAttribute<ErrorMessage, String> systemName;
	public static volatile SingularAttribute<ErrorMessage, String> helptext;
	public static volatile SingularAttribute<ErrorMessage, String> name;
	public static volatile SingularAttribute<ErrorMessage, String> systemUser;
	public static volatile SingularAttribute<ErrorMessage, String> levelName;
	/**
	 * documentId and publicationId are typed with the related entities rather than keys, because
	 * ErrorMessage maps them as many-to-one associations. Paths through them reach the related
	 * entity's attributes.
	 */
	public static volatile SingularAttribute<ErrorMessage, PucDocument> documentId;
	public static volatile SingularAttribute<ErrorMessage, Integer> id;
	public static volatile SingularAttribute<ErrorMessage, PucPublication> publicationId;
	public static volatile SingularAttribute<ErrorMessage, String> createdOn;
}
