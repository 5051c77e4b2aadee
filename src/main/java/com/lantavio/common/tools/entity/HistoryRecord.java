/*
 * Persisted step in an event's history, filled through setters and saved by HistoryRecordService
 * with a database-generated id; it declares no getters.
 */
package com.lantavio.common.tools.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 历史记录: one step in the history of an event
 */
@Entity
public class HistoryRecord {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long eno;
    private String eventType;
    /**
     * TIMESTAMP keeps the time of day along with the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdTime;
    private String operator;//操作人
    private String logTitle;//操作
    /**
     * Maps to a large-object column, so long details are not held to the length of a plain string
     * column.
     */
    @Lob
    private String logDetails;//详情

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public void setLogDetails(String logDetails) {
        this.logDetails = logDetails;
    }
}
