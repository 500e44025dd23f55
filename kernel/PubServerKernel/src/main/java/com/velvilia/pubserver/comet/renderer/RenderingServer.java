/*
 * Forwards document and publication jobs, with the calling thread's session id, to the InDesign
 * Server proxy of CometServerLight, and returns the proxy's DataHandler. Both methods obtain the
 * proxy through getProxy(), which looks it up by its global JNDI name on each call.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;

import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The rendering server plugin ("com.velvilia.pubserver.comet.renderer.RenderingServer"): hands the
 * jobs to the InDesign Server proxy of CometServerLight, which runs them on a free renderer for the
 * session of the calling thread.
 */
@Stateless(name = "RenderingServer")
public class RenderingServer implements RenderingServerLocal {

	private static final String PROXY = "java:global/CometServerLight/CometServer/InDesignServerProxyBean!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal";

	@Override
	public DataHandler execDocumentJob(Map<String, Object> parameters, DocumentJob job) throws PubServerException {
		// The session id is read from PluginControlDefault on each call and passed on unchecked,
		// even when null.
		return getProxy().execDocumentJob(PluginControlDefault.getSessionId(), parameters, job);
	}

	@Override
	public DataHandler execPublicationJob(Map<String, Object> parameters, PublicationJob job) throws PubServerException {
		return getProxy().execPublicationJob(PluginControlDefault.getSessionId(), parameters, job);
	}

	/**
	 * Nothing is cached, so every job pays for a new InitialContext and lookup.
	 */
	private InDesignServerProxyLocal getProxy() throws PubServerException {
		try {
			return (InDesignServerProxyLocal) new InitialContext().lookup(PROXY);
		} catch (NamingException e) {
			// A failed lookup is reported with status 500, keeping the naming exception as cause.
			throw new PubServerException("InDesign Server proxy not found: " + e.getMessage(), e, 500, this);
		}
	}
}
