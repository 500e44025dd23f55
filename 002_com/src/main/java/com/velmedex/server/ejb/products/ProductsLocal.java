package com.velmedex.server.ejb.products;

import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

/**
 * Local EJB view of the products (find statements and product trees). The element type T of
 * getFindStatements is chosen by the caller through outputType.
 */
@Local
public interface ProductsLocal {

	public ArrayList<AMFProductTreeElement> getProducts(String sessionID, String panelstatmentID, String id1, String id2,
			String id3, String stringID, String treeTable, String allRows, String forFindStmt, String searchV1, String searchV2,
			String searchV3, String searchV4, int level, String documentID) throws ServerException;

	public ArrayList<ProductBuildItemAMF> getProductForBuild(String sessionID, ProductBuildItemAMF item, int level) throws ServerException;

	public <T> ArrayList<T> getFindStatements(String sessionID, int classID, boolean checkClassID, Class<?> outputType) throws ServerException;

	public FindStatement getFindStatement(String sessionID, int findStatementID) throws ServerException;

}
