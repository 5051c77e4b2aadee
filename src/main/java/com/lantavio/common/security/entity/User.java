/*
 * Persisted user in table T_User with a database-generated id, read only through getters.
 * NoticeRuleService takes getEmail as a mail recipient and skips users whose address is null or
 * blank.
 */
package com.lantavio.common.security.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户
 */
@Entity
@Table(name = "T_User")
public class User {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long userId;
    private String loginName;//登录名
    private String fullName;//全名
    private String phone;//电话
    private String email;//邮箱
    /**
     * A plain number, not a mapped reference to an organization row.
     */
    private Long companyNo;//所属公司

    public Long getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Long getCompanyNo() {
        return companyNo;
    }
}
