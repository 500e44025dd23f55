/*
 * Declares, as a JAX-WS interface, the SOAP contract of a remote service that edits layout
 * documents, places templates and placeholders, and renders previews, PDFs and exports. Each
 * method becomes one operation of port type CometSoap, sent in document/literal wrapped form
 * through the request and response bean classes named in its annotations. Most operations name a
 * document by a path string, many narrow the target with a scope code plus a parent ID, and most
 * end with a free-form options string. Results come back as primitives, lists, XML Sources or
 * binary DataHandlers. Every operation except uploadResource declares ServerException_Exception as
 * its fault. The interface holds no state and imposes no order of calls.
 */
package com.velmedex.server.soap.comet;

import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.transform.Source;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name here becomes the WSDL port type name. The namespace qualifies every operation and
 * wrapper element, so changing either string breaks existing clients, because wrapper elements are
 * matched by qualified name. Parameters and results below set targetNamespace to the empty string,
 * so those child elements travel unqualified.
 */
@WebService(name = "CometSoap", targetNamespace = "http://comet.soap.server.velmedex.com/")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context. Its element factories, and the classes it refers to,
    // can then be marshalled even when no method signature reaches them directly.
    ObjectFactory.class
})
public interface CometSoap {

    // Operation applyGrid. No operationName is set, so the Java method name is the operation name
    // and must match the wrapper localName. The Java parameter paramscope travels as the element
    // "scope". Wire names come only from @WebParam, so renaming a Java parameter is harmless,
    // while changing a name attribute breaks callers. The boolean result is the element "return",
    // the default because @WebResult sets no name.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "applyGrid", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ApplyGrid")
    @ResponseWrapper(localName = "applyGridResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ApplyGridResponse")
    public boolean applyGrid(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "gridid", targetNamespace = "")
        int gridid,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Uses the same path, scope and parentID addressing as applyGrid, but names the master page
    // with a String element "masterpage" instead of an int ID. addSpreadOrPage sends its master
    // page name under a different element, "masterpageName", so the two cannot share a wrapper
    // field.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "applyMasterpage", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ApplyMasterpage")
    @ResponseWrapper(localName = "applyMasterpageResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ApplyMasterpageResponse")
    public boolean applyMasterpage(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "masterpage", targetNamespace = "")
        String masterpage,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Targets a group directly by groupID, with no scope or parentID pair. The int reorganize
    // element has the same name as in applyGrid, the insert operations and placeTemplate, so every
    // operation that carries it must keep that spelling.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometDeleteCometGroup", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometDeleteCometGroup")
    @ResponseWrapper(localName = "cometDeleteCometGroupResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometDeleteCometGroupResponse")
    public boolean cometDeleteCometGroup(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns List<DataHandler>. In wrapped style each entry is a repeated "return" element
    // holding binary content, and an empty list is sent as no elements at all. Each handler's
    // stream is read through getInputStream. resolution is a double element, so fractional values
    // pass through unchanged.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometGroupGetPreviews", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupGetPreviews")
    @ResponseWrapper(localName = "cometGroupGetPreviewsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupGetPreviewsResponse")
    public List<DataHandler> cometGroupGetPreviews(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "resolution", targetNamespace = "")
        double resolution,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Has the same element names and types as cometGroupInsertBefore and cometGroupReplaceGroup:
    // path, groupID, templateID, recordID, reorganize and options. Only the operation name tells
    // the three apart, so a client must call the intended method. recordID is a String here, while
    // groupID and templateID are ints.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometGroupInsertAfter", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupInsertAfter")
    @ResponseWrapper(localName = "cometGroupInsertAfterResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupInsertAfterResponse")
    public int cometGroupInsertAfter(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Mirrors cometGroupInsertAfter element for element, including the String recordID and the int
    // result in "return". Any change to one signature has to be repeated in its twin and in the
    // matching wrapper classes, or the three operations drift apart on the wire.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometGroupInsertBefore", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupInsertBefore")
    @ResponseWrapper(localName = "cometGroupInsertBeforeResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupInsertBeforeResponse")
    public int cometGroupInsertBefore(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Moves a group by two doubles, offsetX and offsetY, and takes no scope or parentID.
    // cometGroupMoveTo instead takes the scope and parentID pair and names its coordinates left
    // and top. Callers switching between the two must rebuild the whole argument list, not just
    // the method name.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometGroupMoveBy", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupMoveBy")
    @ResponseWrapper(localName = "cometGroupMoveByResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupMoveByResponse")
    public boolean cometGroupMoveBy(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "offsetX", targetNamespace = "")
        double offsetX,
        @WebParam(name = "offsetY", targetNamespace = "")
        double offsetY,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes seven elements in this order: path, scope, parentID, groupID, left, top and options.
    // The Java name paramscope is again sent as "scope". Both coordinates are doubles, so
    // positions with fractions are carried exactly as given, with no rounding in the contract.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometGroupMoveTo", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupMoveTo")
    @ResponseWrapper(localName = "cometGroupMoveToResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupMoveToResponse")
    public boolean cometGroupMoveTo(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "left", targetNamespace = "")
        double left,
        @WebParam(name = "top", targetNamespace = "")
        double top,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Three Java parameter names differ from the wire. srcpath is sent as "path", frompath as
    // "fromPath" and fromGroupID as "groupID". Two documents are involved, the one named by "path"
    // and the one named by "fromPath", and mixing them up swaps source and target. The result is
    // an int.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "importGroup", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ImportGroup")
    @ResponseWrapper(localName = "importGroupResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ImportGroupResponse")
    public int importGroup(
        @WebParam(name = "path", targetNamespace = "")
        String srcpath,
        @WebParam(name = "fromPath", targetNamespace = "")
        String frompath,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "groupID", targetNamespace = "")
        int fromGroupID,
        @WebParam(name = "left", targetNamespace = "")
        double left,
        @WebParam(name = "top", targetNamespace = "")
        double top,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Same six elements as the insert operations, but a separate operation with its own wrapper
    // pair, CometGroupReplaceGroup and CometGroupReplaceGroupResponse. Its int result comes back
    // in the default "return" element.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cometGroupReplaceGroup", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupReplaceGroup")
    @ResponseWrapper(localName = "cometGroupReplaceGroupResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.CometGroupReplaceGroupResponse")
    public int cometGroupReplaceGroup(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The request holds only path and options, the same shape as documentCreate, documentSave,
    // documentGetPageCount and several other document-level calls. Only the operation name
    // distinguishes them on the wire.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentClose", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentClose")
    @ResponseWrapper(localName = "documentCloseResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentCloseResponse")
    public boolean documentClose(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends just the target path and options. The boolean result is a primitive, so a client proxy
    // never sees null here, and any failure reported by the service arrives as
    // ServerException_Exception rather than as a missing value.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentCreate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentCreate")
    @ResponseWrapper(localName = "documentCreateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentCreateResponse")
    public boolean documentCreate(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes a second path in the element "newPath", the same element name documentSaveAs uses.
    // Both strings travel as plain elements, with no type that tells the source path from the
    // destination, so argument order in Java calls matters.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentDuplicate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentDuplicate")
    @ResponseWrapper(localName = "documentDuplicateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentDuplicateResponse")
    public boolean documentDuplicate(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "newPath", targetNamespace = "")
        String newPath,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns the rendered output as a DataHandler. JAX-WS sends that as base64 content, or as an
    // attachment when MTOM is enabled on the binding. The profile element is spelled "pdfprofile"
    // here but "pdfProfile" in generatePDF. XML names are case-sensitive, so the two are different
    // elements.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentGeneratePDF", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGeneratePDF")
    @ResponseWrapper(localName = "documentGeneratePDFResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGeneratePDFResponse")
    public DataHandler documentGeneratePDF(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "pdfprofile", targetNamespace = "")
        String pdfprofile,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns the count as a primitive int in "return". documentGetPageIDs returns the IDs
    // themselves, so a caller that needs both can take the size of that list instead of making a
    // second call.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentGetPageCount", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetPageCount")
    @ResponseWrapper(localName = "documentGetPageCountResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetPageCountResponse")
    public int documentGetPageCount(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns List<Integer> as repeated "return" elements. An empty list arrives as none, which a
    // JAXB client turns into an empty list. Request elements are only path and options.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentGetPageIDs", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetPageIDs")
    @ResponseWrapper(localName = "documentGetPageIDsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetPageIDsResponse")
    public List<Integer> documentGetPageIDs(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns an int spread count, the spread-level counterpart of documentGetPageCount, and has
    // the same two request elements.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentGetSpreadCount", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetSpreadCount")
    @ResponseWrapper(localName = "documentGetSpreadCountResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetSpreadCountResponse")
    public int documentGetSpreadCount(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns List<Integer> as repeated "return" elements, in the same shape as
    // documentGetPageIDs. spreadGetPages takes a spreadIndex int, not one of these IDs, so the two
    // are not interchangeable inputs.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentGetSpreadIDs", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetSpreadIDs")
    @ResponseWrapper(localName = "documentGetSpreadIDsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetSpreadIDsResponse")
    public List<Integer> documentGetSpreadIDs(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Adds a boolean "openoriginal" between path and options. documentOpenCached takes the same
    // three elements plus a "cacheOptions" string list, so moving between the two only adds that
    // list.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentOpen", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentOpen")
    @ResponseWrapper(localName = "documentOpenResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentOpenResponse")
    public boolean documentOpen(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "openoriginal", targetNamespace = "")
        boolean openoriginal,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java parameter innerPageIndex travels as "pageIndex", so the wrapper field and any
    // client code must use the wire name. reorganize is the same int element used by the group
    // insert and delete operations.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentReorganize", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentReorganize")
    @ResponseWrapper(localName = "documentReorganizeResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentReorganizeResponse")
    public boolean documentReorganize(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "pageIndex", targetNamespace = "")
        int innerPageIndex,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Same request shape as documentClose and documentCreate, path and options only, with a
    // boolean result in the default "return" element.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentSave", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentSave")
    @ResponseWrapper(localName = "documentSaveResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentSaveResponse")
    public boolean documentSave(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Adds "newPath". The element names match documentDuplicate exactly, so the two differ on the
    // wire only by operation and wrapper names.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentSaveAs", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentSaveAs")
    @ResponseWrapper(localName = "documentSaveAsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentSaveAsResponse")
    public boolean documentSaveAs(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "newPath", targetNamespace = "")
        String newPath,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Carries a boolean "applyAdaption" between path and options. The element name uses this exact
    // spelling, and clients must match it character for character.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentSetup", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentSetup")
    @ResponseWrapper(localName = "documentSetupResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentSetupResponse")
    public boolean documentSetup(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "applyAdaption", targetNamespace = "")
        boolean applyAdaption,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Identifies what to run by an int "actionid" and passes a String "argument". It returns a
    // String. execCScriptCode sends script text in "cscript" instead of an ID, and both share the
    // argument and options elements.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "execCScript", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ExecCScript")
    @ResponseWrapper(localName = "execCScriptResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ExecCScriptResponse")
    public String execCScript(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "actionid", targetNamespace = "")
        int actionid,
        @WebParam(name = "argument", targetNamespace = "")
        String argument,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends script source as the String element "cscript". Characters such as < and & are escaped
    // by XML marshalling and restored on the server side of the binding, so callers pass raw text.
    // The String result returns in "return".
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "execCScriptCode", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ExecCScriptCode")
    @ResponseWrapper(localName = "execCScriptCodeResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ExecCScriptCodeResponse")
    public String execCScriptCode(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "cscript", targetNamespace = "")
        String cscript,
        @WebParam(name = "argument", targetNamespace = "")
        String argument,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Lists its parameters as templateID, recordID, path and options, so path is third here, while
    // most operations put path first. Elements on the wire are matched by name, but positional
    // Java calls must follow this order or the int and Strings land in the wrong slots.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "execTemplate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ExecTemplate")
    @ResponseWrapper(localName = "execTemplateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ExecTemplateResponse")
    public boolean execTemplate(
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns XML as a javax.xml.transform.Source, which the caller reads with a parser or a
    // Transformer. The request uses the common path, scope and parentID addressing, with
    // paramscope sent as "scope".
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCometGroups", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetCometGroups")
    @ResponseWrapper(localName = "getCometGroupsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetCometGroupsResponse")
    public Source getCometGroups(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes no parameters, so its request wrapper GetDocumentCount is an empty element. The int
    // result arrives in "return".
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDocumentCount", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetDocumentCount")
    @ResponseWrapper(localName = "getDocumentCountResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetDocumentCountResponse")
    public int getDocumentCount()
        throws ServerException_Exception
    ;

    // Takes no parameters and returns List<String> as repeated "return" elements. An empty result
    // is sent as no elements at all.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDocumentList", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetDocumentList")
    @ResponseWrapper(localName = "getDocumentListResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetDocumentListResponse")
    public List<String> getDocumentList()
        throws ServerException_Exception
    ;

    // The Java names hint_left and hint_top travel as "searchX" and "searchY". The result is
    // List<Double>, and the type fixes neither its length nor which entry is which axis, so
    // callers depend on the order the service sends.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNextGridPosition", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetNextGridPosition")
    @ResponseWrapper(localName = "getNextGridPositionResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetNextGridPositionResponse")
    public List<Double> getNextGridPosition(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "groupID", targetNamespace = "")
        int groupID,
        @WebParam(name = "searchX", targetNamespace = "")
        double hint_left,
        @WebParam(name = "searchY", targetNamespace = "")
        double hint_top,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns notes as an XML Source. setNotes takes a Source back under the element "notes", so a
    // caller can read notes here, edit the XML and send it there with the same scope and parentID.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNotes", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetNotes")
    @ResponseWrapper(localName = "getNotesResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetNotesResponse")
    public Source getNotes(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Adds two booleans, "evaluateSyncState" and "markChanges", after the scope and parentID pair.
    // As primitives they cannot be null, so a Java caller always sends an explicit true or false
    // for each.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPlaceholders", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPlaceholders")
    @ResponseWrapper(localName = "getPlaceholdersResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPlaceholdersResponse")
    public Source getPlaceholders(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "evaluateSyncState", targetNamespace = "")
        boolean evaluateSyncState,
        @WebParam(name = "markChanges", targetNamespace = "")
        boolean markChanges,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns one image as a DataHandler, the single-target counterpart of cometGroupGetPreviews,
    // which returns a list. resolution is a double, and target selection uses scope and parentID.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPreview", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPreview")
    @ResponseWrapper(localName = "getPreviewResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPreviewResponse")
    public DataHandler getPreview(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "resolution", targetNamespace = "")
        double resolution,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java names left and top travel as "x" and "y", next to "width" and "height". All four
    // are doubles and go in that order, before "resolution". The rendered clipping comes back as a
    // DataHandler.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPreviewOfClipping", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPreviewOfClipping")
    @ResponseWrapper(localName = "getPreviewOfClippingResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPreviewOfClippingResponse")
    public DataHandler getPreviewOfClipping(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "x", targetNamespace = "")
        double left,
        @WebParam(name = "y", targetNamespace = "")
        double top,
        @WebParam(name = "width", targetNamespace = "")
        double width,
        @WebParam(name = "height", targetNamespace = "")
        double height,
        @WebParam(name = "resolution", targetNamespace = "")
        double resolution,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns an XML Source, using the same scope and parentID request shape as getCometGroups,
    // getNotes, getItems, getElements and getStyles.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSpreads", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetSpreads")
    @ResponseWrapper(localName = "getSpreadsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetSpreadsResponse")
    public Source getSpreads(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Addresses a template by its int templateID alone, with no document path, and returns its XML
    // as a Source.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getTemplate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetTemplate")
    @ResponseWrapper(localName = "getTemplateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetTemplateResponse")
    public Source getTemplate(
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns an int in "return". setTemplateID sends an int "templateID" for the same path, scope
    // and parentID triple, so the two form a read and write pair on that element.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getTemplateID", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetTemplateID")
    @ResponseWrapper(localName = "getTemplateIDResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetTemplateIDResponse")
    public int getTemplateID(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Writes the int "templateID" for the target chosen by path, scope and parentID, and reports
    // the outcome as a boolean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setTemplateID", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetTemplateID")
    @ResponseWrapper(localName = "setTemplateIDResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetTemplateIDResponse")
    public boolean setTemplateID(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes no parameters and returns a long. Its request wrapper Ping is an empty element, which
    // makes it the smallest round trip in the contract.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "ping", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.Ping")
    @ResponseWrapper(localName = "pingResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PingResponse")
    public long ping()
        throws ServerException_Exception
    ;

    // Has nine elements: path, scope, parentID, templateID, recordID, x, y, reorganize and
    // options. The coordinates are doubles and recordID is a String. The int result arrives in
    // "return".
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeTemplate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceTemplate")
    @ResponseWrapper(localName = "placeTemplateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceTemplateResponse")
    public int placeTemplate(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "templateID", targetNamespace = "")
        int templateID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "x", targetNamespace = "")
        double x,
        @WebParam(name = "y", targetNamespace = "")
        double y,
        @WebParam(name = "reorganize", targetNamespace = "")
        int reorganize,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java list placeholderIDS travels as repeated elements each named "placeholderID", one
    // per entry. An empty list sends no such element. placeholderSetImage and placeholderSetValue
    // use the same element name for a single int.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeholderLoad", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderLoad")
    @ResponseWrapper(localName = "placeholderLoadResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderLoadResponse")
    public boolean placeholderLoad(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "placeholderID", targetNamespace = "")
        List<Integer> placeholderIDS,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Same element names and types as placeholderLoad. Only the operation and wrapper names
    // differ, so the list of IDs and the recordID are built in the same way for both calls.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeholderSync", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderSync")
    @ResponseWrapper(localName = "placeholderSyncResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderSyncResponse")
    public boolean placeholderSync(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "placeholderID", targetNamespace = "")
        List<Integer> placeholderIDS,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Targets one int "placeholderID" and sends an "imagepath" string plus a boolean
    // "execsavemethod". placeholderSetValue has the same layout, with "value" in place of
    // "imagepath".
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeholderSetImage", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderSetImage")
    @ResponseWrapper(localName = "placeholderSetImageResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderSetImageResponse")
    public boolean placeholderSetImage(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "placeholderID", targetNamespace = "")
        int placeholderID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "imagepath", targetNamespace = "")
        String imagepath,
        @WebParam(name = "execsavemethod", targetNamespace = "")
        boolean execsavemethod,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes eight elements in this order: path, scope, parentID, placeholderID, recordID, value,
    // execsavemethod and options. value is a String, so any non-text content must be encoded into
    // text by the caller.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeholderSetValue", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderSetValue")
    @ResponseWrapper(localName = "placeholderSetValueResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderSetValueResponse")
    public boolean placeholderSetValue(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "placeholderID", targetNamespace = "")
        int placeholderID,
        @WebParam(name = "recordID", targetNamespace = "")
        String recordID,
        @WebParam(name = "value", targetNamespace = "")
        String value,
        @WebParam(name = "execsavemethod", targetNamespace = "")
        boolean execsavemethod,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Has only the path, scope, parentID and options elements. Unlike placeholderLoad and
    // placeholderSync, it names no placeholder IDs or record.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeholderUpdate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderUpdate")
    @ResponseWrapper(localName = "placeholderUpdateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceholderUpdateResponse")
    public boolean placeholderUpdate(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // One of the few operations without an options element. It sends "initroot", an int
    // "instanceID" and "pathResolvePattern", and no document path.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setEnvironment", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetEnvironment")
    @ResponseWrapper(localName = "setEnvironmentResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetEnvironmentResponse")
    public boolean setEnvironment(
        @WebParam(name = "initroot", targetNamespace = "")
        String initroot,
        @WebParam(name = "instanceID", targetNamespace = "")
        int instanceID,
        @WebParam(name = "pathResolvePattern", targetNamespace = "")
        String pathResolvePattern)
        throws ServerException_Exception
    ;

    // The Java parameter domNotes is sent as "notes" and carries XML as a Source. That is the
    // input counterpart of the Source that getNotes returns.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setNotes", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetNotes")
    @ResponseWrapper(localName = "setNotesResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetNotesResponse")
    public boolean setNotes(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "notes", targetNamespace = "")
        Source domNotes,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Selects a spread by the int "spreadIndex", not by scope and parentID, and returns
    // List<Integer> as repeated "return" elements.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "spreadGetPages", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadGetPages")
    @ResponseWrapper(localName = "spreadGetPagesResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadGetPagesResponse")
    public List<Integer> spreadGetPages(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "spreadIndex", targetNamespace = "")
        int spreadIndex,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java names pService, pUser, pPassword and pForcereconnect travel as "service", "user",
    // "password" and "forcereconnect". The password is an ordinary string element inside the SOAP
    // body, with no special handling in this contract.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "use", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.Use")
    @ResponseWrapper(localName = "useResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.UseResponse")
    public boolean use(
        @WebParam(name = "service", targetNamespace = "")
        String pService,
        @WebParam(name = "user", targetNamespace = "")
        String pUser,
        @WebParam(name = "password", targetNamespace = "")
        String pPassword,
        @WebParam(name = "forcereconnect", targetNamespace = "")
        boolean pForcereconnect,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Addresses an element by the int "elementID" alone, without scope or parentID, and sends an
    // "imagepath" string. The outcome is a boolean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementSetImage", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementSetImage")
    @ResponseWrapper(localName = "elementSetImageResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementSetImageResponse")
    public boolean elementSetImage(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "imagepath", targetNamespace = "")
        String imagepath,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java parameter fragment travels as "elementFragment", the same wire name used by
    // elementInsertPara and elementDeletePara. value is a String in the element "value".
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementSetValue", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementSetValue")
    @ResponseWrapper(localName = "elementSetValueResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementSetValueResponse")
    public boolean elementSetValue(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "elementFragment", targetNamespace = "")
        String fragment,
        @WebParam(name = "value", targetNamespace = "")
        String value,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java parameter path travels as "virtualpath", and the payload is a DataHandler in
    // "value". It declares no checked exception. Through a client proxy, a fault from the service
    // therefore surfaces as an unchecked SOAPFaultException or WebServiceException, not
    // ServerException_Exception.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "uploadResource", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.UploadResource")
    @ResponseWrapper(localName = "uploadResourceResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.UploadResourceResponse")
    public boolean uploadResource(
        @WebParam(name = "virtualpath", targetNamespace = "")
        String path,
        @WebParam(name = "value", targetNamespace = "")
        DataHandler value);

    // The only element operation here that also takes scope and parentID. Its order is path,
    // scope, parentID, elementID, x, y, options, with both coordinates as doubles.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementMove", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementMove")
    @ResponseWrapper(localName = "elementMoveResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementMoveResponse")
    public boolean elementMove(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "x", targetNamespace = "")
        double x,
        @WebParam(name = "y", targetNamespace = "")
        double y,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Needs just path, elementID and options. There is no reorganize element, unlike
    // cometDeleteCometGroup, which takes one.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementDelete", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementDelete")
    @ResponseWrapper(localName = "elementDeleteResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementDeleteResponse")
    public boolean elementDelete(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Carries no geometry elements. path, elementID and options make up the whole request, so any
    // details of the change travel inside the options string.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementTransform", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementTransform")
    @ResponseWrapper(localName = "elementTransformResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementTransformResponse")
    public boolean elementTransform(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends "elementFragment" (Java: fragment), a boolean "insertBefore" and a String "value".
    // elementDeletePara takes the same leading elements minus insertBefore and value.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementInsertPara", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementInsertPara")
    @ResponseWrapper(localName = "elementInsertParaResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementInsertParaResponse")
    public boolean elementInsertPara(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "elementFragment", targetNamespace = "")
        String fragment,
        @WebParam(name = "insertBefore", targetNamespace = "")
        boolean insertBefore,
        @WebParam(name = "value", targetNamespace = "")
        String value,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Has four elements: path, elementID, elementFragment (Java: fragment) and options. The result
    // is a boolean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "elementDeletePara", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementDeletePara")
    @ResponseWrapper(localName = "elementDeleteParaResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ElementDeleteParaResponse")
    public boolean elementDeletePara(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "elementID", targetNamespace = "")
        int elementID,
        @WebParam(name = "elementFragment", targetNamespace = "")
        String fragment,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes scope but no parentID. The Java name pageorspreadlist is sent as "pageOrSpreadList",
    // and it is a single String, not a list, so several entries have to be packed into one string.
    // The profile element is "pdfProfile", with a capital P.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "generatePDF", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GeneratePDF")
    @ResponseWrapper(localName = "generatePDFResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GeneratePDFResponse")
    public DataHandler generatePDF(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "pageOrSpreadList", targetNamespace = "")
        String pageorspreadlist,
        @WebParam(name = "pdfProfile", targetNamespace = "")
        String pdfProfile,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes two XML Sources, "itemsXML" and "templatesXML", after the scope and parentID pair, and
    // returns an int. A Source is often readable only once, so callers should not reuse the same
    // stream object for both elements.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "buildWithTemplate", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.BuildWithTemplate")
    @ResponseWrapper(localName = "buildWithTemplateResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.BuildWithTemplateResponse")
    public int buildWithTemplate(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "itemsXML", targetNamespace = "")
        Source itemsXML,
        @WebParam(name = "templatesXML", targetNamespace = "")
        Source templatesXML,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns List<String> as repeated "return" elements, and takes only path and options.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentGetLayers", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetLayers")
    @ResponseWrapper(localName = "documentGetLayersResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentGetLayersResponse")
    public List<String> documentGetLayers(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends "service" and "config" strings plus options, with no document path. Its boolean result
    // is the only reply.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "reloadConfig", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ReloadConfig")
    @ResponseWrapper(localName = "reloadConfigResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ReloadConfigResponse")
    public boolean reloadConfig(
        @WebParam(name = "service", targetNamespace = "")
        String service,
        @WebParam(name = "config", targetNamespace = "")
        String config,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Uploads binary content as the DataHandler "data" and positions it with the doubles "absLeft"
    // and "absTop" on the spread chosen by the int "spreadIndex". The boolean "createCometGroup"
    // comes before options, and the result is an int.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "placeDocument", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceDocument")
    @ResponseWrapper(localName = "placeDocumentResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.PlaceDocumentResponse")
    public int placeDocument(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "spreadIndex", targetNamespace = "")
        int spreadIndex,
        @WebParam(name = "data", targetNamespace = "")
        DataHandler data,
        @WebParam(name = "absLeft", targetNamespace = "")
        double absLeft,
        @WebParam(name = "absTop", targetNamespace = "")
        double absTop,
        @WebParam(name = "createCometGroup", targetNamespace = "")
        boolean createCometGroup,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java list groupIDs is sent as repeated "groupIDs" elements. The plural name differs from
    // placeholderLoad's singular "placeholderID", so each list's wire name must be kept as
    // declared. The image returns as one DataHandler.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "spreadCometGroupsPreview", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadCometGroupsPreview")
    @ResponseWrapper(localName = "spreadCometGroupsPreviewResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadCometGroupsPreviewResponse")
    public DataHandler spreadCometGroupsPreview(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "spreadIndex", targetNamespace = "")
        int spreadIndex,
        @WebParam(name = "groupIDs", targetNamespace = "")
        List<Integer> groupIDs,
        @WebParam(name = "resolution", targetNamespace = "")
        double resolution,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Same shape as spreadCometGroupsPreview, but the list goes in repeated "elementIDs" elements.
    // A double resolution and a DataHandler result match that operation too.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "spreadElementsPreview", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadElementsPreview")
    @ResponseWrapper(localName = "spreadElementsPreviewResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadElementsPreviewResponse")
    public DataHandler spreadElementsPreview(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "spreadIndex", targetNamespace = "")
        int spreadIndex,
        @WebParam(name = "elementIDs", targetNamespace = "")
        List<Integer> elementIDs,
        @WebParam(name = "resolution", targetNamespace = "")
        double resolution,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Same spreadIndex plus repeated "groupIDs" layout as spreadCometGroupsPreview, without a
    // resolution element. The exported content returns as a DataHandler.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "spreadExportCometGroups", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadExportCometGroups")
    @ResponseWrapper(localName = "spreadExportCometGroupsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadExportCometGroupsResponse")
    public DataHandler spreadExportCometGroups(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "spreadIndex", targetNamespace = "")
        int spreadIndex,
        @WebParam(name = "groupIDs", targetNamespace = "")
        List<Integer> groupIDs,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Has the element-list counterpart of spreadExportCometGroups: path, spreadIndex, repeated
    // "elementIDs" and options. The result is a DataHandler.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "spreadExportElements", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadExportElements")
    @ResponseWrapper(localName = "spreadExportElementsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SpreadExportElementsResponse")
    public DataHandler spreadExportElements(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "spreadIndex", targetNamespace = "")
        int spreadIndex,
        @WebParam(name = "elementIDs", targetNamespace = "")
        List<Integer> elementIDs,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Returns XML as a Source. setItems sends a Source back under "itemsXML" with the same path,
    // scope and parentID addressing.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getItems", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetItems")
    @ResponseWrapper(localName = "getItemsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetItemsResponse")
    public Source getItems(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends XML under "itemsXML", the same element name used by buildWithTemplate and matchItems.
    // The outcome is a boolean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setItems", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetItems")
    @ResponseWrapper(localName = "setItemsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.SetItemsResponse")
    public boolean setItems(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "itemsXML", targetNamespace = "")
        Source itemsXML,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends an int "count" and a String "masterpageName" after scope and parentID. applyMasterpage
    // names its master page element "masterpage", so the two cannot share a client field.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addSpreadOrPage", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.AddSpreadOrPage")
    @ResponseWrapper(localName = "addSpreadOrPageResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.AddSpreadOrPageResponse")
    public boolean addSpreadOrPage(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "count", targetNamespace = "")
        int count,
        @WebParam(name = "masterpageName", targetNamespace = "")
        String masterpagename,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Has the same first four elements as addSpreadOrPage (path, scope, parentID, count), with no
    // master page, then options.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteSpreadOrPage", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DeleteSpreadOrPage")
    @ResponseWrapper(localName = "deleteSpreadOrPageResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DeleteSpreadOrPageResponse")
    public boolean deleteSpreadOrPage(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "count", targetNamespace = "")
        int count,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Adds "cacheOptions" as a List<String>, sent as repeated elements, one per entry. Apart from
    // that it matches documentOpen's path, openoriginal and options.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "documentOpenCached", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentOpenCached")
    @ResponseWrapper(localName = "documentOpenCachedResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.DocumentOpenCachedResponse")
    public boolean documentOpenCached(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "openoriginal", targetNamespace = "")
        boolean openoriginal,
        @WebParam(name = "cacheOptions", targetNamespace = "")
        List<String> cacheOptions,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends "targets" as repeated int elements and a String "command", after the scope and
    // parentID pair. The result is a boolean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "modifyGroup", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ModifyGroup")
    @ResponseWrapper(localName = "modifyGroupResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.ModifyGroupResponse")
    public boolean modifyGroup(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "targets", targetNamespace = "")
        List<Integer> targets,
        @WebParam(name = "command", targetNamespace = "")
        String command,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes XML in "itemsXML" and returns XML as a Source, so both directions carry structured
    // data rather than primitives.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchItems", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.MatchItems")
    @ResponseWrapper(localName = "matchItemsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.MatchItemsResponse")
    public Source matchItems(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int parentID,
        @WebParam(name = "itemsXML", targetNamespace = "")
        Source itemsXML,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Uses scope but no parentID. It takes three ints, "behind", "start" and "count", in that
    // order, and returns a boolean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "moveSpreadsOrPages", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.MoveSpreadsOrPages")
    @ResponseWrapper(localName = "moveSpreadsOrPagesResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.MoveSpreadsOrPagesResponse")
    public boolean moveSpreadsOrPages(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "behind", targetNamespace = "")
        int behind,
        @WebParam(name = "start", targetNamespace = "")
        int start,
        @WebParam(name = "count", targetNamespace = "")
        int count,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Takes only options and returns List<String> as repeated "return" elements.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPDFProfiles", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPDFProfiles")
    @ResponseWrapper(localName = "getPDFProfilesResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetPDFProfilesResponse")
    public List<String> getPDFProfiles(
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java names srcpath and paramparentids travel as "path" and "parentIDs". The second is a
    // single String, not the int parentID used elsewhere, so several IDs must be packed into one
    // string. The content returns as a DataHandler.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSWF", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetSWF")
    @ResponseWrapper(localName = "getSWFResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetSWFResponse")
    public DataHandler getSWF(
        @WebParam(name = "path", targetNamespace = "")
        String srcpath,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentIDs", targetNamespace = "")
        String paramparentids,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java names srcpath, paramparentid and parampart travel as "path", "parentID" and
    // "idmlPart". The part is chosen by a String, and the result is a DataHandler.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getIDML", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetIDML")
    @ResponseWrapper(localName = "getIDMLResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetIDMLResponse")
    public DataHandler getIDML(
        @WebParam(name = "path", targetNamespace = "")
        String srcpath,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int paramparentid,
        @WebParam(name = "idmlPart", targetNamespace = "")
        String parampart,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Sends an int "actionID" (Java: paramactionid) and XML in "selection" (Java: domselection)
    // after scope and "parentID" (Java: paramparentid). The result is an int.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "runPanelAction", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.RunPanelAction")
    @ResponseWrapper(localName = "runPanelActionResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.RunPanelActionResponse")
    public int runPanelAction(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int paramparentid,
        @WebParam(name = "actionID", targetNamespace = "")
        int paramactionid,
        @WebParam(name = "selection", targetNamespace = "")
        Source domselection,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Uses the common path, scope, parentID and options request, with Java paramparentid sent as
    // "parentID", and returns XML as a Source.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getElements", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetElements")
    @ResponseWrapper(localName = "getElementsResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetElementsResponse")
    public Source getElements(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int paramparentid,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // The Java name domitemsxml travels as "itemsXML", and the doubles x and y follow it. Unlike
    // buildWithTemplate, it sends no "templatesXML". The result is an int.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "build", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.Build")
    @ResponseWrapper(localName = "buildResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.BuildResponse")
    public int build(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int paramparentid,
        @WebParam(name = "itemsXML", targetNamespace = "")
        Source domitemsxml,
        @WebParam(name = "x", targetNamespace = "")
        double x,
        @WebParam(name = "y", targetNamespace = "")
        double y,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

    // Uses the same request shape as getElements, with paramparentid sent as "parentID", and
    // returns the styles as an XML Source.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getStyles", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetStyles")
    @ResponseWrapper(localName = "getStylesResponse", targetNamespace = "http://comet.soap.server.velmedex.com/", className = "com.velmedex.server.soap.comet.GetStylesResponse")
    public Source getStyles(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "scope", targetNamespace = "")
        int paramscope,
        @WebParam(name = "parentID", targetNamespace = "")
        int paramparentid,
        @WebParam(name = "options", targetNamespace = "")
        String options)
        throws ServerException_Exception
    ;

}
