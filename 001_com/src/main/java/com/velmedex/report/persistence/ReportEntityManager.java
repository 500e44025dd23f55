package com.velmedex.report.persistence;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class ReportEntityManager {

	private static ReportEntityManager instance = null;
	
	public static synchronized ReportEntityManager instance() {
		if(instance == null) {
			instance = new ReportEntityManager();
		}
		return instance;
	}
 
	public EntityManager getEntityManager() {
	    // Each call builds a new factory for the "report" persistence unit and returns a fresh
	    // EntityManager from it.
	    EntityManagerFactory emf = Persistence.createEntityManagerFactory( "report" );
	    return emf.createEntityManager(); 
	}
}
