package com.velmedex.cas.server.importmodule.framework;

import java.sql.Connection;
import java.util.Vector;

/**
 * Interface for import records.
 *
 */
public interface OneRecord {

    /**
     * Stores this record in the database
     *
     * @param conn database connection
     * @param splanguage default language
     */
    void saveData(Connection conn, String splanguage);

    /**
     * True, after this object has been written to the database.
     */
    boolean isSaved();

    /**
     * Sets finished flag
     */
    void setSaved(boolean finished);

    /**
     * Parent is held as a plain Object. No particular record type is required.
     */
    Object getParent();

    void setParent(Object parent);

    /**
     * DBRecord creates this list on demand, so it is never null there.
     */
    Vector<Object> getChildren();

    /**
     * Removes all references and cleans the content.
     */
    void clean();
    
    /**
     * Searches for the given attributename and returns the valueText, if found,
     * otherwise an empty string is returned. 
     */
    String getAttributeValue(String attributeName);
}
