/*
 * Declares the static JPA metamodel of PucPublicationtype, populated by the persistence provider.
 * Criteria queries use these typed constants to refer to its columns, its publication link and its
 * collection of PucPublicationtypexparam rows.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationtype.class)
public class PucPublicationtype_ {
    public static volatile SingularAttribute<PucPublicationtype, String> updatedby;
    public static volatile SingularAttribute<PucPublicationtype, String> keynameOfEntity;
    public static volatile SingularAttribute<PucPublicationtype, String> createdby;
    /**
     * Collection-valued, so a query must join through it to reach the attributes of
     * PucPublicationtypexparam.
     */
    public static volatile CollectionAttribute<PucPublicationtype, PucPublicationtypexparam> pucPublicationtypexparamCollection;
    public static volatile SingularAttribute<PucPublicationtype, String> id;
    public static volatile SingularAttribute<PucPublicationtype, String> label;
    public static volatile SingularAttribute<PucPublicationtype, String> updatedon;
    public static volatile SingularAttribute<PucPublicationtype, PucPublication> publicationId;
    public static volatile SingularAttribute<PucPublicationtype, String> createdon;

}
