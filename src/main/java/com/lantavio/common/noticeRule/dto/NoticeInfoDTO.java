/*
 * Holds one notice request as plain properties with no checks: nothing requires users or userNo,
 * and nothing stops both from being set.
 */
package com.lantavio.common.noticeRule.dto;

import com.lantavio.common.security.entity.User;

import java.util.List;

/**
 * One notice to send: the rule whose template it uses, the values for the template, and the
 * recipients (users, and the user whose id is userNo).
 */
public class NoticeInfoDTO {

    /**
     * The rule's code as text, not a numeric key.
     */
    private String noticeRuleNo;
    private TemplateVariableDTO templateVariableDTO;
    /**
     * A single recipient given as a user id, separate from the list of User objects.
     */
    private Long userNo;
    private List<User> users;
    /**
     * companyNo and companyName are stored separately, so setting one leaves the other unchanged.
     */
    private Long companyNo;
    private String companyName;

    public String getNoticeRuleNo() {
        return noticeRuleNo;
    }

    public void setNoticeRuleNo(String noticeRuleNo) {
        this.noticeRuleNo = noticeRuleNo;
    }

    public TemplateVariableDTO getTemplateVariableDTO() {
        return templateVariableDTO;
    }

    public void setTemplateVariableDTO(TemplateVariableDTO templateVariableDTO) {
        this.templateVariableDTO = templateVariableDTO;
    }

    public Long getUserNo() {
        return userNo;
    }

    public void setUserNo(Long userNo) {
        this.userNo = userNo;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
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
}
