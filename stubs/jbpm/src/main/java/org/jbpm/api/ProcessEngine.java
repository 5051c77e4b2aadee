/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

/**
 * The entry to the engine's services.
 */
public interface ProcessEngine {

    RepositoryService getRepositoryService();

    ExecutionService getExecutionService();

    TaskService getTaskService();
}
