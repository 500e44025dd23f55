/*
 * Static JPA metamodel for PucParam, listing each persistent attribute with its Java type for
 * Criteria API queries; the provider assigns these handles when the persistence unit starts. Only
 * pucPublicationtypexparamCollection and pucDocumentParamCollection are collections, so they are
 * the only join paths out of a parameter.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucParam.class)
public class PucParam_ {
    public static volatile SingularAttribute<PucParam, String> recordstringID;
	public static volatile SingularAttribute<PucParam, String> updatedby;
	public static volatile SingularAttribute<PucParam, String> defaultTextValue3;
	public static volatile CollectionAttribute<PucParam, PucPublicationtypexparam> pucPublicationtypexparamCollection;
	public static volatile SingularAttribute<PucParam, String> entityID;
	public static volatile SingularAttribute<PucParam, String> updatedon;
	public static volatile SingularAttribute<PucParam, Integer> type;
	public static volatile SingularAttribute<PucParam, String> helptext;
	public static volatile SingularAttribute<PucParam, String> createdby;
	public static volatile SingularAttribute<PucParam, String> defaultTextValue;
	/**
	 * The dropdown and its default entry are plain Integer attributes, not relationships, so
	 * criteria queries must compare them with PucParamDropdown or PucParamDropdownValue ids rather
	 * than join to those entities.
	 */
	public static volatile SingularAttribute<PucParam, Integer> pucparamdropdownID;
	public static volatile SingularAttribute<PucParam, Integer> defaultCheckbox;
	public static volatile SingularAttribute<PucParam, String> defaultTextValue2;
	public static volatile SingularAttribute<PucParam, Integer> id;
	public static volatile SingularAttribute<PucParam, Integer> mountofTextfields;
	public static volatile SingularAttribute<PucParam, Integer> height;
	public static volatile SingularAttribute<PucParam, String> identifier;
	public static volatile SingularAttribute<PucParam, String> entityModel;
	public static volatile SingularAttribute<PucParam, Integer> pucparamDefaultDDValueID;
	public static volatile SingularAttribute<PucParam, Integer> sort;
	public static volatile SingularAttribute<PucParam, String> groupname;
	public static volatile SingularAttribute<PucParam, String> createdon;
	public static volatile CollectionAttribute<PucParam, PucDocumentParam> pucDocumentParamCollection;
	/**
	 * deleted is an Integer attribute, so a criteria filter on it compares numbers rather than
	 * booleans.
	 */
	public static volatile SingularAttribute<PucParam, Integer> deleted;
	public static volatile SingularAttribute<PucParam, String> name;
	public static volatile SingularAttribute<PucParam, Integer> width;

}
