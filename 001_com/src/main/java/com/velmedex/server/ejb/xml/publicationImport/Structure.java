package com.velmedex.server.ejb.xml.publicationImport;

/**
 * Lists the child element names the parser reads; names match case-insensitively.
 */
public class Structure {
	/**
	 * 
	 * PublicationFields: 
			foreignsystemkey,
			label,
			description,
			rights(right),
			startdate,
			enddate,
			status,
			active,
			deleted,
			sort,
			publicationtype
	 *
	 * DocumentFields:
			foreignsystemkey,
			name,
			description,
			masterdocumentname,
			sort,
			active,
			deleted,
			rights(right),
			startdate,
			enddate,
			status
	 *
	 */

}
