/*
 * Declares the SOAP operations of a web-publishing asset service as a JAX-WS endpoint interface.
 * The operations query assets by numeric ID, by one article number, by an ArticleNumberVector or
 * by a MetaDataVector. They archive assets by the same four selectors and change metadata by ID,
 * by article, by several articles or by matching metadata criteria. The rest list metadata, create
 * a dummy file and wait a number of seconds. The @RequestWrapper and @ResponseWrapper classes
 * define the wire format: the wrapper's propOrder, not the Java parameter order, sets element
 * order, and each parameter is matched by its @WebParam name. Write operations return a Noret list
 * under element "r", and queries return results under "res" ("createdname" for CreateDummyFile).
 * Every operation except wait and GetMetaData carries a sid string.
 */
package at.valvavel.webpublishing.soap.ns;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@XmlSeeAlso({
    // The request and response wrapper classes, such as ChangeMetaDataPerID with its int id,
    // MetaDataVector and sid, are named here only by string in the wrapper annotations. Their
    // propOrder must match the schema sequence, or messages will not line up with the service's
    // schema. Their list accessors, such as getR, create the list on first call, so callers get an
    // empty list rather than null.
    ObjectFactory.class
})
@WebService(name = "bs_cavok_soapPortType", targetNamespace = "http://webpublishing.example/soap/ns.xsd")
public interface BsCavokSoapPortType {


