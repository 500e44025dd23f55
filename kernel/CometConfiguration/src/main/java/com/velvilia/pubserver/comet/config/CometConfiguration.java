package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;

/**
 * The comet configuration of the projects: the project of the session bound to the calling thread
 * (the subject's or, failing that, the one a plugin call set), as the comet bridge keeps it in the
 * session, with the entity model of its row in the kernel table project (jdbc/admin).
 */
@Stateless(name = "CometConfiguration")
public class CometConfiguration implements CometConfigurationLocal {

	@EJB(lookup = "java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal")
	private CometBridgeLocal bridge;

	@Override
	public CometProject getSessionProject() throws CometException, InvalidSessionException {
		Subject subject = ThreadContext.getSubject();
		String sessionId = subject != null && subject.isAuthenticated() ? String.valueOf(subject.getSession().getId()) : PluginControlDefault.getSessionId();
		CometProject project = new CometProject();
		project.setIdentifier(bridge.loginWithSession(sessionId).get("dataSetName"));
		project.setEntityModel(bridge.getProjectModelIdentifier(sessionId, project.getIdentifier()));
		return project;
	}
}
