/*
 * Typed static handles to Userxrole's embedded key and defaultval; Criteria paths reach login and
 * rolename through userxrolePK using UserxrolePK_.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link Userxrole}
 * 
 */
@StaticMetamodel(Userxrole.class)
public class Userxrole_ {

	public static volatile SingularAttribute<Userxrole, UserxrolePK> userxrolePK;
	public static volatile SingularAttribute<Userxrole, String> defaultval;

}
