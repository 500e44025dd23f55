/*
 * Static JPA metamodel for PucParamDropdown, with typed attribute handles for Criteria API queries
 * that the persistence provider fills in at startup and that are null before then.
 * pucParamDropdownValueCollection is a CollectionAttribute, so it can serve as a join path from a
 * dropdown to its values.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucParamDropdown.class)
public class PucParamDropdown_ {

	public static volatile SingularAttribute<PucParamDropdown, String> updatedby;
	public static volatile SingularAttribute<PucParamDropdown, String> helptext;
	public static volatile SingularAttribute<PucParamDropdown, String> createdby;
	public static volatile SingularAttribute<PucParamDropdown, String> name;
	public static volatile SingularAttribute<PucParamDropdown, Integer> id;
	public static volatile SingularAttribute<PucParamDropdown, String> updatedon;
	public static volatile CollectionAttribute<PucParamDropdown, PucParamDropdownValue> pucParamDropdownValueCollection;
	public static volatile SingularAttribute<PucParamDropdown, String> createdon;
	
}
