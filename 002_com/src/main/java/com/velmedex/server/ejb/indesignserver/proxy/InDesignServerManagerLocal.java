/*
 * Declares taking an InDesignServerInstance for a CometOperation and handing it back; only
 * lockInstance declares ServerException.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.exception.ServerException;

public interface InDesignServerManagerLocal {

    InDesignServerInstance lockInstance( final CometOperation op) throws ServerException;

    void releaseInstance( final InDesignServerInstance instance, final CometOperation op, final boolean stateChanged );

}
