/*
 * Typed static handles to Userrole's name and label attributes, filled by the JPA provider at
 * startup for Criteria queries.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link Userrole}
 *
 */
@StaticMetamodel(Userrole.class)
public class Userrole_ {

	public static volatile SingularAttribute<Userrole, String> name;
	public static volatile SingularAttribute<Userrole, String> label;

}
