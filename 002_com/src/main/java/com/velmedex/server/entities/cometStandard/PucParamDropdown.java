/*
 * Maps one named dropdown definition to the puc_param_dropdown table and to XML, and holds the
 * inverse side of its list of PucParamDropdownValue entries. JPA reads and writes the fields
 * directly because the annotations sit on fields, and JAXB does the same through FIELD access, so
 * the check in setName only applies to calls made from Java code. In XML the entity is identified
 * by its id attribute, and its values appear as a wrapped list of idref elements that point at
 * each value's own id rather than nesting copies. Rows live in a soft-reference EclipseLink cache,
 * so entries can be dropped under memory pressure and are invalidated across coordinated caches
 * when they change.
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

@Entity
@Cache(
        coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS,
        type = CacheType.SOFT)
@Table(name = "\"puc_param_dropdown\"")
@NamedQueries({
        // Each query binds one named parameter matching its field; the audit fields are strings,
        // so findByCreatedon and findByUpdatedon match the exact stored text, not a time range.
        @NamedQuery(name = "PucParamDropdown.findAll", query = "SELECT p FROM PucParamDropdown p"),
        @NamedQuery(name = "PucParamDropdown.findById", query = "SELECT p FROM PucParamDropdown p WHERE p.id = :id"),
        @NamedQuery(name = "PucParamDropdown.findByName", query = "SELECT p FROM PucParamDropdown p WHERE p.name = :name"),
        @NamedQuery(name = "PucParamDropdown.findByHelptext", query = "SELECT p FROM PucParamDropdown p WHERE p.helptext = :helptext"),
        @NamedQuery(name = "PucParamDropdown.findByCreatedby", query = "SELECT p FROM PucParamDropdown p WHERE p.createdby = :createdby"),
        @NamedQuery(name = "PucParamDropdown.findByCreatedon", query = "SELECT p FROM PucParamDropdown p WHERE p.createdon = :createdon"),
        @NamedQuery(name = "PucParamDropdown.findByUpdatedby", query = "SELECT p FROM PucParamDropdown p WHERE p.updatedby = :updatedby"),
        @NamedQuery(name = "PucParamDropdown.findByUpdatedon", query = "SELECT p FROM PucParamDropdown p WHERE p.updatedon = :updatedon") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucParamDropdown implements Serializable{
    private static final long serialVersionUID = 1L;
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // Quoted column names keep the upper-case identifiers exact on databases that fold unquoted
    // names; the id is also the XML ID that each value entry's parent reference points to.
    @Id
    @Column(name = "\"ID\"")
    @XmlAttribute
    @XmlID
    @XmlJavaTypeAdapter( value=XmlIDIntegerAdapter.class)
    private Integer id;
    @Column(name = "\"NAME\"", nullable = false)
    private String name;
    @Column(name = "\"HELPTEXT\"", length = 2000)
    private String helptext;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    // Inverse side: the foreign key is held by PucParamDropdownValue.pucParamDropdown, so adding
    // an entry to this collection alone writes nothing to the database, and the entry's own parent
    // must be set as well.
    @XmlIDREF
    @XmlElement(name="idref")
    @XmlElementWrapper
    @OneToMany(mappedBy = "pucParamDropdown")
    private Collection<PucParamDropdownValue> pucParamDropdownValueCollection;

    // Unboxes the Integer id, so an id must have been set or loaded before this is called.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    // Rejects null and empty names with NullArgumentException before assigning, so the old name is
    // kept on failure; a blank string such as " " still passes.
    public void setName(String name) {
        if (null == name || name.isEmpty() ) {
            throw new NullArgumentException("PucParamDropdown.name", mustNotBeEmptyOrNull);
        }
        this.name = name;
    }

    public String getHelptext() {
        return helptext;
    }

    public void setHelptext(String helptext) {
        this.helptext = helptext;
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


    public Collection<PucParamDropdownValue> getPucParamDropdownValueCollection() {
        return pucParamDropdownValueCollection;
    }

    public void setPucParamDropdownValueCollection(Collection<PucParamDropdownValue> pucParamDropdownValueCollection) {
        this.pucParamDropdownValueCollection = pucParamDropdownValueCollection;
    }
}
