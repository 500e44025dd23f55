/*
 * Serves product trees and find statements taken from the Comet bridge. getProducts picks one of
 * three bridge reads: running a find statement, fetching the root buckets, or fetching the child
 * buckets of one product. It turns the products into AMFProductTreeElement rows and uses the
 * injected PageItemsLocal to fill in page item names. getProductForBuild walks child buckets
 * recursively down to a depth limit and collects the items that carry a page item id.
 * getFindStatements and getFindStatement read the bridge's find statements, optionally converting
 * and filtering them. Bridge failures are wrapped in ServerException with codes 1 to 4, one per
 * call site.
 */
package com.velmedex.server.ejb.products;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.result.AMFFindStatement;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@Stateless(mappedName = "ProductsBean")
public class ProductsBean implements ProductsLocal {
	/**
	 * Null until the first bridge lookup, then reused by this bean instance for every later
	 * lookup.
	 */
	private InitialContext initialContext = null;
	
	/**
	 * Container-injected. Only convertProductsToAMFProductTreeElement uses it, to resolve page
	 * item names.
	 */
	@EJB
	public PageItemsLocal pageItems;
	
	/**
	 * Performs a fresh lookup on every call. A NamingException is printed and rethrown, and each
	 * calling helper then wraps it in its own ServerException code.
	 */
	private CometBridgeLocal getCometBridgeLocal() throws NamingException{
		CometBridgeLocal result = null;
		try{
			if (this.initialContext == null) this.initialContext = new InitialContext();	
			Object obj = initialContext.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
			return result = (CometBridgeLocal)obj;
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * If forFindStmt is "1", run the find statement panelstatmentID.
	 * Else if panelstatmentID is 55, get root products, otherwise get the
	 * subproducts of stringID.
	 * 
	 * @param sessionID
	 * @param panelstatmentID
	 * @param id1
	 * @param id2
	 * @param id3
	 * @param stringID
	 * @param treeTable
	 * @param allRows
	 * @param forFindStmt
	 * @param searchV1
	 * @param searchV2
	 * @param searchV3
	 * @param searchV4
	 * @param level
	 * @param documentID
	 * @return the tree elements, or null if nothing was found
	 * @throws ServerException
	 */
	@SuppressWarnings("unused")
	public ArrayList<AMFProductTreeElement> getProducts(String sessionID, String panelstatmentID, String id1, String id2,
			String id3, String stringID, String treeTable, String allRows, String forFindStmt,String searchV1,String searchV2, 
			String searchV3,String searchV4,
			int level, String documentID) throws ServerException {
                String searchString = searchV1;
		ArrayList<AMFProductTreeElement> result = null;
		List<Product> prods = null;
		// Branch order: forFindStmt "1" with panelstatmentID "12" runs find statement 12.
		// Otherwise "55" reads the root buckets, and any other id, say "7", reads the children of
		// stringID. A null forFindStmt throws NullPointerException. panelstatmentID is only parsed
		// in the find branch, where a non-numeric value throws NumberFormatException.
		if (forFindStmt.equals("1")) {
			prods = findProductsFromCometBridge(sessionID, Integer.parseInt(panelstatmentID), searchV1, 
					searchV2, searchV3, searchV4, documentID);
		} else {
			if (panelstatmentID.equals("55")) {
				prods = getProductsFromCometBridge(sessionID,searchString);
			} else {
				prods = getSubProductsFromCometBridge(sessionID, stringID,searchString);
			}
		}
		// A null or empty product list returns null rather than an empty list. The rows are tagged
		// one level deeper than the caller's level, so level 2 gives "3".
		if(prods != null && prods.size() > 0 ){
			result = convertProductsToAMFProductTreeElement(sessionID,prods, level+1);
		}
		return result;
	}
	
	/**
	 * Starting from item, walk down up to level levels and collect the item
	 * and its subproducts that have a page item.
	 * 
	 * @param sessionID
	 * @param item
	 * @param level
	 * @return
	 * @throws ServerException 
	 */
	public ArrayList<ProductBuildItemAMF> getProductForBuild(String sessionID, ProductBuildItemAMF item, int level) throws ServerException {
                String searchString = null;
		ArrayList<ProductBuildItemAMF> result = new ArrayList<ProductBuildItemAMF>();
		List<Product> prods = null;
		try {
			// level is the remaining depth. Called with 1, the method adds the item and then calls
			// itself with 0 for each child, adding every child that has a page item. Those calls
			// still fetch the grandchildren, but their own calls with -1 return empty lists, so no
			// grandchild is added.
			if (level >= 0) {
				// A null, empty or "0" page item id keeps the item out of the result, but its
				// children are still visited.
				if (item.getPageItemID() != null
						&& !item.getPageItemID().equalsIgnoreCase("")
						&& !item.getPageItemID().equalsIgnoreCase("0")) {
					// The item is added before its descendants, so the result lists each parent
					// ahead of its subtree.
					result.add(item);
				}
				prods = getSubProductsFromCometBridge(sessionID, item.getStringID(),searchString);
				if (prods != null && prods.size() > 0) {
					ArrayList<ProductBuildItemAMF> subRes = convertProductsToProductBuildItemAMF(sessionID, prods);
					for (ProductBuildItemAMF subItem : subRes) {
						ArrayList<ProductBuildItemAMF> recursiveRes = getProductForBuild(sessionID, subItem, level - 1);
						if (recursiveRes != null && recursiveRes.size() > 0) {
							result.addAll(recursiveRes);
						}
					}
				}
			}

		} catch (Exception e) {
			throw e;
		}
		return result;
	}
	
	/**
	 * Null products are skipped. Each item gets panel statement "1000" and an itemID equal to id1.
	 * A page item id of 0 becomes "0", which getProductForBuild treats as having no page item.
	 */
	private ArrayList<ProductBuildItemAMF> convertProductsToProductBuildItemAMF(String sessionID,List<Product> prods) throws ServerException {
		ArrayList<ProductBuildItemAMF> result = new ArrayList<ProductBuildItemAMF>();		
		for(Product prod : prods){
			if(prod != null){
				ProductBuildItemAMF product = new ProductBuildItemAMF();					
				product.setId1(Integer.toString(prod.getId()));
				product.setId2(Integer.toString(prod.getId2()));
				product.setId3(Integer.toString(prod.getId3()));
				product.setStringID(prod.getStringId());
				product.setLabel(prod.getColumn1());
				product.setPanelStatementID("1000");
				product.setPageItemID(Integer.toString(prod.getPageItemId()));
				product.setItemID(Integer.toString(prod.getId()));
				result.add(product);
			}
		}
		return result;
	}
	
	/**
	 * Fetches all page items once per call and indexes them by template id, then maps each
	 * non-null product using that index, so the cost of the fetch does not grow with the number of
	 * products.
	 */
	private ArrayList<AMFProductTreeElement> convertProductsToAMFProductTreeElement(String sessionID,List<Product> prods,int level) throws ServerException{
		ArrayList<AMFProductTreeElement> result = new ArrayList<AMFProductTreeElement>();
		if(prods != null && prods.size() > 0 ){
			HashMap<String, AMFTemplate> pageItemsHM = new HashMap<String, AMFTemplate>();
			ArrayList<AMFTemplate> amfPageItems = pageItems.getPageItems(sessionID, false, "", "", AMFTemplate.class);
			if(amfPageItems != null){
				for(AMFTemplate template : amfPageItems){
					if(template != null){
						pageItemsHM.put(template.getId(), template);
					}
				}
			}
			for(Product prod : prods){
				if(prod != null){
					AMFProductTreeElement product = new AMFProductTreeElement();
					product.setId1(Integer.toString(prod.getId()));
					product.setId2(Integer.toString(prod.getId2()));
					product.setId3(Integer.toString(prod.getId3()));
					product.setClassID(Integer.toString(prod.getClassId()));
					product.setIcon(Integer.toString(prod.getIconId()));
					product.setForceDelete(Boolean.toString(prod.getForceDelete()));
					product.setDocID(prod.getDocid());
					product.setMasterPage(prod.getMasterPage());
					product.setGridName(prod.getGridName());
					product.setGridElementName(prod.getGridElementName());
					// Builds the URL from the icon path starting at its first "/" and drops every
					// double quote. For example, "db/entity_icon/7.png" with session S becomes
					// "PubServerKernel/Globals?img=/entity_icons/7.png&PubServSessID=S". An icon
					// URL without "/" leaves image_url unset.
					if(prod.getIconUrl() != null && prod.getIconUrl().indexOf("/") >= 0 ){
						String img_url = "PubServerKernel/Globals?img="
								+ prod.getIconUrl().substring(
										prod.getIconUrl().indexOf("/")) + "&PubServSessID="
								+ sessionID;
						// strip quotes and map the icon folder name
						img_url = img_url.replace("\"", "");
						img_url = img_url.replace("entity_icon", "entity_icons");
						product.setImage_url(img_url);
					}
					product.setGridID(Integer.toString(prod.getGridId()));
					product.setGridElementID(Integer.toString(prod.getGridElementId()));
					product.setPageitemID(Integer.toString(prod.getPageItemId()));
					product.setStringID(prod.getStringId());
					product.setPanelStatementID("1000");
					product.setIsBranch(prod.getHasChildren());
					product.setLabel(prod.getColumn1());
					product.setLabel2(prod.getColumn2());
					product.setLevel(Integer.toString(level));
					product.setPath("");
					// The map is keyed by the template id string, so the lookup uses the decimal
					// page item id. An id of zero or below, or one with no matching template,
					// leaves the name unset.
					if(prod.getPageItemId() > 0 && pageItemsHM.containsKey(prod.getPageItemId()+"")){
						product.setPageitemName(pageItemsHM.get(prod.getPageItemId()+"").getName());
					}
					result.add(product);
				}
			}
			if(pageItemsHM != null){
				pageItemsHM.clear();
			}
		}
		return result;
	}
	
	/**
	 * Wraps failures of the root-bucket read as ServerException code 1.
	 */
	private List<Product> getProductsFromCometBridge(String sessionID,String searchString) throws ServerException {
		List<Product> result = null;
		try {
			result = getCometBridgeLocal().getRootBuckets(searchString);
		} catch (CometException | InvalidSessionException | NamingException e) {
			throw new ServerException(1,  this.getClass().getName(), e.getLocalizedMessage());
		}
		return result;
	}
	
	/**
	 * Wraps failures of the child-bucket read as ServerException code 2. It is used by both
	 * getProducts and the recursive build walk.
	 */
	private List<Product> getSubProductsFromCometBridge(String sessionID,String stringID,String searchString) throws ServerException {
		List<Product> result = null;
		try {
			result = getCometBridgeLocal().getChildBuckets(stringID,searchString);
		} catch (CometException | InvalidSessionException | NamingException e) {
			throw new ServerException(2,  this.getClass().getName(), e.getLocalizedMessage());
		}
		return result;
	}
	
	
	
	/**
	 * Wraps failures as code 3. Unlike the other helpers, it also passes the original exception to
	 * ServerException.
	 */
	private List<Product> findProductsFromCometBridge(String sessionID, int statement, String searchString1, 
			String searchString2,String searchString3,String searchString4, 
			String documentID) throws ServerException{
		List<Product> result = null;
		try {	
			result = getCometBridgeLocal().findProducts(statement, searchString1, searchString2,searchString3,searchString4,documentID);
		} catch (CometException | InvalidSessionException | NamingException e) {
			throw new ServerException(3,  this.getClass().getName(), e.getLocalizedMessage(),e);
		}
		return result;
	}
	
	/**
	 * A single shared sample object, used only as the argument of the isInstance check in
	 * getFindStatements, so that check builds no new object per call.
	 */
	private static final AMFFindStatement aMFFindStatement = new AMFFindStatement(); 
	
	/**
	 * Returns the find statements, filtered by classID if checkClassID is set.
	 */
	@SuppressWarnings("unchecked")
	public<T> ArrayList<T> getFindStatements(String sessionID,
							int classID, boolean checkClassID, Class<?> outputType) throws ServerException {
		ArrayList<T> result = new ArrayList<T>();
		FindStatements statements = null;
		try {
         	statements = getCometBridgeLocal().getFindStatements();
         } catch (CometException | InvalidSessionException | NamingException e) {	
			throw new ServerException(4,  this.getClass().getName(), e.getLocalizedMessage());
         } 
		if(statements != null && statements.getList() != null && statements.getList().size() > 0){
			T data = null;
			// True for AMFFindStatement and any supertype of it, Object.class included. Any other
			// outputType receives the raw FindStatement objects.
			boolean toAMFFindStatement = outputType.isInstance(aMFFindStatement);
			for(FindStatement stmt : statements){
				if(stmt != null){	
					if(toAMFFindStatement){
						data = (T) convertToAMFFindStatement(stmt);
					}else{
						data = (T) stmt; 
					}
					if(data != null){
						if(checkClassID){
							// A statement with a null class id is left out whenever filtering is
							// on. The result is an empty list, never null, when the bridge returns
							// nothing.
							if(stmt.getClassId() != null && stmt.getClassId() == classID){
								result.add(data);
							}
						}else{
							result.add(data);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Never returns null: a null statement yields an AMFFindStatement with no fields set.
	 */
	private AMFFindStatement convertToAMFFindStatement(FindStatement stmt){
		AMFFindStatement result = new AMFFindStatement();
		if(stmt != null){
			result.setId(stmt.getId());
			result.setName(stmt.getLabel());
			result.setStatement(stmt.getStatement());
			result.setHasStrnigID(stmt.getHasStringIds());
			result.setClassID(stmt.getClassId());
			result.setDescription(stmt.getDescription());
			result.setUserId(stmt.getUserId());
			result.setSequenceNo(stmt.getSequenceNo());
			result.setLabel1(stmt.getLabel1());
			result.setLabel2(stmt.getLabel2());
			result.setLabel3(stmt.getLabel3());
			result.setLabel4(stmt.getLabel4());
			result.setValue1(stmt.getValue1());
			result.setValue2(stmt.getValue2());
			result.setValue3(stmt.getValue3());
			result.setValue4(stmt.getValue4());
			result.setSource(stmt.getSource());
		}
		return  result;
	}
	
	/**
	 * Returns the first find statement with the given id, or null.
	 */
	public FindStatement getFindStatement(String sessionID, int findStatementID) throws ServerException{
		FindStatement result = null;
		// Reads every statement unfiltered and unconverted from the bridge on each call, then
		// returns the first one whose id matches, or null if none matches.
		ArrayList<FindStatement> list = getFindStatements(sessionID, 0, false, FindStatement.class);
		if(list != null){
			for(FindStatement fs : list){
				if(fs != null){
					if(fs.getId() == findStatementID){
						result = fs;
						break;
					}
				}
			}
		}
		return result;
	}
}
