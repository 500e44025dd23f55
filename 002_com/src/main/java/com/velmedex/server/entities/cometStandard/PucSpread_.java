/*
 * JPA static metamodel for PucSpread, one attribute per persistent field, which the provider sets
 * when the persistence unit starts. Criteria queries use these to name columns such as documentId
 * and sort with compile-time type checking.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucSpread.class)
public class PucSpread_ {



    public static volatile SingularAttribute<PucSpread, String> updatedby;
    public static volatile SingularAttribute<PucSpread, Float> widthPt;
    public static volatile SingularAttribute<PucSpread, Integer> pagecount;
    public static volatile SingularAttribute<PucSpread, String> description;
    public static volatile SingularAttribute<PucSpread, String> label;
    public static volatile SingularAttribute<PucSpread, String> updatedon;
    /**
     * The metamodel declares sort as Integer although the entity field is a primitive int, because
     * metamodel attributes use the wrapper type.
     */
    public static volatile SingularAttribute<PucSpread, Integer> sort;
    public static volatile SingularAttribute<PucSpread, String> previewType;
    public static volatile SingularAttribute<PucSpread, String> createdon;
    public static volatile SingularAttribute<PucSpread, String> foreignsystemkey;
    public static volatile SingularAttribute<PucSpread, String> startpage;
    public static volatile SingularAttribute<PucSpread, Float> heightPt;
    public static volatile SingularAttribute<PucSpread, String> createdby;
    public static volatile SingularAttribute<PucSpread, String> documentId;
    public static volatile SingularAttribute<PucSpread, Integer> id;

}
