package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.ejb.connection.SessionInfo;

import java.io.Serializable;

/**
 * Represents an operation that was executed by an instance of an {@link InDesignServer}
 *
 */
public class CometOperation implements Serializable {

	/**
	 * Keep this value while the serialized form stays compatible; changing it makes entries
	 * serialized before the change unreadable.
	 */
	private static final long serialVersionUID = -2037359579046236921L;
	/**
	 * the session that has executed the operation.
	 */
	private final SessionInfo session;
	/**
	 * the operation that was executed.
	 */
	private final Comet.Operation operation;
	/**
	 * the id of the document on which this operation was executed.
	 */
	private final String documentID;
	/**
	 * the scope in which this operation was executed.
	 */
	private final Comet.Scope scope;
	/**
	 * the id of the parent object used to access the current one.
	 */
	private final int parentID;
	/**
	 * the time at which the operation was logged.
	 */
	private final long time;

	/**
	 * creates a new operation log entry in the global scope.
	 *
	 * @param operation the operation that where executed
	 */
	public CometOperation(final Comet.Operation operation) {
		// Both shorter constructors leave session and documentID null and parentID 0, so callers
		// of getSession and getDocumentID must handle null.
		this(null, operation, null, Comet.Scope.GLOBAL, 0);
	}

	/**
	 * creates a new operation log entry.
	 *
	 * @param operation the operation that where executed
	 * @param scope the scope of the operation
	 */
	public CometOperation(final Comet.Operation operation, final Comet.Scope scope) {
		this(null, operation, null, scope, 0);
	}

	/**
	 * creates a new operation log entry.
	 *
	 * @param session the session that has executed the operation.
	 * @param operation the operation that where executed
	 * @param documentID the id of the document on which the operation was executed
	 * @param scope the scope of the operation
	 * @param parentID the id of the parent object
	 */
	public CometOperation(final SessionInfo session, final Comet.Operation operation, final String documentID, final Comet.Scope scope, final int parentID) {
		this.session = session;
		this.operation = operation;
		this.documentID = documentID;
		this.scope = scope;
		this.parentID = parentID;
		// The timestamp is taken here, in milliseconds since the epoch, so it is the moment this
		// entry object is built.
		this.time = System.currentTimeMillis();

	}

	/**
	 * returns the session that has executed this operation.
	 *
	 * @return the session that executed this operation.
	 */
	public SessionInfo getSession() {
		return session;
	}

	/**
	 * returns the operation that was executed.
	 *
	 * @return the operation that was executed.
	 */
	public Comet.Operation getOperation() {
		return operation;
	}

	/**
	 * returns the id of the document on which this operation was executed.
	 * @return the id of the document.
	 */
	public String getDocumentID() {
		return documentID;
	}

	/**
	 * returns the scope in which this operation was executed.
	 *
	 * @return the scope of the operation
	 */
	public Comet.Scope getScope() {
		return scope;
	}

	/**
	 * returns the id from the parent object used to access the current one.
	 *
	 * @return the parentID
	 */
	public int getParentID() {
		return parentID;
	}

	/**
	 * returns the time at which the operation was logged.
	 *
	 * @return the time at which the operation was logged.
	 */
	public long getTime() {
		return time;
	}



}
