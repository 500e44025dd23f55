/*
 * Typed static handles to Userxcustomer's defaultval and embedded key; Criteria paths reach login
 * and customer through userxcustomerPK using UserxcustomerPK_.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link Userxcustomer}
 *
 */
@StaticMetamodel(Userxcustomer.class)
public class Userxcustomer_ {

	public static volatile SingularAttribute<Userxcustomer, String> defaultval;
	public static volatile SingularAttribute<Userxcustomer, UserxcustomerPK> userxcustomerPK;

}
