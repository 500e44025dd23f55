/*
 * Exports chosen items from one spread of a document as raw bytes and supplies the identity values
 * that the Comet server bean registry reads. putDocument resolves the document ID through the
 * publications database. It then sends the request to either the spread group export or the
 * element export, and turns the returned DataHandler into bytes with CASUtils. The identity
 * getters return fixed values, which getBeanInfo joins into text and registerBean passes to
 * CometServerLicense.
 */
package com.velmedex.server.ejb.snippet;

import com.velmedex.cas.server.CometServerBean;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

@Local( { SnippetLocal.class } )
@Stateless(name="SnippetBean", mappedName="SnippetBean")
public class SnippetBean implements SnippetLocal, SnippetRemote, CometServerBeanInterface{
	@EJB
	SpreadLocal spread;

	@EJB
	PublicationsDBLocal publicationsDB;
	@EJB
	CometDataLocal cometData;
	@EJB
	private RepositoryLocal repository;
	public SnippetBean() {}
	
	final static private String errorPrefix = "SNIP";

	@Override
	public byte[] putDocument(String sessionID, String documentID,
							  int spreadIndex,
							  int[] idList,
							  String type, String options) throws ServerException {
		byte[] result = null;
		// The export uses whichever ID CASUtils.ifnull picks between the filename lookup result
		// and the caller's documentID.
		String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
		DataHandler data = null;
		// Only "groups", in any letter case, selects group export; every other type string goes to
		// element export, and a null type throws NullPointerException here.
		if(type.equalsIgnoreCase("groups")){
			data = spread.exportCometGroups(sessionID, theDocumentID, spreadIndex, idList, options);
			// When the export returns null the result stays null, so callers get null rather than
			// an empty array.
			if(data != null){
				result = CASUtils.getBytes(data);
				data = null;
			}
		}else{
			data = spread.exportElements(sessionID, theDocumentID, spreadIndex, idList, options);
			if(data != null){
				result = CASUtils.getBytes(data);
				data = null;
			}
		}
		return result;
	}

	@Override
	public String getBeanInfo() {
		return "Comet Server Bean Info:\n" +
				"     Name: " + getComponentName() + "\n" +
				" Provider: " + getProvider() + "\n" +
				"  Version: " + getVersion() + "\n" +
				"       ID: " + getID() + "\n" +
				"       SN: " + getSerialNumber() + "\n" +
				"Info:\n" +
				getInfoString();
	}


	@Override
	public String getComponentName() {
		return "Snippet";
	}

	@Override
	public String getID() {
		// Reports the simple name of CometServerBean, not of this class.
		return CometServerBean.class.getSimpleName();
	}

	@Override
	public String getInfoString() {
		return "http://www.provider.example";
	}

	@Override
	public String getProvider() {
		return "Example Provider";
	}

	@Override
	public String getSerialNumber() {
		return null;
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	@Override
	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	@Override
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}
	
}
