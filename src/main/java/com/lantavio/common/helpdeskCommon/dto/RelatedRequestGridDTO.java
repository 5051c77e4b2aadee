/*
 * Holds one row of a grid of requests related to an event: the request's key, code and title, its
 * creation time, and display names for its category, creator, assignee, priority and status. The
 * names are plain text, so whoever fills the row resolves them first. As a BaseDTO it can be
 * filled by entity2dto, which copies only properties whose names and types match.
 */
package com.lantavio.common.helpdeskCommon.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

/**
 * One request related to an event.
 */
public class RelatedRequestGridDTO extends BaseDTO {

    private Long eno;
    private String requestCode;
    private String etitle;
    private String ecategoryName;
    private String createdByName;
    private String assigneeName;
    private String priorityName;
    private String statusName;
    /**
     * A mutable Date; BeanUtils copies references, so after entity2dto the row and its source
     * share this object.
     */
    private Date createdOn;

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getEtitle() {
        return etitle;
    }

    public void setEtitle(String etitle) {
        this.etitle = etitle;
    }

    public String getEcategoryName() {
        return ecategoryName;
    }

    public void setEcategoryName(String ecategoryName) {
        this.ecategoryName = ecategoryName;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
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

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }
}
