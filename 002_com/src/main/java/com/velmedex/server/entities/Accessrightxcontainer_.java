/*
 * Static metamodel for Accessrightxcontainer; its one attribute is the embedded key, typed as
 * AccessrightxcontainerPK.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Accessrightxcontainer.class)
public class Accessrightxcontainer_ {
	public static volatile SingularAttribute<Accessrightxcontainer, AccessrightxcontainerPK> accessrightxcontainerPK;
}
