/*
 * Static JPA metamodel for PucSpreadpart, which the persistence provider fills in when the
 * persistence unit starts up; Criteria queries use these fields as type-checked attribute paths
 * instead of string names.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucSpreadpart.class)
public class PucSpreadpart_ {
	/**
	 * Each field matches one persistent attribute by name and Java type, and is null until the
	 * provider has initialised the metamodel.
	 */
	public static volatile SingularAttribute<PucSpreadpart, String> updatedby;
	public static volatile SingularAttribute<PucSpreadpart, String> spreadId;
	public static volatile SingularAttribute<PucSpreadpart, Float> x1pos;
	public static volatile SingularAttribute<PucSpreadpart, Float> x2pos;
	public static volatile SingularAttribute<PucSpreadpart, String> label;
	public static volatile SingularAttribute<PucSpreadpart, String> updatedon;
	public static volatile SingularAttribute<PucSpreadpart, String> createdon;
	public static volatile SingularAttribute<PucSpreadpart, String> foreignsystemkey;
	public static volatile SingularAttribute<PucSpreadpart, String> createdby;
	public static volatile SingularAttribute<PucSpreadpart, Float> y2pos;
	public static volatile SingularAttribute<PucSpreadpart, String> id;
	public static volatile SingularAttribute<PucSpreadpart, String> containerId;
	public static volatile SingularAttribute<PucSpreadpart, Float> y1pos;

}
