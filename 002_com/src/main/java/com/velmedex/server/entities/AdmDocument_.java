/*
 * JPA static metamodel for AdmDocument. The persistence provider fills each static attribute at
 * startup, and Criteria API queries use these attributes to name the entity's fields with type
 * checking. The type and status attributes are typed Integer, the boxed form of the int fields.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdmDocument.class)
public class AdmDocument_ {

    public static volatile SingularAttribute<AdmDocument, String> path;
    public static volatile SingularAttribute<AdmDocument, String> filename;
    public static volatile SingularAttribute<AdmDocument, String> openedby;
    public static volatile SingularAttribute<AdmDocument, AdmDocumentPK> admDocumentPK;
    public static volatile SingularAttribute<AdmDocument, String> ownersession;
    public static volatile SingularAttribute<AdmDocument, String> documentID;
    public static volatile SingularAttribute<AdmDocument, String> openedon;
    public static volatile SingularAttribute<AdmDocument, Repository> repository;
    public static volatile SingularAttribute<AdmDocument, Integer> type;
    public static volatile SingularAttribute<AdmDocument, Integer> status;

}
