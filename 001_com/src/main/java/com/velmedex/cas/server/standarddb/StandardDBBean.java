/*
 * Serves client requests for selection inserts, find statements, page-item and page-template
 * lists, grids, placeholder names and domains, returning either XML text inside Result objects or
 * arrays of AMF records. Most calls first resolve the session id with
 * SessionInfo.requireNormalSession and report "Invalid session." when that fails. The JDBC methods
 * then open a connection through CASUtils.getConnection and close statement and connection in
 * finally blocks, while the others pass the session id on to the injected products, page-item and
 * page-template beans. Two static maps, shared by all bean instances and locked on the map itself,
 * cache Result objects per data set. Preview images are written into the configured upload
 * directory and referenced from the XML by file name.
 */
package com.velmedex.cas.server.standarddb;

import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs as a stateless local session bean; the container injects the collaborators below, and apart
 * from them the only state lives in the two static caches, which outlive any single instance.
 */
@Stateless(
   name="StandardDBBean",
   mappedName="StandardDBBean"
)
@Local(StandardDBLocal.class)
public class StandardDBBean implements StandardDBRemote, StandardDBLocal{

   private static final Logger LOGGER = LoggerFactory.getLogger(StandardDBBean.class);

   /**
    * Supplies the record id for insertSelectedItem through getNextID with the name "ids".
    */
   @EJB
   private CometServer cometServer;

   @EJB
   private AdminLocal admin;

   @EJB
   private RepositoryLocal repository;

   /**
    * Gives the upload directory where getGrids and getPageTemplates store preview images.
    */
   @EJB
   private InDesignServerSettings settings;

   /**
    * Reads the find statements that getAllFindStatments lists.
    */
   @EJB
   private ProductsLocal products;

   /**
    * Provides domains, page items and their preview bytes for getTemplatesEM and
    * getDomainsTemplates.
    */
   @EJB
   private PageItemsLocal pageItems;

   /**
    * Provides the page-template list and preview bytes for getPageTemplates.
    */
   @EJB
   private PageTemplatesLocal pageTemplates;

   /**
    * Tells whether file, after canonicalisation (which removes ".." steps and resolves links where
    * the platform supports it), lies below dir. The separator is appended to the base before the
    * prefix test, so base /data/up accepts /data/up/a.gif but not /data/upload/a.gif; dir itself
    * does not count as inside. An IOException while resolving is logged and answered with false,
    * which the callers turn into a "nofile.jpeg" reference.
    */
   private static boolean isInsideDirectory(File dir, File file){
      try {
         String base = dir.getCanonicalFile().getPath();
         String path = file.getCanonicalFile().getPath();
         return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
      } catch (IOException e) {
         LOGGER.warn("Unable to resolve path '"+file.getPath()+"'", e);
         return false;
      }
   }

