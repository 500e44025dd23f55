package com.velmedex.server.ejb.statistics;

import com.velmedex.server.ejb.connection.SessionInfoLogin;

import java.io.IOException;

import javax.jms.ConnectionFactory;
import javax.jms.JMSConsumer;
import javax.jms.JMSContext;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The caller inside the server for SessionLogingIT (packed into a small war at test time, never into
 * the program): hands a session info made of the request parameters sessionId and login to
 * SessionLogingLocal.sendMessage for the queue named by the parameter queue, then takes the message
 * off that queue through the same connection factory and answers its JSON text (404: none came).
 */
@WebServlet("/sessionloging")
public class SessionLogingServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	static final String BEAN = "java:global/CometServerLight/CometServer/SessionLogingBean!"
			+ SessionLogingLocal.class.getName();

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String queue = req.getParameter("queue");
		SessionInfoLogin info = new SessionInfoLogin();
		info.setSessionId(req.getParameter("sessionId"));
		info.setLogin(req.getParameter("login"));
		String json;
		try {
			InitialContext jndi = new InitialContext();
			((SessionLogingLocal) jndi.lookup(BEAN)).sendMessage(info, queue);
			ConnectionFactory factory = (ConnectionFactory) jndi.lookup("java:comp/DefaultJMSConnectionFactory");
			try (JMSContext jms = factory.createContext(); JMSConsumer consumer = jms.createConsumer(jms.createQueue(queue))) {
				json = consumer.receiveBody(String.class, 10000);
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		if (json == null) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no message on queue " + queue);
			return;
		}
		resp.setContentType("application/json");
		resp.setCharacterEncoding("UTF-8");
		resp.getWriter().write(json);
	}
}
