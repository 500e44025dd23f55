/*
 * Declares the JPA static metamodel for CometPlaceholderWizard, with one typed SingularAttribute
 * for each persistent field. Criteria API queries use these to name attributes with compile-time
 * type checking instead of string names. The persistence provider fills the static fields when the
 * persistence unit initializes, and they stay null until then.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The annotation ties this class to the entity so the provider knows which fields to populate.
 * Each field name must match an entity field name exactly.
 */
@StaticMetamodel(CometPlaceholderWizard.class)
public class CometPlaceholderWizard_ {
	/**
	 * volatile makes the values the provider writes during initialization visible to threads that
	 * read them later. Each second type argument, Integer or String, mirrors the Java type of the
	 * matching entity field.
	 */
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	languageHandlingType;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	loadScript;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		updatedby;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		clientId;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	basedOnAttribute;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	basedOnContainer;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	active;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	templatePlaceholderId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		updatedon;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		createdon;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	syncScript;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		attributeId;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	recreatePlaceholder;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		placeholderId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		formatterId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		createdby;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		placeholderType;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	basedOnInfoobject;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	storeScript;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		keyname;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		typeId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String>		id;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	contentType;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer>	changed;

}
