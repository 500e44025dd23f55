/*
 * Maps the "serveruser" table, one row per login, holding names, a password column, audit text for
 * creation and update, an active flag, a required person id, and ids for a color and a default
 * menu. The named queries filter by exactly one column. Every column is a plain String, and
 * setPersonId is the only setter that checks its argument. Equality and hashing use login alone.
 */
package com.velmedex.server.entities;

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
 * Soft caching with invalidation of changed objects across coordinated caches, the same as the
 * other entities here.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"serveruser\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    @NamedQuery(name = "Serveruser.findAll", query = "SELECT s FROM Serveruser s"),
    @NamedQuery(name = "Serveruser.findByLogin", query = "SELECT s FROM Serveruser s WHERE s.login = :login"),
    @NamedQuery(name = "Serveruser.findByGivenname", query = "SELECT s FROM Serveruser s WHERE s.givenname = :givenname"),
    @NamedQuery(name = "Serveruser.findByPassword", query = "SELECT s FROM Serveruser s WHERE s.password = :password"),
    @NamedQuery(name = "Serveruser.findByLastlogin", query = "SELECT s FROM Serveruser s WHERE s.lastlogin = :lastlogin"),
    @NamedQuery(name = "Serveruser.findByUpdatedon", query = "SELECT s FROM Serveruser s WHERE s.updatedon = :updatedon"),
    @NamedQuery(name = "Serveruser.findBySurname", query = "SELECT s FROM Serveruser s WHERE s.surname = :surname"),
    @NamedQuery(name = "Serveruser.findByCreatedon", query = "SELECT s FROM Serveruser s WHERE s.createdon = :createdon"),
    @NamedQuery(name = "Serveruser.findByActive", query = "SELECT s FROM Serveruser s WHERE s.active = :active"),
    @NamedQuery(name = "Serveruser.findByCreatedbyid", query = "SELECT s FROM Serveruser s WHERE s.createdbyid = :createdbyid"),
    @NamedQuery(name = "Serveruser.findByUpdatedbyid", query = "SELECT s FROM Serveruser s WHERE s.updatedbyid = :updatedbyid"),
    @NamedQuery(name = "Serveruser.findByPersonId", query = "SELECT s FROM Serveruser s WHERE s.personId = :personId"),
    @NamedQuery(name = "Serveruser.findByName", query = "SELECT s FROM Serveruser s WHERE s.name = :name"),
    @NamedQuery(name = "Serveruser.findByEmail", query = "SELECT s FROM Serveruser s WHERE s.email = :email"),
    @NamedQuery(name = "Serveruser.findByColorId", query = "SELECT s FROM Serveruser s WHERE s.colorId = :colorId")})
public class Serveruser implements Serializable{
	private static final long serialVersionUID = 1L;
	// The shared message text passed to NullArgumentException together with the name of the
	// failing field.
	private static final String mustNotBeEmptyOrNull="must not be empty or null.";

	// login is both the primary key and, under JAXB field access, an XML attribute; every other
	// field becomes a child element.
	@XmlAttribute
    @Id
    @Column(name = "\"LOGIN\"")
    private String login;
    @Column(name = "\"GIVENNAME\"")
    private String givenname;
    @Column(name = "\"PASSWORD\"")
    private String password;
    // Login and audit times are held as text, so any parsing, formatting or ordering of these
    // values is left to callers.
    @Column(name = "\"LASTLOGIN\"")
    private String lastlogin;
    @Column(name = "\"UPDATEDON\"")
    private String updatedon;
    @Column(name = "\"SURNAME\"")
    private String surname;
    @Column(name = "\"CREATEDON\"")
    private String createdon;
    // The active flag is text as well, not a boolean; its allowed values are not enforced here.
    @Column(name = "\"ACTIVE\"")
    private String active;
    @Column(name = "\"CREATEDBYID\"", length = 45)
    private String createdbyid;
    @Column(name = "\"UPDATEDBYID\"", length = 45)
    private String updatedbyid;

	// The column is NOT NULL, and personId defaults to a single space, so a new object already
	// satisfies the constraint before a real id is set.
	@Column(name = "\"PERSON_ID\"", length = 20, nullable=false)
	private String personId=" ";

	@Column(name = "\"NAME\"")
	private String name;
    @Column(name = "\"EMAIL\"")
    private String email;
    @Column(name = "\"COLOR_ID\"", length = 45)
    private String colorId;

    // Schema generation limits the default menu id to 255 characters.
    @Column(name = "\"DEFAULT_MENU_ID\"", length = 255)
    private String defaultMenuID;
    // JPA and JAXB need this no-argument constructor; personId keeps its default of one space.
    public Serveruser() {
    }

    // Only login is set here; personId stays at the one-space default.
    public Serveruser(String login) {
        this.login = login;
    }

    // Assigns personId directly without the setter's check, so null or "" passes here and fails
    // only at the NOT NULL column.
    public Serveruser(String login, String personId) {
        this.login = login;
        this.personId = personId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getGivenname() {
        return givenname;
    }

    public void setGivenname(String givenname) {
        this.givenname = givenname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCreatedbyid() {
        return createdbyid;
    }

    public void setCreatedbyid(String createdbyid) {
        this.createdbyid = createdbyid;
    }

    public String getUpdatedbyid() {
        return updatedbyid;
    }

    public void setUpdatedbyid(String updatedbyid) {
        this.updatedbyid = updatedbyid;
    }

	public String getPersonId() {
		return personId;
	}

	// Because @Id sits on a field, JPA uses field access and loads personId without calling this
	// setter, so the check below applies only to explicit calls.
	public void setPersonId(String personId) {
		// Rejects null and "", but a blank string such as " " passes, because isEmpty checks only
		// for length 0.
		if(personId==null||personId.isEmpty()){
			// The message names the field, for example "Serveruser.personId" with "must not be
			// empty or null.".
			throw new NullArgumentException("Serveruser.personId", mustNotBeEmptyOrNull);
		}
		this.personId = personId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getDefaultMenuID() {
		return defaultMenuID;
	}

	public void setDefaultMenuID(String value) {
		this.defaultMenuID = value;
	}

	@Override
    public int hashCode() {
        int hash = 0;
        // The hash is login's hash, or 0 when login is null, consistent with equals.
        hash += (login != null ? login.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the login fields are not set
        if (!(object instanceof Serveruser)) {
            return false;
        }
        Serveruser other = (Serveruser) object;
        // Two null logins count as equal; otherwise String.equals on login decides.
        if ((this.login == null && other.login != null) || (this.login != null && !this.login.equals(other.login))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the login, for example "...Serveruser[login=jdoe]".
        return "com.velmedex.server.entities.Serveruser[login=" + login + "]";
    }

}
