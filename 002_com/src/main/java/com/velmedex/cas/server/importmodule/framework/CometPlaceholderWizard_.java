/*
 * Static JPA metamodel for CometPlaceholderWizard, with one typed attribute for each of the
 * entity's 20 persistent fields, each of the same Java type. Criteria API queries use these
 * attributes instead of string attribute names.
 */
package com.velmedex.cas.server.importmodule.framework;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The persistence provider assigns these static fields when the persistence unit is initialized.
 * They are null before that, so Criteria code that reads them too early fails with
 * NullPointerException. volatile makes the provider's assignment visible to other threads.
 */
@StaticMetamodel(CometPlaceholderWizard.class)
public class CometPlaceholderWizard_ {
    /**
     * These fields are declared in a different order from the entity's fields; only their names
     * and types must match the entity for the provider to bind them.
     */
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> languageHandlingType;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> loadScript;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> clientId;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> updatedby;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> basedOnAttribute;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> basedOnContainer;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> active;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> templatePlaceholderId;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> updatedon;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> createdon;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> syncScript;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> attributeId;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> recreatePlaceholder;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> formatterId;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> createdby;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> basedOnInfoobject;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> storeScript;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> typeId;
    public static volatile SingularAttribute<CometPlaceholderWizard, String> id;
    public static volatile SingularAttribute<CometPlaceholderWizard, Integer> contentType;
}
