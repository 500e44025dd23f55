/*
 * Static JPA metamodel for PucFindandreplaceSet, listing its Integer id and type and its String
 * name and audit attributes. The provider assigns these volatile fields when the persistence unit
 * starts, so Criteria queries can refer to them with checked types.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucFindandreplaceSet.class)
public class PucFindandreplaceSet_ {
	public static volatile SingularAttribute<PucFindandreplaceSet, String> updatedby;
	public static volatile SingularAttribute<PucFindandreplaceSet, String> createdby;
	public static volatile SingularAttribute<PucFindandreplaceSet, String> name;
	public static volatile SingularAttribute<PucFindandreplaceSet, Integer> id;
	public static volatile SingularAttribute<PucFindandreplaceSet, String> updatedon;
	public static volatile SingularAttribute<PucFindandreplaceSet, Integer> type;
	public static volatile SingularAttribute<PucFindandreplaceSet, String> createdon;

}
