/*
 * Holds the criteria of a detailed document search as a mutable value object. It carries a
 * document name, four workflow status slots each with an exclusion flag, four parameter slots each
 * with up to three values, and four process IDs. It also holds an explicit document ID string and
 * switches for OR combination, recursion and ID mode. Every setter returns the same instance, so a
 * whole filter can be built in one chained expression, and no setter checks its argument. The
 * numbered slots are separate fields rather than arrays, so adding a fifth slot means adding new
 * fields and accessor pairs.
 */
package com.velmedex.server.ejb.cometData;

public class DetailSearchDocumentFilter {
    /**
     * All String criteria start as the empty string rather than null, so a new filter returns ""
     * from every String getter until a setter overwrites it. Passing null to a setter replaces
     * that default with null.
     */
    private String   documentName = "";
    /**
     * Workflow status slots 1 to 4 pair by number with excludedStatus1 to excludedStatus4. The
     * pairing exists only in the names; nothing in this class ties the fields together.
     */
    private String   workflowStatusId1 = "";
    private String   workflowStatusId2 = "";
    private String   workflowStatusId3 = "";
    private String   workflowStatusId4 = "";
    /**
     * Each paramN holds a parameter name and paramNValue1 to paramNValue3 hold up to three values
     * for it, so four parameters with three values each give twelve value fields.
     */
    private String   param1 = "";
    private String   param1Value1 = "";
    private String   param1Value2 = "";
    private String   param1Value3 = "";
    private String   param2 = "";
    private String   param2Value1 = "";
    private String   param2Value2 = "";
    private String   param2Value3 = "";
    private String   param3 = "";
    private String   param3Value1 = "";
    private String   param3Value2 = "";
    private String   param3Value3 = "";
    private String   param4 = "";
    private String   param4Value1 = "";
    private String   param4Value2 = "";
    private String   param4Value3 = "";
    /**
     * The boolean flags default to false, so an untouched filter has isOr, recursively, all four
     * exclusion flags and useIDs set to false.
     */
    private boolean  isOr;
    private boolean  recursively;
    private boolean  excludedStatus1;
    private boolean  excludedStatus2;
    private boolean  excludedStatus3;
    private boolean  excludedStatus4;
    private String   process1Id = "";
    private String   process2Id = "";
    private String   process3Id = "";
    private String   process4Id = "";
    /**
     * useIDs and documentIds are stored independently, and setting one does not change the other.
     */
    private boolean  useIDs;
    /**
     * This is a single String field, and this class neither splits nor parses it.
     */
    private String   documentIds = "";
    
    
    /* GETTERS AND SETTERS */

    
    /**
     * @return the documentName
     */
    public String getDocumentName() {
        // Returns "" on a new instance, not null, unless null was passed to the setter.
        return documentName;
    }
    
    /**
     * Returns this, like every setter here, so calls chain. For example, new
     * DetailSearchDocumentFilter().setDocumentName("x").setOr(true) yields one filter with both
     * values set.
     */
    public DetailSearchDocumentFilter setDocumentName(String documentName) {
        this.documentName = documentName;
        return this;
    }
    
    /**
     * @return the workflowStatusId1
     */
    public String getWorkflowStatusId1() {
        return workflowStatusId1;
    }
 
    /**
     * Stores any String, including null or "", without checking it against known workflow
     * statuses.
     */
    public DetailSearchDocumentFilter setWorkflowStatusId1(String workflowStatusId1) {
        this.workflowStatusId1 = workflowStatusId1;
        return this;
    }

    /**
     * @return the workflowStatusId2
     */
    public String getWorkflowStatusId2() {
        return workflowStatusId2;
    }

    public DetailSearchDocumentFilter setWorkflowStatusId2(String workflowStatusId2) {
        this.workflowStatusId2 = workflowStatusId2;
        return this;
    }

    /**
     * @return the workflowStatusId3
     */
    public String getWorkflowStatusId3() {
        return workflowStatusId3;
    }
 
    public DetailSearchDocumentFilter setWorkflowStatusId3(String workflowStatusId3) {
        this.workflowStatusId3 = workflowStatusId3;
        return this;
    }

    /**
     * @return the workflowStatusId4
     */
    public String getWorkflowStatusId4() {
        return workflowStatusId4;
    }

    public DetailSearchDocumentFilter setWorkflowStatusId4(String workflowStatusId4) {
        this.workflowStatusId4 = workflowStatusId4;
        return this;
    }

    /**
     * @return the param1
     */
    public String getParam1() {
        return param1;
    }

    /**
     * Setting the parameter name does not clear param1Value1 to param1Value3, so values from an
     * earlier use of this slot remain until they are overwritten.
     */
    public DetailSearchDocumentFilter setParam1(String param1) {
        this.param1 = param1;
        return this;
    }

    /**
     * @return the param1Value1
     */
    public String getParam1Value1() {
        return param1Value1;
    }

    public DetailSearchDocumentFilter setParam1Value1(String param1Value1) {
        this.param1Value1 = param1Value1;
        return this;
    }

    /**
     * @return the param1Value2
     */
    public String getParam1Value2() {
        return param1Value2;
    }

    public DetailSearchDocumentFilter setParam1Value2(String param1Value2) {
        this.param1Value2 = param1Value2;
        return this;
    }

    /**
     * @return the param1Value3
     */
    public String getParam1Value3() {
        return param1Value3;
    }

    public DetailSearchDocumentFilter setParam1Value3(String param1Value3) {
        this.param1Value3 = param1Value3;
        return this;
    }

    /**
     * @return the param2
     */
    public String getParam2() {
        return param2;
    }

    public DetailSearchDocumentFilter setParam2(String param2) {
        this.param2 = param2;
        return this;
    }

