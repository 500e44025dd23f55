/*
 * Static metamodel for AccessrightxcontainerPK, exposing its two String key fields as attributes
 * that the provider fills for criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AccessrightxcontainerPK.class)
public class AccessrightxcontainerPK_ {
	public static volatile SingularAttribute<AccessrightxcontainerPK, String> accessRightID;
	public static volatile SingularAttribute<AccessrightxcontainerPK, String> rightcontainerID;
}
