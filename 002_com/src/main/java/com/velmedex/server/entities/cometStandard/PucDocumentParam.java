/*
 * Maps one row of the quoted table puc_document_param to a JPA entity that is also bound to XML
 * through JAXB field access. Each row ties a PucParam to a PucDocument and carries text values, a
 * sort position, a drop-down value number and audit strings. The named queries look rows up by a
 * single column, and findByDocumentID returns a document's rows ordered by sort. EclipseLink keeps
 * instances in a soft cache and, when cache coordination is on, invalidates changed objects on
 * other nodes instead of sending their new state. Identity, hashing and toString rest on id alone.
 */
package com.velmedex.server.entities.cometStandard;

import com.velmedex.server.entities.XmlIDIntegerAdapter;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(type = CacheType.SOFT,
coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_document_param\"")
@NamedQueries({
	// Each query is looked up by its PucDocumentParam.findByX string, so renaming one means
	// changing every place that creates it by name. findByParamID and findByDocumentID compare the
	// key of the joined entity (p.paramId.id, p.documentId.id), so their parameters take an
	// Integer key rather than an entity; the other queries compare a column of this table
	// directly.
	@NamedQuery(name = "PucDocumentParam.findAll", query = "SELECT p FROM PucDocumentParam p"),
	@NamedQuery(name = "PucDocumentParam.findById", query = "SELECT p FROM PucDocumentParam p WHERE p.id = :id"),
	@NamedQuery(name = "PucDocumentParam.findByParamID", query = "SELECT p FROM PucDocumentParam p WHERE p.paramId.id = :paramID"),
	@NamedQuery(name = "PucDocumentParam.findByName", query = "SELECT p FROM PucDocumentParam p WHERE p.name = :name"),
	@NamedQuery(name = "PucDocumentParam.findByGroupname", query = "SELECT p FROM PucDocumentParam p WHERE p.groupname = :groupname"),
	@NamedQuery(name = "PucDocumentParam.findBySort", query = "SELECT p FROM PucDocumentParam p WHERE p.sort = :sort"),
	@NamedQuery(name = "PucDocumentParam.findByIdentifier", query = "SELECT p FROM PucDocumentParam p WHERE p.identifier = :identifier"),
	@NamedQuery(name = "PucDocumentParam.findByValue", query = "SELECT p FROM PucDocumentParam p WHERE p.value = :value"),
	@NamedQuery(name = "PucDocumentParam.findByValue2", query = "SELECT p FROM PucDocumentParam p WHERE p.value2 = :value2"),
	@NamedQuery(name = "PucDocumentParam.findByValue3", query = "SELECT p FROM PucDocumentParam p WHERE p.value3 = :value3"),
	@NamedQuery(name = "PucDocumentParam.findByParamDropDownValueID", query = "SELECT p FROM PucDocumentParam p WHERE p.paramDropDownValueID = :paramDropDownValueID"),
	@NamedQuery(name = "PucDocumentParam.findByCreatedby", query = "SELECT p FROM PucDocumentParam p WHERE p.createdby = :createdby"),
	@NamedQuery(name = "PucDocumentParam.findByCreatedon", query = "SELECT p FROM PucDocumentParam p WHERE p.createdon = :createdon"),
	@NamedQuery(name = "PucDocumentParam.findByUpdatedby", query = "SELECT p FROM PucDocumentParam p WHERE p.updatedby = :updatedby"),
	@NamedQuery(name = "PucDocumentParam.findByUpdatedon", query = "SELECT p FROM PucDocumentParam p WHERE p.updatedon = :updatedon"),
	@NamedQuery(name = "PucDocumentParam.findByDocumentID", query = "SELECT p FROM PucDocumentParam p WHERE p.documentId.id = :documentID order by p.sort"),
	@NamedQuery(name = "PucDocumentParam.findByEntityID", query = "SELECT p FROM PucDocumentParam p WHERE p.entityID = :entityID"),
	@NamedQuery(name = "PucDocumentParam.findByRecordstringID", query = "SELECT p FROM PucDocumentParam p WHERE p.recordstringID = :recordstringID")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucDocumentParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
	
	// No @GeneratedValue is declared, so the key has to be set before persisting. @XmlID makes it
	// the value that @XmlIDREF fields point at, and XmlIDIntegerAdapter converts between the
	// Integer and its XML text.
	@Id
	@Column(name = "\"ID\"")
	@XmlAttribute
	@XmlID
	@XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
	private Integer id;
	
	// Required link to the PucParam. With @XmlIDREF the XML holds only that param's ID, not the
	// whole object, so the param must also be in the marshalled graph for unmarshalling to resolve
	// it.
	@JoinColumn(name = "\"PARAM_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne
	@XmlIDREF
	private PucParam paramId;
	
	// Required owning document, written to XML as its ID like paramId; findByDocumentID selects
	// through this link.
	@JoinColumn(name = "\"DOCUMENT_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne
	@XmlIDREF
	private PucDocument documentId;
	
	// name, groupname, identifier and value start as "" and their getters turn a stored null into
	// "", so readers never see null. The setters still accept null, and a null field is persisted
	// as NULL.
	@Column(name = "\"NAME\"")
	private String name = "";
	
	@Column(name = "\"GROUPNAME\"")
	private String groupname = "";
	
	// Position among a document's parameters, used by findByDocumentID for ordering. The column is
	// NOT NULL, which the primitive int with default 0 always satisfies.
	@Column(name = "\"SORT\"", nullable = false)
	private int sort = 0;
	
	@Column(name = "\"IDENTIFIER\"")
	private String identifier = "";
	
	// Holds up to 2000 characters, as do value2 and value3.
	@Column(name = "\"VALUE\"", length = 2000)
	private String value = "";
	
	// Unlike value, value2 and value3 have no default, and their getters return null as stored.
	@Column(name = "\"VALUE2\"", length = 2000)
	private String value2;
	
	@Column(name = "\"VALUE3\"", length = 2000)
	private String value3;
	
	// Because this is a primitive int, an unset value persists as 0 rather than NULL.
	@Column(name = "\"PARAM_DROPDOWN_VALUE_ID\"", nullable = false)
	private int paramDropDownValueID;
	
	// Audit fields are free strings: the by-fields hold up to 50 characters and the on-fields up
	// to 14. Nothing in this class fills them.
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	
	@Column(name = "\"CREATEDON\"", length = 14)
	private String createdon;
	
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;
	
	@Column(name = "\"ENTITY_ID\"")
	private String entityID;
	
	@Column(name = "\"RECORDSTRING_ID\"", length = 500)
	private String recordstringID;
	
	@Column(name = "\"ENTITY_MODEL\"", length = 255)
	private String entityModel;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PucParam getParamId() {
        return paramId;
    }

    public void setParamId(PucParam pucParam) {
        this.paramId = pucParam;
    }

    public PucDocument getDocumentId() {
        return documentId;
    }

    public void setDocumentId(PucDocument pucDocument) {
        this.documentId = pucDocument;
    }

    // Null-safe read: a null name, for example after setName(null) or after loading a NULL column,
    // comes back as "".
    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupname() {
        return groupname != null ? groupname : "";
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIdentifier() {
        return identifier != null ? identifier : "";
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getValue() {
        return value != null ? value : "";
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public int getParamDropDownValueID() {
        return paramDropDownValueID;
    }

    public void setParamDropDownValueID(int paramDropDownValueID) {
        this.paramDropDownValueID = paramDropDownValueID;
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

    // Two instances are equal when their ids match under Objects.equals; every other field is
    // ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucDocumentParam)) {
            return false;
        }
        PucDocumentParam other = (PucDocumentParam) object;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only id, which keeps it consistent with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucDocumentParam[id=" + id + "]";
    }
    
}
