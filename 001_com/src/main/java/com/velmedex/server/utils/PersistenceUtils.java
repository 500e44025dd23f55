/*
 * Builds a complete JPA persistence.xml document as one string and writes it to the given file
 * path. generatePersistenceXML assembles the root element, one JTA unit for the admin data source,
 * a caller-chosen number of numbered resource-local units, and three staging or template units,
 * then writes and closes the file. The two private helpers return fragments of class elements that
 * are spliced into those units, so several units share each list. main runs the generator with a
 * fixed path and count. No state is kept between calls: each call rebuilds the whole text and
 * replaces the target file's content.
 */
package com.velmedex.server.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Utils for persistence actions
 * 
 * Implements methods to generate persistence.xml
 * for additional resources
 *
 */
public final class PersistenceUtils {

	/**
	 * Command-line entry point that generates the file with fixed settings; it takes no input from
	 * args.
	 */
	public static void main(String[] args) {
		System.out.println("PersistenceUtils main[]");
		// Windows-style absolute path; the doubled backslash is the Java escape for a single
		// backslash. An existing file at this path is overwritten, because FileWriter opens it
		// without append.
		final String destinationFilePath = "c:\\persistence.xml";
		// With 100, the loop in generatePersistenceXML emits units resource1 through resource100,
		// bound to jdbc/resource1 through jdbc/resource100.
		final int persistenceCount = 100;
		// Any write failure surfaces here as a RuntimeException from generatePersistenceXML and
		// ends main with a stack trace.
		generatePersistenceXML(destinationFilePath, persistenceCount);				
	}

