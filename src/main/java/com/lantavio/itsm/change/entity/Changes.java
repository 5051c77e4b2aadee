/*
 * Persists a change record as a JPA entity that extends Event. It adds planned and actual timing,
 * the assigned group, category, the affected configuration items and systems, long-text plans and
 * the approval state. Relations are plain references or lists mapped with ManyToOne, ManyToMany
 * and OneToMany, so the entity runs no workflow itself; services set flags such as approval,
 * needApprove and changeEnd. Instances sit in the Hibernate second-level cache with a non-strict
 * read-write strategy, so a cached copy may briefly lag a concurrent update. The Compass
 * annotation makes the entity searchable under the alias Changes.
 */
package com.lantavio.itsm.change.entity;

import com.lantavio.common.config.category.entity.EventCategory;
import com.lantavio.common.config.serviceDirectory.entity.ServiceDirectory;
import com.lantavio.common.security.entity.Organization;
import com.lantavio.itsm.cim.entity.CI;
import com.lantavio.itsm.cim.entity.CICategory;
import com.lantavio.itsm.problem.entity.Problems;
import com.lantavio.itsm.request.entity.Event;
import com.lantavio.itsm.request.entity.Request;

import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.compass.annotations.Searchable;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 变更实体类
 */
@Entity
@Cacheable
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Searchable(alias = "Changes")
public class Changes extends Event {


    /**
     * The unique constraint means that saving a second change with a number already in use fails
     * at the database rather than here.
     */
    @Column(unique = true)
    private String changeNo;//变更编号
    /**
     * TIMESTAMP keeps both the date and the time of day, so planned and actual start and end times
     * can be compared closely. Nothing here checks that an end comes after its start.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date planStartTime;//计划开始时间
    @Temporal(TemporalType.TIMESTAMP)
    private Date planEndTime;//计划结束时间
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualStartTime;//实际开始时间
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualEndTime;//实际结束时间
    /**
     * Group reference; the many-to-one lets many changes point at the same organization without
     * copying it.
     */
    @ManyToOne
    private Organization assigneeGroup;//所属变更组
    @ManyToOne
    private EventCategory category;//变更分类
    /**
     * Each ManyToMany list is stored in its own join table and has no cascade, so the linked items
     * must already exist. The list may be null on a new entity until a setter assigns it.
     */
    @ManyToMany
    private List<CI> cis;//影响的配置项
    @ManyToMany
    private List<ServiceDirectory> serviceDirectory;//影响的系统
    /**
     * Lob marks these texts for large-object storage, so plans longer than a normal string column
     * still fit.
     */
    @Lob
    private String effect;//影响
    @Lob
    private String onLinePlan;//上线计划
    @Lob
    private String returnPlan;//回退计划
    @Lob
    private String checklist;//验证清单
    /**
     * By JPA default, a OneToMany without mappedBy or a join column is mapped through a join
     * table. With no cascade, the comments must be saved on their own before they are linked here.
     */
    @OneToMany
    private List<ApproveComment> approveComments;//审批意见
    /**
     * Primitive flags default to false, so a new change starts unapproved, not needing approval
     * and not ended. approverNum is a Long and stays null until a count is set.
     */
    private boolean approval = false;//变更是否已评审
    private Long approverNum;//已评审人数
    private String pid;//流程实例id
    private boolean changeEnd = false;//变更结束状态，执行、评审、分派、审核中为false，审核后的活动、已完成、关闭为true
    @ManyToMany
    private List<Request> relatedRequest;//相关服务请求
    @ManyToMany
    private List<Problems> relatedProblems;//相关问题
    @ManyToOne
    private CICategory changeObject;

    private boolean needApprove = false; //是否需要评审

    public List<Problems> getRelatedProblems() {
        return relatedProblems;
    }

    public boolean isNeedApprove() {
        return needApprove;
    }

    public void setNeedApprove(boolean needApprove) {
        this.needApprove = needApprove;
    }

    public void setRelatedProblems(List<Problems> relatedProblems) {
        this.relatedProblems = relatedProblems;
    }

    public String getChangeNo() {
        return changeNo;
    }

    public void setChangeNo(String changeNo) {
        this.changeNo = changeNo;
    }

    public Date getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public Date getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(Date planEndTime) {
        this.planEndTime = planEndTime;
    }

    public EventCategory getCategory() {
        return category;
    }

    public void setCategory(EventCategory category) {
        this.category = category;
    }

    public List<CI> getCis() {
        return cis;
    }

    public void setCis(List<CI> cis) {
        this.cis = cis;
    }

    public List<ServiceDirectory> getServiceDirectory() {
        return serviceDirectory;
    }

    public void setServiceDirectory(List<ServiceDirectory> serviceDirectory) {
        this.serviceDirectory = serviceDirectory;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getOnLinePlan() {
        return onLinePlan;
    }

    public void setOnLinePlan(String onLinePlan) {
        this.onLinePlan = onLinePlan;
    }

    public String getReturnPlan() {
        return returnPlan;
    }

    public void setReturnPlan(String returnPlan) {
        this.returnPlan = returnPlan;
    }

    public String getChecklist() {
        return checklist;
    }

    public void setChecklist(String checklist) {
        this.checklist = checklist;
    }

    public List<ApproveComment> getApproveComments() {
        return approveComments;
    }

    public void setApproveComments(List<ApproveComment> approveComments) {
        this.approveComments = approveComments;
    }

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public Long getApproverNum() {
        return approverNum;
    }

    public void setApproverNum(Long approverNum) {
        this.approverNum = approverNum;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isChangeEnd() {
        return changeEnd;
    }

    public void setChangeEnd(boolean changeEnd) {
        this.changeEnd = changeEnd;
    }

    public Organization getAssigneeGroup() {
        return assigneeGroup;
    }

    public void setAssigneeGroup(Organization assigneeGroup) {
        this.assigneeGroup = assigneeGroup;
    }

    public List<Request> getRelatedRequest() {
        return relatedRequest;
    }

    public void setRelatedRequest(List<Request> relatedRequest) {
        this.relatedRequest = relatedRequest;
    }

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public Date getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(Date actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public CICategory getChangeObject() {
        return changeObject;
    }

    public void setChangeObject(CICategory changeObject) {
        this.changeObject = changeObject;
    }
}
