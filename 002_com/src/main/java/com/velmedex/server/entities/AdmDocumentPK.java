/*
 * Embeddable two-part key of id and dataset, both mapped to non-null quoted columns. equals and
 * hashCode use both parts, so equal ids in different datasets give different keys. clone builds a
 * new key from the same two strings.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Key of adm_document: a document id is unique only within its dataset.
 */
@Embeddable
public class AdmDocumentPK implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    @Column(name = "\"ID\"", nullable = false)
    private String id;
    @Column(name = "\"DATASET\"", nullable = false)
    private String dataset;

    /**
     * JPA needs this no-argument constructor to create the embeddable; both parts stay null until
     * set.
     */
    public AdmDocumentPK() {
    }

    public AdmDocumentPK(String id, String dataset) {
        this.id = id;
        this.dataset = dataset;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    // AdmDocument.clone() copies its key through this method.
    @Override
    public AdmDocumentPK clone() {
        // Sharing the strings is enough for an independent copy, because String is immutable.
        return new AdmDocumentPK(id, dataset);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the two parts' hashes, with null counting as 0. So ("a", "b") and ("b", "a") share
        // a hash but are not equal.
        hash += (id != null ? id.hashCode() : 0);
        hash += (dataset != null ? dataset.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AdmDocumentPK)) {
            return false;
        }
        AdmDocumentPK other = (AdmDocumentPK) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.dataset == null && other.dataset != null) || (this.dataset != null && !this.dataset.equals(other.dataset))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.AdmDocumentPK[id=" + id + ", dataset=" + dataset + "]";
    }

}