	/**
	 *    Writes a persistence.xml file
	 * 
	 * @param destinationFilePath
	 * @param persistenceCount
	 */
	public static void generatePersistenceXML(
		final String destinationFilePath,
		final int persistenceCount) {
		
		// The full document is built in memory first, so the file is opened only once every unit
		// is assembled.
		final StringBuffer buf = new StringBuffer();		
		// The root element declares the JPA 1.0 persistence namespace and schema location. The
		// version attribute below must agree with that schema.
		buf.append("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\"\n");
		buf.append("\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
		buf.append("\txsi:schemaLocation=\"http://java.sun.com/xml/ns/persistence\n");
		buf.append("\thttp://java.sun.com/xml/ns/persistence/persistence_1_0.xsd\"\n");
		// The blank line after the root start tag only separates units visually; it has no meaning
		// to the XML parser.
		buf.append("\tversion=\"1.0\">\n\n");
		
		// The single admin unit uses container-managed JTA transactions, so it names a
		// jta-data-source rather than a non-jta one.
		buf.append("<persistence-unit name=\"admin\" transaction-type=\"JTA\">\n");
		// The JNDI name jdbc/admin must be bound by the server for this unit to deploy.
		buf.append("\t<jta-data-source>jdbc/admin</jta-data-source>\n");
		// The admin class list is written inline here rather than through a helper, so it is not
		// shared with any other unit.
		buf.append("\t<class>com.velmedex.server.entities.Customer</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Customerxworkspace</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Dataset</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.AdmDocument</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Serveruser</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.NextvalTab</class>  <!--  from R5104 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Userrole</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Userxrole</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Userxworkspace</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Userxcustomer</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Workspace</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Userxdataset</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Repository</class>              <!-- from R5102 14.04.2010 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Serverproperty</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Indesignserverinstance</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Propertyservertype</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Indesignserver</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Additionalproperty</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.Accessrights</class>\t\t      <!-- 21.05.2010 AB moved from cometSecurity -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Rolexaccess</class>             <!-- 21.05.2010 AB moved from cometSecurity -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Serveruser</class>              <!-- 21.05.2010 AB moved from cometSecurity -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Userrole</class>                <!-- 21.05.2010 AB moved from cometSecurity -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Preferences</class>\t\t\t  <!-- 01.06.2010 CD moved from print.admin -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Persistenceproperty</class>     <!-- 21.07.2010 CD added instead of persistence.prop file -->\n");
		buf.append("\t<class>com.velmedex.server.entities.DataTranslation</class>         <!-- 18.08.2010 CD added for translate data into grids -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Accessrightxcontainer</class>   <!-- 28.07.2011 CD added right system reorganization -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Rightcontainer</class>          <!-- 28.07.2011 CD added right system reorganization -->\n");
		buf.append("\t<class>com.velmedex.server.entities.AdmUserProperty</class>         <!-- 03.01.2012 CD added  -->\n");
		buf.append("\t<class>com.velmedex.server.entities.Filters</class>         \t\t  <!-- 29.11.2012 CD move from staginArea(import)  -->\n");
		buf.append("\t<class>com.velmedex.server.entities.FiltersPos</class>         \t  <!-- 29.11.2012 CD move from staginArea(import)  -->\n");
		// With exclude-unlisted-classes set to true, only the classes listed above are managed by
		// this unit. The schema requires this element after the class elements and before
		// properties, so new class lines must go above it.
		buf.append("\t<exclude-unlisted-classes>true</exclude-unlisted-classes>\n");
		buf.append("</persistence-unit>\n\n");
		
		// The counter starts at 1 and includes persistenceCount, so names are 1-based. A count of
		// zero or less skips the loop, and the file then holds only the admin and three staging
		// units.
		for (int i=1; i<=persistenceCount; i++) {
			// The unit name and the data source on the next lines use the same i. For example, i =
			// 7 gives unit resource7 bound to jdbc/resource7, which keeps each pair matched by
			// number.
			buf.append("<persistence-unit name=\"resource" + i +"\"\n");
			buf.append("\ttransaction-type=\"RESOURCE_LOCAL\">\n");
			buf.append("\t<non-jta-data-source>jdbc/resource" + i +"</non-jta-data-source>\n");
			// The helper rebuilds the same standard-database class list on every iteration, so
			// every numbered unit manages an identical set of entities. It must sit after the data
			// source element and before exclude-unlisted-classes to respect the schema's element
			// order.
			buf.append(generateStandardDBPersistenceDEF());
			buf.append("\t<exclude-unlisted-classes>true</exclude-unlisted-classes>\n");
			buf.append("\t<properties>\n");
			// ddl-generation is set to none for the numbered units, so the provider does not
			// create tables for them. Their schemas must already exist in each resource database.
			buf.append("\t\t<property name=\"toplink.ddl-generation\" value=\"none\" />\n");			
			buf.append("\t</properties>\n");
			buf.append("</persistence-unit>\n\n");
		}
		
		//create non-JTA staging area persistence unit
		buf.append("<persistence-unit name=\"stagingarea_non_jta\"\n");
		// This resource-local staging unit binds to jdbc/import. Its inner elements are not
		// tab-indented like the others, which changes only the layout of the file.
		buf.append("transaction-type=\"RESOURCE_LOCAL\">\n");
		buf.append("<non-jta-data-source>jdbc/import</non-jta-data-source>\n");
		// The staging class fragment is shared with both template units below, so editing
		// generateImportDBDEF changes all three at once.
		buf.append(generateImportDBDEF());
		buf.append("<exclude-unlisted-classes>true</exclude-unlisted-classes>\n");
		buf.append("<properties>\n");
		// Unlike the numbered units, staging units ask the provider to create missing tables when
		// the unit is deployed.
		buf.append("\t<property name=\"toplink.ddl-generation\" value=\"create-tables\" />\n");
		buf.append("</properties>\n");
		buf.append("</persistence-unit>\n\n");
		

		//create template for standarddb persistence
		buf.append("<persistence-unit name=\"standarddb_template\"\n");
		// This template unit has no data source element of its own; it lists classes and
		// properties only.
		buf.append("transaction-type=\"RESOURCE_LOCAL\">\n");
		// It takes the same staging class list as the other two staging units, not the list from
		// generateStandardDBPersistenceDEF.
		buf.append(generateImportDBDEF());
		buf.append("\t<exclude-unlisted-classes>true</exclude-unlisted-classes>\n");
		buf.append("\t<properties>\n");
		buf.append("\t\t<property name=\"toplink.ddl-generation\" value=\"create-tables\" />\n");
		buf.append("\t</properties>\n");
		buf.append("</persistence-unit>\n\n");
			

		//create import persistence unit
		buf.append("<persistence-unit name=\"stagingarea_template\"\n");
		// Same name pattern, data source and class list as stagingarea_non_jta, with the added
		// cache settings further down.
		buf.append("transaction-type=\"RESOURCE_LOCAL\">\n");
		buf.append("<non-jta-data-source>jdbc/import</non-jta-data-source>\n");
		buf.append(generateImportDBDEF());
		buf.append("\t<exclude-unlisted-classes>true</exclude-unlisted-classes>\n");
		buf.append("\t<properties>\n");
		buf.append("\t\t<property name=\"toplink.ddl-generation\" value=\"create-tables\" />\n");
		// Each of these five properties turns off the shared cache for one staging entity, named
		// by its simple class name. Only this unit sets them, so stagingarea_non_jta keeps default
		// caching for the same entities.
		buf.append("\t\t<property name=\"toplink.cache.shared.ImpTask\" value=\"false\"/>         <!-- Do not cache Entity -->\n");
		buf.append("\t\t<property name=\"toplink.cache.shared.ImpRunDetail\" value=\"false\"/>    <!-- Do not cache Entity -->\n");
		buf.append("\t\t<property name=\"toplink.cache.shared.ImpLog\" value=\"false\"/>          <!-- Do not cache Entity -->\n");
		buf.append("\t\t<property name=\"toplink.cache.shared.ImpImportset\" value=\"false\"/>    <!-- Do not cache Entity -->\n");
		buf.append("\t\t<property name=\"toplink.cache.shared.ImpImpmethod\" value=\"false\"/>    <!-- Do not cache Entity -->\n");
		// This closing tag carries an extra tab compared with its opening tag; indentation does
		// not affect parsing.
		buf.append("\t\t</properties>\n");
		buf.append("</persistence-unit>\n\n");
		
		// The closing root tag must be appended after every unit, or the written file is not
		// well-formed XML.
		buf.append("</persistence>\n");

		// The writer is declared outside the try so the finally block can reach it, and it starts
		// as null so close is skipped if opening fails.
		BufferedWriter bw = null;
		try
		{
			// FileWriter creates or truncates the file and uses the platform default character
			// encoding. If this constructor throws, bw stays null and no close is attempted.
			bw = new BufferedWriter(new FileWriter(destinationFilePath));
			// The whole document goes out in one write into the buffered writer. Part of it may
			// still sit in the buffer until close.
			bw.write(buf.toString());
		}
		catch (IOException e)
		{
			// The checked IOException is wrapped in an unchecked exception carrying the path, so
			// callers need no throws clause but still see the cause.
			throw new RuntimeException("Could not write " + destinationFilePath, e);
		}
		finally
		{
			try
			{
				// Closing flushes the BufferedWriter and then the FileWriter beneath it. Skipping
				// close could leave the end of the document unwritten.
				if (bw != null) bw.close();//Close the stream
			}
			catch (IOException e)
			{
				// A failure while closing is reported with the same message as a write failure, so
				// the two cases can be told apart only by the wrapped cause.
				throw new RuntimeException("Could not write " + destinationFilePath, e);
			}
		}
	}
	/**
	 * Returns the staging-area class list as a fragment of tab-indented class elements, each
	 * ending in a newline, with no surrounding unit element. Callers must insert it between the
	 * data source and exclude-unlisted-classes elements.
	 */
	private static final String generateImportDBDEF() {
		// A fresh buffer on each call means repeated calls return equal but independent strings,
		// with no shared state between the three staging units.
		final StringBuffer buf = new StringBuffer();		
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpTask</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpDatasource</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpImpmethod</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpImportset</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpLog</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpProfile</class>\n");
		// This NextvalTab lives in the stagingarea package and is a separate entity from the
		// NextvalTab in the admin unit's package.
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.NextvalTab</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.Languages</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.Countries</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.Client</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometAttribute</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometAttributeLabel</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometAttributeType</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometContainer</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometContainerobject</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometFormatter</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometInfoobject</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometInfoobjectlink</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometPlaceholderWizard</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometPreview</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.CometSetting</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.FilterControls</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.FilterControlsPos</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpDtdxprofile</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpDtd</class>\n");
		// Entries may appear in any order, since the class element order inside a unit carries no
		// meaning for the schema.
		buf.append("\t<class>com.velmedex.server.entities.stagingarea.ImpRunDetail</class>\n");
		
		// The returned text is appended verbatim by the caller, so its indentation and trailing
		// newline become part of the output file.
		return buf.toString();
	}
	
	/**
	 * Returns the class list used by every numbered resource unit, as a fragment of class elements
	 * with no unit wrapper. It mixes entities from the cometStandard, cometConfig and report
	 * packages under one persistence unit.
	 */
	private static final String generateStandardDBPersistenceDEF() {		
		// Built from scratch on each call, so the loop in generatePersistenceXML pays for the
		// whole list once per numbered unit.
		final StringBuffer buf = new StringBuffer();
		
		// Entries with the same simple name as staging classes, such as Client or CometAttribute,
		// come from the cometStandard package and are distinct types from their stagingarea
		// namesakes.
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.Client</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometAttribute</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometAttributeGroup</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometAttributeLabel</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometAttributeType</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometContainer</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometContainerobject</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometFormatter</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometInfoobject</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometInfoobjectlink</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometPlaceholderWizard</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometPlanning</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometProductSelection</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometPreview</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometSetting</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometSnippets</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucAttribute</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucDocument</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucDocumentpart</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucDocumentpartpage</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucFile</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucJobtype</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPage</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPageelement</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPagenote</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPreview</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublication</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationtype</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucSpread</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucSpreadpart</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucStatus</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucStatusofobject</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometContainerlink</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometPlaceholderArchive</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.CometPlaceholderHistory</class>\n");
		// The XML comments at the end of these lines are copied into the output file unchanged,
		// inside each numbered unit.
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.RightPub</class>  <!-- CD added 23.08.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationxMasterDocument</class>  <!-- EF added 29.03.2011 -->\n");
		// Two cometConfig entries sit inside the cometStandard block; placement within the
		// fragment does not matter to the provider.
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.LibraryAsset</class>  <!-- CD added 07.04.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Library</class>  <!-- CD added 07.04.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationxlibrary</class>  <!-- CD added 07.04.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationxtemplate</class>  <!-- CD added 04.05.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucDocumentXLanguage</class>  <!-- CD added 30.08.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.Languages</class>  <!-- CD added 30.08.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate</class>  <!-- CD added 23.09.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.DlPlanning</class>  <!-- CD added 16.11.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset</class>  <!-- CD added 03.07.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationxtemplate</class>  <!-- CD added 04.05.2011 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucParamDropdown</class>  <!-- CD added 17.08.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucParamDropdownValue</class>   <!-- CD added 17.08.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationtypexparam</class>  <!-- CD added 17.08.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationParam</class>  <!-- CD added 17.08.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucParam</class>   <!-- CD added 17.08.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue</class>   <!-- CD added 17.08.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucDocumentParam</class>   <!-- CD added 19.09.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucFrSetxpublication</class>  <!-- CD added 25.10.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucFindandreplaceSet</class>  <!-- CD added 25.10.2012 -->\n");		
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucFindandreplace</class>   <!-- CD added 25.10.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucFindandreplaceValues</class>   <!-- CD added 25.10.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucFindandreplacexset</class>   <!-- CD added 25.10.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.PucPublicationximpProfile</class>   <!-- CD added 07.11.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.ErrorMessage</class>   <!-- CD added 29.12.2012 -->\n");
		// The cometConfig block starts here; these configuration entities share each numbered
		// unit's data source with the standard entities above.
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Actions</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Actiontype</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Characterstyles</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.ComConnects</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.ComNodes</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.ComTemp</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Conditionmenues</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Conditions</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.DmnCronjobs</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.DmnHotfolder</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.DmnScheduledjobs</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Documents</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Domain</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Findstatements</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.FramerulesKeep</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Globals</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.GridElements</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Grids</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Gridtypes</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.IqColors</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Itypes</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Iuser</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.MonComputerstates</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Objectclass</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Pageitems</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Pageitemtypes</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Pagetemplates</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Panelstatements</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Placeholder</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Previewstatements</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Relatedto</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.States</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.Userxdomain</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.CometCountryLanguage</class><!-- EF added 05.09.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.CometCountries</class><!-- EF added 05.09.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.CometLanguages</class><!-- EF added 05.09.2012 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometConfig.PagetemplatesAdditionalinfos</class><!-- CD added 02.10.2012 -->\n");
		// Workflow entities from the report.workflow sub-package follow, still inside the same
		// fragment and therefore present in every numbered unit.
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmAction</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmRule</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmStatusofobject</class> <!-- EF added 29.11.2010 -->\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam</class> <!-- EF added 12.05.2011 -->\n");
		// This Preferences entity is in the report.admin package and is a different type from the
		// Preferences listed in the admin unit.
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.admin.Preferences</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.RepArticle</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.RepParagraph</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.RepArticlexperson</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.RepStyles</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.RepColors</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.RepArticleVersions</class>\n");
		buf.append("\t<class>com.velmedex.server.entities.cometStandard.report.PucPublicationxstyles</class>\n");
		
		// The caller appends this fragment right after the non-jta data source, so any element
		// added here must also be a class element to keep the schema's element order.
		return buf.toString();
	}
}
