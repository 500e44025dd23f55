/*
 * Static metamodel for CometAttributeLabel, with one SingularAttribute per persistent field. The
 * JPA provider populates it at startup so Criteria queries can refer to columns without string
 * names. The types match the entity fields: Strings, two Integers and the embedded key.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributeLabel.class)
public class CometAttributeLabel_ {
    public static volatile SingularAttribute<CometAttributeLabel, String> country;
    public static volatile SingularAttribute<CometAttributeLabel, String> versionId;
    public static volatile SingularAttribute<CometAttributeLabel, String> unit;
    public static volatile SingularAttribute<CometAttributeLabel, String> clientId;
    public static volatile SingularAttribute<CometAttributeLabel, String> labelShort;
    /**
     * The key is exposed as a single attribute of the embeddable type; its parts are reached
     * through CometAttributeLabelPK_.
     */
    public static volatile SingularAttribute<CometAttributeLabel, CometAttributeLabelPK> cometAttributeLabelPK;
    public static volatile SingularAttribute<CometAttributeLabel, Integer> active;
    public static volatile SingularAttribute<CometAttributeLabel, String> keyname;
    public static volatile SingularAttribute<CometAttributeLabel, String> label;
    public static volatile SingularAttribute<CometAttributeLabel, String> lang;
    public static volatile SingularAttribute<CometAttributeLabel, Integer> changed;
}