   /**
    * Turns a parent find statement into Condition objects. It drops an optional leading
    * "getSubProductList1", normalises whitespace, fills in parent and date placeholders, and
    * splits the text on " AND " into single comparisons. Only the right-hand side of each
    * comparison is stored on its Condition. Returns null, never an empty list, when the statement
    * is null or no part carries a recognised operator.
    */
   private static final List<Condition> getParentConditions(String statement, String id1, String id2 , String id3, String stringID){
      Vector<Condition> res = new Vector<Condition>();
      if (statement != null){
         String stmt = statement.trim();
         if (stmt.startsWith("getSubProductList1")){
            stmt = stmt.substring("getSubProductList1".length());
         }

         // Carriage returns and newlines become spaces, tabs vanish and doubled whitespace is
         // reduced, so the " AND " split and the space-padded operator tests below see single
         // spaces.
         stmt = CASUtils.replaceAll(stmt, "\\r", " ", 500);
         stmt = CASUtils.replaceAll(stmt, "\\t", "", 500);
         stmt = CASUtils.replaceAll(stmt, "\\n", " ", 500);
         stmt = CASUtils.replaceAll(stmt, "\\s\\s", " ", 500);

         // Parent placeholders are replaced in both spellings. The closing bracket is part of each
         // pattern, so "<parent.ID>" does not touch "<parent.ID2>". For example, with id1 "17", "a
         // = <parent.ID>" becomes "a = 17".
         stmt = CASUtils.replaceAll(stmt, "<parent.StringID\\>", stringID, 20);
         stmt = CASUtils.replaceAll(stmt, "<parent.ID\\>", id1, 20);
         stmt = CASUtils.replaceAll(stmt, "<parent.ID2\\>", id2, 20);
         stmt = CASUtils.replaceAll(stmt, "<parent.ID3\\>", id3, 20);
         stmt = CASUtils.replaceAll(stmt, "<parent.id\\>", id1, 20);
         stmt = CASUtils.replaceAll(stmt, "<parent.id2\\>", id2, 20);
         stmt = CASUtils.replaceAll(stmt, "<parent.id3\\>", id3, 20);

         // Date placeholders take the current day, month and year from CASUtils at call time.
         stmt = CASUtils.replaceAll(stmt, "<Content_day\\>", CASUtils.getActualDay(), 20);
         stmt = CASUtils.replaceAll(stmt, "<Content_month\\>", CASUtils.getActualMonth(), 20);
         stmt = CASUtils.replaceAll(stmt, "<Content_year\\>", CASUtils.getActualYear(), 20);

         // Each whitespace-surrounded upper-case AND becomes a "|" separator; lower-case "and"
         // does not split, and a "|" already in the text also splits. Example: "getSubProductList1
         // x = <parent.ID> AND y >= 3" with id1 "17" becomes " x = 17|y >= 3" and yields two
         // Conditions with values "17" and "3".
         stmt = CASUtils.replaceAll(stmt, "\\sAND\\s", "|", 500);

         // StringTokenizer skips empty pieces, so adjacent separators produce no empty conditions.
         StringTokenizer st = new StringTokenizer(stmt, "|");
         while (st.hasMoreElements()) {
             Object condition = st.nextElement();
             if (condition != null){
                String operator = null;
                Condition cond = new Condition();
                // Operators are tested in this order and must be padded by single spaces. " >= "
                // does not contain " > ", and " == " does not contain " = ", so each form is
                // caught by its own branch. A piece without a padded operator, such as "a=1", is
                // skipped.
                if (condition.toString().trim().contains(" >= ")){
                  operator = " >= ";
                }else if (condition.toString().trim().contains(" <= ")){
                  operator = " <= ";
                }else if (condition.toString().trim().contains(" < ")){
                  operator = " < ";
                }else if (condition.toString().contains(" > ")){
                  operator = " > ";
                }else if (condition.toString().trim().contains(" = ")){
                  operator = " = ";
                }else if (condition.toString().trim().contains(" == ")){
                  operator = " == ";
                }

                if (operator != null){
                   // The split happens at the first occurrence only, and the operator is quoted so
                   // it is matched literally. With limit 2 the loop below only appends the second
                   // element; for example, "b >= 3" yields value "3".
                   String[] operands = condition.toString().trim().split(Pattern.quote(operator), 2);
                   int i = 0;
                   String value = "";
                   for (String elem : operands) {
                      i++;
                      // the first token is the left-hand operand, the rest forms the value
                      if (i != 1){
                         value += elem.toString().trim();
                      }
                   }
                   cond.setValue(value);
                   res.add(cond);
                }
             }
         }

         if (res.size() > 0){
            return res;
         }
      }
      return null;
   }

   /**
    * Stores one row in comet_selection under a freshly drawn id and reports the update count in
    * rows. Every column, the id included, is bound as a string. A failed session lookup gives
    * result code -1 with "Invalid session."; an SQL error copies the driver's error code and
    * message into the result.
    */
   @Override
   public Result insertSelectedItem(String sessionID, String selectionID, String id1, String id2, String id3, String stringID, String sort, String templateID){

      String sql = "INSERT INTO  comet_selection (id, selectionid, id1, id2, id3, stringid, sort, templateid)   VALUES (?,?,?,?,?,?,?,?)";

      Result result = new Result();

      SessionInfo sessionInfo = null;
      try {
          sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      } catch (InvalidSessionException e) {
          LOGGER.warn("Unable to get session for session id '"+sessionID+"'", e);
          sessionInfo = null;
      }
      // The id is drawn before the session check, so getNextID also runs when sessionInfo is null.
      int recordID = cometServer.getNextID("ids", sessionInfo);
      result.operationType = "insert record into comet_selection table. RecordID="+recordID+", selectionID="+selectionID+", id1="+id1+", id2="+id2+", id3="+id3+", stringID="+stringID+", sort="+sort+", templateID="+templateID;
      if (sessionInfo!=null){
        // When getConnection returns null, no statement runs and the result is returned without
        // further changes here.
        Connection conn = CASUtils.getConnection(sessionInfo, result);
         if (conn!=null){
            PreparedStatement ps = null;
            try {
               ps = conn.prepareStatement(sql);
               ps.setString(1, recordID+"");
               ps.setString(2, selectionID);
               ps.setString(3, id1);
               ps.setString(4, id2);
               ps.setString(5, id3);
               ps.setString(6, stringID);
               ps.setString(7, sort);
               ps.setString(8, templateID);
               result.rows = ps.executeUpdate();
            } catch (SQLException ex) {
               LOGGER.error("SQL Exception caught: "+sql, ex);
               result.resultCode = ex.getErrorCode();
               result.errorMessage = ex.getLocalizedMessage();
            }finally{
                // The statement is closed before the connection, each in its own try, so a failure
                // closing one still lets the other close.
                try{if (ps!=null){ps.close();ps=null;}}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                try{conn.close();}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                conn = null;
            }
         }
      }else{
         result.resultCode = -1;
         result.errorMessage = "Invalid session.";
      }

      return result;

   }

