/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

import java.util.Map;
import java.util.Set;

/**
 * The tasks that process instances wait in.
 */
public interface TaskService {

    TaskQuery createTaskQuery();

    /**
     * Completes the task through the only transition out of it.
     */
    void completeTask(String taskId);

    /**
     * Sets the variables (when not null) on the process instance, then completes the task through
     * the transition named outcome.
     */
    void completeTask(String taskId, String outcome, Map<String, ?> variables);

    /**
     * The names of the transitions out of the task.
     */
    Set<String> getOutcomes(String taskId);

    /**
     * Assigns the task to userId, who is one of its candidates.
     */
    void takeTask(String taskId, String userId);
}
