/*
 * A remote view identical to PublicationsDBLocal that adds no methods of its own.
 */
package com.velmedex.server.ejb.publication;

public interface PublicationsDBRemote extends PublicationsDBLocal {

}
