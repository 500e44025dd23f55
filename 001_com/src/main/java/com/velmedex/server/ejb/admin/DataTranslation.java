/*
 * Defines a flat set of public static final String keys that other code uses in place of literal
 * message text, with no methods or state. Because every field is a compile-time constant, code
 * compiled against this class embeds the string itself, so a changed value only reaches callers
 * that are recompiled.
 */
package com.velmedex.server.ejb.admin;

/**
 * Translation keys for messages passed between the data layer and the client.
 *
 */
public class DataTranslation {

    /**
     * Most values are the constant's name rewritten in lower camel case, e.g.
     * THE_NEW_TODO_IS_CREATED_FOR_YOU holds theNewTodoIsCreatedForYou; where a value departs from
     * that pattern, a search must go by the value rather than the name.
     */
    public static final String THE_NEW_TODO_IS_CREATED_FOR_YOU = "theNewTodoIsCreatedForYou";
    public static final String TODO = "todo";
    /**
     * Unlike its neighbours, this value keeps the upper-case form of the name, "URL".
     */
    public static final String URL = "URL";
    public static final String END_DATE = "endDate";
    public static final String START_DATE = "startDate";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String CREATED_ON = "createdOn";
    public static final String CREATED_BY = "createdBy";
    public static final String DOCUMENT = "document";
    public static final String TODO_DESCRIPTION = "todoDescription";
    public static final String TODO_NAME = "todoName";
    public static final String TEXT_FROM_WORKFLOW_METHOD = "textFromWorkflowMethod";
    public static final String USER = "user";
    public static final String USER_CHOSE_DIFFERENT_TODO = "userChoseDifferentTodo";
    /**
     * FINISHED_ON, FINISHED_DATE, FINISHED_BY and FINISHED are separate keys with distinct values,
     * so changing one does not affect the others.
     */
    public static final String FINISHED_ON = "finishedOn";
    public static final String PUBLICATION = "publication";
    public static final String FINISHED_DATE = "finishedDate";
    public static final String FINISHED_BY = "finishedBy";
    public static final String FINISHED = "finished";
    public static final String THE_TODO_WAS_FINISHED = "theTodoWasFinished";
    public static final String THE_PROCESS_WAS_FINISHED = "theProcessWasFinished";
    public static final String CURRENT_TODO_NAME = "currentTodoName";
    public static final String MY_TODO_NAME = "myTodoName";
    public static final String ASSIGNED_BY = "assignedBy";
    public static final String ASSIGNED = "assigned";
    public static final String TODO_ASSIGNED_TO = "todoAssignedTo";
    public static final String TABLE = "table";
    public static final String IMAGE = "image";
    public static final String NOTE = "note";
    /**
     * ARICLE holds "article", so the constant's spelling and the key's spelling differ.
     */
    public static final String ARICLE = "article";
    /**
     * From here on, most names run their words together without underscores, and several values
     * are shortened or extended forms of the name, e.g. EXCEPTIONCOLON holds "exColon" and
     * INVALIDLICENCE holds "invalidLicenseOf".
     */
    public static final String EXCEPTIONCOLON = "exColon";
    public static final String INVALIDLICENCE = "invalidLicenseOf";
    public static final String MODULEDOT = "moduleDot";
    public static final String NODOCUMENTS = "noDocuments";
    public static final String CANNOTCHANGEPUBNAME = "cannotChangePubName";
    public static final String CONNECTIONISNULL = "connectionIsNull";
    public static final String MOVETREEELEMENTFAIL = "moveTreeElementFail";
    /**
     * The value adds words absent from the name ("elementHasNoAnyPreview"), and CANTPROCESSESSION,
     * CANNOTBENULOREMPTY and CANTFINDPARENTSPECYFICATION below do the same, so these keys cannot
     * be rebuilt from their constant names.
     */
    public static final String ELEMENTHASNOPREVIEW = "elementHasNoAnyPreview";
    public static final String EMISNULL = "emIsNull";
    public static final String CANTPROCESSESSION = "cannotProcesSessionList";
    public static final String DOESNTEXIST = "doesNotExist";
    public static final String SESSION = "session";
    public static final String CANNOTBENULOREMPTY = "cannotBeNullOrCannotBeEmpty";
    public static final String ROLE = "role";
    public static final String DATASET = "dataset";
    public static final String CANTFINDPARENTSPECYFICATION = "cantFindParentDirSpecyfication";
    public static final String DIRECTORY = "directory";
    public static final String EXIST = "exist";
    public static final String CANNOT = "cannot";
    public static final String DELETE = "delete";
    public static final String TYPE = "type";
    public static final String CANNOTINSERTTOOSAMEPROPERTY = "cannotInsertTooSameProperty";
    public static final String CANTMOVEPARENTTOCHILD = "cantMoveParentToChild";
    public static final String FAILEDIN = "failedIn";
    /**
     * Other value-versus-name differences in this stretch are FORFOLLOWINGREASON holding
     * "forFollowingReasonColon", BECAUSEDOCISOPENBYANOTH holding "becauseDocIsOpenByAnother" and
     * CANNOTCONNECTTO holding "cantConnectTo".
     */
    public static final String FORFOLLOWINGREASON = "forFollowingReasonColon";
    public static final String CANTUNLOCKDOC = "cantUnlockDoc";
    public static final String BECAUSEDOCISOPENBYANOTH = "becauseDocIsOpenByAnother";
    public static final String INDESIGNINSTANCE = "indesignInstance";
    public static final String CANNOTCONNECTTO = "cantConnectTo";
    public static final String CONNECTIONREFUSED = "connectionRefused";
    public static final String INVALIDUSER = "invalidUser";
    public static final String PASSWORD = "password";
    /**
     * Underscore names resume here. SERVER_JOB_WITHOUT_NEXT's value starts with an upper-case
     * letter, and NOT_EXISTING_PLUGIN's value reorders its words as "pluginNotExist".
     */
    public static final String LACK_OF_FIRST_TODO = "lackOfFirstTodo";
    public static final String TOO_MANY_FIRST_TODOS = "tooManyFirstTodos";
    public static final String LACK_OF_LAST_TODO = "lackOfLastTodo";
    public static final String TOO_MANY_LAST_TODOS = "tooManyLastTodos";
    public static final String SERVER_JOB_IS_LAST = "serverJobIsLast";
    public static final String USER_JOB_WITHOUT_NEXT = "userJobWithoutNext";
    public static final String SERVER_JOB_WITHOUT_NEXT = "ServerJobWithoutNext";
    public static final String USER_JOB_WITH_WRONG_USER = "userJobWithWrongUser";
    public static final String TODO_WITH_INVALID_STATUS = "todoWithInvalidStatus";
    public static final String TODO_WITH_INVALID_METHOD = "todoWithInvalidmethod";
    public static final String NOT_EXISTING_PLUGIN = "pluginNotExist";
    
}
