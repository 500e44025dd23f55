/*
 * Static JPA metamodel for RightPubPK; the provider fills these handles at startup so Criteria
 * queries can name the key fields with type checking.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RightPubPK.class)
public class RightPubPK_ {
	public static volatile SingularAttribute<RightPubPK, String> teamID;
	public static volatile SingularAttribute<RightPubPK, String> personID;
	public static volatile SingularAttribute<RightPubPK, String> publicationID;
}