   /**
    * Builds a <root> XML list of find statements for one class id, led by a fixed "Standard" entry
    * with id -1 and an empty statement. classID is parsed as an integer; a non-numeric value
    * raises NumberFormatException, which is not caught here. A ServerException becomes resultCode
    * and errorMessage with no xmlresult.
    */
   @Override
   public ListResult getAllFindStatments(String sessionID, String classID){

      ListResult result = new ListResult();
      String xmlresult = "";

      try {
         xmlresult += "<root>\n";

         // default entry listed before the stored find statements
         xmlresult += "<findstatments>\n";
         xmlresult += "<id>-1</id>\n";
         xmlresult += "<name>Standard</name>\n";
         xmlresult += "<statement></statement>\n";
         xmlresult += "<hasStrnigID>0</hasStrnigID>\n";
         xmlresult += "</findstatments>\n";

        ArrayList<FindStatement> fs = products.getFindStatements(sessionID, new Integer(classID).intValue(), true, FindStatement.class);
        if (fs != null){
            // rows starts at the number of statements returned and drops by one for each entry
            // whose conversion throws; the fixed Standard entry is not counted.
            result.rows = fs.size();
            for (int i=0; i<fs.size(); i++){
                FindStatement f = fs.get(i);
                try {
                   // Only statements whose class id equals the requested one are written out.
                   if (f.getClassId().intValue() == new Integer(classID).intValue()){

                     // Each value gets a default when null (id and statement "0", name ""), then
                     // goes through cleantext and string2xml before insertion.
                     String id = CASUtils.string2xml(CASUtils.cleantext(CASUtils.ifnull(f.getId(), "0")));

                     String name = CASUtils.string2xml(CASUtils.cleantext(CASUtils.ifnull(f.getLabel(), "")));

                     String statement = CASUtils.string2xml(CASUtils.cleantext(CASUtils.ifnull(f.getStatement(), "0")));

                     String hasStrnigID = CASUtils.string2xml(CASUtils.cleantext(CASUtils.ifnull(f.getHasStringIds(), "0")));

                     xmlresult += "<findstatments>\n";
                     xmlresult += "<id>"+id+"</id>\n";
                     xmlresult += "<name>"+name+"</name>\n";
                     xmlresult += "<statement>"+statement+"</statement>\n";
                     xmlresult += "<hasStrnigID>"+hasStrnigID+"</hasStrnigID>\n";
                     xmlresult += "</findstatments>\n";
                   }
                 }catch(Exception e){
                    e.printStackTrace();
                    result.rows--;
                 }
            }
         }else{
            result.rows = 0;
         }

         xmlresult += "</root>";
         result.xmlresult = xmlresult;

      } catch (ServerException e1) {
         result.resultCode = e1.getErrorCode();
         result.errorMessage = e1.getMessage();
      }

      return result;

   }

   @Override
   public Result compareStructures(String sessionID, String sessionID2, String panelstatmentID, String id1, String id2, String id3, String stringID, String label, String id1_2, String id2_2, String id3_2, String label_2, String image_url){

      String log = "sessionID="+sessionID+", sessionID2="+sessionID2+", panelstatmentID="+panelstatmentID+", id1="+id1+", id2="+id2+", id3="+id3+", stringID="+stringID+", label="+label+
                   ", id1_2="+id1_2+", id2_2="+id2_2+", id3_2="+id3_2+", label_2="+label_2;

      long start = System.currentTimeMillis();
      return new Result();

   }

   /**
    * Cache of getPageTemplates results, keyed by "PT_", data-set label, preview flag, first-record
    * label and search text. Being static, it is shared by every bean instance, and each access
    * locks the map itself. Every caller that hits a key receives the same Result object.
    * clearCache empties it.
    */
   private static HashMap<String,Result> templatesNames = new HashMap<String,Result>();

   @Override
   public Result getTemplates(String sessionID, String firstRecordLabel, String withPreviews, String search){
      String sql = "SELECT id, name,preview,rightpos-leftpos,bottompos-toppos FROM pageitems WHERE id>0";

      Result result = null;

      SessionInfo sessionInfo = null;
      try {
          sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      } catch (InvalidSessionException e) {
          LOGGER.warn("Unable to get session for session id '"+sessionID+"'", e);
          sessionInfo = null;
      }

      return result;
   }

