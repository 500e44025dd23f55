/*
 * Binds the inherited content to the XML type nrt, which Nrtrt holds in its rt element.
 */
package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nrt")
public class Nrt
    extends S2
{


}