    /**
     * @return the param2Value1
     */
    public String getParam2Value1() {
        return param2Value1;
    }

    public DetailSearchDocumentFilter setParam2Value1(String param2Value1) {
        this.param2Value1 = param2Value1;
        return this;
    }

    /**
     * @return the param2Value2
     */
    public String getParam2Value2() {
        return param2Value2;
    }

    public DetailSearchDocumentFilter setParam2Value2(String param2Value2) {
        this.param2Value2 = param2Value2;
        return this;
    }

    /**
     * @return the param2Value3
     */
    public String getParam2Value3() {
        return param2Value3;
    }

    public DetailSearchDocumentFilter setParam2Value3(String param2Value3) {
        this.param2Value3 = param2Value3;
        return this;
    }

    /**
     * @return the param3
     */
    public String getParam3() {
        return param3;
    }

    public DetailSearchDocumentFilter setParam3(String param3) {
        this.param3 = param3;
        return this;
    }

    /**
     * @return the param3Value1
     */
    public String getParam3Value1() {
        return param3Value1;
    }

    public DetailSearchDocumentFilter setParam3Value1(String param3Value1) {
        this.param3Value1 = param3Value1;
        return this;
    }

    /**
     * @return the param3Value2
     */
    public String getParam3Value2() {
        return param3Value2;
    }

    public DetailSearchDocumentFilter setParam3Value2(String param3Value2) {
        this.param3Value2 = param3Value2;
        return this;
    }

    /**
     * @return the param3Value3
     */
    public String getParam3Value3() {
        return param3Value3;
    }

    public DetailSearchDocumentFilter setParam3Value3(String param3Value3) {
        this.param3Value3 = param3Value3;
        return this;
    }

    /**
     * @return the param4
     */
    public String getParam4() {
        return param4;
    }

    public DetailSearchDocumentFilter setParam4(String param4) {
        this.param4 = param4;
        return this;
    }

    /**
     * @return the param4Value1
     */
    public String getParam4Value1() {
        return param4Value1;
    }

    public DetailSearchDocumentFilter setParam4Value1(String param4Value1) {
        this.param4Value1 = param4Value1;
        return this;
    }

    /**
     * @return the param4Value2
     */
    public String getParam4Value2() {
        return param4Value2;
    }

    public DetailSearchDocumentFilter setParam4Value2(String param4Value2) {
        this.param4Value2 = param4Value2;
        return this;
    }

    /**
     * @return the param4Value3
     */
    public String getParam4Value3() {
        return param4Value3;
    }

    public DetailSearchDocumentFilter setParam4Value3(String param4Value3) {
        this.param4Value3 = param4Value3;
        return this;
    }
    
    public boolean isOr() {
        return isOr;
    }

    /**
     * The field is named isOr but the accessors drop the prefix, so the JavaBeans property name is
     * or.
     */
    public DetailSearchDocumentFilter setOr(boolean isOr) {
        this.isOr = isOr;
        return this;
    }

    public boolean isRecursively() {
        return recursively;
    }
    
    /**
     * The flag is only stored here and has no effect on any other field.
     */
    public DetailSearchDocumentFilter setRecursively(boolean recursively) {
        this.recursively = recursively;
        return this;
    }

    /**
     * Reads the exclusion flag for slot 1, which stays false until setExcludedStatus1(true) is
     * called.
     */
    public boolean isExcludedStatus1() {
        return excludedStatus1;
    }

    public DetailSearchDocumentFilter setExcludedStatus1(boolean excludeStatus1) {
        this.excludedStatus1 = excludeStatus1;
        return this;
    }

    public boolean isExcludedStatus2() {
        return excludedStatus2;
    }

    public DetailSearchDocumentFilter setExcludedStatus2(boolean excludeStatus2) {
        this.excludedStatus2 = excludeStatus2;
        return this;
    }

    public boolean isExcludedStatus3() {
        return excludedStatus3;
    }

    public DetailSearchDocumentFilter setExcludedStatus3(boolean excludeStatus3) {
        this.excludedStatus3 = excludeStatus3;
        return this;
    }

    public boolean isExcludedStatus4() {
        return excludedStatus4;
    }

    public DetailSearchDocumentFilter setExcludedStatus4(boolean excludeStatus4) {
        this.excludedStatus4 = excludeStatus4;
        return this;
    }

    /**
     * Process IDs are plain Strings with the empty-string default, so an unset process slot reads
     * as "" and not as null.
     */
    public String getProcess1Id() {
        return process1Id;
    }

    public DetailSearchDocumentFilter setProcess1Id(String process1Id) {
        this.process1Id = process1Id;
        return this;
    }

    public String getProcess2Id() {
        return process2Id;
    }

    public DetailSearchDocumentFilter setProcess2Id(String process2Id) {
        this.process2Id = process2Id;
        return this;
    }

    public String getProcess3Id() {
        return process3Id;
    }

    public DetailSearchDocumentFilter setProcess3Id(String process3Id) {
        this.process3Id = process3Id;
        return this;
    }

    public String getProcess4Id() {
        return process4Id;
    }

    public DetailSearchDocumentFilter setProcess4Id(String process4Id) {
        this.process4Id = process4Id;
        return this;
    }

    public boolean isUseIDs() {
        return useIDs;
    }

    /**
     * Stores the flag only; whether documentIds is used when the flag is true is decided by the
     * code that reads this filter.
     */
    public DetailSearchDocumentFilter setUseIDs(boolean useIDs) {
        this.useIDs = useIDs;
        return this;
    }

    public String getDocumentIds() {
        return documentIds;
    }

    /**
     * Replaces the whole ID string at once; there is no method to add or remove a single ID.
     */
    public DetailSearchDocumentFilter setDocumentIds(String documentIds) {
        this.documentIds = documentIds;
        return this;
    }
    
}
