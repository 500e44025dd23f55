package com.velmedex.report.persistence;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class ReportEntityManager {

	private static ReportEntityManager instance = null;
	
	private EntityManagerFactory emf = null;
	
	public static synchronized ReportEntityManager instance() {
		if(instance == null) {
			instance = new ReportEntityManager();
		}
		return instance;
	}
 
	public EntityManager getEntityManager() {
	    // The factory for the "report" persistence unit is built once; each call returns a fresh
	    // EntityManager from it.
	    EntityManagerFactory emf = factory();
	    return emf.createEntityManager(); 
	}

	private synchronized EntityManagerFactory factory() {
		if(emf == null) {
			emf = Persistence.createEntityManagerFactory( "report" );
		}
		return emf;
	}
}
