/*
 * Writes a persistence.xml file in a fixed order: a header that opens the persistence root, four
 * fixed persistence units, any number of indexed copies of the staging-area unit, then the closing
 * tag. generatePersistenceXML streams the pieces built by getBasePersistenceXML and
 * getAdditionalPUs into the file in that order. stagingarea_template, one of the fixed units, is
 * the unit name CometPersistenceBean's staging-area getters pass to
 * Persistence.createEntityManagerFactory.
 */
package com.velmedex.server.ejb.persistence;

import java.io.FileWriter;
import java.io.PrintWriter;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Simple Stateless Bean generating a persistence.xml file
 */
@Local(PersistenceXMLGeneratorLocal.class)
@Stateless(name = "PersistenceXMLGenerator", mappedName = "PersistenceXMLGenerator")
public class PersistenceXMLGenerator implements PersistenceXMLGeneratorLocal {

    /**
     * Default persistence.xml values for basic persistence functionality
     * 
     * 
     * @param additionalPUsAmount Amount of additional PersistenceUnits for concurrent DB access 
     * 
     * @param fileName Name for the persistence.xml file that will be created
     */
    public void generatePersistenceXML (String fileName, int additionalPUsAmount) {
       // Stays null when the FileWriter constructor throws, in which case nothing has been
       // written.
       PrintWriter outputStream = null;
       // The header, fixed units, extra units and closing tag are printed in sequence to one
       // stream, so the order of the print calls below is the order of the file.
       try {
         // FileWriter replaces an existing file and writes in the platform default encoding.
         // PrintWriter never throws on write errors, which only show through checkError(). So the
         // catch mainly sees a file that cannot be opened, and reports that to the caller as an
         // EJBException.
         outputStream = new PrintWriter (new FileWriter (fileName));
            // Opens the root element with the JPA 1.0 namespace, schema location and version
            // attribute; every unit written after this lands inside it. Each piece ends in a
            // newline, which puts one element per line in the file.
            outputStream.print ("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\"" + "\n"
                    + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + "\n"
                    + "xsi:schemaLocation=\"http://java.sun.com/xml/ns/persistence" + "\n"
                    + "http://java.sun.com/xml/ns/persistence/persistence_1_0.xsd\" version=\"1.0\">" + "\n");
            // The fixed units come before the extra ones, so admin, stagingarea_non_jta,
            // standarddb_template and stagingarea_template are written whatever
            // additionalPUsAmount is.
            outputStream.print (this.getBasePersistenceXML());
            // With additionalPUsAmount 3 this adds units stagingarea_template_0,
            // stagingarea_template_1 and stagingarea_template_2. With 0 or a negative amount it
            // adds nothing, and the file holds just the four fixed units.
            outputStream.print (this.getAdditionalPUs(additionalPUsAmount, "stagingarea_template"));
            // Closes the root element; without this tag the file is not well-formed XML.
            outputStream.print("</persistence>");
            // Flushes the buffered text and releases the file; its content is complete only after
            // this call.
            outputStream.close();
        } catch (Exception ex) {
            // The exception is wrapped rather than logged here, so reporting is left to the
            // caller.
            throw new EJBException(ex);
        }
   }

