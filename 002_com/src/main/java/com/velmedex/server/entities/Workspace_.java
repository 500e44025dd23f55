/*
 * JPA static metamodel for Workspace, giving criteria queries typed references to its String
 * attributes name and active.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Workspace.class)
public class Workspace_ {
	public static volatile SingularAttribute<Workspace, String> name;
	public static volatile SingularAttribute<Workspace, String> active;
}
