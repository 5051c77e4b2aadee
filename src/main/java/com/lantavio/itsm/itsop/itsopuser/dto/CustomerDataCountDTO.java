/*
 * Pairs a customer organization's number and name with a count. All three fields are boxed, so an
 * unset total reads null rather than zero, and nothing keeps the number and name in step.
 */
package com.lantavio.itsm.itsop.itsopuser.dto;

/**
 * How many events one customer company has.
 */
public class CustomerDataCountDTO {

    private Long orgNo;
    private String orgName;
    private Integer total;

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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
