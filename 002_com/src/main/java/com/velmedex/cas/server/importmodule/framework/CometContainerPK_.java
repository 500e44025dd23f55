/*
 * JPA static metamodel for the embedded key: the persistence provider fills these fields so that
 * Criteria queries can refer to id and importId with type checking.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerPK;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometContainerPK.class)
public class CometContainerPK_
{
	public static volatile SingularAttribute<CometContainerPK, String> importId;
	public static volatile SingularAttribute<CometContainerPK, String> id;
}
