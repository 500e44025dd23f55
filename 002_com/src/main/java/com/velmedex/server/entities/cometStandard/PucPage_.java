/*
 * JPA static metamodel for PucPage, with one typed attribute per persistent field. The persistence
 * provider fills these static fields when the persistence unit starts, and they stay null before
 * that. Criteria queries use them to name PucPage attributes with checked types instead of
 * strings.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucPage.class)
public class PucPage_ {
    public static volatile SingularAttribute<PucPage, String>	updatedby;
    public static volatile SingularAttribute<PucPage, Float>	bottom;
    public static volatile SingularAttribute<PucPage, Integer>	seqInSpread;
    public static volatile SingularAttribute<PucPage, String>	spreadId;
    public static volatile SingularAttribute<PucPage, Integer>	pageTemplateId;
    public static volatile SingularAttribute<PucPage, String>	label;
    public static volatile SingularAttribute<PucPage, Integer>	sort;
    public static volatile SingularAttribute<PucPage, String>	updatedon;
    public static volatile SingularAttribute<PucPage, Float>	right;
    public static volatile SingularAttribute<PucPage, String>	createdon;
    /**
     * Declared as Integer because a metamodel attribute needs a reference type, even though the
     * entity field is a primitive int.
     */
    public static volatile SingularAttribute<PucPage, Integer>	deleted;
    public static volatile SingularAttribute<PucPage, Float>	top;
    public static volatile SingularAttribute<PucPage, String>	createdby;
    public static volatile SingularAttribute<PucPage, Float>	left;
    public static volatile SingularAttribute<PucPage, Float>	width;
    public static volatile SingularAttribute<PucPage, String>	documentId;
    public static volatile SingularAttribute<PucPage, String>	id;
    public static volatile SingularAttribute<PucPage, String>	masterPageName;
    public static volatile SingularAttribute<PucPage, String>	foreingnsystemkey;
    public static volatile SingularAttribute<PucPage, Float>	height;
}
