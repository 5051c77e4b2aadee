/*
 * Carries one change in flattened form: its text, planned and actual times, workflow position,
 * reference data held as number-and-name pairs, and lists of linked configuration items, service
 * directory entries and approval comments. Each getter returns its field and each setter stores
 * the argument as given, with no checks, conversion or copying. As a result, the lists and the set
 * a caller passes in are shared with the DTO. Nothing ties related fields together, so whoever
 * fills the DTO must set each pair and each workflow field consistently.
 */
package com.lantavio.itsm.change.dto;

import com.lantavio.common.config.serviceDirectory.dto.ServiceDirectoryGridDTO;
import com.lantavio.common.dto.BaseDTO;
import com.lantavio.itsm.cim.dto.CIGridDTO;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Everything shown of one change, with the outcomes its workflow offers now.
 */
public class ChangeDetailsDTO extends BaseDTO {

    /**
     * Boxed Long, so it reads null until set; the grid and query DTOs carry a field with this name
     * too.
     */
    private Long eno;
    private String changeNo;//变更编号
    private String etitle;//标题
    private String edesc;//描述
    /**
     * The planned and actual time pairs are independent Date fields; nothing here checks that a
     * start precedes its end or that actual times exist once the change has ended.
     */
    private Date planStartTime;//计划开始时间
    private Date planEndTime;//计划结束时间
    private Date actualStartTime;//实际开始时间
    private Date actualEndTime;//实际结束时间
    private String creator;//创建者
    private String userPhone;//创建者电话
    private Date createTime;//创建时间
    /**
     * The process instance id, task id and task assignee are plain strings set one by one; setting
     * one does not update the others.
     */
    private String pid;//流程实例id
    private String taskId;//任务id
    private String assignee;//任务处理人
    /**
     * Primitive booleans default to false, so a DTO whose filler never calls these setters reports
     * the change as not ended and not needing approval.
     */
    private boolean changeEnd;//是否结束
    private boolean needApprove;//是否需要审批
    private String effect;//影响
    private String onLinePlan;//上线计划
    private String returnPlan;//回退计划
    private String checklist;//验证清单
    /**
     * From here on, most reference data comes as a number and a display name; each half has its
     * own setter, so changing technicianNo leaves technicianName as it was.
     */
    private Long technicianNo;
    private String technicianName;
    private Long orgNo;
    private String orgName;
    private Long categoryNo;
    private String categoryName;
    private String categoryRoot;
    private Long effectRangeNo;
    private String effectRangeName;
    private Long priorityNo;
    private String priorityName;
    private Long seriousnessNo;
    private String seriousnessName;
    /**
     * Status has three fields (number, name and code), all set separately, so code that tests the
     * status depends on whichever of them the filler set.
     */
    private Long statusNo;
    private String statusName;
    private String statusCode;
    private Long companyNo;
    private String companyName;
    /**
     * changeObjectNo pairs with changeObjectName below; the grid row DTO keeps only the name.
     */
    private Long changeObjectNo;
    private String changeObjectName;
    /**
     * The three lists stay null until set, so callers must tell a missing list apart from an empty
     * one before iterating.
     */
    private List<CIGridDTO> cigDTO;//配置项
    private List<ServiceDirectoryGridDTO> sdgDTO;//服务目录
    private List<ApproveCommentDTO> approveComments;//审批意见
    /**
     * Because this is a Set, an outcome added twice is held once; like the lists it is null until
     * set, and its iteration order is whatever the passed set implementation gives.
     */
    private Set<String> outcomesSet;//流程可选的出口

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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    /**
     * Uses the is prefix that bean conventions give a primitive boolean getter, so tools resolving
     * properties by bean naming see the property as changeEnd.
     */
    public boolean isChangeEnd() {
        return changeEnd;
    }

    public void setChangeEnd(boolean changeEnd) {
        this.changeEnd = changeEnd;
    }

    public boolean isNeedApprove() {
        return needApprove;
    }

    public void setNeedApprove(boolean needApprove) {
        this.needApprove = needApprove;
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

    public Long getTechnicianNo() {
        return technicianNo;
    }

    public void setTechnicianNo(Long technicianNo) {
        this.technicianNo = technicianNo;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public Long getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(Long orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Long getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(Long categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryRoot() {
        return categoryRoot;
    }

    public void setCategoryRoot(String categoryRoot) {
        this.categoryRoot = categoryRoot;
    }

    public Long getEffectRangeNo() {
        return effectRangeNo;
    }

    public void setEffectRangeNo(Long effectRangeNo) {
        this.effectRangeNo = effectRangeNo;
    }

    public String getEffectRangeName() {
        return effectRangeName;
    }

    public void setEffectRangeName(String effectRangeName) {
        this.effectRangeName = effectRangeName;
    }

    public Long getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(Long priorityNo) {
        this.priorityNo = priorityNo;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public Long getSeriousnessNo() {
        return seriousnessNo;
    }

    public void setSeriousnessNo(Long seriousnessNo) {
        this.seriousnessNo = seriousnessNo;
    }

    public String getSeriousnessName() {
        return seriousnessName;
    }

    public void setSeriousnessName(String seriousnessName) {
        this.seriousnessName = seriousnessName;
    }

    public Long getStatusNo() {
        return statusNo;
    }

    public void setStatusNo(Long statusNo) {
        this.statusNo = statusNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Long getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Long companyNo) {
        this.companyNo = companyNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getChangeObjectNo() {
        return changeObjectNo;
    }

    public void setChangeObjectNo(Long changeObjectNo) {
        this.changeObjectNo = changeObjectNo;
    }

    public String getChangeObjectName() {
        return changeObjectName;
    }

    public void setChangeObjectName(String changeObjectName) {
        this.changeObjectName = changeObjectName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this DTO.
     */
    public List<CIGridDTO> getCigDTO() {
        return cigDTO;
    }

    /**
     * Stores the reference as passed; a later change to the caller's list shows up here, and
     * passing null clears the field.
     */
    public void setCigDTO(List<CIGridDTO> cigDTO) {
        this.cigDTO = cigDTO;
    }

    public List<ServiceDirectoryGridDTO> getSdgDTO() {
        return sdgDTO;
    }

    public void setSdgDTO(List<ServiceDirectoryGridDTO> sdgDTO) {
        this.sdgDTO = sdgDTO;
    }

    public List<ApproveCommentDTO> getApproveComments() {
        return approveComments;
    }

    public void setApproveComments(List<ApproveCommentDTO> approveComments) {
        this.approveComments = approveComments;
    }

    /**
     * Returns the live set, shared with whoever passed it to setOutcomesSet.
     */
    public Set<String> getOutcomesSet() {
        return outcomesSet;
    }

    public void setOutcomesSet(Set<String> outcomesSet) {
        this.outcomesSet = outcomesSet;
    }
}
