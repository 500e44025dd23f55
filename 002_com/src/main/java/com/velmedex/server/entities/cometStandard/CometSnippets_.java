/*
 * Static JPA metamodel for CometSnippets, giving Criteria API queries typed references to its
 * attributes, including the two byte-array large objects. The persistence provider assigns these
 * volatile fields when the persistence unit initialises, and they are null before that.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometSnippets.class)
public class CometSnippets_ 
{
	public static volatile SingularAttribute<CometSnippets, byte[]> preview;
	public static volatile SingularAttribute<CometSnippets, byte[]> data;
	public static volatile SingularAttribute<CometSnippets, Integer> magnets;
	public static volatile SingularAttribute<CometSnippets, String> pubpath;
	public static volatile SingularAttribute<CometSnippets, String> documentId;
	public static volatile SingularAttribute<CometSnippets, Integer> id;
	public static volatile SingularAttribute<CometSnippets, String> label;
	public static volatile SingularAttribute<CometSnippets, Integer> createdfromId;
	public static volatile SingularAttribute<CometSnippets, String> lang;
	public static volatile SingularAttribute<CometSnippets, String> infoobjectId;
}
