/*
 * Static JPA metamodel for Languages, exposing its String id and language attributes to criteria
 * queries.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Languages.class)
public class Languages_
{ 
	public static volatile SingularAttribute<Languages, String> language;
	public static volatile SingularAttribute<Languages, String> id;
}
