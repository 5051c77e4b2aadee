/*
 * Carries the criteria a change list or count query reads: identity and text filters, and creator
 * and assignee by login name, number or full name. It also holds reference data numbers, a
 * creation time window, company scope, a panel shortcut, a saved filter id, workflow task fields
 * and a related record. Accessors only read and write fields; nothing here combines or validates
 * them, so the code that builds the query decides what each combination means.
 */
package com.lantavio.itsm.change.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

/**
 * Filters of the change lists and counts; a field left null is no filter. Names separated by ;
 * match any of them.
 */
public class ChangeQueryDTO extends BaseDTO {

    /**
     * All fields are boxed or reference types, so a criterion never set stays null rather than
     * zero.
     */
    private Long eno;
    private String changeNo;
    private String etitle;
    private String edesc;
    /**
     * The creator can be given by login name, number or full name, and the assignee the same way
     * plus an assignee group; this class does not say which wins when several are set.
     */
    private String createdByName;//创建者登录名
    private Long createdByNo;
    private String createdByFullName;
    private Long assigneeNo;
    private String assigneeName;
    private String assigneeFullName;
    private Long assigneeGroupNo;
    /**
     * Both a single categoryNo and an array categoryNos exist; setting one leaves the other
     * untouched, so a caller reusing a query object must clear the one it no longer wants.
     */
    private Long categoryNo;//分类(含子分类)
    private Long[] categoryNos;
    private Long statusNo;
    private Long priorityNo;
    private Long seriousnessNo;
    private Long effectRangeNo;
    private Long ciId;
    /**
     * Nothing checks that startTime is before endTime; a reversed pair is passed on unchanged.
     */
    private Date startTime;//创建时间起
    private Date endTime;//创建时间止
    /**
     * companyNo and companyNos mirror the category pair: they are independent fields, and either
     * or both may be set.
     */
    private Long companyNo;
    private Long[] companyNos;
    private String countQuery;//面板快捷查询
    /**
     * creator and lastUpdater are plain strings with no link to a session, so whatever sets them
     * decides which user the query is scoped to.
     */
    private String creator;//当前用户登录名
    private String lastUpdater;//当前用户登录名,用于查找其客户公司
    private Long filterId;//自定义过滤器
    /**
     * assignee and taskId are plain strings, separate from the numeric assigneeNo above.
     */
    private String assignee;
    private String taskId;
    /**
     * relatedType and relatedEno go together, one naming the kind of record and the other its
     * number; setting only one leaves the other null.
     */
    private String relatedType;//request or problem
    private Long relatedEno;

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public String getChangeNo() {
        return changeNo;
    }

    public void setChangeNo(String changeNo) {
        this.changeNo = changeNo;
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

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public Long getCreatedByNo() {
        return createdByNo;
    }

    public void setCreatedByNo(Long createdByNo) {
        this.createdByNo = createdByNo;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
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

    public String getAssigneeFullName() {
        return assigneeFullName;
    }

    public void setAssigneeFullName(String assigneeFullName) {
        this.assigneeFullName = assigneeFullName;
    }

    public Long getAssigneeGroupNo() {
        return assigneeGroupNo;
    }

    public void setAssigneeGroupNo(Long assigneeGroupNo) {
        this.assigneeGroupNo = assigneeGroupNo;
    }

    public Long getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(Long categoryNo) {
        this.categoryNo = categoryNo;
    }

    /**
     * Returns the stored array itself, so writing to an element changes this query object.
     */
    public Long[] getCategoryNos() {
        return categoryNos;
    }

    /**
     * Keeps the passed array by reference; null clears the filter, while an empty array is a
     * non-null value the query builder has to handle on its own.
     */
    public void setCategoryNos(Long[] categoryNos) {
        this.categoryNos = categoryNos;
    }

    public Long getStatusNo() {
        return statusNo;
    }

    public void setStatusNo(Long statusNo) {
        this.statusNo = statusNo;
    }

    public Long getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(Long priorityNo) {
        this.priorityNo = priorityNo;
    }

    public Long getSeriousnessNo() {
        return seriousnessNo;
    }

    public void setSeriousnessNo(Long seriousnessNo) {
        this.seriousnessNo = seriousnessNo;
    }

    public Long getEffectRangeNo() {
        return effectRangeNo;
    }

    public void setEffectRangeNo(Long effectRangeNo) {
        this.effectRangeNo = effectRangeNo;
    }

    public Long getCiId() {
        return ciId;
    }

    public void setCiId(Long ciId) {
        this.ciId = ciId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Long getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Long companyNo) {
        this.companyNo = companyNo;
    }

    public Long[] getCompanyNos() {
        return companyNos;
    }

    public void setCompanyNos(Long[] companyNos) {
        this.companyNos = companyNos;
    }

    public String getCountQuery() {
        return countQuery;
    }

    public void setCountQuery(String countQuery) {
        this.countQuery = countQuery;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLastUpdater() {
        return lastUpdater;
    }

    public void setLastUpdater(String lastUpdater) {
        this.lastUpdater = lastUpdater;
    }

    public Long getFilterId() {
        return filterId;
    }

    public void setFilterId(Long filterId) {
        this.filterId = filterId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public Long getRelatedEno() {
        return relatedEno;
    }

    public void setRelatedEno(Long relatedEno) {
        this.relatedEno = relatedEno;
    }
}
