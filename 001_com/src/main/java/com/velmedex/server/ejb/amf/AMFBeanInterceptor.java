/*
 * Wraps each intercepted bean call. When the first argument names an existing session, that
 * session's subject is bound to the thread for the call and unbound afterwards. The call is then
 * traced, and any exception raised while tracing is only logged, so it does not replace the call's
 * result or exception.
 */
package com.velmedex.server.ejb.amf;

import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.ejb.EJB;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AMFBeanInterceptor {

	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBeanInterceptor.class);
	private static Tracer tracer = TracerFactory.getTracer(AMFBean.class, "AMFBean");

	public AMFBeanInterceptor() {
		super();
	}

	@EJB
	private DocumentLocal document;

	@AroundInvoke
	public Object doTrace(InvocationContext ic) throws Exception {
		// the Flex client's calls name their session first: its subject is bound to the thread for the call
		Object[] params = ic.getParameters();
		// Stays null when there are no arguments, the first argument is not a String, or no
		// session has that id; the call then runs with no subject bound.
		ThreadState threadState = params != null && params.length > 0 && params[0] instanceof String && SessionInfo.exists((String) params[0])
				? SessionInfo.requireNormalSession((String) params[0], "AMFBeanInterceptor").bindSubject() : null;
		try {
			return ic.proceed();
		} finally {
			SessionInfo.unbindSubject(threadState);
			try {
				Method method = ic.getMethod();
				// trace only public methods that were called with parameters
				if ((method.getModifiers() == Modifier.PUBLIC)
						&& (ic.getParameters() != null)
						&& (ic.getParameters().length > 0)
				) {
					String caller = "Whiteboard ()";
					tracer.info(caller, "", "AMFBean -> " + method.getName(), new Object[1]);
				}
			} catch (Exception e) {
				LOGGER.error("Error in AMFBeanInterceptor: " + e.getMessage());
			}
		}
	}
}