    /**
     * 
     * @param secs
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "wait", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.Wait")
    @ResponseWrapper(localName = "waitResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.WaitResponse")
    public List<Noret> wait(
        @WebParam(name = "secs", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        int secs);

    /**
     * 
     * @param sid
     * @param id
     * @param cfg
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.AssetObject>
     */
    @WebMethod(operationName = "GetAssetPerID")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "res")
    @RequestWrapper(localName = "GetAssetPerID", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetPerID")
    @ResponseWrapper(localName = "GetAssetPerIDResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetPerIDResponse")
    public List<AssetObject> getAssetPerID(
        @WebParam(name = "id", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        int id,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "cfg", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ConfigObject cfg);

    /**
     * 
     * @param sid
     * @param articleNumber
     * @param cfg
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.AssetObject>
     */
    @WebMethod(operationName = "GetAssetsPerArticle")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "res")
    @RequestWrapper(localName = "GetAssetsPerArticle", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetsPerArticle")
    @ResponseWrapper(localName = "GetAssetsPerArticleResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetsPerArticleResponse")
    public List<AssetObject> getAssetsPerArticle(
        @WebParam(name = "articleNumber", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String articleNumber,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "cfg", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ConfigObject cfg);

    /**
     * 
     * @param sid
     * @param articleNumbers
     * @param cfg
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.ArticleResultSet>
     */
    @WebMethod(operationName = "GetAssetsPerArticleMulti")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "res")
    @RequestWrapper(localName = "GetAssetsPerArticleMulti", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetsPerArticleMulti")
    @ResponseWrapper(localName = "GetAssetsPerArticleMultiResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetsPerArticleMultiResponse")
    public List<ArticleResultSet> getAssetsPerArticleMulti(
        @WebParam(name = "articleNumbers", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ArticleNumberVector articleNumbers,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "cfg", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ConfigObject cfg);

    /**
     * 
     * @param sid
     * @param cfg
     * @param metaDataObjects
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.AssetObject>
     */
    @WebMethod(operationName = "GetAssetsPerMetaData")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "res")
    @RequestWrapper(localName = "GetAssetsPerMetaData", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetsPerMetaData")
    @ResponseWrapper(localName = "GetAssetsPerMetaDataResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetAssetsPerMetaDataResponse")
    public List<AssetObject> getAssetsPerMetaData(
        @WebParam(name = "metaDataObjects", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector metaDataObjects,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "cfg", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ConfigObject cfg);

    /**
     * 
     * @param id
     * @param sid
     * @param apid
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ArchiveAssetPerID")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ArchiveAssetPerID", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetPerID")
    @ResponseWrapper(localName = "ArchiveAssetPerIDResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetPerIDResponse")
    public List<Noret> archiveAssetPerID(
        @WebParam(name = "id", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        int id,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "apid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String apid);

    /**
     * 
     * @param articleNumber
     * @param sid
     * @param apid
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ArchiveAssetsPerArticle")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ArchiveAssetsPerArticle", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetsPerArticle")
    @ResponseWrapper(localName = "ArchiveAssetsPerArticleResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetsPerArticleResponse")
    public List<Noret> archiveAssetsPerArticle(
        @WebParam(name = "articleNumber", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String articleNumber,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "apid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String apid);

    /**
     * 
     * @param sid
     * @param articleNumbers
     * @param apid
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ArchiveAssetsPerArticleMulti")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ArchiveAssetsPerArticleMulti", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetsPerArticleMulti")
    @ResponseWrapper(localName = "ArchiveAssetsPerArticleMultiResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetsPerArticleMultiResponse")
    public List<Noret> archiveAssetsPerArticleMulti(
        @WebParam(name = "articleNumbers", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ArticleNumberVector articleNumbers,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "apid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String apid);

    /**
     * 
     * @param sid
     * @param apid
     * @param metaDataObjects
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ArchiveAssetsPerMetaData")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ArchiveAssetsPerMetaData", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetsPerMetaData")
    @ResponseWrapper(localName = "ArchiveAssetsPerMetaDataResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ArchiveAssetsPerMetaDataResponse")
    public List<Noret> archiveAssetsPerMetaData(
        @WebParam(name = "metaDataObjects", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector metaDataObjects,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "apid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String apid);

    /**
     * 
     * @param metaDataObjects
     * @param sid
     * @param id
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ChangeMetaDataPerID")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ChangeMetaDataPerID", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerID")
    @ResponseWrapper(localName = "ChangeMetaDataPerIDResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerIDResponse")
    public List<Noret> changeMetaDataPerID(
        @WebParam(name = "id", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        int id,
        @WebParam(name = "metaDataObjects", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector metaDataObjects,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid);

    /**
     * 
     * @param articleNumber
     * @param metaDataObjects
     * @param sid
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ChangeMetaDataPerArticle")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ChangeMetaDataPerArticle", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerArticle")
    @ResponseWrapper(localName = "ChangeMetaDataPerArticleResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerArticleResponse")
    public List<Noret> changeMetaDataPerArticle(
        @WebParam(name = "articleNumber", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String articleNumber,
        @WebParam(name = "metaDataObjects", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector metaDataObjects,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid);

    /**
     * 
     * @param sid
     * @param articleNumbers
     * @param metaDataObjects
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ChangeMetaDataPerArticleMulti")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ChangeMetaDataPerArticleMulti", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerArticleMulti")
    @ResponseWrapper(localName = "ChangeMetaDataPerArticleMultiResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerArticleMultiResponse")
    public List<Noret> changeMetaDataPerArticleMulti(
        @WebParam(name = "articleNumbers", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        ArticleNumberVector articleNumbers,
        @WebParam(name = "metaDataObjects", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector metaDataObjects,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid);

    /**
     * 
     * @param criteria
     * @param sid
     * @param newData
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.Noret>
     */
    @WebMethod(operationName = "ChangeMetaDataPerMetaData")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "r")
    @RequestWrapper(localName = "ChangeMetaDataPerMetaData", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerMetaData")
    @ResponseWrapper(localName = "ChangeMetaDataPerMetaDataResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.ChangeMetaDataPerMetaDataResponse")
    public List<Noret> changeMetaDataPerMetaData(
        @WebParam(name = "criteria", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector criteria,
        @WebParam(name = "newData", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataVector newData,
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid);

    /**
     * 
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.MetaDataObject>
     */
    @WebMethod(operationName = "GetMetaData")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "res")
    @RequestWrapper(localName = "GetMetaData", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetMetaData")
    @ResponseWrapper(localName = "GetMetaDataResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.GetMetaDataResponse")
    public List<MetaDataObject> getMetaData();

    /**
     * 
     * @param extension
     * @param sid
     * @param path
     * @param pattern
     * @param patterntype
     * @param metadata
     * @param watchername
     * @return
     *     returns java.util.List<at.valvavel.webpublishing.soap.ns.CreateDummyFileResultSet>
     */
    @WebMethod(operationName = "CreateDummyFile")
    @WebResult(targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "createdname")
    @RequestWrapper(localName = "CreateDummyFile", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.CreateDummyFile")
    @ResponseWrapper(localName = "CreateDummyFileResponse", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd", className = "at.valvavel.webpublishing.soap.ns.CreateDummyFileResponse")
    public List<CreateDummyFileResultSet> createDummyFile(
        @WebParam(name = "sid", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String sid,
        @WebParam(name = "pattern", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String pattern,
        @WebParam(name = "patterntype", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        int patterntype,
        @WebParam(name = "watchername", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String watchername,
        @WebParam(name = "extension", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String extension,
        @WebParam(name = "path", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        String path,
        @WebParam(name = "metadata", targetNamespace = "http://webpublishing.valvavel.at/soap/ns.xsd")
        MetaDataObject metadata);

}
