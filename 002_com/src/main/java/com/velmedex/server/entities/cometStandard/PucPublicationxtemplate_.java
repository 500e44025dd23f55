/*
 * Static metamodel for PucPublicationxtemplate, filled by the JPA provider so criteria queries can
 * reference id, publicationID and templateID with type safety.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationxtemplate.class)
public class PucPublicationxtemplate_ { 

    public static volatile SingularAttribute<PucPublicationxtemplate, String> id;
    public static volatile SingularAttribute<PucPublicationxtemplate, String> publicationID;
    public static volatile SingularAttribute<PucPublicationxtemplate, String> templateID;

}
