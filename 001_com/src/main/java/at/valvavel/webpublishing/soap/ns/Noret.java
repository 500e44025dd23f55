/*
 * Names Nrtrt's rt element as the XML type noret, the item type of both ChangeMetaData response
 * lists.
 */
package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "noret")
public class Noret
    extends Nrtrt
{


}
