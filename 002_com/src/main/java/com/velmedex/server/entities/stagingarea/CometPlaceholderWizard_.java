/*
 * JPA static metamodel for CometPlaceholderWizard. The persistence provider fills each static
 * attribute when the persistence unit starts. Criteria API queries then use these attributes as
 * typed references to entity fields in place of string names. Each field name and type argument
 * must match the entity field, for example keyname as String and changed as Integer, or the
 * reference will not line up with the entity.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Ties this holder to its entity class; the provider finds the pairing through this annotation.
 */
@StaticMetamodel(CometPlaceholderWizard.class)
public class CometPlaceholderWizard_ {
	/**
	 * The fields are volatile because the provider writes them at runtime while query code on
	 * other threads reads them. They are null until then.
	 */
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> languageHandlingType;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> loadScript;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> updatedby;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> clientId;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> basedOnAttribute;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> basedOnContainer;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> active;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> templatePlaceholderId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> updatedon;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> createdon;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> syncScript;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> attributeId;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> recreatePlaceholder;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> placeholderId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> formatterId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> createdby;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> placeholderType;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> basedOnInfoobject;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> storeScript;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> keyname;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> typeId;
	public static volatile SingularAttribute<CometPlaceholderWizard, String> id;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> contentType;
	public static volatile SingularAttribute<CometPlaceholderWizard, Integer> changed;

}
