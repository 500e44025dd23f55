package com.velmedex.report.persistence;

import com.velmedex.server.ejb.persistence.CometPersistenceBean;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public class ReportEntityManager {

	private static ReportEntityManager instance = null;
	
	public static synchronized ReportEntityManager instance() {
		if(instance == null) {
			instance = new ReportEntityManager();
		}
		return instance;
	}
 
	public EntityManager getEntityManager() {
	    // The factory for the "report" persistence unit is built once; each call returns a fresh
	    // EntityManager from it.
	    EntityManagerFactory emf = CometPersistenceBean.getEntityManagerFactory( "report" );
	    return emf.createEntityManager(); 
	}
}
