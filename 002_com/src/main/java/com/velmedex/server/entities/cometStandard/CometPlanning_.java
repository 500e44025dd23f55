/*
 * Static JPA metamodel for CometPlanning. The persistence provider fills each public static field
 * at startup with a typed handle for the matching entity attribute, so Criteria queries can name
 * attributes such as CometPlanning_.sort instead of strings and get type checks at compile time.
 * The fields stay null until the persistence unit starts, and volatile makes the filled values
 * visible across threads. Each attribute's type mirrors the entity field, with primitive int
 * fields shown as Integer.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometPlanning.class)
public class CometPlanning_ {
	public static volatile SingularAttribute<CometPlanning, byte[]> preview;
	public static volatile SingularAttribute<CometPlanning, String> updatedby;
	public static volatile SingularAttribute<CometPlanning, String> recordStringid;
	public static volatile SingularAttribute<CometPlanning, Float> imgX;
	public static volatile SingularAttribute<CometPlanning, Float> imgY;
	public static volatile SingularAttribute<CometPlanning, String> groupId;
	public static volatile SingularAttribute<CometPlanning, String> updatedon;
	public static volatile SingularAttribute<CometPlanning, String> type;
	public static volatile SingularAttribute<CometPlanning, Integer> recordId;
	public static volatile SingularAttribute<CometPlanning, Integer> mainimage;
	public static volatile SingularAttribute<CometPlanning, String> path;
	public static volatile SingularAttribute<CometPlanning, String> createdby;
	public static volatile SingularAttribute<CometPlanning, String> id;
	public static volatile SingularAttribute<CometPlanning, Integer> panelstatement;
	public static volatile SingularAttribute<CometPlanning, Integer> recordId2;
	public static volatile SingularAttribute<CometPlanning, Integer> recordId3;
	public static volatile SingularAttribute<CometPlanning, String> pagetemplateId;
	public static volatile SingularAttribute<CometPlanning, Float> eTop;
	public static volatile SingularAttribute<CometPlanning, Integer> pageitemId;
	public static volatile SingularAttribute<CometPlanning, Integer> imgWidth;
	/**
	 * A singular attribute whose value is the parent CometPlanning entity, so a Criteria join on
	 * it reaches the parent row.
	 */
	public static volatile SingularAttribute<CometPlanning, CometPlanning> planningId;
	public static volatile SingularAttribute<CometPlanning, String> imagesettings;
	public static volatile SingularAttribute<CometPlanning, String> label;
	public static volatile SingularAttribute<CometPlanning, Integer> sort;
	public static volatile SingularAttribute<CometPlanning, String> pageId;
	public static volatile SingularAttribute<CometPlanning, String> createdon;
	public static volatile SingularAttribute<CometPlanning, Integer> deleted;
	public static volatile SingularAttribute<CometPlanning, Float> eBottom;
	public static volatile SingularAttribute<CometPlanning, Float> eRight;
	public static volatile SingularAttribute<CometPlanning, String> documentId;
	public static volatile SingularAttribute<CometPlanning, Integer> imgHeight;
	/**
	 * The only collection-valued attribute, used to join from a row to its children in Criteria
	 * queries.
	 */
	public static volatile CollectionAttribute<CometPlanning, CometPlanning> cometPlanningCollection;
	public static volatile SingularAttribute<CometPlanning, Integer> snippetId;
	public static volatile SingularAttribute<CometPlanning, String> pageelementId;
	public static volatile SingularAttribute<CometPlanning, Float> eLeft;
	
}
