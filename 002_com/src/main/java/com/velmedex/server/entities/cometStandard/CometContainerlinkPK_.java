/*
 * JPA static metamodel for the embedded key of CometContainerlink, giving Criteria queries typed
 * handles to importId and id.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerlinkPK.class)
public class CometContainerlinkPK_ {
	public static volatile SingularAttribute<CometContainerlinkPK, String> importId;
	public static volatile SingularAttribute<CometContainerlinkPK, String> id;
}
