/*
 * JPA static metamodel for the AdmDocumentPK key. The persistence provider fills these attributes
 * so that Criteria queries can name id and dataset with type checking.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdmDocumentPK.class)
public class AdmDocumentPK_ {

    public static volatile SingularAttribute<AdmDocumentPK, String> id;
    public static volatile SingularAttribute<AdmDocumentPK, String> dataset;

}
