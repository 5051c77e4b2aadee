/*
 * Persists one approval opinion as a JPA entity: who was asked, who may act in their place, what
 * they said, whether they agreed and when. Accessors only read and write fields.
 */
package com.lantavio.itsm.change.entity;

import com.lantavio.common.security.entity.User;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 审批意见: one CAB member's opinion on a change. agreed stays null until the member decides.
 */
@Entity
public class ApproveComment {

    /**
     * The database assigns acId on insert through an identity column, so it is null for an entity
     * not yet saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long acId;
    @ManyToOne
    private User approver;//审批人
    @ManyToOne
    private User alternate;//代理人
    private String comment;//意见
    /**
     * The boxed Boolean gives three states: null, true and false.
     */
    private Boolean agreed;//是否同意
    /**
     * TIMESTAMP keeps both the date and the time of day when mapped to the column.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date approverTime;//审批时间

    public Long getAcId() {
        return acId;
    }

    public void setAcId(Long acId) {
        this.acId = acId;
    }

    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    public User getAlternate() {
        return alternate;
    }

    public void setAlternate(User alternate) {
        this.alternate = alternate;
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
}
