package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the at.valvavel.webpublishing.soap.ns package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * These element names all share the schema namespace, which must match the one declared in
	 * package-info. If one differs, the element no longer matches its declaration and its content
	 * is dropped on unmarshal.
	 */
	private final static QName _CreateDummyFileExtension_QNAME = new QName("http://webpublishing.valvavel.at/soap/ns.xsd", "extension");
	private final static QName _CreateDummyFileMetadata_QNAME = new QName("http://webpublishing.valvavel.at/soap/ns.xsd", "metadata");
	private final static QName _CreateDummyFilePath_QNAME = new QName("http://webpublishing.valvavel.at/soap/ns.xsd", "path");
	/**
	 * Despite its name, this constant serves every scoped "apid" factory below
	 * (ArchiveAssetsPerArticle, ArchiveAssetPerID, ArchiveAssetsPerArticleMulti,
	 * ArchiveAssetsPerMetaData). Renaming or changing it affects all four.
	 */
	private final static QName _ArchiveAssetsPerArticleApid_QNAME = new QName("http://webpublishing.valvavel.at/soap/ns.xsd", "apid");
	/**
	 * Shared by all four scoped "cfg" factories (GetAssetsPerMetaData, GetAssetsPerArticleMulti,
	 * GetAssetPerID, GetAssetsPerArticle), not only the one in its name.
	 */
	private final static QName _GetAssetsPerMetaDataCfg_QNAME = new QName("http://webpublishing.valvavel.at/soap/ns.xsd", "cfg");
	/**
	 * Used only for the "rt" element inside Nrtrt, whose content is an Nrt.
	 */
	private final static QName _NrtrtRt_QNAME = new QName("http://webpublishing.valvavel.at/soap/ns.xsd", "rt");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: at.valvavel.webpublishing.soap.ns
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ArchiveAssetPerIDResponse }
	 * 
	 */
	public ArchiveAssetPerIDResponse createArchiveAssetPerIDResponse() {
		// Each plain factory returns a fresh, empty instance: object fields are null and int
		// fields are 0 until set. JAXB finds these through the @XmlRegistry class when building a
		// context for this package.
		return new ArchiveAssetPerIDResponse();
	}

	/**
	 * Create an instance of {@link CO }
	 * 
	 */
	public CO createCO() {
		return new CO();
	}

	/**
	 * Create an instance of {@link GetMetaData }
	 * 
	 */
	public GetMetaData createGetMetaData() {
		return new GetMetaData();
	}

	/**
	 * Create an instance of {@link ArchiveAssetsPerArticleMultiResponse }
	 * 
	 */
	public ArchiveAssetsPerArticleMultiResponse createArchiveAssetsPerArticleMultiResponse() {
		return new ArchiveAssetsPerArticleMultiResponse();
	}

	/**
	 * Create an instance of {@link CreateDummyFileResultSet }
	 * 
	 */
	public CreateDummyFileResultSet createCreateDummyFileResultSet() {
		return new CreateDummyFileResultSet();
	}

	/**
	 * Create an instance of {@link ArticleResultSet }
	 * 
	 */
	public ArticleResultSet createArticleResultSet() {
		return new ArticleResultSet();
	}

	/**
	 * Create an instance of {@link GetAssetsPerArticle }
	 * 
	 */
	public GetAssetsPerArticle createGetAssetsPerArticle() {
		return new GetAssetsPerArticle();
	}

	/**
	 * Create an instance of {@link AssetObject }
	 * 
	 */
	public AssetObject createAssetObject() {
		return new AssetObject();
	}

	/**
	 * Create an instance of {@link GetAssetsPerArticleMulti }
	 * 
	 */
	public GetAssetsPerArticleMulti createGetAssetsPerArticleMulti() {
		return new GetAssetsPerArticleMulti();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerIDResponse }
	 * 
	 */
	public ChangeMetaDataPerIDResponse createChangeMetaDataPerIDResponse() {
		return new ChangeMetaDataPerIDResponse();
	}

	/**
	 * Create an instance of {@link MDO }
	 * 
	 */
	public MDO createMDO() {
		return new MDO();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerArticleMulti }
	 * 
	 */
	public ChangeMetaDataPerArticleMulti createChangeMetaDataPerArticleMulti() {
		return new ChangeMetaDataPerArticleMulti();
	}

	/**
	 * Create an instance of {@link S1 }
	 * 
	 */
	public S1 createS1() {
		return new S1();
	}

	/**
	 * Create an instance of {@link MetaDataObject }
	 * 
	 */
	public MetaDataObject createMetaDataObject() {
		return new MetaDataObject();
	}

	/**
	 * Create an instance of {@link Noret }
	 * 
	 */
	public Noret createNoret() {
		return new Noret();
	}

	/**
	 * Create an instance of {@link ArchiveAssetPerID }
	 * 
	 */
	public ArchiveAssetPerID createArchiveAssetPerID() {
		return new ArchiveAssetPerID();
	}

	/**
	 * Create an instance of {@link ArchiveAssetsPerArticleMulti }
	 * 
	 */
	public ArchiveAssetsPerArticleMulti createArchiveAssetsPerArticleMulti() {
		return new ArchiveAssetsPerArticleMulti();
	}

	/**
	 * Create an instance of {@link S2 }
	 * 
	 */
	public S2 createS2() {
		return new S2();
	}

	/**
	 * Create an instance of {@link CDRS }
	 * 
	 */
	public CDRS createCDRS() {
		return new CDRS();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerArticleMultiResponse }
	 * 
	 */
	public ChangeMetaDataPerArticleMultiResponse createChangeMetaDataPerArticleMultiResponse() {
		return new ChangeMetaDataPerArticleMultiResponse();
	}

	/**
	 * Create an instance of {@link MetaDataVector }
	 * 
	 */
	public MetaDataVector createMetaDataVector() {
		return new MetaDataVector();
	}

	/**
	 * Create an instance of {@link ArchiveAssetsPerArticle }
	 * 
	 */
	public ArchiveAssetsPerArticle createArchiveAssetsPerArticle() {
		return new ArchiveAssetsPerArticle();
	}

	/**
	 * Create an instance of {@link CreateDummyFile }
	 * 
	 */
	public CreateDummyFile createCreateDummyFile() {
		return new CreateDummyFile();
	}

	/**
	 * Create an instance of {@link ArchiveAssetsPerMetaDataResponse }
	 * 
	 */
	public ArchiveAssetsPerMetaDataResponse createArchiveAssetsPerMetaDataResponse() {
		return new ArchiveAssetsPerMetaDataResponse();
	}

	/**
	 * Create an instance of {@link AO }
	 * 
	 */
	public AO createAO() {
		return new AO();
	}

	/**
	 * Create an instance of {@link Nrt }
	 * 
	 */
	public Nrt createNrt() {
		return new Nrt();
	}

	/**
	 * Create an instance of {@link CreateDummyFileResponse }
	 * 
	 */
	public CreateDummyFileResponse createCreateDummyFileResponse() {
		return new CreateDummyFileResponse();
	}

	/**
	 * Create an instance of {@link ArchiveAssetsPerArticleResponse }
	 * 
	 */
	public ArchiveAssetsPerArticleResponse createArchiveAssetsPerArticleResponse() {
		return new ArchiveAssetsPerArticleResponse();
	}

	/**
	 * Create an instance of {@link AssObj }
	 * 
	 */
	public AssObj createAssObj() {
		return new AssObj();
	}

	/**
	 * Create an instance of {@link MDV }
	 * 
	 */
	public MDV createMDV() {
		return new MDV();
	}

	/**
	 * Create an instance of {@link GetAssetPerIDResponse }
	 * 
	 */
	public GetAssetPerIDResponse createGetAssetPerIDResponse() {
		return new GetAssetPerIDResponse();
	}

	/**
	 * Create an instance of {@link ArchiveAssetsPerMetaData }
	 * 
	 */
	public ArchiveAssetsPerMetaData createArchiveAssetsPerMetaData() {
		return new ArchiveAssetsPerMetaData();
	}

	/**
	 * Create an instance of {@link GetAssetsPerArticleResponse }
	 * 
	 */
	public GetAssetsPerArticleResponse createGetAssetsPerArticleResponse() {
		return new GetAssetsPerArticleResponse();
	}

	/**
	 * Create an instance of {@link ANV }
	 * 
	 */
	public ANV createANV() {
		return new ANV();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerMetaData }
	 * 
	 */
	public ChangeMetaDataPerMetaData createChangeMetaDataPerMetaData() {
		return new ChangeMetaDataPerMetaData();
	}

	/**
	 * Create an instance of {@link GetAssetsPerMetaData }
	 * 
	 */
	public GetAssetsPerMetaData createGetAssetsPerMetaData() {
		return new GetAssetsPerMetaData();
	}

	/**
	 * Create an instance of {@link ANRV }
	 * 
	 */
	public ANRV createANRV() {
		return new ANRV();
	}

	/**
	 * Create an instance of {@link GetAssetsPerArticleMultiResponse }
	 * 
	 */
	public GetAssetsPerArticleMultiResponse createGetAssetsPerArticleMultiResponse() {
		return new GetAssetsPerArticleMultiResponse();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerID }
	 * 
	 */
	public ChangeMetaDataPerID createChangeMetaDataPerID() {
		return new ChangeMetaDataPerID();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerMetaDataResponse }
	 * 
	 */
	public ChangeMetaDataPerMetaDataResponse createChangeMetaDataPerMetaDataResponse() {
		return new ChangeMetaDataPerMetaDataResponse();
	}

	/**
	 * Create an instance of {@link WaitResponse }
	 * 
	 */
	public WaitResponse createWaitResponse() {
		return new WaitResponse();
	}

	/**
	 * Create an instance of {@link GetAssetPerID }
	 * 
	 */
	public GetAssetPerID createGetAssetPerID() {
		return new GetAssetPerID();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerArticle }
	 * 
	 */
	public ChangeMetaDataPerArticle createChangeMetaDataPerArticle() {
		return new ChangeMetaDataPerArticle();
	}

	/**
	 * Create an instance of {@link ConfigObject }
	 * 
	 */
	public ConfigObject createConfigObject() {
		return new ConfigObject();
	}

	/**
	 * Create an instance of {@link Wait }
	 * 
	 */
	public Wait createWait() {
		return new Wait();
	}

	/**
	 * Create an instance of {@link GetMetaDataResponse }
	 * 
	 */
	public GetMetaDataResponse createGetMetaDataResponse() {
		return new GetMetaDataResponse();
	}

	/**
	 * Create an instance of {@link Nrtrt }
	 * 
	 */
	public Nrtrt createNrtrt() {
		return new Nrtrt();
	}

	/**
	 * Create an instance of {@link ChangeMetaDataPerArticleResponse }
	 * 
	 */
	public ChangeMetaDataPerArticleResponse createChangeMetaDataPerArticleResponse() {
		return new ChangeMetaDataPerArticleResponse();
	}

	/**
	 * Create an instance of {@link ArticleNumberVector }
	 * 
	 */
	public ArticleNumberVector createArticleNumberVector() {
		return new ArticleNumberVector();
	}

	/**
	 * Create an instance of {@link GetAssetsPerMetaDataResponse }
	 * 
	 */
	public GetAssetsPerMetaDataResponse createGetAssetsPerMetaDataResponse() {
		return new GetAssetsPerMetaDataResponse();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "extension", scope = CreateDummyFile.class)
	public JAXBElement<String> createCreateDummyFileExtension(String value) {
		// The scope argument limits this declaration to an "extension" element that appears inside
		// CreateDummyFile. The same local name under another parent is not matched by it. A null
		// value gives an element whose isNil() reports true.
		return new JAXBElement<String>(_CreateDummyFileExtension_QNAME, String.class, CreateDummyFile.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MetaDataObject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "metadata", scope = CreateDummyFile.class)
	public JAXBElement<MetaDataObject> createCreateDummyFileMetadata(MetaDataObject value) {
		// The declared type MetaDataObject.class must match the generic type. JAXB uses it, not
		// the runtime class of value, to decide whether to write an xsi:type.
		return new JAXBElement<MetaDataObject>(_CreateDummyFileMetadata_QNAME, MetaDataObject.class, CreateDummyFile.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "path", scope = CreateDummyFile.class)
	public JAXBElement<String> createCreateDummyFilePath(String value) {
		// Same namespace and scope as the other CreateDummyFile elements; only the local name
		// "path" differs.
		return new JAXBElement<String>(_CreateDummyFilePath_QNAME, String.class, CreateDummyFile.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "apid", scope = ArchiveAssetsPerArticle.class)
	public JAXBElement<String> createArchiveAssetsPerArticleApid(String value) {
		// Four factories build "apid" elements with one QName. Only the scope class tells them
		// apart, so every new scope needs its own @XmlElementDecl with a matching scope attribute.
		return new JAXBElement<String>(_ArchiveAssetsPerArticleApid_QNAME, String.class, ArchiveAssetsPerArticle.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "apid", scope = ArchiveAssetPerID.class)
	public JAXBElement<String> createArchiveAssetPerIDApid(String value) {
		// Same element name and constant as ArchiveAssetsPerArticle; only the scope
		// ArchiveAssetPerID differs.
		return new JAXBElement<String>(_ArchiveAssetsPerArticleApid_QNAME, String.class, ArchiveAssetPerID.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "apid", scope = ArchiveAssetsPerArticleMulti.class)
	public JAXBElement<String> createArchiveAssetsPerArticleMultiApid(String value) {
		// Scope ArchiveAssetsPerArticleMulti; the QName is shared with the other "apid" factories.
		return new JAXBElement<String>(_ArchiveAssetsPerArticleApid_QNAME, String.class, ArchiveAssetsPerArticleMulti.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "apid", scope = ArchiveAssetsPerMetaData.class)
	public JAXBElement<String> createArchiveAssetsPerMetaDataApid(String value) {
		// Scope ArchiveAssetsPerMetaData; the QName is shared with the other "apid" factories.
		return new JAXBElement<String>(_ArchiveAssetsPerArticleApid_QNAME, String.class, ArchiveAssetsPerMetaData.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ConfigObject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "cfg", scope = GetAssetsPerMetaData.class)
	public JAXBElement<ConfigObject> createGetAssetsPerMetaDataCfg(ConfigObject value) {
		// The "cfg" element carries a ConfigObject. The annotation's scope and the scope passed to
		// the constructor must name the same class, or marshal and unmarshal disagree.
		return new JAXBElement<ConfigObject>(_GetAssetsPerMetaDataCfg_QNAME, ConfigObject.class, GetAssetsPerMetaData.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ConfigObject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "cfg", scope = GetAssetsPerArticleMulti.class)
	public JAXBElement<ConfigObject> createGetAssetsPerArticleMultiCfg(ConfigObject value) {
		// Scope GetAssetsPerArticleMulti; the QName is shared with the other "cfg" factories.
		return new JAXBElement<ConfigObject>(_GetAssetsPerMetaDataCfg_QNAME, ConfigObject.class, GetAssetsPerArticleMulti.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Nrt }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "rt", scope = Nrtrt.class)
	public JAXBElement<Nrt> createNrtrtRt(Nrt value) {
		// Wraps an Nrt as the "rt" child of Nrtrt. The declared type is Nrt.class, so a subclass
		// instance is written with an xsi:type.
		return new JAXBElement<Nrt>(_NrtrtRt_QNAME, Nrt.class, Nrtrt.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ConfigObject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "cfg", scope = GetAssetPerID.class)
	public JAXBElement<ConfigObject> createGetAssetPerIDCfg(ConfigObject value) {
		// Scope GetAssetPerID; the QName is shared with the other "cfg" factories.
		return new JAXBElement<ConfigObject>(_GetAssetsPerMetaDataCfg_QNAME, ConfigObject.class, GetAssetPerID.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ConfigObject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://webpublishing.valvavel.at/soap/ns.xsd", name = "cfg", scope = GetAssetsPerArticle.class)
	public JAXBElement<ConfigObject> createGetAssetsPerArticleCfg(ConfigObject value) {
		// Scope GetAssetsPerArticle; the QName is shared with the other "cfg" factories.
		return new JAXBElement<ConfigObject>(_GetAssetsPerMetaDataCfg_QNAME, ConfigObject.class, GetAssetsPerArticle.class, value);
	}

}
