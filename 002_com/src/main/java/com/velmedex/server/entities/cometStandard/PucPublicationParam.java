/*
 * Maps one row of the quoted table puc_publication_param as a JPA entity, and the same object is
 * marshalled to XML by field. Each row ties a value (plus two extra value columns and a dropdown
 * value id) to a PucParam and a PucPublication. Callers find rows through the named queries, two
 * of which match on the ids of the linked param and publication. Rows are read back through
 * getters that turn a null name, groupname, identifier or value into empty text. The entity lives
 * in a soft shared cache whose coordinated copies are invalidated when an object changes, so other
 * caches reload it rather than keep old values.
 */
package com.velmedex.server.entities.cometStandard;

import com.velmedex.server.entities.XmlIDIntegerAdapter;

import java.io.Serializable;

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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Entity
@Table(name = "\"puc_publication_param\"")

@NamedQueries({
    @NamedQuery(name = "PucPublicationParam.findAll", query = "SELECT p FROM PucPublicationParam p"),
    @NamedQuery(name = "PucPublicationParam.findById", query = "SELECT p FROM PucPublicationParam p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationParam.findByParamID", query = "SELECT p FROM PucPublicationParam p WHERE p.paramID.id = :paramID"),
    @NamedQuery(name = "PucPublicationParam.findByPublicationID", query = "SELECT p FROM PucPublicationParam p WHERE p.pucPublication.id = :pucPublication"),
    @NamedQuery(name = "PucPublicationParam.findByName", query = "SELECT p FROM PucPublicationParam p WHERE p.name = :name"),
    @NamedQuery(name = "PucPublicationParam.findByGroupname", query = "SELECT p FROM PucPublicationParam p WHERE p.groupname = :groupname"),
    @NamedQuery(name = "PucPublicationParam.findBySort", query = "SELECT p FROM PucPublicationParam p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucPublicationParam.findByIdentifier", query = "SELECT p FROM PucPublicationParam p WHERE p.identifier = :identifier"),
    @NamedQuery(name = "PucPublicationParam.findByValue", query = "SELECT p FROM PucPublicationParam p WHERE p.value = :value"),
    @NamedQuery(name = "PucPublicationParam.findByValue2", query = "SELECT p FROM PucPublicationParam p WHERE p.value2 = :value2"),
    @NamedQuery(name = "PucPublicationParam.findByValue3", query = "SELECT p FROM PucPublicationParam p WHERE p.value3 = :value3"),
    @NamedQuery(name = "PucPublicationParam.findByParamDropDownValueID", query = "SELECT p FROM PucPublicationParam p WHERE p.paramDropDownValueID = :paramDropDownValueID"),
    @NamedQuery(name = "PucPublicationParam.findByCreatedby", query = "SELECT p FROM PucPublicationParam p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPublicationParam.findByCreatedon", query = "SELECT p FROM PucPublicationParam p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPublicationParam.findByUpdatedby", query = "SELECT p FROM PucPublicationParam p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPublicationParam.findByUpdatedon", query = "SELECT p FROM PucPublicationParam p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucPublicationParam.findByEntityID", query = "SELECT p FROM PucPublicationParam p WHERE p.entityID = :entityID"),
    @NamedQuery(name = "PucPublicationParam.findByRecordstringID", query = "SELECT p FROM PucPublicationParam p WHERE p.recordstringID = :recordstringID")})

@Indexes({
    // Indexes IDENTIFIER, the column that findByIdentifier filters on.
    @Index(name = "k_puc_publication_param_identifier", columnNames = {"IDENTIFIER"})})
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationParam implements Serializable {

    private static final long serialVersionUID = 1L;
    // JAXB XmlID works on text, so XmlIDIntegerAdapter converts the Integer key to and from its
    // attribute text; elements that point at this row by IDREF resolve against that value.
    @XmlID
    @XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private Integer id;

    // Marshalled to XML as the referenced PucParam's XML ID, not as a nested copy; the join column
    // is declared non-nullable, so a row needs a param before it is stored.
    @JoinColumn(name = "\"PARAM_ID\"", referencedColumnName = "id", nullable = false)
    @XmlIDREF
    private PucParam paramID;

    // Like paramID, this is marshalled as an IDREF, so when unmarshalling, the referenced
    // PucPublication must be in the same XML document for the reference to resolve.
    @JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne
    @XmlIDREF
    private PucPublication pucPublication;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"GROUPNAME\"")
    private String groupname;
    // Primitive int, so a new instance sorts as 0 until set, which fits the non-nullable column.
    @Column(name = "\"SORT\"", nullable = false)
    private int sort;
    @Column(name = "\"IDENTIFIER\"")
    private String identifier;
    // VALUE, VALUE2 and VALUE3 each hold up to 2000 characters; only VALUE gets the empty-text
    // default and a null-safe getter.
    @Column(name = "\"VALUE\"", length = 2000)
    private String value;
    @Column(name = "\"VALUE2\"", length = 2000)
    private String value2;
    @Column(name = "\"VALUE3\"", length = 2000)
    private String value3;

    // Primitive, so it is 0 until set, and findByParamDropDownValueID compares it against an int
    // parameter.
    @Column(name = "\"PARAM_DROPDOWN_VALUE_ID\"")
    private int paramDropDownValueID;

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

    // Gives name, groupname, identifier and value empty text before any setter runs; every other
    // String field stays null.
    public PucPublicationParam() {
        name = "";
        groupname = "";
        identifier = "";
        value = "";
    }


    // Unboxes the Integer key, so it throws NullPointerException on an instance whose id was never
    // set; toString reads the field directly and prints null instead.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PucParam getParamID() {
        return paramID;
    }

    public void setParamID(PucParam pucParam) {
        this.paramID = pucParam;
    }

    public PucPublication getPucPublication() {
        return pucPublication;
    }

    public void setPucPublication(PucPublication pucPublication) {
        this.pucPublication = pucPublication;
    }

    // Returns empty text for a null field, which can happen after setName(null) or when JPA loads
    // a NULL column and overwrites the constructor default.
    public String getName() {
        return (this.name != null ? this.name : "");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupname() {
        return (this.groupname != null ? this.groupname : "");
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
        return (this.identifier != null ? this.identifier : "");
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getValue() {
        return (this.value != null ? this.value : "");
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Unlike getValue, this returns the raw field, so callers get null when VALUE2 was never set.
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

    @Override
    public String toString() {
        // Identifies the object by id alone, so two params with the same id print the same.
        return "com.velmedex.server.entities.cometStandard.PucPublicationParam[id=" + id + "]";
    }
}
