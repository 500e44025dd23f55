/*
 * Static JPA metamodel that gives Criteria API queries typed references to five attributes of the
 * CometPreview entity, with preview typed as a raw byte array.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometPreview;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometPreview.class)
public class CometPreview_ {
    public static volatile SingularAttribute<CometPreview, byte[]> preview;
    public static volatile SingularAttribute<CometPreview, String> versionId;
    public static volatile SingularAttribute<CometPreview, String> clientId;
    public static volatile SingularAttribute<CometPreview, String> importId;
    public static volatile SingularAttribute<CometPreview, String> id;
}
