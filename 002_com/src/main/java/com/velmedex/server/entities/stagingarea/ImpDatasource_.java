/*
 * Holds typed handles for each persistent attribute of ImpDatasource. The JPA provider fills these
 * static fields when the persistence unit starts, and they stay null before that. Criteria queries
 * use them to reference attributes without string names.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpDatasource.class)
public class ImpDatasource_ { 

    public static volatile SingularAttribute<ImpDatasource, String> connectionString;
    public static volatile SingularAttribute<ImpDatasource, String> updatedby;
    public static volatile SingularAttribute<ImpDatasource, String> clientLanguage;
    public static volatile SingularAttribute<ImpDatasource, String> dbName;
    public static volatile SingularAttribute<ImpDatasource, String> updatedon;
    public static volatile SingularAttribute<ImpDatasource, String> createdon;
    public static volatile SingularAttribute<ImpDatasource, String> connectionType;
    /**
     * This attribute is typed Boolean because generics cannot take the entity field's primitive
     * boolean.
     */
    public static volatile SingularAttribute<ImpDatasource, Boolean> impExp;
    public static volatile SingularAttribute<ImpDatasource, String> password;
    public static volatile SingularAttribute<ImpDatasource, String> createdby;
    public static volatile SingularAttribute<ImpDatasource, String> name;
    public static volatile SingularAttribute<ImpDatasource, String> client;
    public static volatile SingularAttribute<ImpDatasource, String> id;
    public static volatile SingularAttribute<ImpDatasource, String> user;

}
