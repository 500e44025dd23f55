/*
 * Holds the JPA static metamodel for CometFormatter, filled by the persistence provider at
 * startup. Six of its seven attributes are String and changed is Integer; all stay null until the
 * persistence unit is initialized.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometFormatter.class)
public class CometFormatter_ {
    public static volatile SingularAttribute<CometFormatter, String> formatString;
    public static volatile SingularAttribute<CometFormatter, String> country;
    public static volatile SingularAttribute<CometFormatter, String> clientId;
    public static volatile SingularAttribute<CometFormatter, String> id;
    public static volatile SingularAttribute<CometFormatter, String> label;
    public static volatile SingularAttribute<CometFormatter, String> lang;
    public static volatile SingularAttribute<CometFormatter, Integer> changed;
}
