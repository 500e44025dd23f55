/*
 * Models one note on a document shape: its id, type and title, two sets of parent addresses,
 * created/changed/responsible user info, logs, comments, a reference, customer values and display
 * flags. changeNoteValue edits one field at a time from a case-insensitive key name and a string
 * value. changeNoteComment edits or appends numbered comments. toXML and toLightXML build full and
 * compact XML from the same state. Only the two-argument constructor fills the parent, user and
 * reference objects; without them, changeNoteValue throws for any key that targets them.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class Note implements Serializable {
/** Role */
    public static final String ROLE_OPERATOR = "operator";

    /** Role */
    public static final String ROLE_PROOF_READER = "proof_reader";     

    /**
     * Status strings for the note. The status field starts as STATUS_OK, and in this class only
     * setStatus changes it.
     */
    public static final String STATUS_OK= "STATUS_OK";
    public static final String STATUS_NEW = "STATUS_NEW";
    public static final String STATUS_CHANGED = "STATUS_CHANGED";
    public static final String STATUS_DELETED = "STATUS_DELETED";

	private static final long serialVersionUID = -7947319135307261364L;

	private String id;

    private String type;      
    
    private String title;     

    /**
     * Both parent fields are ParentInfo. changeNoteValue accepts layer keys only for parentUIDs,
     * and toLightXML writes only parentIDs.
     */
    private ParentInfo parentUIDs;

    private ParentInfo parentIDs;
    
    private BasicUserInfo created;

    private UserInfo changed;     

    private Vector<Log> logs;

    private BasicUserInfo responsible;     

    private Vector<Comment> comments;

    private Reference reference;     
    
    /**
     * The parent coordinates have plain accessors only and are not written by either XML method.
     */
    private double parentX;
    
    private double parentY;
    
    
    private String status = STATUS_OK;

    /**
     * Kept apart from the comments vector and not included in either XML output.
     */
    private Comment singleComment = null;
        
    /**
     * customer specific values
     */
    private int customerID = 0;
    /**
     * These customer values start as 0 or "", so their XML attributes have a value unless a setter
     * stores null. changeNoteValue turns a null string value into "" before storing it.
     */
    private int customerID2 = 0;
    private int customerID3 = 0;
    private String customerStringID = ""; 
    private String customerData1 = "";
    private String customerData2 = ""; 

    /**
     * display values 
     */
    private int showTitle = 1;
    /**
     * Display flags start at 1. Only toXML writes them, as the show_title, show_state,
     * show_connect and visible attributes.
     */
    private int showState = 1;
    private int showConnect = 1;
    private int visible = 1;
    
    /**
     * Starts at 0. toXML writes it as the show_titles attribute of the comments element.
     */
    private int commentsShowTitles = 0;
    


    
    public int getCommentsShowTitles() {
        return commentsShowTitles;
    }

    public void setCommentsShowTitles(int commentsShowTitles) {
        this.commentsShowTitles = commentsShowTitles;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public int getShowConnect() {
        return showConnect;
    }

    public void setShowConnect(int showConnect) {
        this.showConnect = showConnect;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public Comment getSingleComment() {
        return singleComment;
    }

    public void setSingleComment(Comment singleComment) {
        this.singleComment = singleComment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    /**
     * Creates every sub-object so that the prefixed keys in changeNoteValue find a target instead
     * of throwing. The type "hint" is the same default changeNoteValue uses when a type value is
     * null.
     */
    private void initEmptyNote(final String id, int fillIndex) {
        this.id = id;
        this.type = "hint";
        this.parentIDs = new ParentInfo();
        this.parentUIDs = new ParentInfo();
        this.created = new BasicUserInfo();
        this.changed = new UserInfo();
        this.responsible = new BasicUserInfo();
        this.reference = new Reference();
        this.reference.init(fillIndex);
        
    }

   
    /**
     * This method can be used for changing the note content via a name value pair.
     * @param sessionID
     * @throws ServerException 
     */
    public boolean  changeNoteValue(final String sessionID, final String documentID, final String noteID, final String key, final String value) throws ServerException
    {
        
        // A null key fails at once with code -2, the same code used for an unsupported key. All
        // later key checks ignore case.
        if (key == null) {
            throw new ServerException(-2, "Notes", "Note key cannot be null.");
        }
        /* set the new value */
        if (key.equalsIgnoreCase("type")) {
            // A null value resets the type to "hint" rather than storing null.
            setType(CASUtils.ifnull(value, "hint"));
            return true;
        }
        if (key.equalsIgnoreCase("title")) {
            setTitle(CASUtils.ifnull(value, ""));
            return true;
        }
        // parseInt throws on null or non-numeric text, for example "12a". The method then returns
        // false and leaves the old value, instead of throwing as the reference keys do.
        if (key.equalsIgnoreCase("customerid")) {
            try {
                setCustomerID(Integer.parseInt(value));
                return true;
            }catch (Exception e) {
                return false;
            }
        }
        if (key.equalsIgnoreCase("customerid2")) {
            try {
                setCustomerID2(Integer.parseInt(value));
                return true;
            }catch (Exception e) {
                return false;
            }
        }
        if (key.equalsIgnoreCase("customerid3")) {
            try {
                setCustomerID3(Integer.parseInt(value));
                return true;
            }catch (Exception e) {
                return false;
            }
       }
        if (key.equalsIgnoreCase("customerstringid")) {
            setCustomerStringID(CASUtils.ifnull(value, ""));
            return true;
        }
        if (key.equalsIgnoreCase("customerdata1")) {
            setCustomerData1(CASUtils.ifnull(value, ""));
            return true;
        }
        if (key.equalsIgnoreCase("customerdata2")) {
            setCustomerData2(CASUtils.ifnull(value, ""));
            return true;
        }
        
        //
        // parent uid is the adress of the corresponding shape 
        //
        if (key.toLowerCase().startsWith("parent_uid_")) {
            // Only the key prefix is checked before fetching the target. A key such as
            // "parent_uid_foo" passes this check, matches no setter, and falls through to the
            // unsupported-key exception at the end.
            ParentInfo pi = getParentUIDs();
            
            if (pi == null) {
                throw new ServerException(-3, "Notes", "'ParentUID' does not exists. ");
            }
            if (key.equalsIgnoreCase("parent_uid_frame")) {
                // A null value becomes "-1" for the frame, group, page, spread and document
                // addresses, but "" for the two layer fields.
                pi.setFrame(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_uid_group")) {
                pi.setGroup(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_uid_page")) {
                pi.setPage(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_uid_spread")) {
                pi.setSpread(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_uid_document")) {
                pi.setDocument(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_uid_layer")) {
                pi.setLayer(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("parent_uid_layer_name")) {
                pi.setLayerName(CASUtils.ifnull(value, ""));
                return true;
            }
        }
        //
        // parent id is the adress of the corresponding shape 
        //
        if (key.toLowerCase().startsWith("parent_id_")) {
            // This group has no layer keys, so "parent_id_layer" falls through to the
            // unsupported-key exception. A missing parentIDs object gives code -4.
            ParentInfo pi = getParentIDs();
            
            if (pi == null) {
                throw new ServerException(-4, "Notes", "'ParentID' does not exists. ");
            }
            if (key.equalsIgnoreCase("parent_id_frame")) {
                pi.setFrame(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_id_group")) {
                pi.setGroup(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_id_page")) {
                pi.setPage(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_id_spread")) {
                pi.setSpread(CASUtils.ifnull(value, "-1"));
                return true;
            }
            if (key.equalsIgnoreCase("parent_id_document")) {
                pi.setDocument(CASUtils.ifnull(value, "-1"));
                return true;
            }
        }
        //
        // creation info
        //
        if (key.toLowerCase().startsWith("created_")) {
            BasicUserInfo created = getCreated();
            
            if (created == null) {
                throw new ServerException(-5, "Notes", "'Created' does not exists. ");
            }
            if (key.equalsIgnoreCase("created_user")) {
                // A null created_on value is stored as "". By contrast, changed_on and
                // responsible_on fall back to the current formatted date.
                created.setuser(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("created_role")) {
                created.setRole(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("created_on")) {
                created.setOn(CASUtils.ifnull(value, ""));
                return true;
            }
        }
        //
        // change info
        //
        if (key.toLowerCase().startsWith("changed_")) {
            UserInfo changed = getChanged();
            
            if (changed == null) {
                throw new ServerException(-6, "Notes", "'Changed' does not exists. ");
            }
            if (key.equalsIgnoreCase("changed_user")) {
                changed.setuser(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("changed_role")) {
                changed.setRole(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("changed_on")) {
                // A null value stamps the current date from getFormattedActualDate(true), so
                // clearing this field through a null value is not possible.
                changed.setOn(CASUtils.ifnull(value, CASUtils.getFormattedActualDate(true)));
                return true;
            }
            if (key.equalsIgnoreCase("changed_state")) {
                changed.setState(CASUtils.ifnull(value, ""));
                return true;
            }
        }
        
        //
        // responsible info
        //
        
        if (key.toLowerCase().startsWith("responsible_")) {
            BasicUserInfo responsible = getResponsible();
            
            if (responsible == null) {
                throw new ServerException(-7, "Notes", "'Responsible' does not exists. ");
            }
            if (key.equalsIgnoreCase("responsible_user")) {
                responsible.setuser(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("responsible_role")) {
                responsible.setRole(CASUtils.ifnull(value, ""));
                return true;
            }
            if (key.equalsIgnoreCase("responsible_on")) {
                responsible.setOn(CASUtils.ifnull(value, CASUtils.getFormattedActualDate(true)));
                return true;
            }
        }
        
        // Any key with the comment_ prefix is always rejected with code -12, so comments can only
        // change through changeNoteComment.
        if (key.toLowerCase().startsWith("comment_")) {
            throw new ServerException(-12, "Notes", "Invalid call! Use Note.changeNoteComment() function instead of Note.changeNoteValue()");
        }
       
        //
        // reference info
        //
        
        if (key.toLowerCase().startsWith("reference_")) {
            Reference reference = getReference();
            
            if (reference == null) {
                throw new ServerException(-11, "Notes", "'Responsible' does not exists. ");
            }
            if (key.equalsIgnoreCase("reference_type")) {
                reference.setType(CASUtils.ifnull(value, ""));
                return true;
            }
            // Only the uid, x and y keys are parsed. Any exception they raise, for example
            // reference_x with "abc", becomes code -10 with the key and value in the message. A
            // null value parses as "-1" for uid and "1.0" for x and y.
            try {
                if (key.equalsIgnoreCase("reference_uid")) {
                    reference.setUid( Integer.parseInt(CASUtils.ifnull(value, "-1")));
                    return true;
                }
                if (key.equalsIgnoreCase("reference_x")) {
                    reference.setX(Float.parseFloat( CASUtils.ifnull(value, "1.0")));
                    // The x value is written both to the reference and to its bounding box, so the
                    // two stay equal. reference_y does the same for y.
                    reference.getBbox().setX(Float.parseFloat( CASUtils.ifnull(value, "1.0")));                
                    return true;
                }
                if (key.equalsIgnoreCase("reference_y")) {
                    reference.setY(Float.parseFloat( CASUtils.ifnull(value, "1.0")));
                    reference.getBbox().setY(Float.parseFloat( CASUtils.ifnull(value, "1.0")));                
                    return true;
                }
             }catch (Exception e){
                    throw new ServerException(-10, "Notes", "Cannot parse value of "+key+"="+value+"." );
            }
            // id, start and end are stored as strings without parsing, so no format is checked
            // here. Their null defaults are "-1", "0" and "-1".
            if (key.equalsIgnoreCase("reference_id")) {
                reference.setId(CASUtils.ifnull(value, "-1"));
                return true;
            }            
            if (key.equalsIgnoreCase("reference_start")) {
                reference.setStart (CASUtils.ifnull(value, "0"));
                return true;
            }            
            if (key.equalsIgnoreCase("reference_end")) {
                reference.setEnd (CASUtils.ifnull(value, "-1"));
                return true;
            }            
            
        }
        // This is reached by any key that matched no branch above, including a known prefix with
        // an unknown suffix.
        throw new ServerException(-2, "Notes", "Note key '" + key + "' is not supported.");
        
    }
    
    /**
     * this() runs first so the logs and comments vectors exist before initEmptyNote fills in the
     * rest.
     */
    public Note(final String id, int fillIndex) {
        this();
        initEmptyNote(id, fillIndex);

    }
    
    /**
     * Only the two vectors are created here. id, type, title, the parent and user objects and the
     * reference stay null until a setter or initEmptyNote sets them.
     */
    public Note()
    {
        logs = new Vector<Log>();
        comments = new Vector<Comment>();
    }
    

	public double getParentX() {
		return parentX;
	}

	public void setParentX(double parentX) {
		this.parentX = parentX;
	}

	public double getParentY() {
		return parentY;
	}

	public void setParentY(double parentY) {
		this.parentY = parentY;
	}

    /**
     * Gets the id attribute of the note
     *
     * @return The id value
     */
    public String getId()
    {
        return id;
    }

    /**
     * Gets the type attribute of the note
     *
     * @return The type value
     */
    public String getType()
    {
        return type;
    }

    /**
     * Gets the parentUIDs attribute of the note
     *
     * @return The parentUIDs value
     */
    public ParentInfo getParentUIDs()
    {
        return parentUIDs;
    }

    /**
     * Gets the parentIDs attribute of the note
     *
     * @return The parentIds value
     */
    public ParentInfo getParentIDs()
    {
        return parentIDs;
    }

    
    /**
     * Gets the created attribute of the note
     *
     * @return The created value
     */
    public BasicUserInfo getCreated()
    {
        return created;
    }

    /**
     * Gets the changed attribute of the note
     *
     * @return The changed value
     */
    public UserInfo getChanged()
    {
        return changed;
    }

    /**
     * Gets the logs attribute of the note
     *
     * @return The logs value
     */
    public Vector<Log> getLogs()
    {
        return logs;
    }

    /**
     * Gets the responsible attribute of the note
     *
     * @return The responsible value
     */
    public BasicUserInfo getResponsible()
    {
        return responsible;
    }

    /**
     * Gets the comments attribute of the note
     *
     * @return The comments value
     */
    public Vector<Comment> getComments()
    {
        return comments;
    }

    /**
     * Gets the reference attribute of the note
     *
     * @return The reference value
     */
    public Reference getReference()
    {
        return reference;
    }

    /**
     * Sets the id attribute of the note
     *
     * @param id The new id value
     */
    public void setId( final String id )
    {
        this.id = id;
    }

    /**
     * Sets the type attribute of the note
     *
     * @param type The new type value
     */
    public void setType( final String type )
    {
        this.type = type;
    }

    /**
     * Gets the title attribute of the note
     *
     * @return The title value
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Sets the title attribute of the note
     *
     * @param title The new title value
     */
    public void setTitle( final String title )
    {
        this.title = title;
    }

    /**
     * Sets the parentUIDs attribute of the note
     *
     * @param uids The new parentUIDs value
     */
    public void setParentUIDs( final ParentInfo uids )
    {
        parentUIDs = uids;
    }

    /**
     * Sets the parentIDs attribute of the note
     *
     * @param ids The new parentIDs value
     */
    public void setparentIDs( final ParentInfo ids )
    {
        parentIDs = ids;
    }

    /**
     * Sets the created attribute of the note
     *
     * @param modInfo The new created value
     */
    public void setCreated( final BasicUserInfo modInfo )
    {
        this.created = modInfo;
    }

    /**
     * Sets the changed attribute of the note
     *
     * @param modInfo The new changed value
     */
    public void setChanged( final UserInfo modInfo )
    {
        changed = modInfo;
    }

    /**
     * Sets the logs attribute of the note
     *
     * @param logs The new logs value
     */
    public void setlogs( final Vector<Log> logs )
    {
        this.logs = logs;
    }

    /**
     * Sets the responsible attribute of the note
     *
     * @param user The new responsible value
     */
    public void setResponsible( final BasicUserInfo user )
    {
        responsible = user;
    }

    /**
     * Sets the comments attribute of the note
     *
     * @param comments The new comments value
     */
    public void setComments( final Vector<Comment> comments )
    {
        this.comments = comments;
    }

    /**
     * Sets the reference attribute of the note
     *
     * @param reference The new reference value
     */
    public void setReference( final Reference reference )
    {
        this.reference = reference;
    }

    /**
     * Adds to the current logs vector, so this needs a non-null vector; setlogs can replace it.
     */
    public void addLog( final Log log )
    {
        logs.add( log );
    }

     
    /**
     * Appends directly with no numbering. changeNoteComment is the path that assigns or matches
     * comment numbers.
     */
    public void addComment( final Comment comment )
    {
        comments.add( comment );
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;

    }
    public int getCustomerID2() {
        return customerID2;
    }

    public void setCustomerID2(int customerID2) {
        this.customerID2 = customerID2;
    }

    public int getCustomerID3() {
        return customerID3;
    }

    public void setCustomerID3(int customerID3) {
        this.customerID3 = customerID3;
    }


    public String getCustomerStringID() {
        return customerStringID;
    }

    public void setCustomerStringID(String customerStringID) {
        this.customerStringID = customerStringID;
    }
    
    public String getCustomerData1() {
        return customerData1;
    }

    public void setCustomerData1(String customerData1) {
        this.customerData1 = customerData1;
    }
    
    public String getCustomerData2() {
        return customerData2;
    }

    public void setCustomerData2(String customerData2) {
        this.customerData2 = customerData2;
    }
    
    
    /**
     * Compact form: the id, type and customer attributes without the display flags, then the title
     * and each comment's light XML with no wrapping comments element. After those come the
     * reference, parentIDs only, created, responsible and changed. Logs and parentUIDs are left
     * out, and any null sub-object is skipped.
     */
    public String toLightXML() {
        StringBuffer res = new StringBuffer();
        
        res.append("\n<note id=\""+CASUtils.string2attribute(getId()) );
        res.append("\"" + " type=\""+CASUtils.string2attribute(getType()));
        // The integer customer IDs are appended without escaping because their text is only digits
        // and a sign.
        res.append("\"" + " customerID=\""+getCustomerID());
        res.append("\"" + " customerID2=\""+getCustomerID2());
        res.append("\"" + " customerID3=\""+getCustomerID3());
        res.append("\"" + " customerStringID=\"" + CASUtils.string2attribute(getCustomerStringID()));
        res.append("\"" + " customerData1=\"" + CASUtils.string2attribute(getCustomerData1()));        
        res.append("\"" + " customerData2=\"" + CASUtils.string2attribute(getCustomerData2()));
        res.append("\">\n");
        res.append("<title>"+CASUtils.string2xml(CASUtils.ifnull(getTitle(),""))+"</title>\n");
        if (getComments() != null){
            Iterator<Comment> commentIterator = getComments().iterator();
            while (commentIterator.hasNext()) {
                Comment singleComment = commentIterator.next();
                res.append(singleComment.toLightXML());           
            }
        }
        
        if (getReference() != null){
            res.append(getReference().toLightXML());           
        }
                
        if (getParentIDs() != null) res.append(getParentIDs().toLightXML());
  
        if (getCreated() != null) res.append(getCreated().toLightXML("created"));
        if (getResponsible() != null) res.append(getResponsible().toLightXML("responsible"));
        if (getChanged() != null) res.append(getChanged().toLightXML());
        
        res.append("\n</note>");
       
        
        return res.toString();
    }
    
    
    
    /**
     * Uses an empty default layer name for the parent info output.
     */
    public  String toXML () {
        return toXML("");
    }
    
    /**
     * Full form. The layer name is passed on to both ParentInfo.toXML calls. The output order is
     * id and customer attributes with display flags, title, parentUIDs, parentIDs, created,
     * changed, log, responsible, comments and reference.
     */
    public String toXML (final String notifyDefaultLayerName ) {
        StringBuffer res = new StringBuffer();
        
        res.append("\n<note id=\""+CASUtils.string2attribute(getId()) );
        res.append("\"" + " type=\""+CASUtils.string2attribute(getType()));
        res.append("\"" + " customerID=\""+getCustomerID());
        res.append("\"" + " customerID2=\""+getCustomerID2());
        res.append("\"" + " customerID3=\""+getCustomerID3());
        res.append("\"" + " customerStringID=\"" + CASUtils.string2attribute(getCustomerStringID()));
        res.append("\"" + " customerData1=\"" + CASUtils.string2attribute(getCustomerData1()));        
        res.append("\"" + " customerData2=\"" + CASUtils.string2attribute(getCustomerData2()));        
        // The int flags are turned into strings with +"" so they can go through the same attribute
        // escaping as the other values.
        res.append("\"" + " show_title=\"" + CASUtils.string2attribute(getShowTitle()+""));
        res.append("\"" + " show_state=\"" + CASUtils.string2attribute(getShowState()+""));
        res.append("\"" + " show_connect=\"" + CASUtils.string2attribute(getShowConnect()+""));
        res.append("\"" + " visible=\"" + CASUtils.string2attribute(getVisible()+""));
        
        res.append("\">\n");
        res.append("<title>"+CASUtils.string2xml(CASUtils.ifnull(getTitle(),""))+"</title>\n");
        
        // When parent info is missing, an empty element is written instead of skipping it, so both
        // parent elements are always present.
        if (getParentUIDs() != null) {
            res.append(getParentUIDs().toXML("parentUIDs", notifyDefaultLayerName));
        } else {
            res.append("<parentUIDs></parentUIDs>\n");
        }
        if (getParentIDs() != null) {
            res.append(getParentIDs().toXML("parentIDs", notifyDefaultLayerName));
        } else {
            res.append("<parentIDs></parentIDs>\n");
        }
        
        if (getCreated() != null) res.append(getCreated().toXML("created"));
        if (getChanged() != null) res.append(getChanged().toXML("changed"));
        // The log wrapper is always written, even with no logs, and each Log adds one self-closing
        // stateChange element.
        res.append("<log>");
        if (getLogs() != null){
            Iterator<Log> logIterator = getLogs().iterator();
            while (logIterator.hasNext()) {
                Log singleLog = logIterator.next();
                res.append(singleLog.toXML());           
            }
        }
        res.append("</log>\n");
        if (getResponsible() != null) res.append(getResponsible().toXML("responsible"));
       
        res.append("<comments show_titles=\""+ CASUtils.string2attribute(CASUtils.ifnull(commentsShowTitles,"")) + "\">");
        
        // Each comment's full XML is placed inside the comments wrapper in vector order. The
        // wrapper is written even when the vector is null or empty.
        if (getComments() != null){
            Iterator<Comment> commentIterator = getComments().iterator();
            while (commentIterator.hasNext()) {
                Comment singleComment = commentIterator.next();
                res.append(singleComment.toXML());           
            }
        }
        res.append("</comments>\n");
        if (getReference() != null){
            res.append(getReference().toXML());           
        }
        
        res.append("\n</note>");
       
        
        return res.toString();
    }
    
/**
 * Sets the comment of the note 
 * @param sessionID
 * @param num
 * @param comment
 * @throws ServerException 
 */
public boolean changeNoteComment(final String sessionID, final String noteID,  int num, final String comment) throws ServerException {        
    // The local variable shares the same vector as the field, and the null and empty checks below
    // run on this reference.
    Vector<Comment> comments = getComments();
    // The session is resolved before any comment is touched. When it is non-null, its login
    // becomes the user of each comment this method creates or changes.
    SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    Comment comm = null;
    int i= 0;
    
    /* if comments are empty or null create a new one */
    /*  ---------------------------------------------- */
    if ( comments == null || comments != null && comments.size() == 0) {

        // Needed because a null vector reaches this branch, and the new comment must have a list
        // to join.
        if (this.comments == null)
            this.comments = new Vector<Comment>();
       
        comm = new Comment();
        // The number is raised to at least 1, so num 0 or -5 gives comment 1 while num 3 stays 3.
        // Vector.add returns true, so this branch always returns true.
        comm.setNum( Math.max(1, num ));
        comm.setOn(CASUtils.getFormattedActualDate(true));
        comm.setPlain(CASUtils.ifnullObj(comment, "").toString());
        comm.setTagged("");
        comm.setRole(ROLE_OPERATOR);
        if (session != null) comm.setuser(session.getLogin());
     
        return this.comments.add(comm);

    }
    
    /* look for the right comment if comments exist */
    /* ---------------------------------------------- */
    if (num > 0 ) {        
        // Finds the first comment with the requested number and non-null plain text. Null entries
        // are passed over.
        for (i = 0; i < comments.size(); i++) {
            comm = comments.get(i);
            if (comm != null && comm.getNum() ==  num && comm.getPlain() != null) { 
                // The comment is rewritten only when the text really differs, so sending the same
                // text again keeps its date, role and user. Both outcomes return true.
                if ( ! comm.getPlain().equals( CASUtils.ifnullObj(comment, "").toString()) ) {
                    comm.setOn(CASUtils.getFormattedActualDate(true));
                    comm.setPlain(CASUtils.ifnullObj(comment, "").toString());
                    comm.setTagged("");
                    comm.setRole(ROLE_OPERATOR);
                    if (session != null) comm.setuser(session.getLogin());
                    
                }
                return true;
            }
        }
        // If no comment has the number, one is appended with that exact number. For example, num 7
        // with existing comments 1 and 2 adds comment 7 and leaves a gap.
        comm = createComment(num, CASUtils.ifnullObj(comment, "").toString(), session);
        return comments.add(comm);
    } else {
        /* create a new comment if missing */
        int newnum = 0;
        // For num 0 or less, the new number is one above the highest existing number. For example,
        // existing numbers 1 and 4 give 5.
        for (i = 0; i < comments.size(); i++) {
            comm = comments.get(i);
            newnum = Math.max(newnum, comm.getNum());
        }
        newnum++;
        
        comm = createComment(newnum, CASUtils.ifnullObj(comment, "").toString(), session);
        return comments.add(comm);
    }
    
}

/**
 * Looks up the last comment of the note; nothing else is prepared.
 * 
 * @param userName
 */
public void prepareComments(String userName)
{
    if (comments == null || comments.size() <= 0 ) 
        return;
    Comment prepareComment = comments.get(comments.size() - 1);
}


/**
 * Stamps the comment with the current date, empty tagged text and the operator role, and sets the
 * user only when a session is given. Unlike the empty-list branch, the number is used as given,
 * without raising it to 1.
 */
private Comment createComment(int num, String comment, SessionInfo session) {
    Comment comm = new Comment();
    comm.setNum( num );
    comm.setOn(CASUtils.getFormattedActualDate(true));
    comm.setPlain(comment);
    comm.setTagged("");
    comm.setRole(ROLE_OPERATOR);
    if (session != null) comm.setuser(session.getLogin());
    return comm;
}

}
