/*
 * Static helpers that place document files on disk and move their bytes. Managed and temporary
 * documents live under a root, then the session's dataset label with path-breaking characters
 * replaced by underscores, then the MD5 of the document id. saveLocalFile builds that path,
 * creates the directories through mkdirs and writes the bytes through writeFile. Temporary names
 * are millisecond timestamps, and the tmp and xfer roots are set up once, recorded in static flags
 * shared by all callers. Other helpers read streams into arrays, copy or delete a document's local
 * file, wrap it in a DataHandler, and refuse overwrites of documents whose status is above 1.
 */
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.exception.BinaryTransportException;
import com.velmedex.server.exception.DocumentExistsException;
import com.velmedex.server.exception.DocumentInUseException;
import com.velmedex.server.exception.DocumentSaveException;
import com.velmedex.server.exception.PathException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.FileTypeOctetStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentUtils {
	private static final Logger LOGGER = LoggerFactory.getLogger(DocumentUtils.class);

	public static String lastUniqueID = "";

	/**
	 * 64 KiB, or 65536 bytes. This is the step by which readAllBytes grows its buffer and the size
	 * passed to CASUtils.copyFile in duplicateDocument. Because it is public and not final,
	 * changing it at runtime affects both.
	 */
	public static int BUFFER_SIZE = 1024 * 64;

	/**
	 * Set by getTmpFilename once its tmp directory exists, after which it does not call mkdirs for
	 * its root again.
	 */
	private static boolean tmpPathInitialized = false;

	/**
	 * Set by getDocumentXferDir once its first mkdirs succeeds.
	 */
	private static boolean xferPathInitialized = false;

	public final static String SPREADS = "Spreads";

	public final static String PLACEHOLDERS = "Placeholders";

	public final static String ELEMENTS = "Elements";

	public final static String GROUPS = "Groups";

	public final static String PREVIEWS = "Previews";

	public final static String ITEMS = "Items";

	/**
	 * saveManagedFile and saveTmpFile both delegate to saveLocalFile with allowDelete true. They
	 * differ only in the root they pass: the document root or the tmp path from settings.
	 */
	public static String saveManagedFile(final SessionInfo session, final String documentID, final byte[] data,
			final InDesignServerSettings settings) throws ServerException {
		return saveLocalFile(session, documentID, data, settings.getDocumentRootPath(), true);
	}

	public static String saveTmpFile(final SessionInfo session, final String documentID, final byte[] data,
			final InDesignServerSettings settings) throws ServerException {
		return saveLocalFile(session, documentID, data, settings.getTmpPath(), true);
	}

	// to the given path
	public static String saveFile(final SessionInfo session, final String documentID, final String path,
			final byte[] data, final InDesignServerSettings settings) throws ServerException {
		String result = null;
		try {
			// A null or empty documentID returns null without writing anything, so callers must
			// treat null as nothing saved.
			if (documentID == null || documentID.length() == 0)
				return null;
			// Unlike saveLocalFile, path is used as the complete target file name. There is no MD5
			// naming and no directory creation, so the parent directory must already exist or
			// FileOutputStream fails.
			String fullpath = path; // parameter
			writeFile(session, fullpath, documentID, data);
			result = fullpath;
		} catch (Exception e) {
			// ServerExceptions from writeFile pass through unchanged; any other exception becomes
			// a DocumentSaveException whose message names the document id.
			if (e instanceof ServerException)
				throw (ServerException) e;
			// Try to return something meaningful
			throw new DocumentSaveException(DocumentUtils.class.getName(), "Saving document \"" + documentID
					+ "\" failed for the following reason: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Same flow as the byte[] overload, but it writes through the DataHandler overload of
	 * writeFile.
	 */
	public static String saveFile(final SessionInfo session, final String documentID, final String path,
			final DataHandler data, final InDesignServerSettings settings) throws ServerException {
		String result = null;
		try {
			if (documentID == null || documentID.length() == 0)
				return null;
			String fullpath = path; // parameter
			writeFile(session, fullpath, documentID, data);
			result = fullpath;
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;
			// Try to return something meaningful
			throw new DocumentSaveException(DocumentUtils.class.getName(), "Saving document \"" + documentID
					+ "\" failed for the following reason: " + e.getMessage());
		}
		return result;
	}

	// To client based, persistent user documents structure (rootPath +
	// session path)
	private static String saveLocalFile(final SessionInfo session, final String documentID, final byte[] data,
			final String rootPath, boolean allowDelete) throws ServerException {
		boolean needsTest = false;
		String fullpath;
		try {
			if (documentID == null || documentID.length() == 0)
				return null;

			// Example: rootPath "/docs" and dataset label "A B" give "/docs" + "/" + "A_B/" + "/"
			// + the MD5 string of the id, because getSessionPath already ends in a separator.
			fullpath = getAbsoluteFileName(rootPath, session, documentID);

			if (needsTest) {
				File test = new File(fullpath);
				if (test.exists() && !allowDelete) {
					throw new DocumentExistsException(DocumentUtils.class.getName(), "Document \"" + documentID
							+ "\" already exists, implicit overwrite forbidden on this server.");
				}
			}
			// Only the dataset directory under rootPath is created here, matching the middle part
			// of fullpath; writing the file itself is left to writeFile.
			mkdirs(rootPath, new String[] { getSessionPath(session) });

			// With null data the directories are still created and the computed path is returned,
			// although no file is written.
			if (data != null) {
				writeFile(session, fullpath, documentID, data);
			}
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;
			// Try to return something meaningful
			throw new DocumentSaveException(DocumentUtils.class.getName(), "Saving document \"" + documentID
					+ "\" failed for the following reason: " + e.getMessage());

		}
		return fullpath;
	}

	/**
	 * Creates the root and then each element of parts as nested directories, one level at a time,
	 * and runs chmod 777 on each new one. The root is made with a single mkdir, so its parent must
	 * already exist. A null or empty root makes the parts relative to the working directory.
	 * Example: root "/t" with parts {"xfer","ds"} creates /t, /t/xfer/ and /t/xfer/ds/ as needed.
	 * The method returns true or throws, never false.
	 */
	public static boolean mkdirs(final String documentRoot, final String[] parts) throws ServerException {
		try {
			String root = documentRoot;
			if (root == null)
				root = "";
			if (root.length() > 0) {
				File f = new File(root);
				if (f.exists() && !f.isDirectory()) {
					throw new Exception("DocumentRoot \"" + f.getAbsolutePath() + "\" exists and does not point to a directory");
				}
				if (!f.exists()) {
					if (!f.mkdir()) {
						throw new Exception("Could not create root directory \"" + f.getAbsolutePath() + "\"");
					}
					CASUtils.chmod777(f.getAbsoluteFile());
				}
				root = root + File.separator;
			}
			String currentPath = root;
			for (int i = 0; i < parts.length; i++) {
				currentPath += parts[i] + File.separator;
				File f = new File(currentPath);
				if (f.exists() && !f.isDirectory()) {
					throw new Exception("Path \"" + f.getAbsolutePath() + "\" exists and does not point to a directory");
				} else {
					if (!f.exists()) {
						if (!f.mkdir()) {
							throw new Exception("Could not create directory \"" + currentPath + "\"");
						}
						CASUtils.chmod777(f.getAbsoluteFile());
						LOGGER.info("mkdir " + f.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			// The PathException message joins only the parts, not the root, so root "/t" with
			// {"tmp"} reports "tmp/".
			String fullpath = "";
			for (int i = 0; i < parts.length; i++) {
				fullpath += parts[i] + File.separator;
			}
			throw new PathException(DocumentUtils.class.getName(), "Could not setup directory \"" + fullpath + "\", reason: \"" + e.getMessage() + "\"");
		}
		return true;
	}

	/**
	 * A null array returns before the timer starts, which also keeps the finally log from reading
	 * data.length on null.
	 */
	private static void writeFile(final SessionInfo session, final String path, final String documentID, final byte[] data) throws ServerException {
		if (data == null)
			return;

		long time = System.currentTimeMillis();
		try {
			File f = new File(path);
			// The existing file is deleted before the new one is opened, so a write that fails
			// afterwards leaves no old copy behind.
			if (f.exists())
				f.delete(); // just to be shure
			FileOutputStream fb = new FileOutputStream(path);
			try {
				fb.write(data, 0, data.length);
			} finally {
				fb.close();
			}
			// set permissions
			CASUtils.chmod666(f);
		} catch (IOException e) {
			throw new DocumentSaveException(DocumentUtils.class.getName(), e.getMessage());
		} finally {
			// The finally log also runs when writing failed, and it still reports data.length
			// bytes.
			LOGGER.info("DocumentUtils.writeFile(path=" + path + ", documentid=" + documentID + ") -> " + data.length + " bytes, saved in "
					+ (System.currentTimeMillis() - time) + " ms.");
		}
	}

	private static void writeFile(final SessionInfo session, final String path, final String documentID, final DataHandler data) throws ServerException {
		if (data == null)
			return;

		long time = System.currentTimeMillis();
		try {
			File f = new File(path);
			if (f.exists())
				f.delete(); // just to be shure

			// saveBytes reports failure by returning false. The DocumentSaveException thrown for
			// that is caught just below and rethrown as a new DocumentSaveException carrying the
			// same message.
			if (CASUtils.saveBytes(f, data)) {
				// set permissions
				CASUtils.chmod666(f);
			} else {
				throw new DocumentSaveException(DocumentUtils.class.getName(), "Could not write \"" + path + "\"");
			}
		} catch (Exception e) {
			throw new DocumentSaveException(DocumentUtils.class.getName(), e.getMessage());
		} finally {
			LOGGER.info("DocumentUtils.writeFile(path=" + path + ", documentid=" + documentID + ") -> " + data + " bytes, saved in "
					+ (System.currentTimeMillis() - time) + " ms.");
		}
	}

	public final static String getAbsoluteFileName(final String documentRootPath, final SessionInfo session, final String documentID) {
		return documentRootPath + File.separator + getSessionPath(session) + File.separator
				+ getRelativeFileName(documentID);
	}

	/**
	 * This is getAbsoluteFileName without the file part: the settings' document root plus the
	 * dataset directory, ending in a separator.
	 */
	public final static String getDefaultDocRoot(SessionInfo session, InDesignServerSettings settings) {
		return settings.getDocumentRootPath() + File.separator + getSessionPath(session);
	}

	// file name is the MD5 of the document ID
	public final static String getRelativeFileName(final String documentID) {
		return getRelativeFilePath(documentID);
	}

	/**
	 * String.getBytes() uses the platform default charset, so a non-ASCII id can map to different
	 * names under different default encodings. A null id throws NullPointerException.
	 */
	public static String getRelativeFilePath(final String documentID) {
		return CASUtils.calculateMD5(documentID.getBytes());
	}

	public static String getSessionPath(final SessionInfo session) {
		return getSafePath(session.getDataSetLabel()) + File.separator;
	}

	/**
	 * Replaces backslash, dot, slash, $, !, backtick, both parentheses, semicolon, comma, both
	 * quote kinds, colon, tab (9), carriage return (13), line feed (10) and space with
	 * underscores; letters, digits and hyphens stay. Example: "Shop.2 / EU" becomes "Shop_2___EU".
	 * A null input throws NullPointerException.
	 */
	public static String getSafePath(final String in) {
		char[] replaceThese = new char[] { '\\', '.', '/', '$', '!', '`', '(', ')', ';', ',', '\'', '"', ':', 9, 13, 10, ' ' };
		String str = in;
		for (int i = 0; i < replaceThese.length; i++) {
			str = str.replace(replaceThese[i], '_');
		}
		return str;
	}

	/**
	 * Opens path, delegates to the stream overload and always closes the stream, ignoring any
	 * close error. A missing file surfaces as a BinaryTransportException.
	 */
	public static byte[] readAllBytes(final String path) throws ServerException {
		FileInputStream is = null;
		try {
			is = new FileInputStream(path);
			return readAllBytes(is);
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;
			throw new BinaryTransportException(DocumentUtils.class.getName(), e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// Consider throwing IOException as well
	public static byte[] readAllBytes(final InputStream is) throws ServerException {
		// Reads into one buffer that grows by BUFFER_SIZE each time it fills, then copies the used
		// part into an array of exact size. It does not close the stream it was given.
		try {
			byte[] retval = null;
			int bytesRead = 0;
			int offset = 0;
			int headroom = BUFFER_SIZE;
			byte[] buffer = new byte[BUFFER_SIZE];
			// read is always called with nonzero headroom because the buffer grows as soon as it
			// fills. The loop ends only when read returns -1.
			while ((bytesRead = is.read(buffer, offset, headroom)) >= 0) {
				offset += bytesRead;
				headroom -= bytesRead;

				// Example with BUFFER_SIZE 65536: after 65536 bytes, offset is 65536 and headroom
				// is 0, so the buffer grows to 131072 and headroom resets to 65536.
				if (headroom == 0) {
					byte[] newBuffer = new byte[offset + BUFFER_SIZE];
					// In newBuffer[++i] = buffer[i] the left index is evaluated first, so i is
					// already incremented when buffer[i] is read. The loop therefore copies
					// indexes 0 through buffer.length - 1.
					for (int i = -1, c = buffer.length - 1; i < c;)
						newBuffer[++i] = buffer[i];

					buffer = null;
					buffer = newBuffer;
					headroom = BUFFER_SIZE;
				}

			}

			// An empty stream leaves offset at 0 and yields a zero-length array, not null.
			retval = new byte[offset];
			for (int i = -1, c = retval.length - 1; i < c;)
				retval[++i] = buffer[i];

			buffer = null;
			return retval;
		} catch (IOException e) {
			// All three catch blocks wrap the error the same way, as a BinaryTransportException
			// carrying the original message.
			throw new BinaryTransportException(DocumentUtils.class.getName(), e.getMessage());
		} catch (RuntimeException e) {
			throw new BinaryTransportException(DocumentUtils.class.getName(), e.getMessage());
		} catch (Exception e) {
			throw new BinaryTransportException(DocumentUtils.class.getName(), e.getMessage());
		}
	}

	// Temp filename (absolutePath, because sessionInfo not available from
	// context)
	public static String getTmpFilename(final String tmpRootPath) {

		// Reserves a unique empty file named by the current millisecond under tmpRootPath/tmp and
		// returns its absolute path. If the directory or the file cannot be created, it returns an
		// empty string instead of throwing.
		while (true) {
			// The flag is shared by all calls and is not tied to tmpRootPath. Once it is set,
			// later calls with a different root skip mkdirs, and if that root lacks a tmp
			// directory, createNewFile fails and "" is returned.
			if (!tmpPathInitialized) {
				try {
					mkdirs(tmpRootPath, new String[] { "tmp" });
					tmpPathInitialized = true;
				} catch (ServerException e) {
					return "";
				}
			}

			String tmpPath = tmpRootPath + File.separator + "tmp" + File.separator;
			String tmpFilename = tmpPath + System.currentTimeMillis();
			File f = new File(tmpFilename);
			boolean reserved;
			try {
				reserved = f.createNewFile(); // reserves the name atomically
			} catch (IOException e) {
				return "";
			}
			if (!reserved) { // another caller got this millisecond's name first
				try {
					// Sleeping one millisecond moves currentTimeMillis forward, so the next pass
					// tries a new name.
					Thread.sleep(1);
				} catch (InterruptedException e) {

				}
				continue;
			}
			return f.getAbsolutePath();
		}
	}

	// Temp filename (absolutePath, because sessionInfo not available from
	// context)
	public static String getTmpFilename(final String tmpRootPath, final String appendThis) {
		// The bare timestamp name is reserved as a file, so the suffixed name is unique too.
		return getTmpFilename(tmpRootPath) + appendThis;
	}

	/**
	 * Only the bare timestamp name was checked for existence, not the name with appendThis added.
	 */
	public static String getSessionTmpFilename(final SessionInfo session, final String appendThis) {
		return getSessionTmpFilename(session) + appendThis;
	}

	public static String getSessionTmpFilename(final SessionInfo session) {
		// Unlike getTmpFilename, this only tests that no file with the timestamp name exists and
		// creates nothing, neither the file nor the session tmp directory, so the name is not
		// reserved for the caller.
		while (true) {
			String tmpPath = session.getTmpPath() + File.separator;
			String tmpFilename = tmpPath + System.currentTimeMillis();
			File f = new File(tmpFilename);
			if (f.exists()) { // will not happen in fact - except - if the server
								// is really fast...
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {

				}
				continue;
			}
			return f.getAbsolutePath();
		}
	}

	/**
	 * Returns true or throws, never false. A null info, a missing AdmDocument, or status 0 or 1
	 * passes. Status 2 or above throws DocumentInUseException with a message that names action and
	 * the document id.
	 */
	public static boolean allowOverwrite(final SessionInfo session, final DocumentInfo info,
			final InDesignServerSettings settings, final String action) throws ServerException {

		if (info == null)
			return true;

		boolean yesWeCan = true;
		String reason = null;
		AdmDocument doc = info.getDocument();
		if (doc != null && doc.getStatus() > 1) {
			yesWeCan = false;
			reason = "The configuration does not allow to " + action
					+ " documents while they are checked out or opened on a client. Please check in \"" + info.getDocumentID() + "\" first.";
		}

		if (!yesWeCan)
			throw new DocumentInUseException(DocumentUtils.class.getName(), reason);

		return yesWeCan;
	}

	public static boolean deleteFile(final SessionInfo session, final DocumentInfo info,
			final InDesignServerSettings settings, final RepositoryLocal repository) throws ServerException {

		try {

			if (info == null)
				return false;

			AdmDocument doc = info.getDocument();
			// Example: refCount 0 and status 0 take the else branch and delete only if an
			// AdmDocument exists. refCount 1 and status 0 close the document in the repository and
			// then delete. Status 2 makes allowOverwrite throw, and the catch below turns that
			// into false.
			if (info.getRefCount() > 0 || (doc != null && doc.getStatus() > 0)) {
				if (allowOverwrite(session, info, settings, "delete")) {
					// The repository close comes before the file delete; if close throws, the file
					// is kept and false is returned.
					repository.closeDocument(session.getSessionid(), info.getDocumentID());
					return new File(info.getLocalPath()).delete();
				} else {
					return false;
				}
			} else {
				if (doc != null) {
					return new File(info.getLocalPath()).delete();
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			// Every exception ends here, DocumentInUseException included, so callers see only
			// false and never a ServerException despite the throws clause.
			LOGGER.warn("Exception while trying to delete file: ");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies the source file to the target path, passing BUFFER_SIZE to CASUtils.copyFile. Any
	 * failure, ServerExceptions included, is rethrown as a DocumentSaveException whose message
	 * adds the original exception class name.
	 */
	public static void duplicateDocument(final SessionInfo session, final DocumentInfo src, final DocumentInfo trg) throws ServerException {
		try {
			File source = new File(src.getLocalPath());
			File target = new File(trg.getLocalPath());
			CASUtils.copyFile(source, target, BUFFER_SIZE);
		} catch (Exception e) {
			throw new DocumentSaveException(DocumentUtils.class.getName(), "Operation failed for the following reason: \"" + e.getMessage()
					+ "\" " + e.getClass().getName());
		}
	}

	/**
	 * FileDataSource opens the file only when the handler is read, so a missing file is not
	 * detected here. The FileTypeOctetStream map supplies the content type that the handler
	 * reports.
	 */
	public static DataHandler getFileHandler(final SessionInfo session, final DocumentInfo info) throws ServerException {
		try {
			if (info == null)
				return null;
			File docFile = new File(info.getLocalPath());
			FileDataSource ds = new FileDataSource(docFile);
			ds.setFileTypeMap(new FileTypeOctetStream());
			return new DataHandler(ds);
		} catch (Exception e) {
			throw new BinaryTransportException(DocumentUtils.class.getName(), e.getMessage());
		}

	}

	public static boolean documentExists(final SessionInfo session, final DocumentInfo info) {
		if (info == null)
			return false;
		if (info.getLocalPath() == null)
			return false;

		File file = new File(info.getLocalPath());
		// isFile is false for a directory or a missing path, so only an existing regular file
		// counts.
		return file.isFile();
	}

	/**
	 * Builds tmp/xfer/dataset/MD5(documentID)/ with a trailing separator, calls mkdirs on it on
	 * every call, and returns on the loop's first pass.
	 */
	public final static String getDocumentXferDir(final InDesignServerSettings settings, final String dataset, final String documentID) {
		while (true) {
			// Only the first successful call runs mkdirs for the xfer root and that call's
			// dataset. Later datasets rely on dir.mkdirs below to create their folders. A failure
			// in that first setup returns an empty string.
			if (!xferPathInitialized) {
				try {
					mkdirs(settings.getTmpPath(), new String[] { "xfer", dataset });
					xferPathInitialized = true;
				} catch (ServerException e) {
					return "";
				}
			}
			String tmpPath = settings.getTmpPath() + File.separator + "xfer" + File.separator;
			String result = tmpPath + dataset + File.separator + CASUtils.calculateMD5(documentID.getBytes()) + File.separator;
			File dir = new File(result);
			dir.mkdirs();
			CASUtils.chmod777(dir);
			return result;
		}
	}
}
