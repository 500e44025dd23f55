/*
 * JPA static metamodel for PucPagenote, filled by the persistence provider at startup and used by
 * Criteria queries to reference note attributes with checked types. Most attributes are basic
 * values: text, positions and sizes, visibility, and audit strings.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPagenote.class)
public class PucPagenote_ {
    public static volatile SingularAttribute<PucPagenote, Integer>	wheight;
    public static volatile SingularAttribute<PucPagenote, Integer>	wwidth;
    public static volatile SingularAttribute<PucPagenote, String>	updatedby;
    public static volatile SingularAttribute<PucPagenote, Integer>	wvisible;
    public static volatile SingularAttribute<PucPagenote, String>	updatedon;
    /**
     * Typed as PucPage rather than String, so pageId refers to the related page entity. A Criteria
     * path through it can navigate into PucPage attributes such as its spreadId.
     */
    public static volatile SingularAttribute<PucPagenote, PucPage>	pageId;
    public static volatile SingularAttribute<PucPagenote, String>	createdon;
    public static volatile SingularAttribute<PucPagenote, Float>	posx;
    public static volatile SingularAttribute<PucPagenote, String>	txt;
    public static volatile SingularAttribute<PucPagenote, Float>	posy;
    public static volatile SingularAttribute<PucPagenote, String>	createdby;
    public static volatile SingularAttribute<PucPagenote, Float>	wposx;
    public static volatile SingularAttribute<PucPagenote, String>	id;
    public static volatile SingularAttribute<PucPagenote, Float>	wposy;
}