   /**
    * Basic persistence.xml fragment
    * @return String Returns the default datasource information for the 
    * admin, stagingarea_non_jta, standarddb and stagingarea template persistence units
    */
    public String getBasePersistenceXML () {
      // Returns four units in a fixed order. admin uses JTA and is bound to jdbc/admin.
      // stagingarea_non_jta is RESOURCE_LOCAL and bound to jdbc/import as a non-JTA source.
      // standarddb_template and stagingarea_template are RESOURCE_LOCAL and name no data source
      // here. Each unit sets exclude-unlisted-classes to true, so only its listed entity classes
      // belong to it, and each passes toplink.ddl-generation with value create-tables to the
      // provider. The three staging units list the same entity classes; stagingarea_template puts
      // ImpRunDetail before FiltersPos, which leaves the set unchanged.
      return "<persistence-unit name=\"admin\" transaction-type=\"JTA\">" + "\n"
            + "<jta-data-source>jdbc/admin</jta-data-source>" + "\n"

            + "<class>com.velmedex.server.entities.Customer</class>" + "\n"
            + "<class>com.velmedex.server.entities.Customerxworkspace</class>" + "\n"
            + "<class>com.velmedex.server.entities.Dataset</class>" + "\n"
            + "<class>com.velmedex.server.entities.Document</class>" + "\n"
            + "<class>com.velmedex.server.entities.Repository</class>" + "\n"
            + "<class>com.velmedex.server.entities.Serveruser</class>" + "\n"
            + "<class>com.velmedex.server.entities.Userrole</class>" + "\n"
            + "<class>com.velmedex.server.entities.Userxrole</class>" + "\n"
            + "<class>com.velmedex.server.entities.Userxworkspace</class>" + "\n"
            + "<class>com.velmedex.server.entities.Userxcustomer</class>" + "\n"
            + "<class>com.velmedex.server.entities.Workspace</class>" + "\n"
            + "<class>com.velmedex.server.entities.Userxdataset</class>" + "\n"
            + "<class>com.velmedex.server.entities.Serverproperty</class>" + "\n"
            + "<class>com.velmedex.server.entities.Indesignserverinstance</class>" + "\n"
            + "<class>com.velmedex.server.entities.Propertyservertype</class>" + "\n"
            + "<class>com.velmedex.server.entities.Indesignserver</class>" + "\n"

            + "<exclude-unlisted-classes>true</exclude-unlisted-classes>" + "\n"
            + "<properties>" + "\n"
            + "<property name=\"toplink.ddl-generation\" value=\"create-tables\" />" + "\n"
            + "</properties>" + "\n"
            + "</persistence-unit>" + "\n"

            + "<persistence-unit name=\"stagingarea_non_jta\"" + "\n"
            + "transaction-type=\"RESOURCE_LOCAL\">" + "\n"
            + "<non-jta-data-source>jdbc/import</non-jta-data-source>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpTask</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpDatasource</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpImpmethod</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpImportset</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpLog</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpProfile</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.NextvalTab</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Languages</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Countries</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Client</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttribute</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttributeLabel</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttributeType</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometContainer</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometContainerobject</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometFormatter</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometInfoobject</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometInfoobjectlink</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometPlaceholderWizard</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometPreview</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometSetting</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FilterControls</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FilterControlsPos</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Filters</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FiltersPos</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpRunDetail</class>" + "\n"

            + "<exclude-unlisted-classes>true</exclude-unlisted-classes>" + "\n"
            + "<properties>" + "\n"
            + "<property name=\"toplink.ddl-generation\" value=\"create-tables\" />" + "\n"
            + "</properties>" + "\n"
            + "</persistence-unit>" + "\n"

            + "<persistence-unit name=\"standarddb_template\"" + "\n"
            + "transaction-type=\"RESOURCE_LOCAL\">" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpTask</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpDatasource</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpImpmethod</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpImportset</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpLog</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpProfile</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.NextvalTab</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Languages</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Countries</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Client</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttribute</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttributeLabel</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttributeType</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometContainer</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometContainerobject</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometFormatter</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometInfoobject</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometInfoobjectlink</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometPlaceholderWizard</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometPreview</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometSetting</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FilterControls</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FilterControlsPos</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Filters</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FiltersPos</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpRunDetail</class>" + "\n"

            + "<exclude-unlisted-classes>true</exclude-unlisted-classes>" + "\n"
            + "<properties>" + "\n"
            + "<property name=\"toplink.ddl-generation\" value=\"create-tables\" />" + "\n"
            + "</properties>" + "\n"
            + "</persistence-unit>" + "\n"

            + "<persistence-unit name=\"stagingarea_template\"" + "\n"
            + "transaction-type=\"RESOURCE_LOCAL\">" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpTask</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpDatasource</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpImpmethod</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpImportset</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpLog</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpProfile</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.NextvalTab</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Languages</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Countries</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Client</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttribute</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttributeLabel</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometAttributeType</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometContainer</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometContainerobject</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometFormatter</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometInfoobject</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometInfoobjectlink</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometPlaceholderWizard</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometPreview</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.CometSetting</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FilterControls</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FilterControlsPos</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.Filters</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.ImpRunDetail</class>" + "\n"
            + "<class>com.velmedex.server.entities.stagingarea.FiltersPos</class>" + "\n"

            + "<exclude-unlisted-classes>true</exclude-unlisted-classes>" + "\n"
            + "<properties>" + "\n"
            + "<property name=\"toplink.ddl-generation\" value=\"create-tables\" />" + "\n"
            + "</properties>" + "\n"
            + "</persistence-unit>" + "\n";

   }

   /**
    *
    * @param number Amount of additional persistence-units
    * @param puName Base name of the additional persistence-units, suffixed with "_" and their index
    *
    * @return String Additional PUs from the staging area db template
    */
   public String getAdditionalPUs (int number, String puName) {
      // Builds number copies of the staging-area unit body under indexed names. For example,
      // number 2 with puName "stagingarea_template" yields units "stagingarea_template_0" and
      // "stagingarea_template_1". Only the name differs between copies. Transaction type, class
      // list, class order and properties match the fixed stagingarea_template unit, and, like it,
      // the copies name no data source.
      String result = "";
      // Indexes start at 0 and stop before number, so zero or a negative number never runs the
      // body and leaves result empty.
      for (int i = 0; i < number; i++) {
         // Each pass appends one complete unit element ending in a newline, so the copies can be
         // concatenated directly inside the root element. puName goes into the name attribute as
         // given, followed by "_" and the index.
         result += "<persistence-unit name=\"" + puName + "_" + i + "\"" + "\n"
                 + "transaction-type=\"RESOURCE_LOCAL\">" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpTask</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpDatasource</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpImpmethod</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpImportset</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpLog</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpProfile</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.NextvalTab</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.Languages</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.Countries</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.Client</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometAttribute</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometAttributeLabel</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometAttributeType</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometContainer</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometContainerobject</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometFormatter</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometInfoobject</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometInfoobjectlink</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometPlaceholderWizard</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometPreview</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.CometSetting</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.FilterControls</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.FilterControlsPos</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.Filters</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.ImpRunDetail</class>" + "\n"
                 + "<class>com.velmedex.server.entities.stagingarea.FiltersPos</class>" + "\n"

                 + "<exclude-unlisted-classes>true</exclude-unlisted-classes>" + "\n"
                 + "<properties>" + "\n"
                 + "<property name=\"toplink.ddl-generation\" value=\"create-tables\" />" + "\n"
                 + "</properties>" + "\n"
                 + "</persistence-unit>" + "\n";
      }

      // An empty string when no units were requested, which adds nothing to the generated file.
      return result;
   }

}
