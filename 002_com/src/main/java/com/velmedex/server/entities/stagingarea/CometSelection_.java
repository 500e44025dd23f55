/*
 * Static metamodel for CometSelection, giving typed Criteria references to its seven String
 * attributes. The provider fills them when the persistence unit starts, and they hold null before
 * that.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometSelection.class)
public class CometSelection_ {
	public static volatile SingularAttribute<CometSelection, String> stringID;
	public static volatile SingularAttribute<CometSelection, String> selectionID;
	public static volatile SingularAttribute<CometSelection, String> id2;
	public static volatile SingularAttribute<CometSelection, String> id1;
	public static volatile SingularAttribute<CometSelection, String> id3;
	public static volatile SingularAttribute<CometSelection, String> id;
	public static volatile SingularAttribute<CometSelection, String> sort;

}
