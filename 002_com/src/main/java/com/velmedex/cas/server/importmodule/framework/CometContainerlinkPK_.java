/*
 * JPA static metamodel for the link's embedded key: the persistence provider fills id and importId
 * so that Criteria queries can use them with type checking.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerlinkPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerlinkPK.class)
public class CometContainerlinkPK_
{
	public static volatile SingularAttribute<CometContainerlinkPK, String> importId;
	public static volatile SingularAttribute<CometContainerlinkPK, String> id;
}
