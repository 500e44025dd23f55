/*
 * Lists the static JPA metamodel attributes of PucPublication, set by the persistence provider at
 * startup, for type-checked Criteria queries. These cover publications, their scalar columns and
 * their collections of related rows. Each field stays null until the provider has populated it.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublication.class)
public class PucPublication_ {

   public static volatile SingularAttribute<PucPublication, String> updatedby;
   public static volatile SingularAttribute<PucPublication, String> description;
 
   public static volatile SingularAttribute<PucPublication, String> updatedon;
   public static volatile SingularAttribute<PucPublication, String> startdate;
   /**
    * Collection-valued attributes such as this one are joined in Criteria queries rather than
    * compared directly, and such a join yields one result per element unless the query is made
    * distinct.
    */
   public static volatile CollectionAttribute<PucPublication, PucDocument> pucDocumentCollection;
   public static volatile SingularAttribute<PucPublication, String> foreignsystemkey;
   public static volatile CollectionAttribute<PucPublication, PucPublicationtype> pucPublicationtypeCollection;
   public static volatile SingularAttribute<PucPublication, String> statusID;
   public static volatile SingularAttribute<PucPublication, String> createdby;
   public static volatile CollectionAttribute<PucPublication, PucStatusofobject> pucStatusofobjectCollection;
   /**
    * The publication key is a String, so the parameter bound in
    * PucPublicationParam.findByPublicationID has to be a String too.
    */
   public static volatile SingularAttribute<PucPublication, String> id;
   public static volatile CollectionAttribute<PucPublication, ErrorMessage> errorMessageCollection;
   public static volatile SingularAttribute<PucPublication, Integer> placeholderHistory;
   public static volatile SingularAttribute<PucPublication, Integer> active;
   /**
    * Reaches PucPublicationParam rows from a publication; on the param side, the pucPublication
    * field holds the reference back.
    */
   public static volatile CollectionAttribute<PucPublication, PucPublicationParam> pucPublicationParamCollection;
   public static volatile SingularAttribute<PucPublication, String> label;
   public static volatile SingularAttribute<PucPublication, Integer> sort;
   public static volatile SingularAttribute<PucPublication, String> createdon;
   public static volatile CollectionAttribute<PucPublication, PucPublication> pucPublicationCollection;
   public static volatile SingularAttribute<PucPublication, String> enddate;
   public static volatile SingularAttribute<PucPublication, Integer> deleted;
   public static volatile SingularAttribute<PucPublication, String> documentId;
   /**
    * Both this and pucPublicationCollection refer back to PucPublication itself, so Criteria paths
    * through them stay on the same entity type and can be chained.
    */
   public static volatile SingularAttribute<PucPublication, PucPublication> publicationId;
   public static volatile SingularAttribute<PucPublication, String> publicationtypeId;
   public static volatile SingularAttribute<PucPublication, String> projectId;

}
