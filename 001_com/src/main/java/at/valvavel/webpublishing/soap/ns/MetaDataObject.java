/*
 * Names the inherited content as the XML type MetaDataObject, the item type of MDV's vec list and
 * GetMetaDataResponse.
 */
package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataObject")
public class MetaDataObject
    extends MDO
{


}
