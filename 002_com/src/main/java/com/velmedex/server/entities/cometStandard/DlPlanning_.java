/*
 * Declares the JPA static metamodel for the DlPlanning entity: one public static SingularAttribute
 * for each single-valued persistent attribute. The persistence provider assigns these fields when
 * the persistence unit's metamodel is built. Criteria queries and typed paths use them in place of
 * string attribute names, so renaming or retyping an entity field breaks compilation instead of
 * failing at query time. Until the provider has assigned them the fields are null, so they must
 * not be read from static initialisers or before an EntityManagerFactory exists.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DlPlanning.class)
public class DlPlanning_
{ 
	/**
	 * The fields are volatile because the provider writes these statics during bootstrap, and
	 * other threads must then see the assigned values.
	 */
	public static volatile SingularAttribute<DlPlanning, String> updatedby;
	public static volatile SingularAttribute<DlPlanning, Integer> parentId3;
	public static volatile SingularAttribute<DlPlanning, Integer> parentId1;
	public static volatile SingularAttribute<DlPlanning, Integer> parentId2;
	public static volatile SingularAttribute<DlPlanning, String> updatedon;
	public static volatile SingularAttribute<DlPlanning, String> type;
	public static volatile SingularAttribute<DlPlanning, Float> infoY;
	public static volatile SingularAttribute<DlPlanning, String> stringid;
	public static volatile SingularAttribute<DlPlanning, String> path;
	public static volatile SingularAttribute<DlPlanning, Float> infoX;
	public static volatile SingularAttribute<DlPlanning, String> createdby;
	public static volatile SingularAttribute<DlPlanning, String> rootStringid;
	/**
	 * id is typed String here, while id1, id2 and id3 are Integer, so criteria comparisons on each
	 * must supply a value of the matching type.
	 */
	public static volatile SingularAttribute<DlPlanning, String> id;
	public static volatile SingularAttribute<DlPlanning, Integer> panelstatement;
	public static volatile SingularAttribute<DlPlanning, Float> croppingY;
	public static volatile SingularAttribute<DlPlanning, Float> croppingX;
	public static volatile SingularAttribute<DlPlanning, String> pagetemplateId;
	public static volatile SingularAttribute<DlPlanning, Float> eTop;
	public static volatile SingularAttribute<DlPlanning, String> dlPlanningId;
	public static volatile SingularAttribute<DlPlanning, Integer> sort;
	public static volatile SingularAttribute<DlPlanning, String> pageId;
	public static volatile SingularAttribute<DlPlanning, Float> croppingHeight;
	public static volatile SingularAttribute<DlPlanning, Float> eBottom;
	public static volatile SingularAttribute<DlPlanning, String> name;
	public static volatile SingularAttribute<DlPlanning, Float> eRight;
	public static volatile SingularAttribute<DlPlanning, String> pageelementId;
	public static volatile SingularAttribute<DlPlanning, Float> eLeft;
	public static volatile SingularAttribute<DlPlanning, byte[]> preview;
	public static volatile SingularAttribute<DlPlanning, String> note;
	public static volatile SingularAttribute<DlPlanning, Float> imgX;
	public static volatile SingularAttribute<DlPlanning, Float> imgY;
	public static volatile SingularAttribute<DlPlanning, String> description;
	public static volatile SingularAttribute<DlPlanning, Integer> mainimage;
	public static volatile SingularAttribute<DlPlanning, String> parentStringid;
	public static volatile SingularAttribute<DlPlanning, Integer> pageitemId;
	public static volatile SingularAttribute<DlPlanning, Float> imgWidth;
	public static volatile SingularAttribute<DlPlanning, Float> rotation;
	public static volatile SingularAttribute<DlPlanning, String> imagesettings;
	public static volatile SingularAttribute<DlPlanning, String> label;
	public static volatile SingularAttribute<DlPlanning, String> createdon;
	public static volatile SingularAttribute<DlPlanning, Float> croppingWidth;
	public static volatile SingularAttribute<DlPlanning, Integer> deleted;
	public static volatile SingularAttribute<DlPlanning, Integer> rootId3;
	public static volatile SingularAttribute<DlPlanning, Integer> id2;
	public static volatile SingularAttribute<DlPlanning, Integer> rootId1;
	public static volatile SingularAttribute<DlPlanning, Integer> id1;
	public static volatile SingularAttribute<DlPlanning, Integer> rootId2;
	public static volatile SingularAttribute<DlPlanning, Integer> id3;
	public static volatile SingularAttribute<DlPlanning, String> documentId;
	public static volatile SingularAttribute<DlPlanning, Float> imgHeight;
	public static volatile SingularAttribute<DlPlanning, Integer> snippetId;
}
