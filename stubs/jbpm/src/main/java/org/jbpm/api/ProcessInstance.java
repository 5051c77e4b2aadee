/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

import java.util.Set;

/**
 * One run of a process definition.
 */
public interface ProcessInstance {

    String getId();

    /**
     * The names of the activities that the instance waits in now.
     */
    Set<String> findActiveActivityNames();
}
