/*
 * JPA static metamodel for Rolexaccess. The provider sets these attributes so that Criteria
 * queries can refer to the five Integer rights and the embedded key with compile-time typing.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Rolexaccess.class)
public class Rolexaccess_ {
	
	public static volatile SingularAttribute<Rolexaccess, Integer> readRight;
	public static volatile SingularAttribute<Rolexaccess, Integer> updateRight;
	public static volatile SingularAttribute<Rolexaccess, Integer> deleteRight;
	public static volatile SingularAttribute<Rolexaccess, Integer> createRight;
	/**
	 * This attribute is typed as the embeddable, so Criteria paths to roleName or keyname go
	 * through it.
	 */
	public static volatile SingularAttribute<Rolexaccess, RolexaccessPK> rolexaccessPK;
	public static volatile SingularAttribute<Rolexaccess, Integer> execRight;
}
