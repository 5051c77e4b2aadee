/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api.task;

/**
 * A task that a process instance waits in.
 */
public interface Task {

    String getId();
}
