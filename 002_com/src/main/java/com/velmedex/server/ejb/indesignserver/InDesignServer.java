package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.ejb.connection.SessionInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * represents a logical InDesignServer, as a container of arbitrary many instances.
 */
public class InDesignServer implements Serializable, Cloneable {

    public enum Protocol implements Serializable {
        /**
         * unknown protocol
         */
        UNKNOWN,
        /**
         * Local Corba Calls
         */
        CORBA,
        /**
         * HTTP SOAP protocol
         */
        HTTP_SOAP,
        /**
         * Remote EJB object
         */
        REMOTE_EJB,
        /**
         * Local offline connection
         */
        COMETOFFLINE,
        /**
         * local PDF Renderer
         */
        PDF_RENDERER_LOCAL,
        /**
         * remote PDF Renderer
         */
        PDF_RENDERER_REMOTE
    }

    public enum OS implements Serializable {
        MAC,
        WINDOWS,
        UNIX,
        UNKNOWN
    }

    public enum Renderer {
        UNKNOWN,
        PDF_RENDERER,
        INDESIGN_SERVER,
        OFFLINE
    }

    private static final long serialVersionUID = 7325895700665495323L;

    private long id;
    private String name;
    private Protocol protocol;
    private OS os;
    public static final String MODULE_NAME = "InDesignServer";

    public InDesignServer() {
        instances = new ArrayList<InDesignServerInstance>();
    }

    @Override
    public InDesignServer clone() {
        final InDesignServer res = new InDesignServer();
        res.id = this.id;
        res.instances = new ArrayList<InDesignServerInstance>(this.instances);
        res.name = this.name;
        res.os = this.os;
        res.protocol = this.protocol;
        return res;
    }


    /**
     * returns the unique db id of the server.
     *
     * @return the db id.
     */
    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    /**
     * Queries the status of the InDesign Server.
     *
     * @return the current status.
     */
    public InDesignServerStatus queryStatus() {
        return null;
    }

    /**
     * Transient; created in the constructor, and created empty again when the server is
     * deserialized.
     */
    private transient ArrayList<InDesignServerInstance> instances = null;

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        instances = new ArrayList<InDesignServerInstance>();
    }

    public InDesignServerInstance[] getInstances() {
        // Returns a new array, so changing the array does not change the list.
        return instances.toArray(new InDesignServerInstance[instances.size()]);
    }

    public void addInstance(final InDesignServerInstance instance) {
        instances.add(instance);
        // Sets the back reference to this server; removeInstance does not clear it.
        instance.setServer(this);
    }

    public void removeInstance(final InDesignServerInstance instance) {
        instances.remove(instance);
    }

    public void setID(final long ID) {
        this.id = ID;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setProtocol(final Protocol protocol) {
        this.protocol = protocol;
    }

    public OS getOS() {
        return os;
    }

    public void setOS(final OS os) {
        this.os = os;
    }

    public InDesignServerInfo getInfo() {
        // Only CORBA, COMETOFFLINE and HTTP_SOAP map to LOCAL, COMETOFFLINE and REMOTE. Every
        // other protocol, and null, gives UNKNOWN.
        return new InDesignServerInfo(id, name, protocol == Protocol.CORBA ? "LOCAL" : protocol == Protocol.COMETOFFLINE ? "COMETOFFLINE" : protocol == Protocol.HTTP_SOAP ? "REMOTE" : "UNKNOWN");
    }

    /**
     * create a valid optionstring for the IDS corba interface to support the
     * transparent-session feature.
     *
     * @param session    the session to use
     * @param documentID the document to use or null if document should be adressed via call to USE
     * @param moreOptions further options appended to the string
     * @return the createt string
     */
    public static String createOptionString(final SessionInfo session, final String documentID, final String moreOptions) {
        // Session id s1, properties path /u, document d7 and moreOptions x:1; give
        // session:"s1";userdata:"/u";transparent-session:true;documentId:"d7";x:1; . A null or
        // empty documentID leaves out the documentId part. moreOptions is appended as is, so a
        // null shows as the text null.
        return "session:\"" + session.getSessionid() + "\";userdata:\"" + session.getUserPropertiesPath() + "\";transparent-session:true;" + (documentID != null && !documentID.isEmpty() ? "documentId:\"" + documentID + "\";" : "") + moreOptions;
    }

}
