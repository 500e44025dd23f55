/*
 * Maps the masterpage_x_document table, where each row pairs one document identifier with one
 * master page, so a document can hold several master pages and a master page can serve several
 * documents. Both sides are plain String columns rather than entity associations, so callers match
 * on the raw values. The two named queries read, and bulk-delete, all rows for one document.
 */
package com.velmedex.server.entities.cometStandard;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 *
 * Description: This class is used to provide a N:M capable Document <-> MasterPage connection.
 **/
@Cache(
    type = CacheType.SOFT, 
    coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name="\"masterpage_x_document\"")
@Indexes({
 // This index on DOCUMENT_ID then ID serves the per-document lookup and delete declared below.
 @Index(name = "k_masterpage_x_doc_doc_id" , columnNames = {"DOCUMENT_ID", "ID"} )
})
@NamedQueries({
    // The delete query is a bulk JPQL delete. It bypasses the persistence context and entity
    // cache, so rows already loaded stay visible until refreshed, and it needs an active
    // transaction.
    @NamedQuery(name = "MasterPageXDocument.getMasterPagesForDocument", query = "select mp from MasterPageXDocument mp where mp.documentId=:documentId"),
    @NamedQuery(name = "MasterPageXDocument.deleteMasterPagesForDocument", query = "delete from MasterPageXDocument where documentId=:documentId")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MasterPageXDocument
{
    // id is a primitive int with no generation strategy, so an unset id reads as 0 and the caller
    // must assign it before persisting.
    @XmlID
    @XmlAttribute
    @Id
    @Column(name="\"ID\"")
    private int id;

    @Column (name="\"DOCUMENT_ID\"")
    private String documentId;

    @Column(name="\"MASTER_PAGE\"")
    private String masterPage;

    public MasterPageXDocument()
    {

    }
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getDocumentId()
    {
        return documentId;
    }

    public void setDocumentId(String documentId)
    {
        this.documentId = documentId;
    }

    public String getMasterPage()
    {
        return masterPage;
    }

    public void setMasterPage(String masterPage)
    {
        this.masterPage = masterPage;
    }


}
