/*
 * Static metamodel of RepArticleVersions for type-checked Criteria queries; the JPA provider fills
 * each volatile static field when the persistence unit starts, so all are null before that, and
 * the names follow entity fields, such as statusid.
 */
package com.velmedex.server.entities.cometStandard.report;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepArticleVersions.class)
public class RepArticleVersions_ {
    
	public static volatile SingularAttribute<RepArticleVersions, String> date;
	public static volatile SingularAttribute<RepArticleVersions, String> statusid;
	public static volatile SingularAttribute<RepArticleVersions, String> articleId;
	public static volatile SingularAttribute<RepArticleVersions, Integer> id;
	public static volatile SingularAttribute<RepArticleVersions, String> text;
	public static volatile SingularAttribute<RepArticleVersions, Integer> versionNr;
	
}
