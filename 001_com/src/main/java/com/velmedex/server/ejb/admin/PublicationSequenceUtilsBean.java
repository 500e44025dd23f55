/*
 * Hands out per-name publication sequence values kept as PublicationSequence entities in the
 * "admin" persistence unit. As a singleton with default container-managed concurrency, it runs
 * callers one at a time. getNextSequenceValue looks up the entity by name and then either
 * increments and merges it, or persists a new one at START_SEQUENCE.
 */
package com.velmedex.server.ejb.admin;

import com.velmedex.server.entities.PublicationSequence;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 *
 * Utility EJB class for generating unique publication sequence.
 * NOTE - concurrent access is synchronized, but be careful with use of this method!!!
 */
@Local(PublicationSequenceUtilsLocal.class)
@Singleton
public class PublicationSequenceUtilsBean implements PublicationSequenceUtilsLocal{

    private static final int START_SEQUENCE = 1;
    @PersistenceContext(unitName = "admin")
    private EntityManager em;

    /**
     * The first call for a name stores and returns 1, and each later call stores and returns the
     * stored value plus one (1, 2, 3, …). A null or empty name is treated as "0".
     */
    public int getNextSequenceValue(String sequenceName){
        int result = START_SEQUENCE;
        // The condition reduces to "non-null and non-empty"; anything else is looked up as "0".
        PublicationSequence seq = getSequenceFromDB((sequenceName!=null&&(sequenceName==null||!sequenceName.isEmpty()))
                ?sequenceName:"0");
        if(seq!=null){
            result = seq.getSequenceValue()+1;
            updateSequence(seq);
        }else{
            // createNewSequence receives the raw name and applies the same "0" mapping itself, so
            // the lookup and the stored row use the same key.
            createNewSequence(sequenceName);
        }
        return result;
    }

    private PublicationSequence getSequenceFromDB(String sequenceName){
        PublicationSequence result = null;
        Query query = em.createNamedQuery("PublicationSequence.findBySeqName");
        query.setParameter("sequenceName", sequenceName);
        List<PublicationSequence> resultSet = query.getResultList();
        if (resultSet!= null &&!resultSet.isEmpty()){
            // If several rows share a name, only the first one returned is read and incremented.
            result = resultSet.get(0);
        }
        return result;
    }

    private void createNewSequence(String sequenceName){
        PublicationSequence sequence = new PublicationSequence();
        sequence.setSequenceName((sequenceName!=null&&(sequenceName==null||!sequenceName.isEmpty()))
                ?sequenceName:"0");
        sequence.setSequenceValue(START_SEQUENCE);
        em.persist(sequence);
    }


    private void updateSequence(PublicationSequence sequence){
        sequence.setSequenceValue(sequence.getSequenceValue()+1);
        em.merge(sequence);
    }

}
