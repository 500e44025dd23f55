/*
 * Static JPA metamodel for PucPublicationxstyles; the provider fills these handles at startup so
 * Criteria queries can refer to the id, publication and style attributes by type.
 */
package com.velmedex.server.entities.cometStandard.report;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationxstyles.class)
public class PucPublicationxstyles_ {
	public static volatile SingularAttribute<PucPublicationxstyles, String> styleId;
	public static volatile SingularAttribute<PucPublicationxstyles, String> id;
	public static volatile SingularAttribute<PucPublicationxstyles, String> publicationId;
}
