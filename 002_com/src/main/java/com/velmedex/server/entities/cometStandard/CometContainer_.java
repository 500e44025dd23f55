/*
 * JPA static metamodel for CometContainer. The persistence provider fills each static attribute at
 * startup, and Criteria API code uses them to name attributes with checked types instead of
 * strings. The fields stay null until the provider has initialised the metamodel.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainer.class)
public class CometContainer_ {
	public static volatile SingularAttribute<CometContainer, Integer> pageitemId;
	public static volatile SingularAttribute<CometContainer, String> country;
	public static volatile SingularAttribute<CometContainer, String> clientId;
	public static volatile SingularAttribute<CometContainer, String> typeName;
	public static volatile SingularAttribute<CometContainer, Integer> active;
	public static volatile SingularAttribute<CometContainer, String> label;
	public static volatile SingularAttribute<CometContainer, Integer> sort;
	public static volatile SingularAttribute<CometContainer, String> foreignsystemkey;
	public static volatile SingularAttribute<CometContainer, String> versionId;
	/**
	 * The key is exposed as a single attribute; its parts are reached through CometContainerPK_.
	 */
	public static volatile SingularAttribute<CometContainer, CometContainerPK> cometContainerPK;
	public static volatile SingularAttribute<CometContainer, String> lang;
	public static volatile SingularAttribute<CometContainer, String> containerId;
	public static volatile SingularAttribute<CometContainer, Integer> changed;
}
