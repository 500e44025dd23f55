/*
 * Static JPA metamodel for the embedded key CometPreviewPK, giving Criteria queries typed handles
 * for its id and importId strings.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometPreviewPK.class)
public class CometPreviewPK_ {
	public static volatile SingularAttribute<CometPreviewPK, String> importId;
	public static volatile SingularAttribute<CometPreviewPK, String> id;
	
}
