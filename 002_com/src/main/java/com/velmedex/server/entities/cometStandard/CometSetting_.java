/*
 * Static JPA metamodel for CometSetting, used by Criteria API queries to refer to its attributes
 * with typed handles. The persistence provider fills the volatile static fields when the
 * persistence unit starts, and they stay null before that.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CometSetting.class)
public class CometSetting_ 
{
	public static volatile SingularAttribute<CometSetting, String> country;
	public static volatile SingularAttribute<CometSetting, String> hostname;
	public static volatile SingularAttribute<CometSetting, String> clientId;
	public static volatile SingularAttribute<CometSetting, String> name;
	public static volatile SingularAttribute<CometSetting, Integer> active;
	public static volatile SingularAttribute<CometSetting, String> id;
	public static volatile SingularAttribute<CometSetting, String> lang;
	public static volatile SingularAttribute<CometSetting, String> value;
	public static volatile SingularAttribute<CometSetting, String> username;
	public static volatile SingularAttribute<CometSetting, Integer> changed;
}
