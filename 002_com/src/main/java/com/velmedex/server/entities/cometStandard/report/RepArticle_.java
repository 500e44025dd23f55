/*
 * Static metamodel of RepArticle that Criteria queries use to name the entity's attributes with
 * checked types. The JPA provider sets each field when the persistence unit starts, and a field is
 * filled only if its name and type match a persistent attribute of the entity, so renaming an
 * entity field means renaming it here too.
 */
package com.velmedex.server.entities.cometStandard.report;

import com.velmedex.server.entities.cometStandard.PucPublication;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepArticle.class)
public class RepArticle_ {
    public static volatile SingularAttribute<RepArticle, String> description;
    public static volatile SingularAttribute<RepArticle, Integer> sort;
    public static volatile SingularAttribute<RepArticle, String> authorid;
    public static volatile SingularAttribute<RepArticle, String> startdate;
    /**
     * Declared as a ListAttribute, so a Criteria join on repParagraphList reaches RepParagraph
     * entities.
     */
    public static volatile ListAttribute<RepArticle, RepParagraph> repParagraphList;
    public static volatile SingularAttribute<RepArticle, String> coauthorid;
    /**
     * pucPublicationid is typed as the PucPublication entity rather than a key value, so Criteria
     * paths can navigate on into that entity's own attributes.
     */
    public static volatile SingularAttribute<RepArticle, PucPublication> pucPublicationid;
    public static volatile SingularAttribute<RepArticle, String> enddate;
    public static volatile SingularAttribute<RepArticle, String> statusid;
    public static volatile SingularAttribute<RepArticle, Integer> chapterId;
    public static volatile SingularAttribute<RepArticle, String> name;
    public static volatile SingularAttribute<RepArticle, String> taggedtext;
    public static volatile SingularAttribute<RepArticle, String> documentId;
    public static volatile SingularAttribute<RepArticle, String> id;
    public static volatile SingularAttribute<RepArticle, String> text;
    public static volatile SingularAttribute<RepArticle, String> lockedByPersonId;
    public static volatile SingularAttribute<RepArticle, Integer> timestamp;
}
