/*
 * JPA static metamodel for AdmUserProperty, giving criteria queries typed references to its String
 * attributes id and value.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdmUserProperty.class)
public class AdmUserProperty_ {
	public static volatile SingularAttribute<AdmUserProperty, String> id;
	public static volatile SingularAttribute<AdmUserProperty, String> value;
}
