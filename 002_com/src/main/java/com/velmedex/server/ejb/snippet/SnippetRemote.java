/*
 * Remote view that inherits SnippetLocal's putDocument unchanged and adds no members of its own.
 */
package com.velmedex.server.ejb.snippet;

public interface SnippetRemote extends SnippetLocal {

}
