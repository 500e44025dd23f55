/*
 * Holds the JPA static metamodel for PucParamDdLanguageValue, with one attribute handle for each
 * of its eleven persistent fields, for building type-safe Criteria queries.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucParamDdLanguageValue.class)
public class PucParamDdLanguageValue_ { 

    /**
     * The provider fills these static fields when the persistence unit starts, so they are null
     * before then, and their order does not matter.
     */
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> updatedby;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> value2;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> createdby;
    public static volatile SingularAttribute<PucParamDdLanguageValue, PucParamDropdownValue> pucParamDropdownValue;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> value3;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> languageID;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> updatedon;
    public static volatile SingularAttribute<PucParamDdLanguageValue, Integer> id;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> createdon;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> value;
    public static volatile SingularAttribute<PucParamDdLanguageValue, String> countryID;
 
}
