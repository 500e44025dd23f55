/*
 * JPA static metamodel for DataTranslation. It lets Criteria queries refer to value and the
 * embedded key with type checking.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DataTranslation.class)
public class DataTranslation_ {

    public static volatile SingularAttribute<DataTranslation, String> value;
    public static volatile SingularAttribute<DataTranslation, DatatranslationPK> datatranslationPK;

}
