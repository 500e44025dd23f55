/*
 * Static JPA metamodel for PucStatus, filled in by the persistence provider at startup, through
 * which Criteria queries name its attributes with type checking, including the one-to-many
 * collection used in joins.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucStatus.class)
public class PucStatus_ {
	public static volatile SingularAttribute<PucStatus, String> defaultStatus;
	public static volatile SingularAttribute<PucStatus, String> updatedby;
	public static volatile SingularAttribute<PucStatus, String> keynameOfEntity;
	public static volatile SingularAttribute<PucStatus, String> createdby;
	public static volatile SingularAttribute<PucStatus, String> keyname;
	/**
	 * The Collection-typed association is exposed as a CollectionAttribute, which Criteria code
	 * passes to join to reach the PucStatusofobject rows.
	 */
	public static volatile CollectionAttribute<PucStatus, PucStatusofobject> pucStatusofobjectCollection;
	public static volatile SingularAttribute<PucStatus, String> label;
	public static volatile SingularAttribute<PucStatus, String> updatedon;
	public static volatile SingularAttribute<PucStatus, String> id;
	public static volatile SingularAttribute<PucStatus, String> createdon;
	public static volatile SingularAttribute<PucStatus, String> foreignsystemkey;
}
