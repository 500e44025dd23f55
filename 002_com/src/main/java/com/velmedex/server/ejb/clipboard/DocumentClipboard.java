/*
 * One serializable clipboard entry. It holds the source publication, a description, a creation
 * date, a page count, its size, preview bytes and the document bytes. Every instance takes an ID
 * generated at construction from a counter shared by all instances. toAMFDocumentClipboard builds
 * a transport copy once and caches it.
 */
package com.velmedex.server.ejb.clipboard;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class DocumentClipboard implements Serializable
{
   private static final long serialVersionUID = -7445608888097637124L;

   /**
    * Prints the creation date and ID that a new AMFDocumentClipboard starts with.
    */
   public static void main(String[] args)
   {
      AMFDocumentClipboard dc = new AMFDocumentClipboard();
      System.out.println(dc.getCreatedOn()+ ", "+dc.getId() );
   }

   /**
    * Shared by all instances and read and changed only inside the synchronized getNextID.
    */
   private static long idseq = 0;
   /**
    * Wraps the counter to 0 at Long.MAX_VALUE so that the next value is 1, then hashes the current
    * time in milliseconds joined to the counter. At 1000 ms with the counter moving from 4 to 5,
    * the hashed text is "1000_5". The counter keeps two IDs made in the same millisecond apart.
    */
   private static final synchronized String getNextID()
   {
      if(idseq==Long.MAX_VALUE)
         idseq = 0;
      idseq++;
      return CASUtils.calculateMD5( (System.currentTimeMillis()+"_"+idseq).getBytes() );
   }

   private String id;
   private byte[] preview;
   private String publication;  // publication name
   private String document;     // document name/description
   private String createdOn;    // created on
   private boolean containsGroups;  // sets if this clipped document contains group information
   private int count;
   private String sessionID;

   private double width;
   private double height;

   private byte[] iddDocument;


   /**
    * Defaults: no preview or document bytes, no session, zero size and zero count, and
    * containsGroups true. createdOn records the time of construction as formatted text.
    */
   public DocumentClipboard()
   {
      id = getNextID();
      preview = null;
      publication = "";
      document = "unknown document";
      createdOn = CASUtils.getFormattedDate( CASUtils.getFormattedActualDate(true) );
      containsGroups = true;
      count = 0;
      sessionID = null;
      width = 0.0;
      height = 0.0;
      iddDocument = null;
   }


   public final byte[] getPreview()
   {
      return preview;
   }


   public final void setPreview(byte[] preview)
   {
      this.preview = preview;
   }


   public final String getPublication()
   {
      return publication;
   }


   public final void setPublication(String publication)
   {
      this.publication = publication;
   }


   public final String getDocument()
   {
      return document;
   }


   public final void setDocument(String document)
   {
      this.document = document;
   }


   public final String getCreatedOn()
   {
      return createdOn;
   }


   public final void setCreatedOn(String createdOn)
   {
      this.createdOn = createdOn;
   }


   public final boolean isContainsGroups()
   {
      return containsGroups;
   }


   public final void setContainsGroups(boolean containsGroups)
   {
      this.containsGroups = containsGroups;
   }


   public final int getCount()
   {
      return count;
   }


   public final void setCount(int count)
   {
      this.count = count;
   }


   public final String getSessionID()
   {
      return sessionID;
   }


   public final void setSessionID(String sessionID)
   {
      this.sessionID = sessionID;
   }


   public String getId()
   {
      return id;
   }


   public void setWidth(double width)
   {
      this.width = width;
   }


   public double getWidth()
   {
      return width;
   }


   public void setHeight(double height)
   {
      this.height = height;
   }


   public double getHeight()
   {
      return height;
   }


   public void setIddDocument(byte[] iddDocument)
   {
      this.iddDocument = iddDocument;
   }


   public byte[] getIddDocument()
   {
      return iddDocument;
   }






   /**
    * Not serialized, so it is null again after deserialization and is rebuilt on the next call.
    */
   private transient AMFDocumentClipboard aMFDocumentClipboard = null;
   /**
    * Builds the copy on the first call only, so later setter calls are not reflected in it. The
    * document bytes are not copied.
    */
   public AMFDocumentClipboard toAMFDocumentClipboard()
   {
      if(aMFDocumentClipboard==null)
      {
         aMFDocumentClipboard = new AMFDocumentClipboard();
         aMFDocumentClipboard.setId(this.id);
         aMFDocumentClipboard.setContainsGroups(this.containsGroups);
         aMFDocumentClipboard.setCount(this.count);
         aMFDocumentClipboard.setCreatedOn(this.createdOn);
         aMFDocumentClipboard.setDocument(this.document);
         aMFDocumentClipboard.setHeight(this.height);
         aMFDocumentClipboard.setPreview(this.preview);
         aMFDocumentClipboard.setPublication(this.publication);
         aMFDocumentClipboard.setSessionID(this.sessionID);
         aMFDocumentClipboard.setWidth(this.width);
      }
      return aMFDocumentClipboard;
   }

}
