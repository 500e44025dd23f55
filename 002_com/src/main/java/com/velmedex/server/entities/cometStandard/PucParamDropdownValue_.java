/*
 * Static JPA metamodel for PucParamDropdownValue, giving Criteria API queries typed handles to
 * each mapped attribute instead of string names. The persistence provider fills these static
 * fields when the persistence unit starts, so they are null before then, and volatile makes the
 * assigned handles visible to every thread. The primitive sort field appears as Integer, and the
 * language values appear as a CollectionAttribute that matches their Collection type.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PucParamDropdownValue.class)
public class PucParamDropdownValue_ {
    public static volatile SingularAttribute<PucParamDropdownValue, String> iValue2;
	public static volatile SingularAttribute<PucParamDropdownValue, String> updatedby;
	public static volatile SingularAttribute<PucParamDropdownValue, String> iValue3;
	public static volatile SingularAttribute<PucParamDropdownValue, String> createdby;
	public static volatile SingularAttribute<PucParamDropdownValue, PucParamDropdown> pucParamDropdown;
	public static volatile SingularAttribute<PucParamDropdownValue, Integer> sort;
	public static volatile SingularAttribute<PucParamDropdownValue, String> updatedon;
	public static volatile SingularAttribute<PucParamDropdownValue, Integer> id;
	public static volatile CollectionAttribute<PucParamDropdownValue, PucParamDdLanguageValue> pucParamDdLanguageValueCollection;
	public static volatile SingularAttribute<PucParamDropdownValue, String> createdon;
	public static volatile SingularAttribute<PucParamDropdownValue, String> iValue;

}