   /**
    * Returns the page items matching search as AMF templates with a formatted label, size, state,
    * type, domain name and, when withPreviews is "1", preview bytes. Any exception, including a
    * NumberFormatException from a non-numeric position or a null state or type, is printed and
    * ends with a null result. Null is also returned when no page items come back.
    */
   @Override
   public AMFTemplate[] getTemplatesEM(String sessionID, String withPreviews, String search){

      AMFTemplate[] result = null;

      try{
         // Maps domain id, as text, to domain name so each template can show its domain's name.
         HashMap<String, String> hashDomain = new HashMap<String, String>();
         try{
            ArrayList<Domain> domainVector = pageItems.getDomains(sessionID);
            if (domainVector != null && domainVector.size() > 0){
               Iterator<Domain> domainIt = domainVector.iterator();
               while(domainIt.hasNext()){
                  Domain singleDomain = domainIt.next();
                  if(singleDomain != null){
                    hashDomain.put(singleDomain.getId()+"", singleDomain.getName());
                  }
               }
            }

            ArrayList<PageItem> pageItemsList = pageItems.getPageItems(sessionID, "1".equals(withPreviews) ? true : false, search, "", PageItem.class);

            Vector<AMFTemplate> vectorRes = new Vector<AMFTemplate>();

            if (pageItemsList != null && pageItemsList.size()>0){
               int i = 0;
               HashMap<Integer, PageItem> hashItems = new HashMap<Integer, PageItem>();
               HashMap<Integer, Integer> hashRights = new HashMap<Integer, Integer>();
               HashMap<Integer, Integer> removeRights = new HashMap<Integer, Integer>();

               // This first pass indexes by id the items that belong to a spread, so the second
               // pass can find a spread's right-hand item.
               for(i=0;i<pageItemsList.size();i++){
                  PageItem pageItem = pageItemsList.get(i);
                  if (pageItem != null && pageItem.getId()>0 && pageItem.getSpread() != null){
                     hashItems.put(pageItem.getId(), pageItem);
                     hashRights.put(pageItem.getSpread().getRightitem(), pageItem.getSpread().getRightitem());
                  }
               }

               for(i=0;i<pageItemsList.size();i++){
                  PageItem pageItem = pageItemsList.get(i);
                  if (pageItem != null && pageItem.getId()>0){
                     // Width is rightpos minus leftpos and height is bottompos minus toppos, with
                     // a missing value counting as 0. For example, leftpos "10" and rightpos
                     // "110.5" give width 100.5, shown as <i>100.5</i>.
                     String name=                 "<b>"+ CASUtils.ifnull(pageItem.getName(), "")+"</b>\n"+
                     "<i>"+ (Float.parseFloat(CASUtils.ifnull(pageItem.getRightpos(), "0"))-Float.parseFloat(CASUtils.ifnull(pageItem.getLeftpos(), "0")))+"</i> x "+
                     "<i>"+ (Float.parseFloat(CASUtils.ifnull(pageItem.getBottompos(), "0"))-Float.parseFloat(CASUtils.ifnull(pageItem.getToppos(), "0")))+"</i> pixels\n";

                     AMFTemplate template = new AMFTemplate();
                     if (pageItem.getSpread() != null){
                        template.setContinue(pageItem.getSpread().getContinue());
                     }
                     template.setId(pageItem.getId()+"");
                     template.setName(name);
                     template.setLabel(pageItem.getName());
                     // The float difference is turned into text and parsed back, so width and
                     // height hold the values shown in the label.
                     template.setWidth(Float.parseFloat((Float.parseFloat(CASUtils.ifnull(pageItem.getRightpos(), "0"))-Float.parseFloat(CASUtils.ifnull(pageItem.getLeftpos(), "0")))+""));
                     template.setHeight(Float.parseFloat((Float.parseFloat(CASUtils.ifnull(pageItem.getBottompos(), "0"))-Float.parseFloat(CASUtils.ifnull(pageItem.getToppos(), "0")))+""));

                     // The domain name stays empty when the item has no domain; an id missing from
                     // the domain map is shown as "Domain ID=<id>".
                     template.setDomainName("");
                     template.setDescription(pageItem.getDescription());
                     template.setState(pageItem.getState().getValue());
                     template.setType(pageItem.getType().getName());

                     if (pageItem.getDomain() != null){
                        template.setDomainID(Integer.toString(pageItem.getDomain().getId()));
                        if(hashDomain.containsKey(Integer.toString(pageItem.getDomain().getId()))){
                           template.setDomainName(hashDomain.get(Integer.toString(pageItem.getDomain().getId())));
                        }else{
                           template.setDomainName("Domain ID="+pageItem.getDomain().getId());
                        }
                     }
                     if (withPreviews!= null && withPreviews.equals("1")){
                        template.setPreview(pageItems.getPageItemPreview(sessionID, pageItem.getId()));

                        template.setOpositePreview(null);
                        // the right-hand item of a spread is shown as opposite preview and dropped from the list
                        if (pageItem.getSpread() != null && pageItem.getSpread().getRightitem() > 0){
                              // Only a right item that passed the first pass (id above 0 and in a
                              // spread) can supply the opposite preview and be marked for removal.
                              PageItem opositePageItem = hashItems.get(pageItem.getSpread().getRightitem());
                              if (opositePageItem != null){
                                 template.setOpositePreview(pageItems.getPageItemPreview(sessionID, opositePageItem.getId()));
                                 removeRights.put(pageItem.getSpread().getRightitem(), pageItem.getSpread().getRightitem());
                              }
                        }

                     }else{
                        template.setPreview(null);
                        template.setOpositePreview(null);
                     }

                     vectorRes.add(template);
                  }
               }

               // Without previews, removeRights stays empty and every template is returned. With
               // previews, each right-hand item that served as an opposite preview is filtered out
               // here by its numeric id. For example, a left item 4 whose spread names right item
               // 5 yields template 4 carrying both previews, and template 5 is dropped.
               if (vectorRes != null && removeRights.size() > 0){
                  Vector<AMFTemplate> finalResult = new Vector<AMFTemplate>();
                  for(i=0;i<vectorRes.size();i++){
                     AMFTemplate amfTemplate = vectorRes.get(i);
                     if (removeRights.get(new Integer(amfTemplate.getId())) == null){
                        finalResult.add(amfTemplate);
                     }
                  }

                  result = finalResult.toArray(new AMFTemplate[finalResult.size()]);
               }else if (vectorRes != null && vectorRes.size() > 0){
                  result = vectorRes.toArray(new AMFTemplate[vectorRes.size()]);
               }
            }
         }catch(Exception ex){
            ex.printStackTrace();
         }
      } catch (Exception e) {
         e.printStackTrace();
         LOGGER.error("Exception caught", e);
      }
      return result;
   }

