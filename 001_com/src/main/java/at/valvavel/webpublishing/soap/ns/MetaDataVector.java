/*
 * Names MDV's vec list as the XML type MetaDataVector, which the metadata criteria, new data and
 * query requests carry.
 */
package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataVector")
public class MetaDataVector
    extends MDV
{


}
