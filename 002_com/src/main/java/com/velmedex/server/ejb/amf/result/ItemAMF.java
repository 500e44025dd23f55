/*
 * Holds one layout item, either a product or a page template, for transfer to the client, and
 * writes it out as an XML fragment. Two setters also set other fields: setType picks bgColor and
 * may reset pageType, and setStatus sets itemMoved. Call order matters, because a later setType or
 * setStatus overwrites values set earlier through setPageType, setBgColor or setItemMoved. toXML
 * and append2Buffer write only some of the fields: the name, label, page, proportion, colour,
 * moved flag and index fields never reach the XML.
 */
package com.velmedex.server.ejb.amf.result;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class ItemAMF implements Serializable
{
   private static final long serialVersionUID = -48832899790368902L;

   /**
    * Colour markers. setType chooses between the first two, and the third is applied only through
    * setBgColor.
    */
   public static final String BGCOLOR_PAGE_TEMPLATE = "#adff2f";
   public static final String BGCOLOR_PRODUCT = "#ffffff";
   public static final String BGCOLOR_PAGE_TEMPLATE_NOT_EXIST = "#ff0000";

   /**
    * Values for type. Only PAGE_TEMPLATE_TYPE is tested, in setType, and any other value, null
    * included, is treated as a product.
    */
   public static final String PRODUCT_TYPE       = "product";
   public static final String PAGE_TEMPLATE_TYPE = "pagetemplate";

   /**
    * Values for status. Only STATUS_MOVED changes anything, by turning on itemMoved in setStatus.
    */
   public static final String STATUS_MOVED  = "moved";
   public static final String STATUS_DELETED  = "removed";
   public static final String STATUS_NEW      = "inserted";
   public static final String STATUS_NORMAL   = "normal";
   /**
    * Values for pageType, which append2Buffer writes as a bare number inside the pageType element.
    */
   public static final int PAGE_TYPE_LEFT     = 0;
   public static final int PAGE_TYPE_NEUTRAL  = 1;
   public static final int PAGE_TYPE_RIGHT    = 2;

   private int id1;
   private int id2;
   private int id3;
   private String stringID;
   private String pageItemID;
   private String type;
   private String documentPosition;
   private String classID;
   private String groupID;
   private String status;
   private String pageItemName;
   private String label;
   private String pageID;
   private String pageNumber;
   private double proportion;
   /**
    * Stays the product colour until setType or setBgColor changes it.
    */
   private String bgColor = BGCOLOR_PRODUCT;   // Este color determina si el item es producto (blanco) o página (verde-amarillo) o página que NO existe en el layout (rojo)
   private boolean itemMoved = false;  // Si fue movido, lo sé con esto
   private int newIdx;
   private int oldIdx;
   /**
    * setType resets this to PAGE_TYPE_LEFT for every type other than a page template.
    */
   private int pageType = PAGE_TYPE_LEFT;
   /**
    * Default to "0" for IDs and "" for parameters, so the XML carries a value even when these are
    * never set.
    */
   private String elementID="0";
   private String preRuleID="0";
   private String preRuleParams="";
   private String postRuleID="0";
   private String postRuleParams="";

   private String layoutLayers = "";


   /**
    * Sets every string written by append2Buffer to "" so the XML holds empty elements rather than
    * the text "null". pageID and pageNumber are not set here and stay null, and proportion stays
    * 0.
    */
   public ItemAMF()
   {
      super();

      this.id1 = 0;
      this.id2 = 0;
      this.id3 = 0;
      this.stringID = "";
      this.pageItemID = "";
      this.type = "";
      this.documentPosition = "";
      this.classID = "";
      this.groupID = "";
      this.status = "";
      this.pageItemName = "";
      this.label = "";
      this.elementID = "0";
      this.preRuleID = "0";
      this.preRuleParams = "";
      this.postRuleID = "0";
      this.postRuleParams = "";
      this.layoutLayers = "";
   }


   public String getLabel()
   {
      return label;
   }


   public void setLabel(String label)
   {
      this.label = label;
   }


   public String getPageItemName()
   {
      return pageItemName;
   }


   public void setPageItemName(String pageItemName)
   {
      this.pageItemName = pageItemName;
   }


   public String getType()
   {
      return type;
   }


   /**
    * "pagetemplate" sets the template colour and leaves pageType as it is, while "product" or null
    * sets the product colour and PAGE_TYPE_LEFT. Call setType before setPageType, or a
    * non-template item loses its page type.
    */
   public void setType(String type)
   {
      this.type = type;
      if(type!=null && type.equals(PAGE_TEMPLATE_TYPE))
         this.bgColor = BGCOLOR_PAGE_TEMPLATE;
      else
      {
         this.bgColor     = BGCOLOR_PRODUCT;
         this.pageType    = PAGE_TYPE_LEFT;
      }
   }


   public String getDocumentPosition()
   {
      return documentPosition;
   }


   public void setDocumentPosition(String documentPosition)
   {
      this.documentPosition = documentPosition;
   }


   public String getClassID()
   {
      return classID;
   }


   public void setClassID(String classID)
   {
      this.classID = classID;
   }


   public String getGroupID()
   {
      return groupID;
   }


   public void setGroupID(String groupID)
   {
      this.groupID = groupID;
   }


   public String getStatus()
   {
      return status;
   }


   /**
    * itemMoved becomes true only when status equals "moved", so "removed" clears it. The argument
    * must not be null, since equals is called on it.
    */
   public void setStatus(String status)
   {
      this.status = status;

      if(this.status.equals(STATUS_MOVED))
      {
         setItemMoved(true);
      }
      else
      {
         setItemMoved(false);
      }
   }


   public int getId1()
   {
      return id1;
   }


   public void setId1(int id1)
   {
      this.id1 = id1;
   }


   public int getId2()
   {
      return id2;
   }


   public void setId2(int id2)
   {
      this.id2 = id2;
   }


   public int getId3()
   {
      return id3;
   }


   public void setId3(int id3)
   {
      this.id3 = id3;
   }



   public String getStringID()
   {
      return stringID;
   }


   public void setStringID(String stringID)
   {
      this.stringID = stringID;
   }


   public String getPageItemID()
   {
      return pageItemID;
   }


   public void setPageItemID(String pageItemID)
   {
      this.pageItemID = pageItemID;
   }

   /**
    * Uses a new buffer each call, so the result holds exactly one item element.
    */
   public String toXML()
   {
      StringBuffer bufRes = new StringBuffer();
      this.append2Buffer(bufRes);
      return bufRes.toString();
   }


   /**
    * Appends one item element followed by a newline and returns the same buffer so that calls can
    * be chained over a list of items. With a null buffer nothing is written and null is returned.
    * A null string field is appended as the text "null" by string concatenation.
    */
   public StringBuffer append2Buffer(StringBuffer bufRes)
   {
      if(bufRes!=null)
      {
         bufRes.append("<item>");
         // The id1 value is written under the tag ID, not ID1.
         bufRes.append("<ID>"+            this.getId1()          +"</ID>");
         bufRes.append("<ID2>"+           this.getId2()          +"</ID2>");
         bufRes.append("<ID3>"+           this.getId3()          +"</ID3>");
         // stringID, preRuleParams, postRuleParams and layoutLayers go through
         // CASUtils.string2xml, and the other values are appended as they are.
         bufRes.append("<stringID>"+      CASUtils.string2xml( this.getStringID()     ) +"</stringID>");  // si hay caracteres especiales, aqui sí interpreto...
         bufRes.append("<pageitemID>"+    this.getPageItemID()   +"</pageitemID>");
         bufRes.append("<document-position>"+ this.getDocumentPosition()  +"</document-position>");
         bufRes.append("<classID>"+       this.getClassID()   +"</classID>");
         bufRes.append("<groupID>"+       this.getGroupID()   +"</groupID>");
         bufRes.append("<type>"+          this.getType()   +"</type>");
         bufRes.append("<status>"+        this.getStatus()   +"</status>");
         bufRes.append("<pageType>"+      this.getPageType() +"</pageType>");
         bufRes.append("<elementID>"+     this.getElementID()  +"</elementID>");
         bufRes.append("<preruleID>"+     this.getPreRuleID()  +"</preruleID>");
         bufRes.append("<preruleParams>"+ CASUtils.string2xml( this.getPreRuleParams()  )+"</preruleParams>");
         bufRes.append("<postruleID>"+    this.getPostRuleID()+"</postruleID>");
         bufRes.append("<postruleParams>"+CASUtils.string2xml(this.getPostRuleParams())+"</postruleParams>");
         bufRes.append("<layout_layers>" + CASUtils.string2xml(this.getLayoutLayers()) + "</layout_layers>");
         bufRes.append("</item>" + "\n");
      }
      return bufRes;
   }


   public String getPageID()
   {
      return pageID;
   }


   public void setPageID(String pageID)
   {
      this.pageID = pageID;
   }


   public String getPageNumber()
   {
      return pageNumber;
   }


   public void setPageNumber(String pageNumber)
   {
      this.pageNumber = pageNumber;
   }


   public double getProportion()
   {
      return proportion;
   }


   public void setProportion(double proportion)
   {
      this.proportion = proportion;
   }


   public String getBgColor()
   {
      return bgColor;
   }


   /**
    * Overrides the colour chosen by setType until setType is called again.
    */
   public void setBgColor(String bgColor)
   {
      this.bgColor = bgColor;
   }


   public boolean isItemMoved()
   {
      return itemMoved;
   }


   /**
    * setStatus overwrites this flag whenever it is called.
    */
   public void setItemMoved(boolean itemMoved)
   {
      this.itemMoved = itemMoved;
   }


   public int getNewIdx()
   {
      return newIdx;
   }


   public void setNewIdx(int newIdx)
   {
      this.newIdx = newIdx;
   }


   public int getOldIdx()
   {
      return oldIdx;
   }


   public void setOldIdx(int oldIdx)
   {
      this.oldIdx = oldIdx;
   }


   public int getPageType()
   {
      return pageType;
   }


   public void setPageType(int pageType)
   {
      this.pageType = pageType;
   }


   public String getElementID()
   {
      return elementID;
   }


   public void setElementID(String elementID)
   {
      this.elementID = elementID;
   }


   public String getPreRuleID()
   {
      return preRuleID;
   }


   public void setPreRuleID(String preRuleID)
   {
      this.preRuleID = preRuleID;
   }


   public String getPreRuleParams()
   {
      return preRuleParams;
   }


   public void setPreRuleParams(String preRuleParams)
   {
      this.preRuleParams = preRuleParams;
   }


   public String getPostRuleID()
   {
      return postRuleID;
   }


   public void setPostRuleID(String postRuleID)
   {
      this.postRuleID = postRuleID;
   }


   public String getPostRuleParams()
   {
      return postRuleParams;
   }


   public void setPostRuleParams(String postRuleParams)
   {
      this.postRuleParams = postRuleParams;
   }


   public String getLayoutLayers()
   {
      return layoutLayers;
   }


   public void setLayoutLayers(String layoutLayers)
   {
      this.layoutLayers = layoutLayers;
   }

}
