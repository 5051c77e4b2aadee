/*
 * Input for one history step. HistoryRecordService copies it into a new HistoryRecord through the
 * inherited dto2entity and saves that entity. Its fields bear the same names and types as the
 * entity's.
 */
package com.lantavio.common.tools.dto;

import com.lantavio.common.dto.BaseDTO;

import java.util.Date;

/**
 * One step in the history of an event.
 */
public class HistoryRecordDTO extends BaseDTO {

    private Long eno;
    private String eventType;
    /**
     * The entity keeps this as a TIMESTAMP, so the time of day is stored too.
     */
    private Date createdTime;
    private String operator;
    private String logTitle;
    /**
     * The entity maps this to a large-object column, so it may be much longer than the title.
     */
    private String logDetails;

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public String getLogDetails() {
        return logDetails;
    }

    public void setLogDetails(String logDetails) {
        this.logDetails = logDetails;
    }
}
