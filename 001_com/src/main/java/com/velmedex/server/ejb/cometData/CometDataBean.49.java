package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    @Override
    public boolean updateStatusIDForDocumentOrPublication(String sessionID,boolean forDocument, String objectID,  String statusID) throws ServerException {

        // An invalid session throws here, before any entity manager is fetched.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

        // Nothing reassigns this, so every normal return is true, even when the entity manager is
        // null or no row has objectID; failures show up only as a ServerException.
        boolean result = Boolean.TRUE;

        if (null != em) {

            EntityTransaction tx = em.getTransaction();

            try {

                if (tx != null) tx.begin();

                if (forDocument) {

                    // A lookup by primary key gives null for an unknown objectID, and then nothing
                    // is written.
                    PucDocument doc = (PucDocument)em.find(PucDocument.class, objectID);

                    if (doc != null) {
                        doc.setStatusID(statusID);
                        em.merge(doc);
                        //--- update the changes
                        em.flush();
                    }
                } else {
                                         
                    PucPublication pub = (PucPublication)em.find(PucPublication.class, objectID);

                    if (pub != null) {
                        pub.setStatusID(statusID);
                        em.merge(pub);
                        //--- update the changes
                        em.flush();
                    }
                }

            }  catch (Exception e) {
                // Every failure inside the transaction becomes error code 51, with the translated
                // "exColon" text before the cause's message.
                throw new ServerException(51, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
            } finally {

                // The commit runs in finally, so it happens on the success path and also after an
                // exception has been wrapped above.
                if (tx != null && tx.isActive()) tx.commit();
            }

        } else {
            LOGGER.error("EM is NULL");
        }

        return result;
    }

    /**
     * Each flag runs its own copy step, always in this order: rights, library, master documents,
     * page templates, templates, parameters.
     */
    public void duplicatePublicationElements(String sessionID, String sourcePublicationID, String destinationPublicationID, boolean duplcaiteRigth,
            boolean duplcaiteLibrary, boolean duplcaiteMasterDocument, boolean duplcaitePageTemplate, boolean duplcaiteTemplate, boolean duplcaiteParameters) throws ServerException {

        if (duplcaiteRigth) {
            duplicatePublicationRight(sessionID, sourcePublicationID, destinationPublicationID);
        }

        if (duplcaiteLibrary) {
            duplicatePublicationXlibrary(sessionID, sourcePublicationID, destinationPublicationID);
        }

        if (duplcaiteMasterDocument) {
            duplicatePublicationXmasterDocuments(sessionID, sourcePublicationID, destinationPublicationID);
        }

        if (duplcaitePageTemplate) {
            duplicatePublicationXpageTemplate(sessionID, sourcePublicationID, destinationPublicationID);
        }

        if (duplcaiteTemplate) {
            this.duplicatePublicationXtemplate(sessionID, sourcePublicationID, destinationPublicationID);
        }

        if (duplcaiteParameters) {
            this.duplicatePublicationParameters(sessionID, sourcePublicationID, destinationPublicationID);
        }

    }

    /**
     * An empty string means the session is valid. Only InvalidSessionException is turned into
     * "INVALID_SESSION_EXCEPTION", and any other ServerException propagates.
     */
    @Override
    public String checkIfSessionIsValid(String sessionID) throws ServerException {

        String result = "";

        try {
            SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        } catch (InvalidSessionException ise) {
            result = "INVALID_SESSION_EXCEPTION";
            LOGGER.info("checkIfSessionIsValid() InvalidSessionException[" + ise.getErrorCode() + "]: " + ise.getMessage());
        }

        return result;
    }

}
