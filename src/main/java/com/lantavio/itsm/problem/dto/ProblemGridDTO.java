/*
 * Carries four columns of a problem list row as plain properties with no logic: the event number,
 * title, description and creation time.
 */
package com.lantavio.itsm.problem.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

/**
 * One problem of a list; filled by entity2dto from the same-named properties of Problems.
 */
public class ProblemGridDTO extends BaseDTO {

    private Long eno;
    private String etitle;
    private String edesc;
    /**
     * Holds both date and time of day, because Event maps createTime as a TIMESTAMP.
     */
    private Date createTime;

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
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
}
