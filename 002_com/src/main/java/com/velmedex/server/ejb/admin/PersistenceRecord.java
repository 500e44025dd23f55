/*
 * Serializable bean pairing a JDBC name with a pool name, both null until set.
 * AdminLocal.getJDBC2Pool returns a list of these.
 */
package com.velmedex.server.ejb.admin;

import java.io.Serializable;

public class PersistenceRecord implements Serializable
{
	private static final long serialVersionUID = 5643076221873095344L;

	private String jdbcName;
    private String poolName;
    
    public PersistenceRecord()
    {
    }

    public String getJdbcName()
    {
      return jdbcName;
    }
    
    public void setJdbcName(String jdbcName)
    {
      this.jdbcName = jdbcName;
    }
    
    public String getPoolName()
    {
      return poolName;
    }
    
    public void setPoolName(String poolName)
    {
      this.poolName = poolName;
    }

}
