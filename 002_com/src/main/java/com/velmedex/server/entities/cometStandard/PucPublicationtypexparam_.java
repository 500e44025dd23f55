/*
 * Gives Criteria queries typed handles on the fields of PucPublicationtypexparam; the persistence
 * provider fills these static attributes when the persistence unit starts. Each attribute name
 * must match an entity field, and the two relation attributes are typed with the related entity
 * class.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationtypexparam.class)
public class PucPublicationtypexparam_ { 

    public static volatile SingularAttribute<PucPublicationtypexparam, String> updatedby;
    public static volatile SingularAttribute<PucPublicationtypexparam, String> createdby;
    public static volatile SingularAttribute<PucPublicationtypexparam, PucPublicationtype> pucPublicationtype;
    public static volatile SingularAttribute<PucPublicationtypexparam, Integer> id;
    public static volatile SingularAttribute<PucPublicationtypexparam, Integer> sort;
    public static volatile SingularAttribute<PucPublicationtypexparam, String> updatedon;
    public static volatile SingularAttribute<PucPublicationtypexparam, PucParam> paramID;
    public static volatile SingularAttribute<PucPublicationtypexparam, String> createdon;

}
