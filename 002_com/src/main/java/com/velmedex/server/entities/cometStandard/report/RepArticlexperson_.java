/*
 * Static metamodel of RepArticlexperson, filled by the JPA provider at startup; Criteria queries
 * use its four string attributes, articleId, personId, id and type, as typed references.
 */
package com.velmedex.server.entities.cometStandard.report;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepArticlexperson.class)
public class RepArticlexperson_ {
    public static volatile SingularAttribute<RepArticlexperson, String> articleId;
    public static volatile SingularAttribute<RepArticlexperson, String> personId;
    public static volatile SingularAttribute<RepArticlexperson, String> id;
    public static volatile SingularAttribute<RepArticlexperson, String> type;
}
