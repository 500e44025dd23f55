package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for use complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "use", propOrder = {
    "service",
    "user",
    "password",
    "forcereconnect",
    "options"
})
public class Use {

    protected String service;
    protected String user;
    protected String password;
    protected boolean forcereconnect;
    protected String options;

    /**
     * Gets the value of the service property.
     * 
     */
    public String getService() {
        return service;
    }

    /**
     * Sets the value of the service property.
     * 
     */
    public void setService(String value) {
        this.service = value;
    }

    /**
     * Gets the value of the user property.
     * 
     */
    public String getUser() {
        return user;
    }

    /**
     * Sets the value of the user property.
     * 
     */
    public void setUser(String value) {
        this.user = value;
    }

    /**
     * Gets the value of the password property.
     * 
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the forcereconnect property.
     * 
     */
    public boolean isForcereconnect() {
        return forcereconnect;
    }

    /**
     * Sets the value of the forcereconnect property.
     * 
     */
    public void setForcereconnect(boolean value) {
        this.forcereconnect = value;
    }

    /**
     * Gets the value of the options property.
     * 
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     */
    public void setOptions(String value) {
        this.options = value;
    }

}
