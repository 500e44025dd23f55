/*
 * Static metamodel for CometPreview, filled by the provider at startup for typed Criteria queries.
 * preview is typed byte[] to match the Lob field.
 */
package com.velmedex.server.entities.stagingarea;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometPreview.class)
public class CometPreview_ {
	public static volatile SingularAttribute<CometPreview, byte[]> preview;
	public static volatile SingularAttribute<CometPreview, String> versionId;
	public static volatile SingularAttribute<CometPreview, String> clientId;
	public static volatile SingularAttribute<CometPreview, String> importId;
	public static volatile SingularAttribute<CometPreview, String> id;
	public static volatile SingularAttribute<CometPreview, Integer> changed;

}
