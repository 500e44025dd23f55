/*
 * Serializes changes to cached DocumentInfo objects under the singleton's container-managed write
 * lock. Each setter first changes the entry held by DocumentCache, then wraps the same change to
 * the passed info in DocumentCache.unclone and reclone, with reclone in finally so it runs even
 * when the setter throws or the method returns early. A RuntimeException inside that block is
 * logged, not rethrown. The bean also hands out prefixed, strictly increasing IDs built from the
 * millisecond clock.
 */
package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.ServerStateException;

import java.util.concurrent.TimeUnit;

import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Startup
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.WRITE)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class DocumentCacheWriteActions {

	private static final Logger LOGGER = LoggerFactory.getLogger(DocumentCacheWriteActions.class);

	@EJB
	private transient InDesignServerSettings settings;

	/**
	 * Highest ID number handed out so far by getUniqueID; only read and written under the write
	 * lock, and reset whenever the singleton is recreated.
	 */
	private long lastUniqueId = 0L;

	@Lock(LockType.WRITE)
	// set the lastAccess of the registered DCC
	public boolean registerOpenedDoc(SessionInfo session, DocumentInfo info, InDesignServerInstance inst) {
		if (info != null) {
			LOGGER.info("Register opened doc \"" + info.getDocumentID() + "\"@" + inst.getName());

			// find existing object
			DocumentInfo cachedInfo = DocumentCache.find(info.getQualifiedID());
			// if it exists, then update it
			if (cachedInfo != null) {
				// Assigns inst only when the cached entry has no instance yet and inst is
				// non-null; an instance already set is kept.
				if (cachedInfo.getServerInstance() == null && cachedInfo.getServerInstance() != inst) {
					cachedInfo.setServerInstance(inst);
				}
				cachedInfo.setMustOpen(false);
				cachedInfo.setLastaccess(System.currentTimeMillis());
			}
			// A RuntimeException while changing info is logged and the method still returns true.
			try {
				DocumentCache.unclone(info);
				if (info.getServerInstance() == null && info.getServerInstance() != inst) {
					info.setServerInstance(inst);
				}

				// consistency check
				if (!DocumentCache.findInSessions(info)) {
					return false;
				}

				info.setMustOpen(false);
				info.setLastaccess(System.currentTimeMillis());
			} catch (RuntimeException e) {
				LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
			} finally {
				DocumentCache.reclone(info);
			}
			return true;
		}
		return false;
	}

	@Lock(LockType.WRITE)
	// return a unique id
	public String getUniqueID() throws ServerException {
		try {
			long id;

			// Starts at the current time and steps past lastUniqueId, so each result is larger
			// than the last. For example, with lastUniqueId 1000 and a clock of 998 the loop ends
			// at 1001, while a clock of 1005 gives 1005 directly.
			for (id = System.currentTimeMillis(); id <= lastUniqueId; id++) {
				continue;
			}

			lastUniqueId = id;
			// Any failure, for example in reading the prefix, is rethrown as a
			// ServerStateException carrying the message.
			return settings.getDocumentIDPrefix() + id;
		} catch (Exception e) {
			throw new ServerStateException(DocumentUtils.class.getName(), "Could not obtain a new unique ID, reason: \"" + e.getMessage() + "\"");
		}
	}

	@Lock(LockType.WRITE)
	public String getNonEmptyID(String documentID) throws ServerException {
        // A null or empty documentID gets a fresh unique ID; any other value is returned
        // unchanged.
        if (documentID != null && documentID.length() != 0)
			return documentID;
		else
			return getUniqueID();
	}

	@Lock(LockType.WRITE)
	// set the Document mustOpen flag.
	public void setDocumentMustOpen(SessionInfo session, DocumentInfo info, boolean mustOpen) throws ServerException {
		// The cached entry is changed before the try block, so an exception from this lookup
		// leaves info untouched.
		DocumentInfo cachedObject = DocumentCache.requireDocumentInfoFromCache(info);
		cachedObject.setMustOpen(mustOpen);

		try {
			DocumentCache.unclone(info);

			info.setMustOpen(mustOpen);
		} catch (RuntimeException e) {
			LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
		} finally {
			DocumentCache.reclone(info);
		}
	}

	@Lock(LockType.WRITE)
	// set the "Document exists" flag.
	public void setDocumentExists(SessionInfo session, DocumentInfo info, boolean exists) throws ServerException {

		// Same order as setDocumentMustOpen: cached entry first, then the passed info between
		// unclone and reclone.
		DocumentInfo cachedObject = DocumentCache.requireDocumentInfoFromCache(info);

		cachedObject.setExists(exists);

		try {
			DocumentCache.unclone(info);

			info.setExists(exists);
		} catch (RuntimeException e) {
			LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
		} finally {
			DocumentCache.reclone(info);
		}
	}

	@Lock(LockType.WRITE)
	public void setDocumentError(SessionInfo session, DocumentInfo info, String errorDocumentId, String errorOperation, String errorReason) throws ServerException {

		// All three error fields are set on the cached entry together before the same three are
		// copied to info.
		DocumentInfo cachedObject = DocumentCache.requireDocumentInfoFromCache(info);

		cachedObject.setErrorDocumentID(errorDocumentId);
		cachedObject.setErrorOperation(errorOperation);
		cachedObject.setErrorReason(errorReason);

		try {
			DocumentCache.unclone(info);

			info.setErrorDocumentID(errorDocumentId);
			info.setErrorOperation(errorOperation);
			info.setErrorReason(errorReason);
		} catch (RuntimeException e) {
			LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
		} finally {
			DocumentCache.reclone(info);
		}
	}

	@Lock(LockType.WRITE)
	// set the ServerInstance of the Document.
	public InDesignServerInstance setDocumentServerInstance(DocumentInfo info, InDesignServerInstance instance) throws ServerException {
		DocumentInfo cachedObject = DocumentCache.requireDocumentInfoFromCache(info);

		cachedObject.setServerInstance(instance);

		try {
			DocumentCache.unclone(info);

			info.setServerInstance(instance);
		} catch (RuntimeException e) {
			LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
		} finally {
			DocumentCache.reclone(info);
		}

		// Returns the instance argument as given, whether or not the change to info succeeded.
		return instance;
	}
}
