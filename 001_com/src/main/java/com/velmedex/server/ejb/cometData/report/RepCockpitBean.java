/*
 * Serves the cockpit's to-do list: after a session check it turns the caller's string parameters
 * into filters, asks the injected workflow bean for matching tasks and copies each returned task
 * into a CockpitTodoResult. Several parameters carry values unlike their names, so their meaning
 * is fixed by the parsing steps in getTodosForCockpit. Dates longer than eight characters are
 * normalised and cut to eight before the lookup. Each result gets a green or red status colour
 * from the task status. The bean keeps no state between calls.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.jws.WebMethod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session Bean implementation class RepCockpitBean
 */
@Stateless(name = "RepCockpitBean", mappedName = "RepCockpitBean")
@Local(RepCockpitLocal.class)
public class RepCockpitBean implements RepCockpitLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(RepCockpitBean.class);
    
    @EJB
    private CometPersistenceLocal persistence;

    /**
     * Supplies the tasks; every list this bean returns is built only from its getTasks answer.
     */
    @EJB
    private NewWorkflowLocal newWorkflowLocal;

    /**
     * Returns one CockpitTodoResult per task, in the order getTasks delivers them, or an empty
     * list when getTasks returns null. The objectType code decides whether personId filters the
     * lookup and whether onlyMyTask is set; isFinished only controls showCompleted.
     */
    @Override
    @WebMethod
    public List<CockpitTodoResult> getTodosForCockpit(String sessionID, String personId, String publicationID, String chapterID,
            String objectType, String objectName, String targetDate, String personName, String teamID, String isFinished,
            String todoStatus, int calculateWarrningColor, boolean excluded) throws ServerException {
        
        LOGGER.info("MK73 RepCockpitBean getTodosForCockpit publicationID=" + publicationID);

        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());          

        /**
         * personName : comma separated todo IDs
         * objectName : comma separated process IDs
         * teamID : start date
         * */
        String startDate = teamID;
        List<String> processIDS = new ArrayList<String>();
        List<String>  todoIDS= new ArrayList<String>();
        boolean onlyMyTask = false;
        
        // Splitting on commas keeps inner empty items and any whitespace, so "a,,b" yields three
        // IDs with an empty one in the middle. A null or empty string leaves the list empty, and
        // getTasks receives it that way.
        if(personName !=null && personName.isEmpty() == false){
            String[] TODO_IDS_ARR = personName.split(",");
            if(TODO_IDS_ARR != null){
                for(String id : TODO_IDS_ARR){
                    todoIDS.add(id);
                }
            }
        }
        if(objectName != null && objectName.isEmpty() == false){
                String[] PROCESS_IDS_ARR = objectName.split(",");
                if(PROCESS_IDS_ARR != null){
                    for(String id : PROCESS_IDS_ARR){
                        processIDS.add(id);
                    }
                }
        }
        // Code mapping: "0", "3" and a null objectType clear personId and leave onlyMyTask false.
        // "1" keeps personId and sets onlyMyTask. "2" keeps personId without onlyMyTask. Any other
        // code also keeps personId with onlyMyTask false, since the flag starts false.
        if(objectType != null){
            if(objectType.equals("0")){ // all
                personId ="";
                onlyMyTask= false;
            }
            if(objectType.equals("1")){ // personId
                onlyMyTask= true;
            }
            if(objectType.equals("2")){ // maybe field or org-unit it will pass person-Id as parameter
                onlyMyTask= false;
            }
            if(objectType.equals("3")){ // all-tree
                personId ="";
                onlyMyTask= false;
            }
         }else{
                personId ="";
                onlyMyTask= false;
        }
        
        System.out.print("targetDate=" + targetDate);
        System.out.print("startDate=" + startDate);

        // Only strings longer than eight characters are converted and then truncated to their
        // first eight characters; a value of eight or fewer characters, or null, goes to getTasks
        // unchanged.
        if(targetDate != null && targetDate.length() > 8){
            targetDate= CASUtils.convertStringDate2RawDate(targetDate);
            targetDate = targetDate.substring(0, 8);
        }
        if(startDate != null && startDate.length() > 8){
            startDate= CASUtils.convertStringDate2RawDate(startDate);
            startDate = startDate.substring(0, 8);
        }

 
        System.out.print("targetDate=" + targetDate);
        System.out.print("startDate=" + startDate);

        List<CockpitTodoResult> result = new ArrayList<CockpitTodoResult>();
        
        CockpitTodoResult cockpitTodo  = null;
        boolean showCompleted = false;
        // Only the exact string "0" turns on showCompleted; null, "1" or any other value leaves it
        // false.
        if(isFinished != null && isFinished.equals("0")){
            showCompleted = true;
        }
        List<TaskResult> tasks = newWorkflowLocal.getTasks(sessionID, personId, publicationID, chapterID, processIDS, todoIDS, startDate, targetDate, showCompleted,onlyMyTask,excluded);
                
        if(tasks != null){

            for(TaskResult task: tasks){
                // Empty any old object variable
                cockpitTodo = new CockpitTodoResult();
                //map the objects
                cockpitTodo.setId(task.getWorkitemxtodoId());
                cockpitTodo.setTodoName(task.getTaskName());
                cockpitTodo.setObjectId(task.getObjectId());
                cockpitTodo.setObjectType(task.getObjectType());
                cockpitTodo.setStatusName(task.getTaskName());
                cockpitTodo.setDescription(task.getDescription());
                cockpitTodo.setStartDate(task.getStartDate());
                cockpitTodo.setTargetDate(task.getEndDate());
                cockpitTodo.setFinishedDate(task.getFinishedDate());
                cockpitTodo.setActionName(task.getTaskName());
                cockpitTodo.setStatusId(task.getTaskId());
                cockpitTodo.setObjectName(task.getObjectName());
                cockpitTodo.setParentPublicationName(task.getParentPublicationName());
                cockpitTodo.setRootPublicationName(task.getPublicationName());
                cockpitTodo.setIsServerJob(task.isServerJob());
                
                // The first green is always overwritten: only TaskStatus.GREEN keeps green, and a
                // null or any other status gives red.
                cockpitTodo.setTodoStatusColor("green");
                if(task.getTaskStatus() !=null && task.getTaskStatus() == TaskResult.TaskStatus.GREEN){
                    cockpitTodo.setTodoStatusColor("green");
                }else{
                    cockpitTodo.setTodoStatusColor("red");
                }

                //add it
                result.add(cockpitTodo);
            }
        }
        
       
        LOGGER.info("MK73 RepCockpitBean getTodosForCockpit publicationID=" + publicationID + " result:" + result.size());
        return result;
    }
}
