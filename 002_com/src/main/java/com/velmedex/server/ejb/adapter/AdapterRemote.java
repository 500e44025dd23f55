package com.velmedex.server.ejb.adapter;

import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;

/**
 * This interace declares the adapter methods; it is extended by the AdapterLocal interface.
 * @see AdapterLocal
 * @see AdapterRemote
 */
public interface AdapterRemote
{
  /**
	 * Creats a PDF-file on the given inDesign server.
   * @param ssid
	 * @param documentName The InDesign-Document for which a PDF should be created.
	 * @param tempFilePath
	 * @param serverName
	 * @return DataHandler with the PDF
   * @throws ServerException
	 */
  public DataHandler createPDF(final String ssid, final String documentName, final String tempFilePath,  final String serverName) throws ServerException;
          
  /**
	 * This method opens a given InDesign-Document on the given InDesign-Server and creates a image-preview.
   * 
   * @param ssid
	 * @param documentName the InDesign-Document for which a preview should be created.
	 * @param serverName
	 * @param maxSize the width or the height in pixel of the image.
	 * @return DataHandler with the created image
   * @throws ServerException
	 */
  public DataHandler createPreview(final String ssid, final String documentName, final String serverName, final double maxSize) throws ServerException;                                    
  
  
  /**
   * This method creates an InDesign-Document on the given InDesign-Server.
   * 
   * @param ssid
   * @param documentName The path to the File on the distributor
   * @param serverName The IP of the InDesignServer
   * @throws ServerException
   */
  public DataHandler createDocument(final String ssid, final String documentName, final String serverName) throws ServerException;
  
  /**
   * this Method stores the given document from the given server on the VelmeDexServer- Filesystem.
   * 
   * @param ssid The current Session-ID.
   * @param documentName The document to return.
   * @param filePath The path where to save the requested document on the VelmeDexServer- Filesystem.
   * @param serverName The name of the InDesign-Server, from which to get the document.
   * @throws ServerException
   */
  public String createDocumentOnServer(final String ssid, final String documentName,final String filePath, final String serverName) throws ServerException;
}
