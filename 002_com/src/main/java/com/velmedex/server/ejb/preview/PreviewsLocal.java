package com.velmedex.server.ejb.preview;

import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

/**
 * Local EJB view. The result element type is chosen by the caller through resultType and is not
 * checked against T.
 */
@Local
public interface PreviewsLocal {

	/**
	 * returns from database specific PreviewStatements
	 *
	 * @param includeHidden specifies weather or not hidden previews-statements should be returned
	 * @param onlyVisible return only visible Previews-statements
	 */
	public <T> ArrayList<T> getPreviewStatements(String sessionID, final boolean includeHidden, final boolean onlyVisible, Class<?> resultType) throws ServerException;

	
}
