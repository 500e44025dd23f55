/*
 * Static JPA metamodel for the CometProductSelection entity, giving Criteria API queries typed
 * handles to its single-valued attributes instead of attribute names written as strings. Each
 * field's generic type ties it to the entity and to the Java type of the matching attribute, so a
 * mismatched comparison fails at compile time. The persistence provider assigns the fields when
 * the persistence unit starts. Nothing in this class sets them.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometProductSelection.class)
public class CometProductSelection_ 
{
	/**
	 * These fields are null until the provider has initialised the metamodel, so build criteria
	 * queries only after the persistence unit exists. They are volatile so that a value the
	 * provider writes is visible to threads that read it later.
	 */
	public static volatile SingularAttribute<CometProductSelection, String> updatedby;
	public static volatile SingularAttribute<CometProductSelection, String> recordStringid;
	public static volatile SingularAttribute<CometProductSelection, String> groupId;
	public static volatile SingularAttribute<CometProductSelection, String> label;
	public static volatile SingularAttribute<CometProductSelection, Integer> sort;
	public static volatile SingularAttribute<CometProductSelection, String> updatedon;
	public static volatile SingularAttribute<CometProductSelection, String> type;
	public static volatile SingularAttribute<CometProductSelection, Integer> templateId;
	public static volatile SingularAttribute<CometProductSelection, String> pageId;
	public static volatile SingularAttribute<CometProductSelection, String> createdon;
	public static volatile SingularAttribute<CometProductSelection, Integer> recordId;
	public static volatile SingularAttribute<CometProductSelection, String> path;
	public static volatile SingularAttribute<CometProductSelection, Integer> deleted;
	public static volatile SingularAttribute<CometProductSelection, String> templateName;
	public static volatile SingularAttribute<CometProductSelection, String> createdby;
	public static volatile SingularAttribute<CometProductSelection, String> documentId;
	public static volatile SingularAttribute<CometProductSelection, String> id;
	public static volatile SingularAttribute<CometProductSelection, Integer> panelstatement;
	public static volatile SingularAttribute<CometProductSelection, Integer> recordId2;
	public static volatile SingularAttribute<CometProductSelection, Integer> recordId3;
}
