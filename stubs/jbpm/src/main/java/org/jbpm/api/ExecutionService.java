/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

import java.util.Map;

/**
 * Starts process instances and holds their variables.
 */
public interface ExecutionService {

    /**
     * Starts the newest process definition with this key; it runs until it waits in a task.
     */
    ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables);

    /**
     * The process instance with this id, or null when there is none or it has ended.
     */
    ProcessInstance findProcessInstanceById(String processInstanceId);

    void setVariables(String executionId, Map<String, ?> variables);
}
