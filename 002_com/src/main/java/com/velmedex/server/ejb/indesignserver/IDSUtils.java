/*
 * Turns Comet operations and scopes into readable labels, formats record ids and cell and
 * paragraph addresses as strings, and writes binary or text data to files. The two static maps are
 * filled once, in instance initializers of anonymous HashMap subclasses, and wrapped as
 * synchronized maps. getOperationName combines them, so a label depends on both the scope entry
 * and the operation entry. Both file writers report failures as BinaryTransportException, carrying
 * the file name and the underlying message.
 */
package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.BinaryTransportException;
import com.velmedex.server.exception.ServerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;

/**
 * This class goal is to provide IDS level utility functions.
 *
 */
public class IDSUtils {

	/**
	 * Several operations share a label, so a label does not identify its operation. Both page-id
	 * queries map to "getPageIDs", and all four spread preview and snippet operations map to
	 * "spreadGetElementsPreview". The reader and writer access entries use bracketed labels.
	 */
	private static final Map<Comet.Operation, String> opnames = Collections.synchronizedMap(new HashMap<Comet.Operation, String>(){{
		put(Comet.Operation.SETENVIRONMENT, "setEnvironment");
		put(Comet.Operation.SHUTDOWN,"shutdown");
		put(Comet.Operation.PING,"ping");

		put(Comet.Operation.DOCUMENT_OPEN,"open");
		put(Comet.Operation.DOCUMENT_CLOSE, "close");
		put(Comet.Operation.DOCUMENT_GETCOUNT, "getDocumentCount");
		put(Comet.Operation.DOCUMENT_GETLIST, "getDocumentList");
		put(Comet.Operation.DOCUMENT_EXECTEMPLATE, "execTemplate");
		put(Comet.Operation.DOCUMENT_CREATE, "create");
		put(Comet.Operation.USE,"use");
		put(Comet.Operation.DOCUMENT_READERS, "[read access]");

		put(Comet.Operation.DOCUMENT_SAVE, "save");
		put(Comet.Operation.DOCUMENT_SAVEAS, "saveAs");
		put(Comet.Operation.DOCUMENT_DUPLICATE, "duplicate");
		put(Comet.Operation.GETSPREADS, "getSpreads");
		put(Comet.Operation.DOCUMENT_GETPAGECOUNT, "getPageCount");
		put(Comet.Operation.DOCUMENT_GETSPREADCOUNT, "getSpreadCount");
		put(Comet.Operation.DOCUMENT_GETPAGEIDS, "getPageIDs");
		put(Comet.Operation.DOCUMENT_GETSPREADIDS, "getSpreadIDs");
		put(Comet.Operation.SPREAD_GETPAGES, "getPages");
		put(Comet.Operation.SPREAD_GETPAGEIDS, "getPageIDs");
		put(Comet.Operation.GETCOMETGROUPS, "getCometGroups");
		put(Comet.Operation.GETELEMENTS, "getElements");
		put(Comet.Operation.GETPLACEHOLDERS, "getPlaceholders");
		put(Comet.Operation.GETNOTES, "getNotes");
		put(Comet.Operation.DOCUMENT_GENERATEPDF, "generatePDF");

		put(Comet.Operation.GETPREVIEW, "getPreview");
		put(Comet.Operation.GETPREVIEWOFCLIPPING, "getPreviewOfClipping");
		put(Comet.Operation.COMETGROUP_GETPREVIEWS, "cometGroupGetPreviews");

		put(Comet.Operation.GETTEMPLATEID, "getTemplateID");
		put(Comet.Operation.GETTEMPLATE, "getTemplate");
		put(Comet.Operation.PAGE_GETINFO, "pageGetInfo");
		put(Comet.Operation.SPREAD_GETINFO, "spreadGetInfo");
		put(Comet.Operation.PAGE_GETSEQUENCEFROMPAGEUID, "pageGetSequenceFromPageUID");
		put(Comet.Operation.GETNEXTGRIDPOSITION, "getNextGridPosition");

		put(Comet.Operation.DOCUMENT_WRITERS, "[write access]");
		put(Comet.Operation.EXECCSCRIPTCODE, "execCScriptCode");
		put(Comet.Operation.EXECCSCRIPT, "execCScript");

		put(Comet.Operation.SETNOTES, "setNotes");
		put(Comet.Operation.PLACEHOLDER_LOAD, "placeholderLoad");
		put(Comet.Operation.PLACEHOLDER_SETVALUE, "placeholderSetValue");
		put(Comet.Operation.PLACEHOLDER_SETIMAGE, "pageSetPlaceholderImage");
		put(Comet.Operation.PLACEHOLDER_SETIMAGEPATH, "pageSetPlaceholderImagePath");
		put(Comet.Operation.PLACEHOLDER_UPDATE, "placeholderUpdate");


		put(Comet.Operation.COMETGROUP_DELETEGROUP, "cometGroupDeleteGroup");
		put(Comet.Operation.COMETGROUP_REPLACEGROUP, "cometGroupReplaceGroup");
		put(Comet.Operation.COMETGROUP_INSERTAFTER, "cometGroupInsertAfter");
		put(Comet.Operation.COMETGROUP_INSERTBEFORE, "cometGroupInsertBefore");
		put(Comet.Operation.COMETGROUP_MOVEBY, "cometGroupMoveBy");
		put(Comet.Operation.COMETGROUP_MOVETO, "cometGroupMoveTo");

		put(Comet.Operation.PLACETEMPLATE, "placeTemplate");
		put(Comet.Operation.APPLYGRID, "applyGrid");
		put(Comet.Operation.DOCUMENT_REORGANIZE, "reorganize");
		put(Comet.Operation.DOCUMENT_SETUP, "setup");
		put(Comet.Operation.ELEMENT_SETVALUE, "elementSetValue");
		put(Comet.Operation.ELEMENT_SETIMAGE, "elementSetImage");
		put(Comet.Operation.ELEMENT_SETIMAGEPATH, "elementSetImagePath");
		put(Comet.Operation.ELEMENT_SETCELLVALUE, "elementSetCellValue");
		put(Comet.Operation.APPLYMASTERPAGE, "applyMasterpage");
		put(Comet.Operation.BUILD, "build");

		put(Comet.Operation.SPREAD_ELEMENTSPREVIEW, "spreadGetElementsPreview");
		put(Comet.Operation.SPREAD_COMETGROUPSPREVIEW,"spreadGetElementsPreview");
		put(Comet.Operation.SPREAD_ELEMENTSSNIPPET, "spreadGetElementsPreview");
		put(Comet.Operation.SPREAD_COMETGROUPSSNIPPET,"spreadGetElementsPreview");

		put(Comet.Operation.GETITEMS, "getItems");
		put(Comet.Operation.SETITEMS, "setItems");

		put(Comet.Operation.SPREAD_PLACEDOCUMENT, "spreadPlaceDocument");


	}});

