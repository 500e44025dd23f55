/*
 * Adds no members, so it exposes exactly the AdminLocal contract.
 */
package com.velmedex.server.ejb.admin;

public interface AdminRemote extends AdminLocal {
}
