/*
 * JPA static metamodel for the embeddable RolexaccessPK, exposing its two String key parts to
 * Criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RolexaccessPK.class)
public class RolexaccessPK_ {
	
	public static volatile SingularAttribute<RolexaccessPK, String> roleName;
	public static volatile SingularAttribute<RolexaccessPK, String> keyname;

}
