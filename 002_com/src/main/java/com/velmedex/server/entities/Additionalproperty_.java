/*
 * Static metamodel for Additionalproperty: at startup the provider fills one String attribute per
 * persistent field, so criteria queries can refer to fields such as keyname without spelling out
 * their names as strings.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Additionalproperty.class)
public class Additionalproperty_ {
	public static volatile SingularAttribute<Additionalproperty, String> crossType1;
	public static volatile SingularAttribute<Additionalproperty, String> crossId3;
	public static volatile SingularAttribute<Additionalproperty, String> crossId1;
	public static volatile SingularAttribute<Additionalproperty, String> range;
	public static volatile SingularAttribute<Additionalproperty, String> crossId2;
	public static volatile SingularAttribute<Additionalproperty, String> description;
	public static volatile SingularAttribute<Additionalproperty, String> keyname;
	public static volatile SingularAttribute<Additionalproperty, String> id;
	public static volatile SingularAttribute<Additionalproperty, String> crossType2;
	public static volatile SingularAttribute<Additionalproperty, String> crossType3;
	public static volatile SingularAttribute<Additionalproperty, String> value;
}
