/*
 * Holds the values of one notice as a plain bean that NoticeRuleService.fill reads by property
 * name when a notice carries it as its template variables. Each ${name} in a subject or body
 * template is looked up through the getter of that name, so renaming a getter breaks every
 * template that used the old name. A null property is written as an empty string, a Date as
 * yyyy-MM-dd HH:mm, and any other value through toString. A placeholder naming no getter here
 * makes the Spring bean wrapper throw rather than print nothing.
 */
package com.lantavio.common.noticeRule.dto;

import java.util.Date;

/**
 * The values a notice template can name as ${property}.
 */
public class TemplateVariableDTO {

    private String eventType;
    /**
     * A Long, so ${eno} prints its decimal digits, e.g. 1024 gives 1024, and an unset value prints
     * nothing.
     */
    private Long eno;
    private String ecode;
    private String etitle;
    private String edesc;
    /**
     * The only Date here, so the only value fill reformats; the yyyy-MM-dd HH:mm pattern drops the
     * seconds.
     */
    private Date createDate;
    private String remark;
    /**
     * This and the fields below are text printed as is; nothing here turns an id into a name.
     */
    private String createdByName;
    private String ecategoryName;
    private String priorityName;
    private String statusName;
    private String technicianName;
    private String seriousnessName;
    private String assigneeGroupName;
    private String assigneeName;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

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

    public String getEdesc() {
        return edesc;
    }

    public void setEdesc(String edesc) {
        this.edesc = edesc;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getEcategoryName() {
        return ecategoryName;
    }

    public void setEcategoryName(String ecategoryName) {
        this.ecategoryName = ecategoryName;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public String getSeriousnessName() {
        return seriousnessName;
    }

    public void setSeriousnessName(String seriousnessName) {
        this.seriousnessName = seriousnessName;
    }

    public String getAssigneeGroupName() {
        return assigneeGroupName;
    }

    public void setAssigneeGroupName(String assigneeGroupName) {
        this.assigneeGroupName = assigneeGroupName;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }
}
