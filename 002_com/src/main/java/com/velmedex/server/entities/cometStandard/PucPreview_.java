/*
 * Static JPA metamodel for PucPreview: the persistence provider fills each public static field at
 * startup with the attribute of the same name and type, so Criteria API queries can name
 * attributes with compile-time type checking instead of strings. The fields hold null until the
 * provider has initialised them.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPreview.class)
public class PucPreview_ {
    public static volatile SingularAttribute<PucPreview, byte[]> preview;
    public static volatile SingularAttribute<PucPreview, String> updatedby;
    public static volatile SingularAttribute<PucPreview, Double> proportion;
    public static volatile SingularAttribute<PucPreview, String> pucPageId;
    public static volatile SingularAttribute<PucPreview, String> kind;
    public static volatile SingularAttribute<PucPreview, String> updatedon;
    public static volatile SingularAttribute<PucPreview, String> createdon;
    public static volatile SingularAttribute<PucPreview, Integer> fkid;
    public static volatile SingularAttribute<PucPreview, String> fsize;
    public static volatile SingularAttribute<PucPreview, String> createdby;
    public static volatile SingularAttribute<PucPreview, String> fktype;
    public static volatile SingularAttribute<PucPreview, String> previewtype;
    public static volatile SingularAttribute<PucPreview, String> id;
}
