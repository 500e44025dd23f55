/*
 * Static JPA metamodel for WfmPerson, filled in by the persistence provider at startup, so that
 * Criteria API queries can refer to its String attributes, such as login or email, with checked
 * types instead of string literals.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmPerson.class)
public class WfmPerson_ {

    public static volatile SingularAttribute<WfmPerson, String> surname;
    public static volatile SingularAttribute<WfmPerson, String> givenname;
    public static volatile SingularAttribute<WfmPerson, String> colorId;
    public static volatile SingularAttribute<WfmPerson, String> name;
    public static volatile SingularAttribute<WfmPerson, String> id;
    public static volatile SingularAttribute<WfmPerson, String> login;
    public static volatile SingularAttribute<WfmPerson, String> email;

}
