/*
 * JPA static metamodel for CometContainerlink. The persistence provider populates it at startup so
 * Criteria queries can refer to each attribute with its Java type. The key appears as one
 * CometContainerlinkPK attribute.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerlink.class)
public class CometContainerlink_ {
	public static volatile SingularAttribute<CometContainerlink, CometContainerlinkPK> cometContainerlinkPK;
	public static volatile SingularAttribute<CometContainerlink, String> containerId2;
	public static volatile SingularAttribute<CometContainerlink, String> versionId;
	public static volatile SingularAttribute<CometContainerlink, String> containerId1;
	public static volatile SingularAttribute<CometContainerlink, String> clientId;
	public static volatile SingularAttribute<CometContainerlink, Integer> sort;
	public static volatile SingularAttribute<CometContainerlink, Integer> changed;
}
