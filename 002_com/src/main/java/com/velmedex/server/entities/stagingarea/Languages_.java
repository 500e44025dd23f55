/*
 * Static JPA metamodel that gives Criteria queries typed paths to the id and language attributes
 * of Languages.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Languages.class)
public class Languages_ { 

    public static volatile SingularAttribute<Languages, String> language;
    public static volatile SingularAttribute<Languages, String> id;

}