   /**
    * Cache of placeholder names, keyed by placeholder id followed directly by the data-set label.
    * Only lookups that found a row are stored, so an unknown id reaches the database on every
    * call; clearCache does not touch this map.
    */
   private static HashMap<String,Result> placeholderNames = new HashMap<String,Result>();

   /**
    * Looks up one placeholder's name and returns it in xmlresult with rows 1. When the id has no
    * row, it returns rows 0 and no xmlresult. A null placeholderID gives code -1 and returns
    * early, before action and operationType are set.
    */
   @Override
   public com.velmedex.cas.server.Result getPlaceholderName(String sessionID, String placeholderID){

      String SQL = "SELECT name FROM placeholder where id=?";

      Result result = null;

      SessionInfo sessionInfo = null;
      try {
          sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      } catch (InvalidSessionException e) {
          LOGGER.warn("Unable to get session for session id '"+sessionID+"'", e);
          sessionInfo = null;
      }
      if (sessionInfo != null){
         if (placeholderID == null){
            result = new Result();
            result.resultCode = -1;
            result.errorMessage = "PlaceholderID is null";
            return result;
         }
         String key = placeholderID+sessionInfo.getDataSetLabel();
         // The lookup and the later put each lock the map separately, so two concurrent misses for
         // the same key both query the database.
         synchronized (placeholderNames) { result = placeholderNames.get(key); }
         if (result!=null)return result;
         result = new Result();
         Connection conn = CASUtils.getConnection(sessionInfo, result);
         if (conn!=null){
            PreparedStatement ps = null;
            ResultSet r = null;
            try {
               ps = conn.prepareStatement(SQL);
               ps.setString(1, placeholderID);
               r = ps.executeQuery();
               if (r.next()) {
                  result.xmlresult = CASUtils.ifnull(r.getString(1), "");
                  result.rows++;
                  // The Result is cached before action and operationType are filled in below; the
                  // cached object is the same instance, so later hits return it with those fields
                  // set.
                  synchronized (placeholderNames) { placeholderNames.put(key, result); }
               }
            } catch (SQLException ex) {
               LOGGER.error("SQL Exception caught", ex);
               result.resultCode = ex.getErrorCode();
               result.errorMessage = ex.getLocalizedMessage();
            }finally{
                try{if (r!=null){r.close();r = null;}}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                try{if (ps!=null){ps.close();ps=null;}}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                try{conn.close();}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                conn = null;
            }
         }else{
            // A null connection is also reported as "Invalid session.", overwriting any
            // errorMessage already in the result.
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
         }
      }else{
         result = new Result();
         result.resultCode = -1;
         result.errorMessage = "Invalid session.";
      }
      result.action = SQL;
      result.operationType = "getPlaceholderName";
      return result;

   }

