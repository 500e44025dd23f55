/*
 * Static JPA metamodel for the RepStyles entity, which the persistence provider fills in when the
 * persistence unit starts so that Criteria API queries can name RepStyles attributes with checked
 * types instead of string literals; until then every field here is null.
 */
package com.velmedex.server.entities.cometStandard.report;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepStyles.class)
public class RepStyles_ {

    /**
     * Each declared type must match the like-named RepStyles field, for example Integer for colorB
     * and String for fontsize, so that criteria comparisons compile against the right Java type.
     */
    public static volatile SingularAttribute<RepStyles, Integer> colorB;
    public static volatile SingularAttribute<RepStyles, Integer> underline;
    public static volatile SingularAttribute<RepStyles, String> format;
    public static volatile SingularAttribute<RepStyles, String> fontsize;
    public static volatile SingularAttribute<RepStyles, Integer> bold;
    public static volatile SingularAttribute<RepStyles, String> type;
    public static volatile SingularAttribute<RepStyles, Integer> italic;
    public static volatile SingularAttribute<RepStyles, Integer> colorBgR;
    public static volatile SingularAttribute<RepStyles, Integer> colorR;
    public static volatile SingularAttribute<RepStyles, String> name;
    public static volatile SingularAttribute<RepStyles, Integer> colorG;
    public static volatile SingularAttribute<RepStyles, String> id;
    public static volatile SingularAttribute<RepStyles, Integer> colorBgG;
    public static volatile SingularAttribute<RepStyles, Integer> colorBgB;
    public static volatile SingularAttribute<RepStyles, String> font;

}
