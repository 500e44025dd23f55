package com.velmedex.server.entities;

/**
 * class with constants for Eclipselink NamedQueries; use the constants
 * everywhere the queries are needed.
 *
 */
public class NamedQueriesList {

    // constants for AdmDocument Entity
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_ID = "AdmDocument.findById";
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_ANYTYPE = "AdmDocument.findByAnyType";
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_TYPE_INTERNAL = "AdmDocument.findByTypeIntern";
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_TYPE_EXTERNAL = "AdmDocument.findByTypeExternal";
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_TYPE_MANAGED = "AdmDocument.findByTypeManaged";
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_TYPE_TMPFILE = "AdmDocument.findByTypeTmpFile";
    public static final String NAMED_QUERY_ADM_DOCUMENT_FINDBY_TYPE_PUBLICATION = "AdmDocument.findByTypeTmpPublication";
}
