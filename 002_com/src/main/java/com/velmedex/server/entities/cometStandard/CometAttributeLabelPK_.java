/*
 * Static metamodel for CometAttributeLabelPK: the JPA provider fills these two String attributes
 * so Criteria queries can name id and importId type-safely.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributeLabelPK.class)
public class CometAttributeLabelPK_ {
    public static volatile SingularAttribute<CometAttributeLabelPK, String> importId;
    public static volatile SingularAttribute<CometAttributeLabelPK, String> id;
}
