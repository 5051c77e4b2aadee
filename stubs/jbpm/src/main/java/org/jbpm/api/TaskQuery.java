/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

import java.util.List;

import org.jbpm.api.task.Task;

/**
 * Finds open tasks; every condition given must hold.
 */
public interface TaskQuery {

    TaskQuery processInstanceId(String processInstanceId);

    TaskQuery activityName(String activityName);

    TaskQuery assignee(String userId);

    /**
     * Tasks not assigned yet that userId is a candidate of.
     */
    TaskQuery candidate(String userId);

    TaskQuery page(int firstResult, int maxResults);

    List<Task> list();

    /**
     * The one task found, or null when there is none.
     */
    Task uniqueResult();

    long count();
}
