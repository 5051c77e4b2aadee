/*
 * Wraps the jBPM ProcessEngine for deploying definitions, starting instances, reading and
 * completing their tasks, and paging task lists. A definition must be deployed before
 * startProcessAndNext can start its key. Every task lookup goes through taskQuery. The only state
 * is processDefinitions, which configuration sets before deploy reads it.
 */
package com.lantavio.common.jbpm;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.TaskQuery;
import org.jbpm.api.task.Task;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The workflow operations of the services, on the jBPM process engine.
 */
public class JbpmFacade {

    @Autowired
    private ProcessEngine processEngine;

    /**
     * Process definition files on the classpath, deployed at start.
     */
    private List<String> processDefinitions = new ArrayList<String>();

    public void setProcessDefinitions(List<String> processDefinitions) {
        this.processDefinitions = processDefinitions;
    }

    /**
     * 部署流程定义
     */
    public void deploy() {
        // One deployment per resource: an exception stops the loop, and the resources before it
        // stay deployed.
        for (String resource : processDefinitions) {
            processEngine.getRepositoryService().createDeployment()
                    .addResourceFromClasspath(resource).deploy();
        }
    }

    /**
     * 启动流程并完成第一个任务
     *
     * @return 流程实例id
     */
    public String startProcessAndNext(String processKey, Map<String, ?> variables) {
        ProcessInstance pi = processEngine.getExecutionService()
                .startProcessInstanceByKey(processKey, variables);
        // Expects the new instance to wait in exactly one task, which is completed at once without
        // an outcome or variables.
        Task task = taskQuery().processInstanceId(pi.getId()).uniqueResult();
        processEngine.getTaskService().completeTask(task.getId());
        return pi.getId();
    }

    /**
     * The transitions out of every task that the process instance waits in.
     */
    public Set<String> getOutcomes(String pid) {
        // A set, so an outcome offered by two parallel tasks appears only once.
        Set<String> outcomes = new HashSet<String>();
        for (Task task : taskQuery().processInstanceId(pid).list()) {
            outcomes.addAll(processEngine.getTaskService().getOutcomes(task.getId()));
        }
        return outcomes;
    }

    /**
     * Sets or overwrites the given variables on execution pid; variables not in the map keep their
     * values.
     */
    public void reSetVariablesByPid(String pid, Map<String, ?> variables) {
        processEngine.getExecutionService().setVariables(pid, variables);
    }

    /**
     * The outcome names the transition to take, and the variables are set before the process moves
     * on.
     */
    public void completeTask(String taskId, String outcome, Map<String, ?> variables) {
        processEngine.getTaskService().completeTask(taskId, outcome, variables);
    }

    public ProcessInstance getInstanceById(String pid) {
        return processEngine.getExecutionService().findProcessInstanceById(pid);
    }

    public Set<String> getActivityNamesByInstance(ProcessInstance pi) {
        return pi.findActiveActivityNames();
    }

    /**
     * Completes the task of the process instance in activityName through outcome; a userName,
     * when given, takes the task first.
     */
    public void takeTask(String pid, String activityName, String userName, String outcome) {
        // Filtering by both instance and activity lets uniqueResult find one task even while
        // parallel branches wait in other activities.
        Task task = taskQuery().processInstanceId(pid).activityName(activityName).uniqueResult();
        // Taking the task assigns it to userName before completion; a blank name completes the
        // task as it is.
        if (StringUtils.hasText(userName)) {
            processEngine.getTaskService().takeTask(task.getId(), userName);
        }
        processEngine.getTaskService().completeTask(task.getId(), outcome, null);
    }

    /**
     * 个人任务: the tasks assigned to userName
     */
    public PageDTO findTaskDtos(String userName, int start, int limit) {
        return findTaskPage(taskQuery().assignee(userName), start, limit);
    }

    /**
     * 组任务: the unassigned tasks that userName is a candidate of
     */
    public PageDTO findGroupTaskDtos(String userName, int start, int limit) {
        return findTaskPage(taskQuery().candidate(userName), start, limit);
    }

    /**
     * Counts first, then pages the same query: start is the first row's index and limit the page
     * size, so start 20 with limit 10 gives tasks 21 to 30.
     */
    private PageDTO findTaskPage(TaskQuery query, int start, int limit) {
        PageDTO page = new PageDTO();
        page.setTotalSize((int) query.count());
        page.setData(query.page(start, limit).list());
        return page;
    }

    /**
     * A new query per call, so filters added by one caller never carry over to another.
     */
    private TaskQuery taskQuery() {
        return processEngine.getTaskService().createTaskQuery();
    }
}
