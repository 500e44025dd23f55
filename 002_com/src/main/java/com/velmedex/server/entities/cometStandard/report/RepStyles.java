/*
 * Maps one text style to a row of rep_styles: a name, type, font, font size and format, three
 * integer flags for bold, italic and underline, and optional foreground and background color
 * components. Five string columns are declared not null, and their setters enforce it by throwing
 * NullArgumentException for null or empty values, while the flag fields start at 0 so a fresh
 * instance also fills their not-null columns. Named queries find styles by id or by an exact match
 * on one descriptive column. Equality and hashing use the string id only.
 */
package com.velmedex.server.entities.cometStandard.report;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Entries are cached softly, and coordinated servers invalidate changed styles instead of
 * receiving their new state.
 */
@Entity
@Table(name = "\"rep_styles\"")
@XmlRootElement
@NamedQueries({
    // fontsize is stored as text, so findByFontsize matches exact strings: "12" finds a style
    // saved as "12" but not one saved as "12.0".
    @NamedQuery(name = "RepStyles.findAll", query = "SELECT r FROM RepStyles r"),
    @NamedQuery(name = "RepStyles.findById", query = "SELECT r FROM RepStyles r WHERE r.id = :id"),
    @NamedQuery(name = "RepStyles.findByName", query = "SELECT r FROM RepStyles r WHERE r.name = :name"),
    @NamedQuery(name = "RepStyles.findByType", query = "SELECT r FROM RepStyles r WHERE r.type = :type"),
    @NamedQuery(name = "RepStyles.findByFont", query = "SELECT r FROM RepStyles r WHERE r.font = :font"),
    @NamedQuery(name = "RepStyles.findByFontsize", query = "SELECT r FROM RepStyles r WHERE r.fontsize = :fontsize"),
    @NamedQuery(name = "RepStyles.findByFormat", query = "SELECT r FROM RepStyles r WHERE r.format = :format")})
@Cache(type=CacheType.SOFT,
coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@XmlAccessorType(value=XmlAccessType.FIELD)
public class RepStyles implements Serializable {
    private static final long serialVersionUID = 1L;
    // Shared message for every NullArgumentException the validating setters throw; the first
    // argument names the field, for example RepStyles.font.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // String primary key limited to 20 characters, also written as an XML attribute of the
    // element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", length = 20)
    private String id;
    @Column(name = "\"NAME\"", length = 45, nullable = false)
    private String name;
    @Column(name = "\"TYPE\"", length = 45, nullable = false)
    private String type;
    @Column(name = "\"FONT\"", length = 45, nullable = false)
    private String font;
    @Column(name = "\"FONTSIZE\"", length = 45, nullable = false)    
    private String fontsize;
    @Column(name = "\"FORMAT\"", length = 45, nullable = false)
    private String format;
    // The flags start at 0 so a new style can be persisted without setting them; their setters
    // store any Integer, including null, which the not-null columns then refuse on write.
    @Column(name = "\"BOLD\"", nullable = false)
    private Integer bold = 0;
    @Column(name = "\"ITALIC\"", nullable = false)
    private Integer italic = 0;
    @Column(name = "\"UNDERLINE\"", nullable = false)
    private Integer underline = 0; 
    // The color components are nullable integers that this class never checks: three for the
    // foreground and three for the background.
    @Column(name = "\"COLOR_R\"")
    private Integer colorR;
    @Column(name = "\"COLOR_G\"")
    private Integer colorG;
    @Column(name = "\"COLOR_B\"")
    private Integer colorB; 
    @Column(name = "\"BG_COLOR_R\"")
    private Integer colorBgR;
    @Column(name = "\"BG_COLOR_G\"")
    private Integer colorBgG;
    @Column(name = "\"BG_COLOR_B\"")
    private Integer colorBgB;     

    public Integer getBold() {
        return bold;
    }

    public void setBold(Integer bold) {
        this.bold = bold;
    }
    
    public Integer getItalic() {
        return italic;
    }

    public void setItalic(Integer italic) {
        this.italic = italic;
    }
      
    public Integer getUnderline() {
        return underline;
    }

    public void setUnderline(Integer underline) {
        this.underline = underline;
    }

    public RepStyles() {
    }

    public RepStyles(String id) {
        this.id = id;
    }

    // Assigns the five required strings without the setters' checks, so null or empty values
    // passed here are stored as given.
    public RepStyles(String id, String name, String type, String font, String fontsize, String format) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.font = font;
        this.fontsize = fontsize;
        this.format = format;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // This setter, like setType, setFont, setFontsize and setFormat, throws before assigning,
        // so a rejected call leaves the old value in place; a blank such as " " is accepted
        // because isEmpty tests length only.
        if ((name == null) || (name.isEmpty())) {
            throw new NullArgumentException("RepStyles.name", mustNotBeEmptyOrNull);
        }
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        if ((type == null) || (type.isEmpty())) {
            throw new NullArgumentException("RepStyles.type", mustNotBeEmptyOrNull);
        }
        this.type = type;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        if ((font == null) || (font.isEmpty())) {
            throw new NullArgumentException("RepStyles.font", mustNotBeEmptyOrNull);
        }
        this.font = font;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        if ((fontsize == null) || (fontsize.isEmpty())) {
            throw new NullArgumentException("RepStyles.fontsize", mustNotBeEmptyOrNull);
        }
        this.fontsize = fontsize;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        if ((format == null) || (format.isEmpty())) {
            throw new NullArgumentException("RepStyles.format", mustNotBeEmptyOrNull);
        }
        this.format = format;
    }

    @Override
    public int hashCode() {
        // The hash is the id's String hash, or 0 when id is null, consistent with equals comparing
        // ids only.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RepStyles)) {
            return false;
        }
        RepStyles other = (RepStyles) object;
        // Equal when both ids are null or the ids match; name, font, flags and colors are not
        // compared.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.report.entities.RepStyles[id=" + id + "]";
    }

	public void setColorR(Integer colorR) {
		this.colorR = colorR;
	}

	public Integer getColorR() {
		return colorR;
	}

	public void setColorG(Integer colorG) {
		this.colorG = colorG;
	}

	public Integer getColorG() {
		return colorG;
	}

	public void setColorB(Integer colorB) {
		this.colorB = colorB;
	}

	public Integer getColorB() {
		return colorB;
	}

	public void setColorBgR(Integer colorBgR) {
		this.colorBgR = colorBgR;
	}

	public Integer getColorBgR() {
		return colorBgR;
	}

	public void setColorBgG(Integer colorBgG) {
		this.colorBgG = colorBgG;
	}

	public Integer getColorBgG() {
		return colorBgG;
	}

	public void setColorBgB(Integer colorBgB) {
		this.colorBgB = colorBgB;
	}

	public Integer getColorBgB() {
		return colorBgB;
	}

}
