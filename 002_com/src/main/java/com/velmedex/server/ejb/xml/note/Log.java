package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * One state-change entry of a note; user, role and on are inherited from BasicUserInfo.
 */
public class Log extends BasicUserInfo implements Serializable
{
	private static final long serialVersionUID = -2098052288688736882L;
	private String oldOp;
    private String newOp;

    /**
     * Gets the old op/state attribute of this log entry
     *
     * @return The old op/state value
     */
    public String getOld()
    {
        return oldOp;
    }

    /**
     * Gets the new op/state attribute of this log entry
     *
     * @return The new op/state value
     */
    public String getNew()
    {
        return newOp;
    }

    /**
     * Sets the old op/state attribute of this log entry
     *
     * @param oldValue  The new old op/state value
     */
    public void setOld( final String oldValue )
    {
        oldOp = oldValue;
    }

    /**
     * Sets the new op/state attribute of this log entry
     *
     * @param newValue  The new new op/state value
     */
    public void setNew( final String newValue )
    {
        newOp = newValue;
    }
    
    /**
     * Writes a self-closing stateChange element. Each field goes through ifnull with an empty
     * fallback, so the element always carries all five attributes, in this order.
     */
    public String toXML() {
        StringBuffer res = new StringBuffer();
        res.append("<stateChange old=\""+CASUtils.string2attribute(CASUtils.ifnull(getOld(), "")) + "\" ");
        res.append("new=\""+CASUtils.string2attribute(CASUtils.ifnull(getNew(), "")) + "\" ");
        res.append("user=\""+CASUtils.string2attribute(CASUtils.ifnull(getUser(), "")) + "\" ");
        res.append("role=\""+CASUtils.string2attribute(CASUtils.ifnull(getRole(), "")) + "\" ");
        res.append("on=\""+CASUtils.string2attribute(CASUtils.ifnull(getOn(), "")) + "\" />");
        
        return res.toString();
    }
}
