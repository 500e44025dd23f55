/*
 * Static metamodel for CometContainerPK, exposing its two key attributes, id and importId, as
 * typed references for Criteria queries on the embedded key.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerPK.class)
public class CometContainerPK_ { 

    public static volatile SingularAttribute<CometContainerPK, String> importId;
    public static volatile SingularAttribute<CometContainerPK, String> id;

}
