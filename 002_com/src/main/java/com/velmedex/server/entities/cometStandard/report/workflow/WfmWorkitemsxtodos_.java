/*
 * Static JPA metamodel for WfmWorkitemsxtodos: the persistence provider fills each static
 * attribute when the persistence unit starts, and Criteria API code uses them as type-safe paths
 * in place of string field names. Each name and type must match a persistent field of the entity,
 * so renaming an entity field needs the same change here.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WfmWorkitemsxtodos.class)
public class WfmWorkitemsxtodos_ {
	/**
	 * The fields are volatile so that the provider's assignment at startup is visible to every
	 * thread; they stay null until then, so using them earlier gives null paths.
	 */
	public static volatile SingularAttribute<WfmWorkitemsxtodos, String> updatedby;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> description;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, Integer> active;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> emailText;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, Integer> sort;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> updatedon;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> startdate;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> createdon;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> finisheddate;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> workitemId;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> enddate;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> statusID;
    /**
     * Typed with WfmWorkfolder, not String, because the entity field holds the joined folder, so a
     * path through it can reach the folder's attributes.
     */
    public static volatile SingularAttribute<WfmWorkitemsxtodos, WfmWorkfolder> workFolderId;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> createdby;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> actionId;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> setId;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> datasetname;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> personId;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> id;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> todoId;
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> objecttype;
    /**
     * Names follow the entity fields, not the accessors: objectid and objecttype here, though the
     * getter is getObjectId.
     */
    public static volatile SingularAttribute<WfmWorkitemsxtodos, String> objectid;
	}
