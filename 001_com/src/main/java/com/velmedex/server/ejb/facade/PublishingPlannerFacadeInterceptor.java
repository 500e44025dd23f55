/*
 * Wraps each intercepted call in a check of the current Shiro subject. Unauthenticated callers get
 * a ServerException with code -100, and authenticated calls proceed. Any other exception from the
 * call is rewrapped as a ServerException with code 1.
 */
package com.velmedex.server.ejb.facade;

import com.velmedex.server.exception.ServerException;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class PublishingPlannerFacadeInterceptor {
    

	@AroundInvoke
	public Object request(InvocationContext ctx) throws ServerException {
		Object result = null;
		Subject subject = null;

		subject = SecurityUtils.getSubject();
		
		if(subject.isAuthenticated()) {
			try {
				result = ctx.proceed();
			}
			catch (ServerException e) {
				throw e;
			}
			catch (Exception e) {
				// Uses the localized message, and falls back to getMessage when that is null.
				throw new ServerException(1, "PublishingPlannerFacadeInterceptor",e.getLocalizedMessage() == null ? e.getMessage() : e.getLocalizedMessage());
			}
		}else {
			throw new ServerException(-100, "PublishingPlannerFacadeInterceptor","Your session has expired or not authenticated");
		}
		
		
		return result;
	}

}