   /**
    * Lists every grid row as XML <row> elements, optionally filtered by a name prefix, with no
    * caching. When withPreviews is "1", each row gets a formatted name and a preview file
    * reference; otherwise rows carry the plain name and are closed with an explicit </row>.
    */
   @Override
   public Result getGrids(String sessionID, String firstRecordLabel, String withPreviews, String search){
      String sql = "SELECT id, name,description,masterdocID,xpos,ypos,xsize,ysize,preview,typeID,domainID,spreadID,leftID,centerID,rightID FROM grids WHERE id>0";

      SessionInfo sessionInfo = null;
      try {
          sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      } catch (InvalidSessionException e) {
          LOGGER.warn("Unable to get session for session id '"+sessionID+"'", e);
          sessionInfo = null;
      }

      Result result = new Result();
      if (sessionInfo == null){
         result.resultCode = -1;
         result.errorMessage = "Invalid session.";
         result.operationType = "getGrids";
         return result;
      }
        Connection conn = CASUtils.getConnection(sessionInfo, result);

         // Here the key only names preview files. It embeds caller-supplied label and search text,
         // which is why each file path is checked against the upload directory below.
         String key = "GD_"+sessionInfo.getDataSetLabel()+CASUtils.ifnull(withPreviews, "0")+CASUtils.ifnull(firstRecordLabel, "")+CASUtils.ifnull(search, "");

         if (conn!=null){
            PreparedStatement ps = null;
            ResultSet r = null;
            try {
               ps = conn.prepareStatement(sql);
               r = ps.executeQuery();
               LOGGER.info("sql"+sql);

               String xmlresult = "<rows>\n";
               // The extra id 0 row is added only when withPreviews is exactly "0", not when it is
               // null, and it counts towards rows.
               if (firstRecordLabel!= null && !firstRecordLabel.equals("") && withPreviews!= null && withPreviews.equals("0")){
                  xmlresult+="\t<row id=\"0\" name=\""+CASUtils.string2attribute(firstRecordLabel)+"\"/>\n";
                  result.rows++;
               }
               while (r.next()) {
                  boolean found = false;

                  // search is a case-sensitive prefix of the grid name; a null or empty search
                  // accepts every row.
                  if (search !=null && !search.equals("") && CASUtils.ifnull(r.getString(2), "").startsWith(search)){
                     found = true;
                  }else if (search == null || (search != null && search.equals(""))){
                     found = true;
                  }

                  String sqlw = "SELECT id, name,preview,rightpos-leftpos,bottompos-toppos FROM pageitems WHERE id>0";

                  if (found){
                    if (withPreviews!= null && withPreviews.equals("1")){
                        // The display name lists name, width (xsize), height (ysize) and id, and
                        // goes through string2attribute like the other columns.
                        String name="<b>"+ CASUtils.ifnull(r.getString(2), "")+"</b>\nw=<i>"+ CASUtils.ifnull(r.getString(7), "")+   "</i>\nh=<i>"+ CASUtils.ifnull(r.getString(8), "")+   "</i>\nid=<i>"+ CASUtils.ifnull(r.getString(1), "")+"</i>";
                        xmlresult+= "\t<row id=\""+ CASUtils.ifnull(r.getString(1), "")+"\" name=\""+CASUtils.string2attribute(name)+
                                        "\" description=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(3), ""))+"\" masterdocID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(4), ""))+
                                        "\" xpos=\""       +CASUtils.string2attribute(CASUtils.ifnull(r.getString(5), ""))+"\" ypos=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(6), ""))+
                                        "\" xsize=\""      +CASUtils.string2attribute(CASUtils.ifnull(r.getString(7), ""))+"\" ysize=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(8), ""))+
                                        "\" typeID=\""     +CASUtils.string2attribute(CASUtils.ifnull(r.getString(10), ""))+ "\" domainID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(11), ""))+
                                        "\" spreadID=\""   +CASUtils.string2attribute(CASUtils.ifnull(r.getString(12), ""))+ "\" leftID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(13), ""))+
                                        "\" centerID=\""   +CASUtils.string2attribute(CASUtils.ifnull(r.getString(14), ""))+ "\" rightID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(15), ""))+"\"";

                                        File dir = new File(settings.getUploadDirectory());
                                        if (!dir.exists()) CASUtils.recursiveCreateDirectories(dir.getAbsolutePath());

                                        // The file name follows the pattern
                                        // GD_<dataset><flag><label><search>_<id>.gif. A path
                                        // outside the upload directory, a null blob or a failed
                                        // save each produce nofile.jpeg instead.
                                        String filename = key+"_"+r.getString(1)+".gif";
                                        File aFile = new File(dir.getPath() +"/"+ filename);

                                        // the preview is written to the upload directory only once
                                        if (!isInsideDirectory(dir, aFile)){
                                           xmlresult +=" filename=\"nofile.jpeg\"";
                                        }else if (!aFile.exists() ){
                                           Blob blob = r.getBlob(9);
                                           if (blob == null){
                                              xmlresult +=" filename=\"nofile.jpeg\"";
                                           }else{
                                           // The whole blob is read into memory at once; JDBC Blob
                                           // positions start at 1.
                                           byte[] img = new byte[(int) blob.length()];
                                           img = blob.getBytes(1,(int)blob.length());
                                           if ( CASUtils.saveBytes(aFile, img)){
                                              xmlresult +=" filename=\""+filename+"\"";
                                              result.operationType = aFile.getPath();
                                           }else{
                                              xmlresult +=" filename=\"nofile.jpeg\"";
                                           }
                                           blob = null;
                                           }
                                        }else{
                                           xmlresult +=" filename=\""+filename+"\"";
                                        }
                                        xmlresult +="/>\n";
                      }else{
                         xmlresult+= "\t<row id=\""+ CASUtils.ifnull(r.getString(1), "")+"\" name=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(2), ""))+
                                        "\" description=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(3), ""))+"\" masterdocID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(4), ""))+
                                        "\" xpos=\""       +CASUtils.string2attribute(CASUtils.ifnull(r.getString(5), ""))+"\" ypos=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(6), ""))+
                                        "\" xsize=\""      +CASUtils.string2attribute(CASUtils.ifnull(r.getString(7), ""))+"\" ysize=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(8), ""))+
                                        "\" typeID=\""     +CASUtils.string2attribute(CASUtils.ifnull(r.getString(10), ""))+ "\" domainID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(11), ""))+
                                        "\" spreadID=\""   +CASUtils.string2attribute(CASUtils.ifnull(r.getString(12), ""))+ "\" leftID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(13), ""))+
                                        "\" centerID=\""   +CASUtils.string2attribute(CASUtils.ifnull(r.getString(14), ""))+ "\" rightID=\""+CASUtils.string2attribute(CASUtils.ifnull(r.getString(15), ""))+"\"></row>\n";

                      }
                    // Counts every matching grid row, with or without preview.
                    result.rows++;
                  }
               }
               xmlresult+="</rows>";
               result.xmlresult = xmlresult;
               result.action = sql;
            } catch (SQLException ex) {
               LOGGER.error("SQL Exception caught", ex);
               result.resultCode = ex.getErrorCode();
               result.errorMessage = ex.getLocalizedMessage();
            }finally{
                try{if (r!=null){r.close();r = null;}}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                try{if (ps!=null){ps.close();ps=null;}}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                try{conn.close();}catch(SQLException e){LOGGER.error("SQL Exception caught", e);}
                conn = null;
            }
         }else{
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
         }
      // This is set last, so it replaces the file path that a preview save may have stored in
      // operationType.
      result.operationType = "getGrids";
      return result;
   }

