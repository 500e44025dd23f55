/*
 * Maps one selectable entry of a PucParamDropdown to puc_param_dropdown_value and to XML, linking
 * it to its parent dropdown and holding the inverse side of its PucParamDdLanguageValue list. The
 * parent link is the owning side of that relationship, so the IPARAM_DROPDOWN_ID column is written
 * from this entity, and in XML both the parent and the language values are written as ID
 * references. Each entry has an integer sort key and up to three text values, and only the first
 * text value is required. As in the parent, field-level JPA and JAXB access bypass the setter
 * checks, and rows sit in a soft EclipseLink cache that is invalidated when they change.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velmedex.server.entities.XmlIDIntegerAdapter;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
@Table(name = "\"puc_param_dropdown_value\"")
@NamedQueries({
        @NamedQuery(name = "PucParamDropdownValue.findAll", query = "SELECT p FROM PucParamDropdownValue p"),
        @NamedQuery(name = "PucParamDropdownValue.findById", query = "SELECT p FROM PucParamDropdownValue p WHERE p.id = :id"),
        @NamedQuery(name = "PucParamDropdownValue.findByIValue", query = "SELECT p FROM PucParamDropdownValue p WHERE p.iValue = :iValue"),
        @NamedQuery(name = "PucParamDropdownValue.findByIValue2", query = "SELECT p FROM PucParamDropdownValue p WHERE p.iValue2 = :iValue2"),
        @NamedQuery(name = "PucParamDropdownValue.findByIValue3", query = "SELECT p FROM PucParamDropdownValue p WHERE p.iValue3 = :iValue3"),
        @NamedQuery(name = "PucParamDropdownValue.findByIParamDropDownID", query = "SELECT p FROM PucParamDropdownValue p WHERE p.pucParamDropdown.id = :iParamDropDownID"),
        @NamedQuery(name = "PucParamDropdownValue.findBySort", query = "SELECT p FROM PucParamDropdownValue p WHERE p.sort = :sort"),
        @NamedQuery(name = "PucParamDropdownValue.findByCreatedby", query = "SELECT p FROM PucParamDropdownValue p WHERE p.createdby = :createdby"),
        @NamedQuery(name = "PucParamDropdownValue.findByCreatedon", query = "SELECT p FROM PucParamDropdownValue p WHERE p.createdon = :createdon"),
        @NamedQuery(name = "PucParamDropdownValue.findByUpdatedby", query = "SELECT p FROM PucParamDropdownValue p WHERE p.updatedby = :updatedby"),
        @NamedQuery(name = "PucParamDropdownValue.findByUpdatedon", query = "SELECT p FROM PucParamDropdownValue p WHERE p.updatedon = :updatedon") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucParamDropdownValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @Id
    @XmlAttribute
    @XmlID
    @XmlJavaTypeAdapter( value=XmlIDIntegerAdapter.class)
    @Column(name = "\"ID\"")
    private Integer id;
    @Column(name = "\"IVALUE\"", length = 2000, nullable = false)
    private String iValue;
    @Column(name = "\"IVALUE2\"", length = 2000)
    private String iValue2;
    @Column(name = "\"IVALUE3\"", length = 2000)
    private String iValue3;
    /**
     * This represents the DD-Parameter
     * This has to exist
     */
    @XmlIDREF 
    @JoinColumn(name = "\"IPARAM_DROPDOWN_ID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne
    private PucParamDropdown pucParamDropdown;
    // Primitive int, so an entry that is never given a sort key is stored as 0, which satisfies
    // the not-null column.
    @Column(name = "\"SORT\"", nullable = false)
    private int sort;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    
    @XmlIDREF
    @XmlElement(name="idref")
    @XmlElementWrapper
    @OneToMany(mappedBy = "pucParamDropdownValue")
    private Collection<PucParamDdLanguageValue> pucParamDdLanguageValueCollection;

    // Returns the Integer unchanged, so the result is null until an id is set or loaded.
    public Integer getId() {
        return id;
    }

     public void setId(Integer id) {
         this.id = id;
     }

    public String getIValue() {
        return iValue;
    }

    // Rejects null and empty text with NullArgumentException and keeps the previous value; text
    // made only of whitespace is accepted.
    public void setIValue(String iValue) {
        if (null == iValue || iValue.isEmpty()) {
            throw new NullArgumentException("PucParamDropdownValue.iValue", mustNotBeEmptyOrNull);
        }
        this.iValue = iValue;
    }

    
    // Turns a stored null into "", so callers cannot tell an unset second value from an empty one,
    // while the field itself keeps null.
    public String getIValue2() {
        return iValue2 != null? iValue2 : "";
    }

    public void setIValue2(String iValue2) {
        this.iValue2 = iValue2;
    }

    public String getIValue3() {
        return iValue3 != null? iValue3 : "";
    }

    public void setIValue3(String iValue3) {
        this.iValue3 = iValue3;
    }

    public PucParamDropdown getPucParamDropdown() {
        return pucParamDropdown;
    }

    public void setPucParamDropdown(PucParamDropdown pucParamDropdown) {
        this.pucParamDropdown = pucParamDropdown;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public Collection<PucParamDdLanguageValue> getPucParamDdLanguageValueCollection() {
        return pucParamDdLanguageValueCollection;
    }

    // Replaces pucParamDdLanguageValueCollection, the collection returned by
    // getPucParamDdLanguageValueCollection; because this is the inverse side, each
    // PucParamDdLanguageValue needs its own pucParamDropdownValue set for the link to be stored.
    public void setPucParamDropdownValueCollection(Collection<PucParamDdLanguageValue> pucParamDdLanguageValueCollection) {
        this.pucParamDdLanguageValueCollection = pucParamDdLanguageValueCollection;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging an entry touches neither the parent nor the language
        // collection and cannot loop back through them; for example "PucParamDropdownValue
        // [id=7]", or id=null before an id is set.
        StringBuilder builder = new StringBuilder();
        builder.append("PucParamDropdownValue [id=");
        builder.append(id);
        builder.append("]");
        return builder.toString();
    }
}
