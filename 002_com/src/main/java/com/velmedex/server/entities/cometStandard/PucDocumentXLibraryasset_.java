/*
 * Holds the JPA static metamodel for PucDocumentXLibraryasset: one typed attribute per persistent
 * field, which the persistence provider fills in at startup. Criteria queries use these attributes
 * instead of string field names.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Each attribute name must match a field name in the entity exactly, or the provider cannot bind
 * it.
 */
@StaticMetamodel(PucDocumentXLibraryasset.class)
public class PucDocumentXLibraryasset_ { 

    /**
     * Primitive float fields in the entity appear here as Float, because the attribute type
     * parameter must be a reference type.
     */
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Float> yPos;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> updatedBy;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Float> rotation;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> spreadId;
    /**
     * The int field is declared here as Integer, for the same reason.
     */
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Integer> libraryAssetId;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Float> xPos;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> updatedOn;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> pageId;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> createdOn;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> createdBy;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Float> width;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> documentId;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, String> id;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Float> opacity;
    public static volatile SingularAttribute<PucDocumentXLibraryasset, Float> height;

}
