/*
 * Holds one row of a change list: the change's text and times, reference data as number and name
 * pairs, and the linked configuration items collapsed into one string. Every accessor just reads
 * or writes its field, with no checks or conversion. Compared with the details DTO, the reference
 * numbers drop the No suffix, status carries statusDno instead of statusCode, and there are no
 * workflow ids, rollout or rollback plans, or approval data.
 */
package com.lantavio.itsm.change.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

/**
 * One row of a change list.
 */
public class ChangeGridDTO extends BaseDTO {

    /**
     * Boxed types throughout, so any column the filler leaves out reads as null rather than zero
     * or false.
     */
    private Long eno;
    private String changeNo;
    private String etitle;
    private String edesc;
    private Date createTime;
    private Date planStartTime;
    private Date planEndTime;
    private Date actualStartTime;
    private Date actualEndTime;
    private String creator;
    /**
     * Despite the missing No suffix, technician, category, effectRange, priority, seriousness and
     * status hold the numeric half of each pair, and the matching Name field holds the text; the
     * two halves are set independently.
     */
    private Long technician;
    private String technicianName;
    private Long orgNo;
    private String orgName;
    private Long category;
    private String categoryName;
    private Long effectRange;
    private String effectRangeName;
    private Long priority;
    private String priorityName;
    private Long seriousness;
    private String seriousnessName;
    private Long status;
    private String statusName;
    /**
     * statusDno is a String alongside the Long status and statusName; this class gives no rule
     * linking the three.
     */
    private String statusDno;
    private Long companyNo;
    private String companyName;
    /**
     * Only the name of the change object is kept here; the details DTO also keeps its number.
     */
    private String changeObjectName;
    /**
     * Held as one String rather than as a list of CI rows as in the details DTO, so code that
     * needs the individual names has to split it; null means the filler set nothing.
     */
    private String relatedCIs;//配置项名称,以,分隔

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    /**
     * Getter and setter names follow the field, so the bean properties here are technician,
     * category and so on, not technicianNo as in the details DTO; mapping code between the two
     * must translate the names.
     */
    public Long getTechnician() {
        return technician;
    }

    public void setTechnician(Long technician) {
        this.technician = technician;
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

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getEffectRange() {
        return effectRange;
    }

    public void setEffectRange(Long effectRange) {
        this.effectRange = effectRange;
    }

    public String getEffectRangeName() {
        return effectRangeName;
    }

    public void setEffectRangeName(String effectRangeName) {
        this.effectRangeName = effectRangeName;
    }

    public Long getPriority() {
        return priority;
    }

    public void setPriority(Long priority) {
        this.priority = priority;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public Long getSeriousness() {
        return seriousness;
    }

    public void setSeriousness(Long seriousness) {
        this.seriousness = seriousness;
    }

    public String getSeriousnessName() {
        return seriousnessName;
    }

    public void setSeriousnessName(String seriousnessName) {
        this.seriousnessName = seriousnessName;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Returns whatever String was set; no parsing or validation happens here.
     */
    public String getStatusDno() {
        return statusDno;
    }

    public void setStatusDno(String statusDno) {
        this.statusDno = statusDno;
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

    public String getChangeObjectName() {
        return changeObjectName;
    }

    public void setChangeObjectName(String changeObjectName) {
        this.changeObjectName = changeObjectName;
    }

    /**
     * Returns the joined string as stored, without splitting or trimming.
     */
    public String getRelatedCIs() {
        return relatedCIs;
    }

    public void setRelatedCIs(String relatedCIs) {
        this.relatedCIs = relatedCIs;
    }
}
