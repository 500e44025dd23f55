/*
 * Static metamodel of RepParagraph, filled by the JPA provider when the persistence unit starts so
 * Criteria queries can name its attributes with checked types; until then each field is null.
 * Names follow the entity's fields rather than its accessors, so the tagged text appears here as
 * taggedtext.
 */
package com.velmedex.server.entities.cometStandard.report;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepParagraph.class)
public class RepParagraph_ {
	public static volatile SingularAttribute<RepParagraph, String> imageName;
    public static volatile SingularAttribute<RepParagraph, String> imagePath;
    public static volatile SingularAttribute<RepParagraph, String> startCell;
    public static volatile SingularAttribute<RepParagraph, Integer> sort;
    public static volatile SingularAttribute<RepParagraph, String> tableHtml;
    public static volatile SingularAttribute<RepParagraph, String> createdOn;
    public static volatile SingularAttribute<RepParagraph, String> tableName;
    public static volatile SingularAttribute<RepParagraph, Integer> loaded;
    public static volatile SingularAttribute<RepParagraph, String> statusId;
    public static volatile SingularAttribute<RepParagraph, String> endCell;
	/**
	 * repArticleid is typed as the RepArticle entity, so a Criteria path can continue to the
	 * article's own attributes such as its id, as findByArticleid does in JPQL.
	 */
	public static volatile SingularAttribute<RepParagraph, RepArticle> repArticleid;
	public static volatile SingularAttribute<RepParagraph, String> name;
    public static volatile SingularAttribute<RepParagraph, String> taggedtext;
    public static volatile SingularAttribute<RepParagraph, String> personId;
	public static volatile SingularAttribute<RepParagraph, String> id;
	public static volatile SingularAttribute<RepParagraph, String> text;
	public static volatile SingularAttribute<RepParagraph, String> asset;
	public static volatile SingularAttribute<RepParagraph, Integer> timestamp;

}
