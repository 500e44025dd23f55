/*
 * Static metamodel of RepColors, set by the JPA provider when the persistence unit starts. red,
 * green and blue are Float attributes, so Criteria comparisons on them take Float values, while
 * the other four attributes are strings.
 */
package com.velmedex.server.entities.cometStandard.report;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepColors.class)
public class RepColors_ {
    public static volatile SingularAttribute<RepColors, Float> red;
    public static volatile SingularAttribute<RepColors, String> cssName;
    public static volatile SingularAttribute<RepColors, Float> green;
    public static volatile SingularAttribute<RepColors, Float> blue;
    public static volatile SingularAttribute<RepColors, String> name;
    public static volatile SingularAttribute<RepColors, String> id;
    public static volatile SingularAttribute<RepColors, String> name2;
    
}
