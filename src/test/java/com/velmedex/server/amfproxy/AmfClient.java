package com.velmedex.server.amfproxy;

import java.util.Map;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * The Flex client's side of the started program, for the tests: the AMF endpoint, a login with the
 * README's user and calls on the PublicationAMF destination. The server is at the address of the system
 * property it.http (default http://localhost:8080).
 */
public class AmfClient implements AutoCloseable {

	public static final String HTTP = System.getProperty("it.http", "http://localhost:8080");
	public static final String URL = HTTP + "/CometServerLight/messagebroker/amf";

	private final AMFConnection amf = new AMFConnection();
	private String sessionId;

	public AmfClient() throws Exception {
		amf.connect(URL);
		// answers come as plain objects (ASObject maps), as the Flex client sees them
		amf.setInstantiateTypes(false);
	}

	/** Logs in as the README's user into the data set demo; answers the session info the server gives. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> login() throws Exception {
		Map<String, Object> session = (Map<String, Object>) call("connection_login", "admin", "admin", "", "", "demo", "", "en", false);
		sessionId = (String) session.get("sessionid");
		return session;
	}

	public String sessionId() {
		return sessionId;
	}

	public Object call(String method, Object... args) throws Exception {
		return amf.call("PublicationAMF." + method, args);
	}

	/** The message of the server's error for a call that must fail. */
	public static String fault(ServerStatusException e) {
		return String.valueOf(e.getData());
	}

	@Override
	public void close() {
		amf.close();
	}
}
