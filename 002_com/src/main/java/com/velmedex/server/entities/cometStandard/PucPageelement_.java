/*
 * JPA static metamodel for PucPageelement, which lets Criteria queries refer to its id, label and
 * pagetemplateId with checked types.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPageelement.class)
public class PucPageelement_ {
    public static volatile SingularAttribute<PucPageelement, String>	id;
    public static volatile SingularAttribute<PucPageelement, String>	label;
    public static volatile SingularAttribute<PucPageelement, Integer>	pagetemplateId;
}
