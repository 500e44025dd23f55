/*
 * Static metamodel for Accessrights: the persistence provider fills these four String attributes
 * at startup so criteria queries can refer to the entity's fields in a type-safe way.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Accessrights.class)
public class Accessrights_ {
	public static volatile SingularAttribute<Accessrights, String> ranges;
	public static volatile SingularAttribute<Accessrights, String> description;
	public static volatile SingularAttribute<Accessrights, String> keyname;
	public static volatile SingularAttribute<Accessrights, String> label;
}
