/*
 * Static metamodel of CometFormatter that the JPA provider fills at startup, giving criteria
 * queries typed handles for each mapped attribute.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometFormatter.class)
public class CometFormatter_ { 

    public static volatile SingularAttribute<CometFormatter, String> formatString;
    public static volatile SingularAttribute<CometFormatter, String> country;
    public static volatile SingularAttribute<CometFormatter, String> clientId;
    /**
     * id is the single-column primary key here, not an embedded key attribute as in the container
     * metamodels.
     */
    public static volatile SingularAttribute<CometFormatter, String> id;
    public static volatile SingularAttribute<CometFormatter, String> label;
    public static volatile SingularAttribute<CometFormatter, String> lang;
    public static volatile SingularAttribute<CometFormatter, Integer> changed;

}
