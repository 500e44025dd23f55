/*
 * Defines a JPA entity for one parameter row of the puc_param table, which JAXB can also bind to
 * XML. Persistence and JAXB both read and write the fields directly, so the setter checks on name
 * and identifier run only when code calls the setters, not when rows are loaded or XML is
 * unmarshalled. The two collections are the inverse sides of relations owned by
 * PucPublicationtypexparam and PucDocumentParam, and JAXB writes them as ID references. The named
 * queries each look up one column, and EclipseLink caches instances in soft references,
 * invalidating changed objects across coordinated caches.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velmedex.server.entities.XmlIDIntegerAdapter;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Entity
@Table(name = "\"puc_param\"")
@XmlRootElement
@NamedQueries({
    // Each findBy query tests one attribute for equality against a parameter of the same name. For
    // example, PucParam.findByGroupname with groupname bound to a value returns every row whose
    // groupname equals it. There is no such query for deleted, sort, entityID, recordstringID or
    // entityModel.
    @NamedQuery(name = "PucParam.findAll", query = "SELECT p FROM PucParam p"),
    @NamedQuery(name = "PucParam.findById", query = "SELECT p FROM PucParam p WHERE p.id = :id"),
    @NamedQuery(name = "PucParam.findByName", query = "SELECT p FROM PucParam p WHERE p.name = :name"),
    @NamedQuery(name = "PucParam.findByGroupname", query = "SELECT p FROM PucParam p WHERE p.groupname = :groupname"),
    @NamedQuery(name = "PucParam.findByIdentifier", query = "SELECT p FROM PucParam p WHERE p.identifier = :identifier"),
    @NamedQuery(name = "PucParam.findByType", query = "SELECT p FROM PucParam p WHERE p.type = :type"),
    @NamedQuery(name = "PucParam.findByHeight", query = "SELECT p FROM PucParam p WHERE p.height = :height"),
    @NamedQuery(name = "PucParam.findByWidth", query = "SELECT p FROM PucParam p WHERE p.width = :width"),
    @NamedQuery(name = "PucParam.findByMountofTextfields", query = "SELECT p FROM PucParam p WHERE p.mountofTextfields = :mountofTextfields"),
    @NamedQuery(name = "PucParam.findByDefaultTextValue", query = "SELECT p FROM PucParam p WHERE p.defaultTextValue = :defaultTextValue"),
    @NamedQuery(name = "PucParam.findByDefaultTextValue2", query = "SELECT p FROM PucParam p WHERE p.defaultTextValue2 = :defaultTextValue2"),
    @NamedQuery(name = "PucParam.findByDefaultTextValue3", query = "SELECT p FROM PucParam p WHERE p.defaultTextValue3 = :defaultTextValue3"),
    @NamedQuery(name = "PucParam.findByDefaultCheckbox", query = "SELECT p FROM PucParam p WHERE p.defaultCheckbox = :defaultCheckbox"),
    @NamedQuery(name = "PucParam.findByHelptext", query = "SELECT p FROM PucParam p WHERE p.helptext = :helptext"),
    @NamedQuery(name = "PucParam.findByPucparamdropdownID", query = "SELECT p FROM PucParam p WHERE p.pucparamdropdownID = :pucparamdropdownID"),
    @NamedQuery(name = "PucParam.findByPucparamDefaultDDValueID", query = "SELECT p FROM PucParam p WHERE p.pucparamDefaultDDValueID = :pucparamDefaultDDValueID"),
    @NamedQuery(name = "PucParam.findByCreatedby", query = "SELECT p FROM PucParam p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucParam.findByCreatedon", query = "SELECT p FROM PucParam p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucParam.findByUpdatedby", query = "SELECT p FROM PucParam p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucParam.findByUpdatedon", query = "SELECT p FROM PucParam p WHERE p.updatedon = :updatedon")})

@Cache(type = CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Indexes({
	// Indexes GROUPNAME, the column that findByGroupname filters on; this column name is unquoted,
	// while the field mappings quote theirs.
	@Index(name= "k_puc_param_groupname", columnNames={"GROUPNAME"})
})
@XmlAccessorType(XmlAccessType.FIELD)
public class PucParam implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Message shared by the NullArgumentException thrown from setName and setIdentifier.
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

	// The id is assigned rather than generated, so it must be set before persisting. JAXB writes
	// it as an XML attribute and uses it as the XML ID that references point to, converted through
	// XmlIDIntegerAdapter because an XML ID is a string.
	@Id
	@Column(name = "\"ID\"")
	@XmlAttribute
	@XmlID()
	@XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)

	private Integer id;
	// Quoted column names are delimited identifiers, so the database keeps their exact upper case.
	@Column(name = "\"NAME\"", nullable = false)
	private String name;
	@Column(name = "\"GROUPNAME\"")
	private String groupname;
	@Column(name = "\"IDENTIFIER\"", nullable = false)
	private String identifier;
	@Column(name = "\"TYPE\"", nullable = false)
	private int type;
	// height and width start at 1 and 100 for newly constructed objects; loading a row replaces
	// them with the stored values.
	@Column(name = "\"HEIGHT\"", nullable = false)
	private int height = 1;
	@Column(name = "\"WIDTH\"", nullable = false)
	private int width = 100;
	@Column(name = "\"MOUNTOFTEXTFIELDS\"", nullable = false)
	private int mountofTextfields;
	// Only getDefaultTextValue turns null into an empty string; the second and third default texts
	// are returned as stored, which may be null.
	@Column(name = "\"DEFAULTTEXTVALUE\"", length=2000)
	private String defaultTextValue;
	@Column(name = "\"DEFAULTTEXTVALUE2\"", length=2000)
	private String defaultTextValue2;
	@Column(name = "\"DEFAULTTEXTVALUE3\"", length=2000)
	private String defaultTextValue3;
	@Column(name = "\"DEFAULTCHECKBOX\"")
	private Integer defaultCheckbox;
	@Column(name = "\"HELPTEXT\"", length=2000)
	private String helptext;
	@Column(name = "\"PUC_PARAM_DROPDOWN_ID\"", nullable = false)
	private int pucparamdropdownID;
	@Column(name = "\"PUC_PARAM_DEFAULTDD_VALUE_ID\"")
	private Integer pucparamDefaultDDValueID;
	@Column(name = "\"CREATEDBY\"", length=50)
	private String createdby;
	// Created and updated stamps are plain strings of up to 14 characters, so findByCreatedon and
	// findByUpdatedon compare them as strings.
	@Column(name = "\"CREATEDON\"", length=14)
	private String createdon;
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length=14)
	private String updatedon;
	// deleted and sort both start at 0 and map to non-nullable columns; sort is an Integer, so it
	// has to be non-null whenever the row is written.
	@Column(name = "\"DELETED\"", nullable = false)
	private int deleted = 0;
	// SORT is the only unquoted column name, so its case follows the database's rules for ordinary
	// identifiers.
	@Column(name = "SORT", nullable = false)
	private Integer sort = 0;
	@Column(name = "\"ENTITY_ID\"")
	private String entityID;
	@Column(name = "\"RECORDSTRING_ID\"", length=500)
	private String recordstringID;
	@Column(name = "\"ENTITY_MODEL\"", length=255)
	private String entityModel;
	
	// Inverse side of the relation owned by the paramID field of PucPublicationtypexparam, so
	// adding to this collection alone stores nothing. In XML each element becomes an idref holding
	// the related object's ID, inside a wrapper element named after this field.
	@XmlIDREF
	@XmlElement(name = "idref")
	@XmlElementWrapper
	@OneToMany(mappedBy="paramID")
	private Collection<PucPublicationtypexparam> pucPublicationtypexparamCollection;
	
	// Same arrangement for PucDocumentParam, whose paramId field owns the relation.
	@XmlIDREF
	@XmlElement(name = "idref")
	@XmlElementWrapper
	@OneToMany(mappedBy="paramId")
	private Collection<PucDocumentParam> pucDocumentParamCollection;

	public PucParam() {
	}

	// Unboxes the Integer id, so calling this before an id is set throws NullPointerException.
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	// Rejects null and "" with NullArgumentException naming the field; a string of spaces passes,
	// because only isEmpty is checked.
	public void setName(String name) {
		if (name == null || name.isEmpty()) {
			throw new NullArgumentException("PucParam.name", mustNotBeEmptyOrNull );
		}
		
		this.name = name;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getIdentifier() {
		return identifier;
	}

	// Same guard as setName, applied to the identifier column.
	public void setIdentifier(String identifier) {
		if (identifier == null || identifier.isEmpty()) {
			throw new NullArgumentException("PucParam.identifier", mustNotBeEmptyOrNull );
		}
		
		this.identifier = identifier;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getMountofTextfields() {
		return mountofTextfields;
	}

	public void setMountofTextfields(int mountofTextfields) {
		this.mountofTextfields = mountofTextfields;
	}

	public String getDefaultTextValue() {
		// A null field becomes "", so callers never get null here; JAXB reads the field itself, so
		// a null default text is still left out of the XML.
		return defaultTextValue != null ? defaultTextValue : ""; 
	}

	public void setDefaultTextValue(String defaultTextValue) {
		this.defaultTextValue = defaultTextValue;
	}

	public String getDefaultTextValue2() {
		return defaultTextValue2;
	}

	public void setDefaultTextValue2(String defaultTextValue2) {
		this.defaultTextValue2 = defaultTextValue2;
	}

	public String getDefaultTextValue3() {
		return defaultTextValue3;
	}

	public void setDefaultTextValue3(String defaultTextValue3) {
		this.defaultTextValue3 = defaultTextValue3;
	}

	public Integer getDefaultCheckbox() {
		return defaultCheckbox;
	}

	public void setDefaultCheckbox(Integer defaultCheckbox) {
		this.defaultCheckbox = defaultCheckbox;
	}

	public String getHelptext() {
		return helptext;
	}

	public void setHelptext(String helptext) {
		this.helptext = helptext;
	}

	public int getPucparamdropdownID() {
		return pucparamdropdownID;
	}

	public void setPucparamdropdownID(int pucparamdropdownID) {
		this.pucparamdropdownID = pucparamdropdownID;
	}

	public Integer getPucparamDefaultDDValueID() {
		return pucparamDefaultDDValueID;
	}

	public void setPucparamDefaultDDValueID(Integer pucparamDefaultDDValueID) {
		this.pucparamDefaultDDValueID = pucparamDefaultDDValueID;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(String updatedon) {
		this.updatedon = updatedon;
	}
	
	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
	
	public String getRecordstringID() {
		return recordstringID;
	}

	public void setRecordstringID(String recordstringID) {
		this.recordstringID = recordstringID;
	}
	
	public String getEntityModel() {
		return entityModel;
	}

	public void setEntityModel(String entityModel) {
		this.entityModel = entityModel;
	}

	// OneToMany is lazy by default, so for a loaded entity the contents are fetched from the
	// owning side when the collection is first accessed.
	public Collection<PucPublicationtypexparam> getPucPublicationtypexparamCollection() {
		return pucPublicationtypexparamCollection;
	}

	public void setPucPublicationtypexparamCollection(
			Collection<PucPublicationtypexparam> pucPublicationtypexparamCollection) {
		this.pucPublicationtypexparamCollection = pucPublicationtypexparamCollection;
	}

	public Collection<PucDocumentParam> getPucDocumentParamCollection() {
		return pucDocumentParamCollection;
	}

	public void setPucDocumentParamCollection(
			Collection<PucDocumentParam> pucDocumentParamCollection) {
		this.pucDocumentParamCollection = pucDocumentParamCollection;
	}

	@Override
	public String toString() {
		// Prints only id, name, groupname and identifier, so it never touches the lazy
		// collections; fields that are not set print as null.
		StringBuilder builder = new StringBuilder();
		builder.append("PucParam [id=");
		builder.append(id);
		builder.append(", name=");
		builder.append(name);
		builder.append(", groupname=");
		builder.append(groupname);
		builder.append(", identifier=");
		builder.append(identifier);
		builder.append("]");
		return builder.toString();
	}

}
