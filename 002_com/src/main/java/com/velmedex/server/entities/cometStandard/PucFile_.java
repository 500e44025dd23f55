/*
 * Static JPA metamodel for PucFile, with one SingularAttribute for each persistent field,
 * including the PucDocument link and the Integer page count. The provider fills these volatile
 * fields when the persistence unit is initialised and they are null until then, so Criteria code
 * using them, such as a join on PucFile_.documentId, must run after startup.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucFile.class)
public class PucFile_ {
	public static volatile SingularAttribute<PucFile, String> masterfilename;
	public static volatile SingularAttribute<PucFile, String> filetype;
	public static volatile SingularAttribute<PucFile, String> updatedby;
	public static volatile SingularAttribute<PucFile, String> description;
	public static volatile SingularAttribute<PucFile, String> masterfilepath;
	public static volatile SingularAttribute<PucFile, String> label;
	public static volatile SingularAttribute<PucFile, String> updatedon;
	public static volatile SingularAttribute<PucFile, String> createdon;
	public static volatile SingularAttribute<PucFile, String> foreignsystemkey;
	public static volatile SingularAttribute<PucFile, String> filename;
	public static volatile SingularAttribute<PucFile, String> filepath;
	public static volatile SingularAttribute<PucFile, String> createdby;
	public static volatile SingularAttribute<PucFile, PucDocument> documentId;
	public static volatile SingularAttribute<PucFile, String> id;
	public static volatile SingularAttribute<PucFile, Integer> pageCount;
}
