/*
 * JPA static metamodel for CometContainer: the persistence provider sets each static field when
 * the persistence unit starts, so Criteria queries can name the entity's attributes with checked
 * types instead of strings. The fields stay null until that happens.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainer.class)
public class CometContainer_
{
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
	 * To reach id or importId, a Criteria path goes through this embedded key attribute and then
	 * through the matching CometContainerPK_ attribute.
	 */
	public static volatile SingularAttribute<CometContainer, CometContainerPK> cometContainerPK;
	public static volatile SingularAttribute<CometContainer, String> lang;
	public static volatile SingularAttribute<CometContainer, String> containerId;
	/**
	 * changed is mapped as an Integer attribute even though saveData never writes it.
	 */
	public static volatile SingularAttribute<CometContainer, Integer> changed;
}
