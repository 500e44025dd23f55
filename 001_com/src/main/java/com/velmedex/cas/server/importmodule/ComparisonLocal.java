/*
 * Declares a comparison service over staged import data. The simple checks take one staged
 * CometInfoobject, CometContainer or CometAttribute plus an EntityManager for the production
 * database, and return a ComparisonResult whose status code reads equals, deleted, added,
 * different or moved. The other lookups take an import catalog and version plus an old and a
 * latest id. They return either typed comparison-result arrays or plain keyname arrays for the
 * children of a container, info object or attribute. Every one of these catalog lookups declares
 * ServerException.
 */
package com.velmedex.cas.server.importmodule;

import com.velmedex.server.entities.stagingarea.CometAttribute;
import com.velmedex.server.entities.stagingarea.CometContainer;
import com.velmedex.server.entities.stagingarea.CometInfoobject;

public interface ComparisonLocal {

      /**
       * These are component identification members, with registerBean and getBeanInfo beside them;
       * isLicenseValid is the only one in this group that declares ServerException.
       */
      public java.lang.String getComponentName();
      public java.lang.String getVersion();
      public java.lang.String getSerialNumber();
      public java.lang.String getProvider();
      public java.lang.String getID();
      public String getInfoString();
      public boolean isLicenseValid() throws com.velmedex.server.exception.ServerException;
      public void registerBean();
      public String getBeanInfo();
      
      
      /**
       * The production EntityManager is passed on each call rather than held by the interface, so
       * the caller chooses which persistence context the staged entity is compared against. A
       * returned status still at -1 means no outcome was set.
       */
      public ComparisonResult simpleCompInfoobject(CometInfoobject inf1, javax.persistence.EntityManager em_production);
      public ComparisonResult simpleCompContainer(CometContainer cn1, javax.persistence.EntityManager em_production);      
      public ComparisonResult simpleCompAttribute(CometAttribute a, javax.persistence.EntityManager em_production);
       
      
      /**
       * Here the catalog parameter is named id_infoobject_impcatalog, while the container and
       * info-object lookups use id_containertypecatalog or id_infoobject_typecatalog.
       * id_container_old and id_container_latest name the two sides being compared.
       */
      public com.velmedex.server.entities.stagingarea.result.CometAttributeComparisonResult[] getAttributesOfAttribute(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_infoobject_impcatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;

      public com.velmedex.server.entities.stagingarea.result.CometInfoobjectComparisonResult[] getInfoobjectsOfInfoobject(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;
      public com.velmedex.server.entities.stagingarea.result.CometContainerComparisonResult[] getContainersOfContainer(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;

      public com.velmedex.server.entities.stagingarea.result.CometAttributeComparisonResult[] getAttributesOfContainer(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;
      public com.velmedex.server.entities.stagingarea.result.CometAttributeComparisonResult[] getAttributesOfInfoobject(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_infoobject_typecatalog, java.lang.String id_infoobject_old, java.lang.String id_infoobject_latest) throws com.velmedex.server.exception.ServerException;

      /**
       * This takes two extra owner parameters, a type keyname and a type catalog, which the other
       * container lookups do not have.
       */
      public com.velmedex.server.entities.stagingarea.result.CometInfoobjectComparisonResult[] getInfoobjectsOfContainer(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest, java.lang.String id_container_typekeyname_owner, java.lang.String id_container_typecatalog_owner) throws com.velmedex.server.exception.ServerException;

      /**
       * These keyname variants mirror the result-array lookups but return only names.
       * getAttributeKeynamesOfInfoobject also takes owner type keyname and type catalog
       * parameters.
       */
      public java.lang.String[] getAttributeKeynamesOfContainer(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;
      public java.lang.String[] getAttributeKeynamesOfInfoobject(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_infoobject_typecatalog, java.lang.String id_infoobject_old, java.lang.String id_infoobject_latest, java.lang.String id_attribute_typekeyname_owner, java.lang.String id_attribute_typecatalog_owner) throws com.velmedex.server.exception.ServerException;
      /**
       * The name is getAttributesKeynamesOfAttribute, with a plural Attributes unlike its
       * siblings, and callers must use it exactly as written.
       */
      public java.lang.String[] getAttributesKeynamesOfAttribute(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_infoobject_impcatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;

      public java.lang.String[] getInfoobjectKeynamesOfContainer(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;
      public java.lang.String[] getInfoobjectKeynamesOfInfoobject(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_infoobject_typecatalog, java.lang.String id_infoobject_old, java.lang.String id_infoobject_latest) throws com.velmedex.server.exception.ServerException;

      public java.lang.String[] getContainerKeynamesOfContainer(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;

      /**
       * It has the same parameter list as getInfoobjectKeynamesOfContainer; the two differ only by
       * the Keyname suffix in the method name.
       */
      public java.lang.String[] getInfoobjectKeynamesOfContainerKeyname(java.lang.String impcatalog, java.lang.String impversion, java.lang.String id_containertypecatalog, java.lang.String id_container_old, java.lang.String id_container_latest) throws com.velmedex.server.exception.ServerException;

}
