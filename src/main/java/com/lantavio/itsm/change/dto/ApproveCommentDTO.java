/*
 * Carries one approval comment on a change to ApproveCommentService, which copies it into an
 * ApproveComment entity with dto2entity and then resolves approverNo to a user through the user
 * DAO. It keeps both a numeric approverNo and a display string approver, and the same pairing for
 * the alternate. The class holds no logic. Every field starts null, including the Boolean agreed,
 * so an unset vote stays distinct from false.
 */
package com.lantavio.itsm.change.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

public class ApproveCommentDTO extends BaseDTO {

    private Long acId;

    private Long approverNo;

    private String approver;

    private String comment;

    private Boolean agreed;

    private Date approverTime;

    private Long  eno;

    private Long alternateNo;

    private String alternate;

    /**
     * An array of ids, unlike the single-valued id fields above; it stays null until set.
     */
    private Long[] cabMemberId;

    public Long getAcId() {
        return acId;
    }

    public void setAcId(Long acId) {
        this.acId = acId;
    }

    public Long getApproverNo() {
        return approverNo;
    }

    public void setApproverNo(Long approverNo) {
        this.approverNo = approverNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getAgreed() {
        return agreed;
    }

    public void setAgreed(Boolean agreed) {
        this.agreed = agreed;
    }

    public Date getApproverTime() {
        return approverTime;
    }

    public void setApproverTime(Date approverTime) {
        this.approverTime = approverTime;
    }

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public Long getAlternateNo() {
        return alternateNo;
    }

    public void setAlternateNo(Long alternateNo) {
        this.alternateNo = alternateNo;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getAlternate() {
        return alternate;
    }

    public void setAlternate(String alternate) {
        this.alternate = alternate;
    }

    public Long[] getCabMemberId() {
        return cabMemberId;
    }

    public void setCabMemberId(Long[] cabMemberId) {
        this.cabMemberId = cabMemberId;
    }
}
