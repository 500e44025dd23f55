/*
 * Typed handles for the two ImpDtdxprofile attributes, filled in by the JPA provider and used in
 * Criteria queries.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ImpDtdxprofile.class)
public class ImpDtdxprofile_ { 

    public static volatile SingularAttribute<ImpDtdxprofile, String> profileId;
    public static volatile SingularAttribute<ImpDtdxprofile, String> dtdId;

}
