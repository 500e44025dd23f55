/*
 * JPA static metamodel for Dataset. The provider fills the name and active attributes so that
 * Criteria queries can refer to them with type checking.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Dataset.class)
public class Dataset_ {

    public static volatile SingularAttribute<Dataset, String> name;
    public static volatile SingularAttribute<Dataset, String> active;

}
