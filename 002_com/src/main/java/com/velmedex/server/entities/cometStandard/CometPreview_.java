/*
 * Static JPA metamodel for CometPreview, filled by the provider at startup. Criteria paths go
 * through cometPreviewPK to reach the key's id or importId.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometPreview.class)
public class CometPreview_ {
	public static volatile SingularAttribute<CometPreview, byte[]> preview;
	public static volatile SingularAttribute<CometPreview, String> versionId;
	public static volatile SingularAttribute<CometPreview, String> clientId;
	public static volatile SingularAttribute<CometPreview, CometPreviewPK> cometPreviewPK;
	public static volatile SingularAttribute<CometPreview, Integer> changed;
	
}
