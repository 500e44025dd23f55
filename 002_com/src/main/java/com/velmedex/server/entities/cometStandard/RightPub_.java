/*
 * Static JPA metamodel for RightPub, giving Criteria queries typed handles to the four integer
 * rights and the embedded key; the provider sets each field at startup, and they stay null before
 * that.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RightPub.class)
public class RightPub_ {
	public static volatile SingularAttribute<RightPub, Integer> readRight;
	public static volatile SingularAttribute<RightPub, Integer> writeRight;
	public static volatile SingularAttribute<RightPub, Integer> deleteRight;
	public static volatile SingularAttribute<RightPub, Integer> workflowRight;
	public static volatile SingularAttribute<RightPub, RightPubPK> rightPubPK;
}
