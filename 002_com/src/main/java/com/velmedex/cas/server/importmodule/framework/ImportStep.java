package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.timer.ServerJobInterface;

import java.util.HashMap;

/**
 * A single step in the whole import process.
 */
public interface ImportStep extends ServerJobInterface {

    /**
     * Returns the step number.
     *
     * @return step number
     */
    public int getStepNo();

    /**
     * Sets the parameters for this step.
     */
    public void setParameters(HashMap<String, Object> params);
    
    /**
     * Returns true, if the execute method should be called again immediately.
     * @return true, if job should be executed immediately with no wait time
     */
    public boolean isStartNextStepImmediately();    
    
    /**
     * Returns true, if the changed flag must be set in the database
     * for this step.
     * @return true, if changed flag should be set
     */
    public boolean isSetChangedFlag();    
}
