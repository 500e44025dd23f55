/*
 * Static JPA metamodel of PucDocumentpartpage. The persistence provider assigns each volatile
 * attribute when the persistence unit starts. Criteria code such as
 * cb.equal(root.get(PucDocumentpartpage_.label), v) then names attributes with checked types
 * instead of strings.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucDocumentpartpage.class)
public class PucDocumentpartpage_ {
	public static volatile SingularAttribute<PucDocumentpartpage, PucDocumentpart> documentpartId;
	public static volatile SingularAttribute<PucDocumentpartpage, Float> x1pos;
	public static volatile SingularAttribute<PucDocumentpartpage, Float> y1pos;
	public static volatile SingularAttribute<PucDocumentpartpage, Float> x2pos;
	public static volatile SingularAttribute<PucDocumentpartpage, Float> y2pos;
	public static volatile SingularAttribute<PucDocumentpartpage, String> id;
	public static volatile SingularAttribute<PucDocumentpartpage, String> label;
	public static volatile SingularAttribute<PucDocumentpartpage, PucPage> pageId;

}
