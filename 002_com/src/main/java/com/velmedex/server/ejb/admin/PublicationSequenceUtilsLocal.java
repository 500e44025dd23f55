package com.velmedex.server.ejb.admin;

/**
 * This Interface is used to perform direct SQL-actions on the database.
 * 
 */
public interface PublicationSequenceUtilsLocal
{
    /**
     * Returns the next value of a SQL-Sequence.
     * 
     * @param sequenceName Name of the Sequence which should be asked for its next value.
     * @return The next value of the sequence.
     */
    public int getNextSequenceValue( String sequenceName );
}
