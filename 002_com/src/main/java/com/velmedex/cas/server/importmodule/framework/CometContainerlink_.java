/*
 * JPA static metamodel for CometContainerlink: the persistence provider fills these static fields
 * at startup so that Criteria queries can refer to the attributes with type checking.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerlinkPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerlink.class)
public class CometContainerlink_
{
	public static volatile SingularAttribute<CometContainerlink, CometContainerlinkPK> cometContainerlinkPK;
	public static volatile SingularAttribute<CometContainerlink, String> containerId2;
	public static volatile SingularAttribute<CometContainerlink, String> versionId;
	public static volatile SingularAttribute<CometContainerlink, String> containerId1;
	public static volatile SingularAttribute<CometContainerlink, String> clientId;
	/**
	 * importId and id appear here as direct attributes and also inside the embedded key, matching
	 * the entity's duplicated fields.
	 */
	public static volatile SingularAttribute<CometContainerlink, String> importId;
	public static volatile SingularAttribute<CometContainerlink, Integer> sort;
	public static volatile SingularAttribute<CometContainerlink, String> id;
	public static volatile SingularAttribute<CometContainerlink, Integer> changed;
}
