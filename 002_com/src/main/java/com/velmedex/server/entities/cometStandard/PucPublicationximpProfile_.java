/*
 * Gives Criteria queries typed handles on the fields of PucPublicationximpProfile, filled in by
 * the persistence provider at startup. Every attribute is singular, and publicationID is typed by
 * the related PucPublication entity, so queries can join or compare on it.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationximpProfile.class)
public class PucPublicationximpProfile_ { 

    public static volatile SingularAttribute<PucPublicationximpProfile, String> updatedby;
    public static volatile SingularAttribute<PucPublicationximpProfile, String> createdby;
    public static volatile SingularAttribute<PucPublicationximpProfile, String> profileID;
    public static volatile SingularAttribute<PucPublicationximpProfile, Integer> id;
    public static volatile SingularAttribute<PucPublicationximpProfile, String> updatedon;
    public static volatile SingularAttribute<PucPublicationximpProfile, PucPublication> publicationID;
    public static volatile SingularAttribute<PucPublicationximpProfile, String> createdon;

}
