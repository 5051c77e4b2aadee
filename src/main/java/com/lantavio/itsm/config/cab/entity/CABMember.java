/*
 * JPA entity pairing an approval board member with a delegate, both many-to-one links to User,
 * with a database-generated id. The class exposes only the two user getters, so neither link can
 * be set through it.
 */
package com.lantavio.itsm.config.cab.entity;

import com.lantavio.common.security.entity.User;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * 变更审批委员会成员, with the member who stands in for them
 */
@Entity
public class CABMember {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long cabMemberId;
    @ManyToOne
    private User approvalMember;//审批成员
    @ManyToOne
    private User delegateMember;//代理成员

    public User getApprovalMember() {
        return approvalMember;
    }

    public User getDelegateMember() {
        return delegateMember;
    }
}
