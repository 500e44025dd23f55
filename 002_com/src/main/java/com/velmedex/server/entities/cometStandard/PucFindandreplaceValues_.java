/*
 * Static JPA metamodel for PucFindandreplaceValues, whose volatile attributes the persistence
 * provider fills when the persistence unit starts; they stay null until then. Criteria queries use
 * them to name entity fields with checked types, for example
 * root.get(PucFindandreplaceValues_.languageID) yields a String path.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucFindandreplaceValues.class)
public class PucFindandreplaceValues_ {
    public static volatile SingularAttribute<PucFindandreplaceValues, String> findstring;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> replacestring;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> updatedby;
    /**
     * Typed with the PucFindandreplace entity, not an id, so criteria joins and comparisons on it
     * work with parent entities.
     */
    public static volatile SingularAttribute<PucFindandreplaceValues, PucFindandreplace> findAndReplaceID;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> createdby;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> languageID;
    public static volatile SingularAttribute<PucFindandreplaceValues, Integer> id;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> updatedon;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> createdon;
    public static volatile SingularAttribute<PucFindandreplaceValues, String> countryID;
}
