/*
 * Plain bean carrying a change's input, with a getter and a setter for each field and no logic. It
 * pairs the change's texts, times and planning notes with the ids of its classifications, a
 * process instance id and a task id, arrays of linked items, attachment inputs and the approval
 * flags. The boolean fields are primitives, so they read false until set, while every Long,
 * String, array and list reads null when unset.
 */
package com.lantavio.itsm.change.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;
import java.util.List;

/**
 * Input of a change: what a user creates or edits, and the process variable "dto" that the
 * workflow reads (creator, technicianName, approveCommentDTO, approval).
 */
public class ChangeDTO extends BaseDTO {

    /**
     * Named like the eno that cost, attachment and history records pair with an eventType to point
     * at one event.
     */
    private Long eno;
    private String changeNo;//变更编号
    /**
     * etitle and edesc share their names with TemplateVariableDTO, where templates print them as
     * ${etitle} and ${edesc}.
     */
    private String etitle;//标题
    private String edesc;//描述
    private Date planStartTime;//计划开始时间
    private Date planEndTime;//计划结束时间
    private String creator;//创建者登录名
    /**
     * Independent of planStartTime; nothing here fills it with the current time.
     */
    private Date createTime;//创建时间
    /**
     * pid and taskId are kept as strings and never parsed here.
     */
    private String pid;//流程实例id
    private String taskId;//任务id
    /**
     * A Long, so it is null until set; nothing here ties it to the size of approveCommentDTO.
     */
    private Long approverNum;//审批人数
    /**
     * Primitive, so it can never be null, and isApproval makes it the bean property approval.
     */
    private boolean approval = false;//是否审批通过
    /**
     * Separate from approval: the two flags are independent and both start false.
     */
    private boolean needApprove = false;//是否需要审批
    /**
     * The technician's number and login name are set separately, and nothing here keeps the two in
     * step.
     */
    private Long technicianNo;//技术员编号
    private String technicianName;//技术员登录名
    /**
     * Each id from here to changeObjectNo is a Long that reads null when not chosen, so readers
     * must check it before unboxing.
     */
    private Long orgNo;//变更组
    private Long companyNo;//所属公司
    private Long effectRangeNo;//影响范围
    private Long priorityNo;//优先级
    private Long seriousnessNo;//严重等级
    private Long statusNo;//状态
    private Long categoryNo;//分类
    private Long changeObjectNo;//变更对象(配置项分类)
    /**
     * Text carried next to changeObjectNo; no lookup fills it here.
     */
    private String changeObjectName;
    /**
     * The setter stores the caller's array itself and the getter hands back that same array, so
     * later changes to it show through here; this holds for every array field.
     */
    private Long[] cis;//配置项
    private Long[] serviceDirectory;//服务目录
    /**
     * Ids of linked requests and of linked problems, held like cis as arrays that may be null or
     * empty.
     */
    private Long[] requestNos;//关联请求
    private Long[] problemNos;//关联问题
    /**
     * Ids in the form saveEventAttachment takes as aids; there, a null or empty array means no
     * stored attachment is looked up.
     */
    private Long[] aids;//已上传附件
    /**
     * saveEventAttachment parses this by splitting on ;, trimming each name and skipping blanks,
     * so "a.doc;b.pdf" names two attachments.
     */
    private String attachmentStr;//附件名称,以;分隔
    /**
     * Free text; actionName, action and changeAction are three separate strings, and nothing here
     * checks their values.
     */
    private String actionName;//操作名称(历史记录)
    private String action;//复审操作: close, goBack
    private String changeAction;//流程操作
    /**
     * The list itself is stored, not a copy, so the caller's later edits show through.
     */
    private List<ApproveCommentGridDTO> approveCommentDTO;//审批委员
    private String effect;//影响
    private String onLinePlan;//上线计划
    private String returnPlan;//回退计划
    private String checklist;//验证清单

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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

    public Long getApproverNum() {
        return approverNum;
    }

    public void setApproverNum(Long approverNum) {
        this.approverNum = approverNum;
    }

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public boolean isNeedApprove() {
        return needApprove;
    }

    public void setNeedApprove(boolean needApprove) {
        this.needApprove = needApprove;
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

    public Long getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Long companyNo) {
        this.companyNo = companyNo;
    }

    public Long getEffectRangeNo() {
        return effectRangeNo;
    }

    public void setEffectRangeNo(Long effectRangeNo) {
        this.effectRangeNo = effectRangeNo;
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

    public Long getStatusNo() {
        return statusNo;
    }

    public void setStatusNo(Long statusNo) {
        this.statusNo = statusNo;
    }

    public Long getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(Long categoryNo) {
        this.categoryNo = categoryNo;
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

    public Long[] getCis() {
        return cis;
    }

    public void setCis(Long[] cis) {
        this.cis = cis;
    }

    public Long[] getServiceDirectory() {
        return serviceDirectory;
    }

    public void setServiceDirectory(Long[] serviceDirectory) {
        this.serviceDirectory = serviceDirectory;
    }

    public Long[] getRequestNos() {
        return requestNos;
    }

    public void setRequestNos(Long[] requestNos) {
        this.requestNos = requestNos;
    }

    public Long[] getProblemNos() {
        return problemNos;
    }

    public void setProblemNos(Long[] problemNos) {
        this.problemNos = problemNos;
    }

    public Long[] getAids() {
        return aids;
    }

    public void setAids(Long[] aids) {
        this.aids = aids;
    }

    public String getAttachmentStr() {
        return attachmentStr;
    }

    public void setAttachmentStr(String attachmentStr) {
        this.attachmentStr = attachmentStr;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getChangeAction() {
        return changeAction;
    }

    public void setChangeAction(String changeAction) {
        this.changeAction = changeAction;
    }

    public List<ApproveCommentGridDTO> getApproveCommentDTO() {
        return approveCommentDTO;
    }

    public void setApproveCommentDTO(List<ApproveCommentGridDTO> approveCommentDTO) {
        this.approveCommentDTO = approveCommentDTO;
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
}
