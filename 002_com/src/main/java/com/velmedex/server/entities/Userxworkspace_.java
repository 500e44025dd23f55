/*
 * Typed static handles to Userxworkspace's defaultval and embedded key; Criteria paths reach login
 * and workspace through userxworkspacePK.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Userxworkspace.class)
public class Userxworkspace_ {

	public static volatile SingularAttribute<Userxworkspace, String> defaultval;
	public static volatile SingularAttribute<Userxworkspace, UserxworkspacePK> userxworkspacePK;

}
