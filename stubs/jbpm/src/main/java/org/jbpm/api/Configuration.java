/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

/**
 * Builds the process engine: here one that keeps its definitions, process instances, variables
 * and tasks in memory, for as long as the program runs.
 */
public class Configuration {

    public ProcessEngine buildProcessEngine() {
        return new InMemoryProcessEngine();
    }
}
