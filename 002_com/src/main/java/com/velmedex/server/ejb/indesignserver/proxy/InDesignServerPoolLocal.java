/*
 * Declares the local contract of a pool of InDesignServer instances. It covers listing instances,
 * registering and removing them, choosing one for a session and Comet.FileType, marking requests
 * as started and stopped, and tying instances to documents. Lookups take a session and a file
 * type, and the type checks also take an int renderer. Only updateServerInstanceStatus and
 * setDocumentServerInstance declare ServerException, and getInitialContext declares
 * NamingException; every other member declares no checked exception.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.exception.ServerException;

import java.util.Collection;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Pool of InDesignServer instances
 */
@SuppressWarnings( "PMD.TooManyMethods" )
public interface InDesignServerPoolLocal {

    /**
     * resets all servers list to be reloaded from DB
     */
    void flushServerList( );

    List<InDesignServerInstance> getAllInstances( );

    List<InDesignServerInstance> getRunningInstances( );

    List<InDesignServerInstance> getPendingInstances( );

    /**
     * Removes an Instance from the pool
     */
    void unregisterInstance(InDesignServerInstance instance, String host, String port, String user, String password);

    void updateServerInstanceStatus(InDesignServerInstance instance ) throws ServerException;

    void registerInstance( final InDesignServerInstance server );

    /**
     * The three has-checks take the same renderer, session and file type triple. Here the renderer
     * is a plain int, while typeMatches pairs an int with an InDesignServer.Renderer.
     */
    boolean hasInstancesOfType(final int renderer, final SessionInfo session, final Comet.FileType fileType);
    
    boolean hasRegisteredInstancesOfType(final int renderer, final SessionInfo session, final Comet.FileType fileType);
    
    boolean hasPendingInstancesOfType(final int renderer, final SessionInfo session, final Comet.FileType fileType);

    void startRequest( InDesignServerInstance instance, CometOperation operation);

    void stopRequest( InDesignServerInstance instance, CometOperation operation);
    
    boolean obtainIfAvailable( InDesignServerInstance instance);
    
    void releaseInstance( InDesignServerInstance instance);

    InDesignServerInstance getAndLockLaciestInstance(final SessionInfo session, final Comet.FileType fileType);

    InDesignServerInstance getLaciestInstance(final SessionInfo session, final Comet.FileType fileType);

    Collection<String> getCommonPDFProfiles();

    Collection<String> getAllPDFProfiles();

    boolean runPrivilegedSanityCheck( InDesignServerInstance proxy );

    boolean documentInfoHasInDesignServerInstance( final DocumentInfo docInfo );

    /**
     * Both takes and returns an InDesignServerInstance; the signature does not require the
     * returned instance to be the one passed in.
     */
    InDesignServerInstance setDocumentServerInstance( final InDesignServerInstance server, final DocumentInfo docInfo ) throws ServerException;

    /**
     * compares genericRenderer and the renderer with compareTo
     */
    boolean typeMatches(int genericRenderer, InDesignServer.Renderer r, InDesignServerInstance compareTo, Comet.FileType fileType);
    
    /**
     * Takes the same four values as typeMatches, but with the instance and renderer in swapped
     * positions, so arguments must be ordered to suit each method.
     */
    boolean typeMatchesExact(int genericRenderer, InDesignServerInstance compareTo, InDesignServer.Renderer r, Comet.FileType fileType);

    void cleanCache();

    void stopRequestAndReleaseInstance( InDesignServerInstance proxy, CometOperation operation);

    void setForceReloadConfig( InDesignServerInstance server, boolean forceReload );
    
    void setConnection( InDesignServerInstance instance, String host, String port, String user);

    /**
     * The only member declaring NamingException; it returns a JNDI InitialContext.
     */
    public InitialContext getInitialContext() throws NamingException;

}
