/*
 * Defines a JPA entity that stores the localized text of one dropdown value for a language and
 * country pair, in puc_param_dd_language_value. Each row points to its PucParamDropdownValue
 * through a required many-to-one join that this side owns, and JAXB writes that link as the
 * referenced object's ID. Persistence and JAXB use the fields directly, so the setter checks on
 * value, languageID and countryID run only when code calls the setters.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;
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
@Table(name = "\"puc_param_dd_language_value\"")
@XmlRootElement
@NamedQueries({
    // findByParamDropDownValueID follows the join as p.pucParamDropdownValue.id, so it returns
    // every translation of one dropdown value by that value's ID. Its parameter is named
    // paramDropDownValueID, not after an attribute.
    @NamedQuery(name = "PucParamDdLanguageValue.findAll", query = "SELECT p FROM PucParamDdLanguageValue p"),
    @NamedQuery(name = "PucParamDdLanguageValue.findById", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.id = :id"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByValue", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.value = :value"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByValue2", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.value2 = :value2"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByValue3", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.value3 = :value3"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByParamDropDownValueID", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.pucParamDropdownValue.id = :paramDropDownValueID"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByLanguageID", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.languageID = :languageID"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByCountryID", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.countryID = :countryID"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByCreatedby", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByCreatedon", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByUpdatedby", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucParamDdLanguageValue.findByUpdatedon", query = "SELECT p FROM PucParamDdLanguageValue p WHERE p.updatedon = :updatedon")})

@Cache(type = CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Indexes({
	// Indexes LANGUAGE_ID for findByLanguageID, which returns every translation in one language
	// across all dropdown values.
	@Index(name = "k_puc_param_dd_language_value_language_id", columnNames={"LANGUAGE_ID"})
})
@XmlAccessorType(XmlAccessType.FIELD)
public class PucParamDdLanguageValue implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
	
    // The id is assigned, not generated. It also serves as the XML ID, converted by
    // XmlIDIntegerAdapter, that other objects reference.
    @XmlAttribute
	@XmlID()
	@XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @Id
    @Column(name = "\"ID\"")
    private Integer id;
    // value is required and holds up to 2000 characters; value2 and value3 are optional columns of
    // the same size.
    @Column(name = "\"VALUE\"", nullable = false, length=2000)
    private String value;
    @Column(name = "\"VALUE2\"", length=2000)
    private String value2;
    @Column(name = "\"VALUE3\"", length=2000)
    private String value3;
    // This side owns the foreign key PARAM_DROPDOWN_VALUE_ID, so setting pucParamDropdownValue is
    // what stores the link, and nullable = false means a row cannot be written without it.
    // @XmlIDREF makes JAXB write only the referenced object's ID.
    @JoinColumn(name = "\"PARAM_DROPDOWN_VALUE_ID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne
    @XmlIDREF
    private PucParamDropdownValue pucParamDropdownValue;
    // Language and country codes are required and hold at most three characters each; the setters
    // check only for null or empty, not for length.
    @Column(name = "\"LANGUAGE_ID\"", nullable = false, length=3)
    private String languageID;
    @Column(name = "\"COUNTRY_ID\"", nullable = false, length=3)
    private String countryID;
    @Column(name = "\"CREATEDBY\"", length=50)
    private String createdby;
    // Created and updated stamps are kept as strings of up to 14 characters.
    @Column(name = "\"CREATEDON\"", length=14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length=50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length=14)
    private String updatedon;

    public PucParamDdLanguageValue() {
    }

    // Unboxes id, so this throws NullPointerException until an id has been set.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    // Throws NullArgumentException for null or "" before assigning, so the previous value stays in
    // place when the check fails.
    public void setValue(String value) {
		if (value == null || value.isEmpty()) {
			throw new NullArgumentException("PucParamDdLanguageValue.value", mustNotBeEmptyOrNull );
		}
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

	public PucParamDropdownValue getPucParamDropdownValue() {
        return pucParamDropdownValue;
    }

    public void setPucParamDropdownValue(PucParamDropdownValue pucParamDropdownValue) {
        this.pucParamDropdownValue = pucParamDropdownValue;
    }

    public String getLanguageID() {
        return languageID;
    }

    // Same guard as setValue: "" is rejected, while "de" or "deu" are accepted.
    public void setLanguageID(String languageID) {
		if (languageID == null || languageID.isEmpty()) {
			throw new NullArgumentException("PucParamDdLanguageValue.languageID", mustNotBeEmptyOrNull );
		}    	
        this.languageID = languageID;
    }

    public String getCountryID() {
        return countryID;
    }

    // Same guard, applied to the country code.
    public void setCountryID(String countryID) {
		if (countryID == null || countryID.isEmpty()) {
			throw new NullArgumentException("PucParamDdLanguageValue.countryID", mustNotBeEmptyOrNull );
		}    	
        this.countryID = countryID;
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
}