   /**
    * Drops all cached page-template results so the next getPageTemplates call rebuilds them.
    * Preview files already on disk are kept and reused, and the placeholder cache is left as is.
    */
   public static final void clearCache(){
      synchronized (templatesNames) { templatesNames.clear(); }
   }

   /**
    * Returns the page templates as XML <row> elements, each with page type, optional opposite id,
    * size and an escaped <templates> child, and caches the result per key; a cached Result is
    * returned as is. On failure the result gets code -1 for a ServerException or -2 for any other
    * exception (such as a null list), still closes the XML around the rows built so far, and is
    * not cached.
    */
   @Override
   public Result getPageTemplates(String sessionID, String firstRecordLabel, String withPreviews, String search){

      Result result = null;

      SessionInfo sessionInfo = null;
      try {
          sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      } catch (InvalidSessionException e) {
          LOGGER.warn("Unable to get session for session id '"+sessionID+"'", e);
          sessionInfo = null;
      }
      if (sessionInfo!=null){
         // Key parts are joined without separators: data set "DS", previews "1", no label and
         // search "Ab" give "PT_DS1Ab". The same key also prefixes the preview file names.
         String key = "PT_"+sessionInfo.getDataSetLabel()+CASUtils.ifnull(withPreviews, "0")+CASUtils.ifnull(firstRecordLabel, "")+CASUtils.ifnull(search, "");
         synchronized (templatesNames) { result = templatesNames.get(key); }
         if (result!=null)return result;
         result = new Result();

         String xmlresult = "<rows>\n";
         // As in getGrids, the id 0 row appears only for withPreviews "0" and counts towards rows.
         if (firstRecordLabel!= null && !firstRecordLabel.equals("") && withPreviews!= null && withPreviews.equals("0")){
            xmlresult+="\t<row id=\"0\" name=\""+CASUtils.string2attribute(firstRecordLabel)+"\"/>\n";
            result.rows++;
         }
         boolean failed = false;
         try {

            ArrayList<PageTemplate> pageTemplatesList = pageTemplates.getPageTemplates(sessionID, null, null, PageTemplate.class);
            for (int j=0; j<pageTemplatesList.size(); j++){

               PageTemplate pi = pageTemplatesList.get(j);
               if (pi != null){
                  boolean found = false;

                  // The prefix match is case-sensitive; with a search set, a template whose name
                  // is null throws here and fails the whole call with code -2.
                  if (search !=null && !search.equals("") && pi.getName().startsWith(search)){

                     found = true;

                     LOGGER.info("1. PageTemplate FILTER search:<"+search+">, template:<"+CASUtils.ifnull(pi.getName(), "")+"> "+found);

                  }else if (search != null && !search.equals("")){

                     // a search is given but the name does not match
                     LOGGER.info("3. PageTemplate FILTER search:<"+search+">, template:<"+CASUtils.ifnull(pi.getName(), "")+"> "+found);
                  }else{
                     found = true;
                     LOGGER.info("2. PageTemplate FILTER search:<"+search+">, template:<"+CASUtils.ifnull(pi.getName(), "")+"> "+found);
                  }

                  if (found){
                     result.rows++;
                        String filename = "";
                        if (withPreviews!= null && withPreviews.equals("1")){
                          // Masterpages are appended to the display name only when non-blank;
                          // realname carries the unformatted name.
                          String name="<b>"+ CASUtils.ifnull(pi.getName(), "")+"</b>\nw=<i>"+ pi.getPageWidth()+   "</i>\nh=<i>"+ pi.getPageHeight()+   "</i>\nid=<i>"+ pi.getId()+"</i>";
                          if (pi.getMasterpages()!=null && !pi.getMasterpages().trim().equals("")){
                             name+= "\nmasterpages="+pi.getMasterpages();
                          }
                          xmlresult+= "\t<row id=\""+ pi.getId()+"\" name=\""+CASUtils.string2attribute(name)+  "\" realname=\""+CASUtils.string2attribute(CASUtils.ifnull(pi.getName(), ""))+ "\"";
                          File dir = new File(settings.getUploadDirectory());
                          if (!dir.exists()) CASUtils.recursiveCreateDirectories(dir.getAbsolutePath());
                          filename = key+"_"+pi.getId()+".gif";
                          File aFile = new File(dir.getPath() +"/"+ filename);
                          // the preview is written to the upload directory only once
                          if (!isInsideDirectory(dir, aFile)){
                             xmlresult +=" filename=\"nofile.jpeg\"";
                          }else if (!aFile.exists() ){
                              // Preview bytes come from the page-templates bean and are saved only
                              // when no file of that name exists yet; a failed save yields
                              // nofile.jpeg.
                              byte[] img =pageTemplates.getPageTemplatePreview(sessionID, pi.getId());
                              if (CASUtils.saveBytes(aFile, img)){
                                 xmlresult +=" filename=\""+filename+"\"";
                                 result.operationType = aFile.getPath();
                              }else{
                                 xmlresult +=" filename=\"nofile.jpeg\"";
                              }
                          }else{
                             xmlresult +=" filename=\""+filename+"\"";
                          }
                          xmlresult +=" pagetype=\""+pi.getPageType()+"\"";
                          // opositeid is written only for templates that have an opposite page.
                          if (pi.getOpposite() !=null){
                             xmlresult +=" opositeid=\""+pi.getOpposite().getId()+"\"";
                          }
                          xmlresult +=" width=\""+pi.getPageWidth()+"\" height=\""+pi.getPageHeight()+"\">\n";
                          xmlresult +="\t\t<templates>\n";
                          xmlresult +="\t\t\t"+CASUtils.string2xml(CASUtils.ifnull(pi.getTemplates(), ""));
                          // Rows with children end in </row> without a trailing newline, so the
                          // next row follows on the same line.
                          xmlresult +="\t\t</templates>\n</row>";
                        }else{
                          xmlresult+= "\t<row id=\""+ pi.getId()+"\" name=\""+CASUtils.string2attribute(pi.getName())+ "\"";
                          xmlresult+=" pagetype=\""+pi.getPageType()+"\"";
                          if (pi.getOpposite() !=null){
                             xmlresult+=" opositeid=\""+pi.getOpposite().getId()+"\"";
                          }
                          xmlresult+=" width=\""+pi.getPageWidth()+"\" height=\""+pi.getPageHeight()+"\">\n";
                          xmlresult+="\t\t<templates>\n";
                          xmlresult+="\t\t\t"+CASUtils.string2xml(CASUtils.ifnull(pi.getTemplates(), ""));
                          xmlresult+="\t\t</templates>\n</row>";
                        }
                  }
               }
            }
         } catch (ServerException e) {
            LOGGER.error("getPageTemplates("+firstRecordLabel+", "+withPreviews+", "+search+") Server Exception caught", e);
            result.errorMessage = e.getLocalizedMessage();
            result.resultCode = -1;
            failed = true;
         } catch (Exception e) {
            LOGGER.error("getPageTemplates("+firstRecordLabel+", "+withPreviews+", "+search+") Server Exception caught", e);
            result.errorMessage = e.getLocalizedMessage();
            result.resultCode = -2;
            failed = true;
         }
         xmlresult+="</rows>";
         result.xmlresult = xmlresult;
         // Only complete lists are cached; a partial list after an exception is returned once and
         // rebuilt on the next call.
         if (!failed){
            synchronized (templatesNames) { templatesNames.put(key, result); }
         }
         // action is set after the put on the same object, so cache hits carry it as well.
         result.action = "getPageTemplates("+firstRecordLabel+", "+withPreviews+", "+search+")";
      }else{
         result = new Result();
         result.resultCode = -1;
         result.errorMessage = "Invalid session.";
      }
      // This always overwrites the preview file path that a save may have put in operationType.
      result.operationType = "getTemplates";
      return result;
   }

