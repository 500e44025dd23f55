/*
 * Carries, for one document, its ID, label and a count of changes between server and client. The
 * count is a boxed Integer, so it stays null until set rather than 0.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class PublicationPlaceholderHistory implements Serializable
{
   private static final long serialVersionUID = -8866148649339284141L;

   private String documentID;
   private String documentLabel;
   private Integer changesCount;


   public String getDocumentID()
   {
      return documentID;
   }

   public void setDocumentID(String documentID)
   {
      this.documentID = documentID;
   }

   public String getDocumentLabel()
   {
      return documentLabel;
   }

   public void setDocumentLabel(String documentLabel)
   {
      this.documentLabel = documentLabel;
   }

   public Integer getChangesCount()
   {
      return changesCount;
   }

   public void setChangesCount(Integer changesCount)
   {
      this.changesCount = changesCount;
   }

}
