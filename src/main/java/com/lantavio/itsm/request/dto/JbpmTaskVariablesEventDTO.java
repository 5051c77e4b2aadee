/*
 * Plain property holder with no logic. It carries an event's number, code and title, the id of its
 * workflow process instance, and the assignee and assignee group, each as a number and a display
 * name.
 */
package com.lantavio.itsm.request.dto;

/**
 * The event fields a workflow task shows.
 */
public class JbpmTaskVariablesEventDTO {

    private Long eno;
    private String ecode;
    private String etitle;
    /**
     * A String, like the process instance ids that JbpmFacade.startProcessAndNext returns and that
     * getInstanceById accepts.
     */
    private String pid;
    /**
     * Each number is stored beside its display name, so a view can show the name without loading
     * the user or group. Nothing here keeps the number and name consistent.
     */
    private Long assigneeNo;
    private String assigneeName;
    private Long assigneeGroupNo;
    private String assigneeGroupName;

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getEtitle() {
        return etitle;
    }

    public void setEtitle(String etitle) {
        this.etitle = etitle;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Long getAssigneeNo() {
        return assigneeNo;
    }

    public void setAssigneeNo(Long assigneeNo) {
        this.assigneeNo = assigneeNo;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public Long getAssigneeGroupNo() {
        return assigneeGroupNo;
    }

    public void setAssigneeGroupNo(Long assigneeGroupNo) {
        this.assigneeGroupNo = assigneeGroupNo;
    }

    public String getAssigneeGroupName() {
        return assigneeGroupName;
    }

    public void setAssigneeGroupName(String assigneeGroupName) {
        this.assigneeGroupName = assigneeGroupName;
    }
}
