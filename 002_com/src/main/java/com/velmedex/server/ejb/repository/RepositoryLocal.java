/*
 * Local view that inherits all repository operations from RepositoryRemote and adds none of its
 * own.
 */
package com.velmedex.server.ejb.repository;

public interface RepositoryLocal extends RepositoryRemote {
}
