/*
 * Shape of one row in a list of approval comments. It has the same fields as ApproveCommentDTO,
 * without the cabMemberId array and with approverFullName added, so a grid can show a readable
 * name next to the approver string. It is a plain holder with no logic. Every field starts null,
 * and agreed is a Boolean, so a row can hold true, false or null.
 */
package com.lantavio.itsm.change.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

public class ApproveCommentGridDTO extends BaseDTO {

    private Long acId;

    private Long approverNo;

    private String approver;

    /**
     * Kept apart from approver: nothing here derives one from the other, so whoever fills the row
     * must set both.
     */
    private String approverFullName;

    private String comment;

    private Boolean agreed;

    private Date approverTime;

    private Long  eno;

    private Long alternateNo;

    private String alternate;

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

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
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

    public String getAlternate() {
        return alternate;
    }

    public void setAlternate(String alternate) {
        this.alternate = alternate;
    }

    public String getApproverFullName() {
        return approverFullName;
    }

    public void setApproverFullName(String approverFullName) {
        this.approverFullName = approverFullName;
    }
}