   /**
    * Returns each domain as a key/value record (id as text, then name), in list order, or null
    * when the list is null or empty. Slots for null domains stay null because index advances for
    * every element. ServerException and runtime exceptions are printed and rethrown; any other
    * exception is printed and the method returns whatever result held at that point.
    */
   @Override
   public SimpleRecordAMF[] getDomainsTemplates(String sessionID) throws ServerException{

      SimpleRecordAMF[] result = null;

      try{
         ArrayList<Domain> domainVector = pageItems.getDomains(sessionID);
         if (domainVector != null && domainVector.size() > 0){
            result = new SimpleRecordAMF[domainVector.size()];
            int index = 0;
            Iterator<Domain> domainIt = domainVector.iterator();
            while(domainIt.hasNext()){
               Domain singleDomain = domainIt.next();
               if(singleDomain != null){
                 SimpleRecordAMF singleResult = new SimpleRecordAMF();
                 singleResult.setKey(singleDomain.getId()+"");
                 singleResult.setValue(singleDomain.getName());

                 result[index] = singleResult;
               }
               index++;
            }
         }
      }catch(Exception ex){
         ex.printStackTrace();
         if (ex instanceof ServerException) throw (ServerException) ex;
         if (ex instanceof RuntimeException) throw (RuntimeException) ex;
      }

      return result;
   }

}
