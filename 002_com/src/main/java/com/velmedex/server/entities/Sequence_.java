package com.velmedex.server.entities;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel for Sequence. seqCount is typed BigDecimal to match the entity field.
 */
@StaticMetamodel(Sequence.class)
public class Sequence_ {
	
	public static volatile SingularAttribute<Sequence, BigDecimal> seqCount;
	public static volatile SingularAttribute<Sequence, String> seqName;

}
