/*
 * JPA static metamodel for CometAttributeGroup. The persistence provider fills these static fields
 * at initialization, so criteria queries can name attributeId, keyname, id, sort and changed with
 * checked types. The fields remain null until then.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometAttributeGroup.class)
public class CometAttributeGroup_ {
	public static volatile SingularAttribute<CometAttributeGroup, String> attributeId;
	public static volatile SingularAttribute<CometAttributeGroup, String> keyname;
	public static volatile SingularAttribute<CometAttributeGroup, String> id;
	public static volatile SingularAttribute<CometAttributeGroup, Integer> sort;
	public static volatile SingularAttribute<CometAttributeGroup, Integer> changed;
}
