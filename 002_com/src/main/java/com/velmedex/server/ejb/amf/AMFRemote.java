/*
 * Declares no members of its own; all come from AMFLocal.
 */
package com.velmedex.server.ejb.amf;

public interface AMFRemote extends AMFLocal {
}
