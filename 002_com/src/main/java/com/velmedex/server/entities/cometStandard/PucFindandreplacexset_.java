/*
 * Static JPA metamodel for PucFindandreplacexset; the persistence provider fills the volatile
 * attributes at startup, and Criteria queries use them to filter or join on the link entity's
 * fields.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucFindandreplacexset.class)
public class PucFindandreplacexset_ {
    public static volatile SingularAttribute<PucFindandreplacexset, String> updatedby;
    public static volatile SingularAttribute<PucFindandreplacexset, PucFindandreplace> findAndReplaceID;
    public static volatile SingularAttribute<PucFindandreplacexset, String> createdby;
    public static volatile SingularAttribute<PucFindandreplacexset, Integer> id;
    /**
     * The attribute uses Integer, the wrapper of the entity's primitive int sort field, as
     * metamodel attributes use wrapper types.
     */
    public static volatile SingularAttribute<PucFindandreplacexset, Integer> sort;
    public static volatile SingularAttribute<PucFindandreplacexset, String> updatedon;
    public static volatile SingularAttribute<PucFindandreplacexset, String> createdon;
    public static volatile SingularAttribute<PucFindandreplacexset, PucFindandreplaceSet> findAndReplaceSetID;
}
