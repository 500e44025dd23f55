/*
 * Gives Criteria queries typed handles on the four fields of PucPublicationxMasterDocument, filled
 * in by the persistence provider at startup; names must match the entity fields.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationxMasterDocument.class)
public class PucPublicationxMasterDocument_ { 

    public static volatile SingularAttribute<PucPublicationxMasterDocument, String> masterDocumentId;
    public static volatile SingularAttribute<PucPublicationxMasterDocument, Integer> active;
    public static volatile SingularAttribute<PucPublicationxMasterDocument, String> id;
    public static volatile SingularAttribute<PucPublicationxMasterDocument, String> publicationId;

}
