/*
 * Member-less marker type whose only effect is making implementers Serializable.
 */
package com.velvilia.comet.connector;

import java.io.Serializable;

public interface Connector extends Serializable {

}
