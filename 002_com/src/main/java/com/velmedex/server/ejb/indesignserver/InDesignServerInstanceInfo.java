package com.velmedex.server.ejb.indesignserver;

import java.io.Serializable;

/**
 * data-bean transmitting status informations
 * about an InDesignServerInstance
 */
public class InDesignServerInstanceInfo implements Serializable {

	/**
	 * Instances are transmitted as a serialized data bean, so field changes must be made with this
	 * UID in mind.
	 */
	private static final long serialVersionUID = -6214569588813246252L;

	/**
	 * id of the InDesignServerInstance
	 */
	private  long id;

	/**
	 * name of the InDesignServerInstance
	 */
	private  String name;

	/**
	 * endpoint URL of this InDesignServerInstance
	 */
	private  String endpoint;

	/**
	 * true, if this instance is running
	 */
	private  boolean running;

	/**
	 * load of this instance
	 */
	private double loadRatio;

	/**
	 * ID of the this InDesignServerInstances parent server
	 */
	private long serverID;

	/**
	 * human readable name of this InDesignServerInstance's purpose
	 */
	private String typeName;

	/**
	 * flag indicating if this instance is reachable, but has configuration problems
	 */
	private boolean hasConfigurationErrors;

	/**
	 * The running flag only selects between the green "running" and red "not available" text.
	 * hasConfigurationErrors is not shown.
	 */
	public String toHTMLString() {
		if (running) {
			return "<b>" + this.id + ".</b>&nbsp;" + "<i><b><FONT COLOR=\"003366\">" + this.name
					+ "</FONT></b></i>&nbsp;" + "endpoint=<b>"
					+ this.endpoint + "</b>&nbsp;" + "type=<b>" + this.typeName + "</b>&nbsp;"
					+ "running=<b><FONT COLOR=\"006633\">running</FONT></b>&nbsp;"
					+ "loadRatio=<b>"
					+ this.loadRatio + "</b>&nbsp;" + "serverID=<b>" + this.serverID + "</b>";
		} else {
			return "<b>" + this.id + ".</b>&nbsp;" + "<i><b><FONT COLOR=\"003366\">" + this.name
					+ "</FONT></b></i>&nbsp;" + "endpoint=<b>"
					+ this.endpoint + "</b>&nbsp;" + "type=<b>" + this.typeName + "</b>&nbsp;"
					+ "running=<b><FONT COLOR=\"ff0033\">not available</FONT></b>&nbsp;" + "loadRatio=<b>"
					+ this.loadRatio + "</b>&nbsp;" + "serverID=<b>" + this.serverID + "</b>";
		}
	}

	/**
	 * default constructor
	 */
	public InDesignServerInstanceInfo() {
		// Defaults to id 0, no name or endpoint, not running, load 0, server 0 and type "UNKNOWN",
		// the same fallback name InDesignServerInstance.getTypeName uses.
		this(0, null, null, false, 0, 0, "UNKNOWN",false);
	}

	/**
	 *
	 * @param id
	 * @param name
	 * @param endpoint
	 * @param running
	 * @param loadRatio
	 * @param serverID
	 * @param typeName
	 * @param hasConfigurationErrors
	 */
	public InDesignServerInstanceInfo(final long id, final String name, final String endpoint, final boolean running, final double loadRatio,
			final long serverID, final String typeName, boolean hasConfigurationErrors) {
		// A snapshot of the values at construction; later changes to the InDesignServerInstance
		// are not reflected.
		super();
		this.id = id;
		this.name = name;
		this.endpoint = endpoint;
		this.running = running;
		this.loadRatio = loadRatio;
		this.serverID = serverID;
		this.typeName = typeName;
		this.hasConfigurationErrors = hasConfigurationErrors;
	}

	/**
	 * @return the ID
	 */
	public long getID() {
		return id;
	}

	/**
	 * @param id
	 *            the ID to set
	 */
	public void setID(final long id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the endpoint
	 */
	public String getEndpoint() {
		return endpoint;
	}

	/**
	 * @param endpoint
	 *            the endpoint to set
	 */
	public void setEndpoint(final String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @return the running
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * @param running
	 *            the running to set
	 */
	public void setRunning(final boolean running) {
		this.running = running;
	}

	/**
	 * @return the loadRatio
	 */
	public double getLoadRatio() {
		return loadRatio;
	}

	/**
	 * @param loadRatio
	 *            the loadRatio to set
	 */
	public void setLoadRatio(final double loadRatio) {
		this.loadRatio = loadRatio;
	}

	/**
	 * @return the serverID
	 */
	public long getServerID() {
		return serverID;
	}

	/**
	 * @param serverID
	 *            the serverID to set
	 */
	public void setServerID(final long serverID) {
		this.serverID = serverID;
	}

	/**
	 * returns human readable type name of this instance
	 *
	 * @return type name
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * sets a human readable type name for this instance
	 *
	 * @param typeName
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * @return if this instance is available, but has configuration
	 *         errors
	 */
	public boolean hasConfigurationErrors() {
		return hasConfigurationErrors;
	}

	/**
	 * indicates, if this instance is available, but has configuration
	 *         errors
	 */
	public void setHasConfigurationErrors(boolean hasConfigurationErrors) {
		this.hasConfigurationErrors = hasConfigurationErrors;
	}
}
