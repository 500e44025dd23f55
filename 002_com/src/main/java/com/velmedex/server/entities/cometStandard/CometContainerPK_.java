/*
 * JPA static metamodel for the embedded key of CometContainer, giving Criteria queries typed
 * handles to importId and id.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerPK.class)
public class CometContainerPK_ {
	public static volatile SingularAttribute<CometContainerPK, String> importId;
	public static volatile SingularAttribute<CometContainerPK, String> id;
}
