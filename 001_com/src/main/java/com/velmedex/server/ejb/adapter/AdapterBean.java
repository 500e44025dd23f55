/*
 * Local and remote bean that produces documents, PDFs and previews by delegating to injected
 * document and page beans. The three DataHandler methods share one pattern: make a temporary copy,
 * set it up with the given parameters, produce output from the copy, and close the copy in a
 * finally block even when setup or output throws. createDocumentOnServer instead duplicates the
 * document under a new ID and returns that ID. The remaining methods supply fixed identity strings
 * used for license registration and the info text.
 */
package com.velmedex.server.ejb.adapter;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.document.DocumentBean;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(AdapterLocal.class)
@Stateless(name = "AdapterBean", mappedName = "AdapterBean")
public class AdapterBean implements AdapterLocal, AdapterRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(AdapterBean.class);

	@EJB
	private DocumentLocal document;
	@EJB
	private PageLocal page;

	public AdapterBean() {
		// Empty Constructor
	}

	/**
	 * Sets up a temporary copy of the document and downloads it.
	 * 
	 * @return the downloaded document data
	 */
	public DataHandler createDocument(String sessionID, String documentID, String setupParams) throws ServerException {
		try {
			// Setup and download act on tmpID, and the inner finally closes it whether they
			// succeed or throw; the ServerException is then logged and rethrown to the caller.
			String tmpID = document.tmpCopy(sessionID, documentID);
			try {
				document.setup(sessionID, tmpID, setupParams, true);			
				return document.download(sessionID, tmpID);
			} finally {
				document.close(sessionID, tmpID);
			}
		} catch (ServerException e) {
			LOGGER.info("Adapter.createDocument () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Duplicates the document on the server and sets up the duplicate.
	 * 
	 * @return the ID of the new document
	 * @throws ServerException
	 */
	public String createDocumentOnServer(String sessionID, String documentID, String setupParams, String newDocumentID)
			throws ServerException {
		try {
			// Setup runs on the duplicate's ID, which is the value returned, not on documentID.
			String newID = document.duplicate(sessionID, documentID, newDocumentID);
			document.open(sessionID, newID, "");
			document.setup(sessionID, newID, setupParams, true);
			document.close(sessionID, newID);
			return newID;
		} catch (ServerException e) {
			LOGGER.info("Adapter.createDocumentOnServer () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Sets up a temporary copy of the document and generates a PDF from it.
	 * 
	 * @return the generated PDF data
	 */
	public DataHandler createPDF(String sessionID, String documentID, String setupParams, String pdfProfile) throws ServerException {
		try {
			// options stays empty, so only pdfProfile varies how generatePDF produces the output.
			String options = "";
			String tmpID = document.tmpCopy(sessionID, documentID);
			try {
				document.setup(sessionID, tmpID, setupParams, true);
				return document.generatePDF(sessionID, tmpID, pdfProfile, options);
			} finally {
				document.close(sessionID, tmpID);
			}
		} catch (ServerException e) {
			LOGGER.info("Adapter.createPDF () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Sets up a temporary copy of the document and renders a preview of its first page.
	 * 
	 * @return the preview data
	 */
	public DataHandler createPreview(String sessionID, String documentID, String setupParams, double resolution) throws ServerException {
		try {
			String tmpID = document.tmpCopy(sessionID, documentID);
			try {
				document.setup(sessionID, tmpID, setupParams, true);
				// Page index 0 selects the first page of the temporary copy, and setupParams is
				// passed again to the preview call.
				return page.getPreview(sessionID, tmpID, 0, resolution, setupParams);
			} finally {
				document.close(sessionID, tmpID);
			}
		} catch (ServerException e) {
			LOGGER.info("Adapter.createPreview () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
    /**
     * Serialization version identifier.
     */
    private static final long serialVersionUID = 5015573844398545308L;



	public void registerBean() {
		// Registers under this bean's component name and serial number; a repeated call overwrites
		// the same map entry.
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
		
	}

	public String getComponentName() {
		return "Adapter";
	}

	public String getVersion() {
		return "1.0.0";
	}

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	public String getProvider() {
		return "Example Software";
	}

	public String getID() {
		// The ID reports the DocumentBean class name, not this class.
		return DocumentBean.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.provider.example";
	}

	/**
	 * Formats the identity values into a multi-line block with right-aligned labels, ending with
	 * the info string on its own line.
	 */
	public String getBeanInfo() {
		return "Comet Server Bean Info:\n"
				+ "     Name: " + getComponentName() + "\n"
				+ " Provider: " + getProvider() + "\n"
				+ "  Version: " + getVersion() + "\n"
				+ "       ID: " + getID() + "\n"
				+ "       SN: " + getSerialNumber() + "\n"
				+ "Info:\n" + getInfoString();		
	}

	/**
	 * Reports the license as valid in every case.
	 */
	public boolean isLicenseValid() throws ServerException {
		return true;

	}




}