	private static final Map<Comet.Scope, String> scopenames = Collections.synchronizedMap(new HashMap<Comet.Scope, String>(){{
		put(Comet.Scope.GLOBAL, "Global");
		put(Comet.Scope.DOCUMENT, "Document");
		put(Comet.Scope.SPREAD, "Spread");
		put(Comet.Scope.PAGE, "Page");
		put(Comet.Scope.COMETGROUP, "CometGroup");
		put(Comet.Scope.ELEMENT, "Element");
	}});


	/**
	 * gets an operation's name.
	 * @param op the CometOperation
	 * @return the name of the operation.
	 */
	public static final String getOperationName(final CometOperation op) {
		// For scope DOCUMENT and operation DOCUMENT_SAVE this yields "Document: save". A scope or
		// operation missing from its map appears as the text "null", because string concatenation
		// renders null that way.
		return getScopeName(op.getScope()) + ": " + opnames.get(op.getOperation());
	}

	/**
	 * gets a scope's name
	 * @param scope the scope
	 * @return the name of the scope.
	 */
	public static final String getScopeName(final Comet.Scope scope) {
		// Returns null for a scope without an entry, including a null scope, since a HashMap
		// lookup accepts a null key.
		return  scopenames.get(scope);
	}

	public static final String serialize(final RecordID recordid) {
		// Joins the three numeric ids and the string id with commas, putting the string id between
		// double quotes. For example, ids 1, 2, 3 and "abc" give 1,2,3,"abc".
		return recordid.getId1()+","+recordid.getId2()+","+recordid.getId3()+",\""+recordid.getStringID()+"\"";
	}

	public static void dumpDataInFile(final DataHandler data, final String fileName) throws ServerException {
		FileOutputStream os = null;
		try {
			final File file = new File(fileName);
			// Creates the file, or truncates an existing one, before the DataHandler writes its
			// content into it.
			os = new FileOutputStream(file);
			data.writeTo(os);
		} catch (Exception e) {
			throw new BinaryTransportException(IDSUtils.class.getName(), "Error while writing to \""+fileName+"\": \"" + e.getMessage() + '\"');
		} finally {
			// The stream is closed whether or not writing succeeded. os stays null if the
			// constructor itself failed, and then there is nothing to close.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					// Because it is thrown from the finally block, this exception replaces any
					// exception already thrown while writing.
					throw new BinaryTransportException(IDSUtils.class.getName(), "Error while trying to close output stream on \""+fileName+"\": \"" + e.getMessage() + '\"');
				}
			}
		}
	}

	public static void dumpDataInFile(final String data, final String fileName) throws ServerException {
		FileWriter file = null;
		try {
			// FileWriter encodes the text with the platform's default charset and overwrites an
			// existing file.
			file = new FileWriter(fileName);
			file.write(data);
		} catch (IOException e) {
			throw new BinaryTransportException(IDSUtils.class.getName(), "Error while trying to dump data in \"" + fileName + "\": \"" + e.getMessage() + '\"');
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (IOException e) {
				throw new BinaryTransportException(IDSUtils.class.getName(), "Error while trying to dump data in \"" + fileName + "\": \"" + e.getMessage() + '\"');
			}
			file = null;
		}
	}

	/**
	 * builds the address of a table cell; the element id is not part of it.
	 *
	 * @param elementID the element id
	 * @param tableID the table id
	 * @param col the column
	 * @param row the row
	 * @return the cell address
	 */
	public static final String getCellAdress(final int elementID, final int tableID, final int col, final int row) {
		// With tableID 2, column 3 and row 4 the result is "table 2 3 4".
		return "table " + tableID + ' ' + col + ' ' + row;
	}

	/**
	 * Only the paragraph number is used: paragraph 5 gives "para 5", whatever the elementID.
	 */
	public static final String getParagraphAdress(final int elementID, final int paragraph) {
		return "para " + paragraph;
	}




}
