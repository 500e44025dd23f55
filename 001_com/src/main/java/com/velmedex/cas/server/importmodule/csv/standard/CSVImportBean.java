package com.velmedex.cas.server.importmodule.csv.standard;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.stagingarea.CometAttribute;
import com.velmedex.server.entities.stagingarea.CometContainer;
import com.velmedex.server.entities.stagingarea.CometContainerobject;
import com.velmedex.server.entities.stagingarea.CometInfoobject;
import com.velmedex.server.timer.ServerJob;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;

import java.util.HashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Step 1 of an import method (its JNDI name is the method's step-1 class, which ImportJob looks up):
 * reads the task's CSV file (CSVPATH) with StandardCSVImport, which takes its description from
 * csvimport.xml beside the file and reports its rows to the import's log and progress, and stores the
 * containers, infoobjects, attributes and container objects it builds into the staging area under the
 * import set, in one transaction. The file itself is the top container ("Publication"). Other task
 * files (XLS, XLSX, XML, ZIP) have no CSVPATH and end in an error.
 */
@Stateless(name = "CSVImportBean", mappedName = "CSVImportBean")
@Local(CometServer4Job.class)
public class CSVImportBean implements CometServer4Job {
	private static final Logger LOGGER = LoggerFactory.getLogger(CSVImportBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@Override
	public Result startJob(HashMap<String, Object> params) throws Exception {
		Result result = new Result();
		String path = (String) params.get("CSVPATH");
		String importID = (String) params.get("IMPORTID");
		if (path == null || path.equals("")) {
			result.resultCode = -1;
			result.errorMessage = "CSVImportBean reads CSV files only, not " + params.get("FILENAME");
			return result;
		}
		String clientID = (String) params.get("CLIENTID");
		String versionID = (String) params.get("VERSIONID");
		String lang = (String) params.get("LANG");
		String country = (String) params.get("COUNTRY");

		CometContainer parent = StandardCSVImport.parentContainer(path, importID, clientID, versionID, lang, country);

		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = null;
		StandardCSVImport csvImport = null;
		try {
			csvImport = new StandardCSVImport(importID, clientID, versionID, em, (String) params.get("SESSIONID"),
					(CometServer) params.get("COMETSERVER"), (ServerJob) params.get("IMPORTJOB"), lang, country, parent, path);
			et = em.getTransaction();
			et.begin();
			em.merge(parent);
			for (CometContainer container : csvImport.getCometContainers()) {
				em.merge(container);
			}
			for (CometInfoobject infoobject : csvImport.getCometInfoobjects()) {
				em.merge(infoobject);
			}
			for (CometAttribute attribute : csvImport.getCometAttributes()) {
				em.merge(attribute);
			}
			for (CometContainerobject containerobject : csvImport.getCometContainerobejcts()) {
				em.merge(containerobject);
			}
			et.commit();
			result.xmlresult = (csvImport.getCometContainers().size() + 1) + " containers, " + csvImport.getCometInfoobjects().size()
					+ " infoobjects, " + csvImport.getCometAttributes().size() + " attributes, "
					+ csvImport.getCometContainerobejcts().size() + " container objects";
		} catch (Exception e) {
			LOGGER.error("[IMP->" + importID + "] CSV import of " + path + " failed", e);
			if (et != null && et.isActive()) {
				et.rollback();
			}
			result.resultCode = -1;
			result.errorMessage = e.toString();
		} finally {
			if (csvImport != null) {
				csvImport.clean();
			}
		}
		return result;
	}
}
