/*
 * JPA static metamodel for PucPublicationxpagetemplate; the provider fills these attributes at
 * startup so criteria queries can refer to its three string columns with type checking.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationxpagetemplate.class)
public class PucPublicationxpagetemplate_ {

    public static volatile SingularAttribute<PucPublicationxpagetemplate, String> pageTemplateID;
    public static volatile SingularAttribute<PucPublicationxpagetemplate, String> id;
    public static volatile SingularAttribute<PucPublicationxpagetemplate, String> publicationID;

}
