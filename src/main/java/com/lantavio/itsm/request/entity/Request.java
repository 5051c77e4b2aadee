/*
 * Adds request-specific columns in a table joined to Event on eno: a request code, a request
 * category, an assignee, its own creation timestamp and a flag for conversion to a change. Apart
 * from the conversion flag, which has only a setter, these fields have only getters here.
 */
package com.lantavio.itsm.request.entity;

import com.lantavio.common.config.category.entity.EventCategory;
import com.lantavio.common.security.entity.User;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 请求实体类
 */
@Entity
public class Request extends Event {

    private String requestCode;//请求编号
    @ManyToOne
    private EventCategory requestCategory;//请求分类
    @ManyToOne
    private User assignee;//处理人
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdOn;
    /**
     * Defaults to false, so a new request counts as not converted until the setter changes it.
     */
    private Boolean isConvertdToChange = false;//是否已转为变更

    public String getRequestCode() {
        return requestCode;
    }

    public EventCategory getRequestCategory() {
        return requestCategory;
    }

    public User getAssignee() {
        return assignee;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setIsConvertdToChange(Boolean isConvertdToChange) {
        this.isConvertdToChange = isConvertdToChange;
    }
}
