/*
 * Gives Criteria queries typed handles on PucPublicationxlibrary, filled in by the provider at
 * startup; libraryId is typed Integer because the metamodel uses the wrapper type for the
 * primitive int field.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPublicationxlibrary.class)
public class PucPublicationxlibrary_ { 

    public static volatile SingularAttribute<PucPublicationxlibrary, Integer> libraryId;
    public static volatile SingularAttribute<PucPublicationxlibrary, String> id;
    public static volatile SingularAttribute<PucPublicationxlibrary, String> publicationId;

}
