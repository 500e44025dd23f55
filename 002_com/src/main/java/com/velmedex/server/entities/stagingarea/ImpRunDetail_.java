/*
 * Static JPA metamodel for ImpRunDetail. The provider fills these typed paths at startup, so
 * Criteria queries can filter on any attribute, including login.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpRunDetail.class)
public class ImpRunDetail_ { 

    public static volatile SingularAttribute<ImpRunDetail, String> stop3step;
    public static volatile SingularAttribute<ImpRunDetail, String> start3step;
    /**
     * This is a String path, so criteria on importId compare raw ids and cannot join to
     * ImpImportset.
     */
    public static volatile SingularAttribute<ImpRunDetail, String> importId;
    public static volatile SingularAttribute<ImpRunDetail, String> stop2step;
    public static volatile SingularAttribute<ImpRunDetail, String> start1step;
    public static volatile SingularAttribute<ImpRunDetail, String> description;
    public static volatile SingularAttribute<ImpRunDetail, String> stop1step;
    public static volatile SingularAttribute<ImpRunDetail, String> id;
    public static volatile SingularAttribute<ImpRunDetail, String> login;
    public static volatile SingularAttribute<ImpRunDetail, String> start2step;

}
