/*
 * JPA static metamodel for CometAttributeLabel, with one typed attribute per persistent field
 * (twelve in all) for type-checked criteria queries.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The JPA provider fills these static fields when the persistence unit initialises; before that
 * they are null, so criteria code using them must run after startup.
 */
@StaticMetamodel(CometAttributeLabel.class)
public class CometAttributeLabel_ { 

    public static volatile SingularAttribute<CometAttributeLabel, String> country;
    public static volatile SingularAttribute<CometAttributeLabel, String> versionId;
    public static volatile SingularAttribute<CometAttributeLabel, String> unit;
    public static volatile SingularAttribute<CometAttributeLabel, String> clientId;
    public static volatile SingularAttribute<CometAttributeLabel, String> importId;
    public static volatile SingularAttribute<CometAttributeLabel, String> labelShort;
    public static volatile SingularAttribute<CometAttributeLabel, Integer> active;
    public static volatile SingularAttribute<CometAttributeLabel, String> keyname;
    public static volatile SingularAttribute<CometAttributeLabel, String> label;
    public static volatile SingularAttribute<CometAttributeLabel, String> id;
    public static volatile SingularAttribute<CometAttributeLabel, String> lang;
    public static volatile SingularAttribute<CometAttributeLabel, Integer> changed;

}
