/*
 * Binds the inherited content to the XML type CreateDummyFileResultSet, the item type of
 * CreateDummyFileResponse's createdname list.
 */
package at.valvavel.webpublishing.soap.ns;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateDummyFileResultSet")
public class CreateDummyFileResultSet
    extends CDRS
{


}
