/*
 * Typed static handles to Userxdataset's defaultval and embedded key; Criteria paths reach login
 * and dataset through userxdatasetPK using UserxdatasetPK_.
 */
package com.velmedex.server.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Meta model pendant for {@link Userxdataset}
 * 
 */
@StaticMetamodel(Userxdataset.class)
public class Userxdataset_ {

	public static volatile SingularAttribute<Userxdataset, String> defaultval;
	public static volatile SingularAttribute<Userxdataset, UserxdatasetPK> userxdatasetPK;

}
