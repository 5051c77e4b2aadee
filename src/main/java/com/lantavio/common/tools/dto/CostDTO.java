/*
 * Carries one event's cost between the service and its callers. CostService fills a fresh one per
 * Cost row through the inherited entity2dto, and CostDAO reads only eno and eventType, as the
 * filter of its page query.
 */
package com.lantavio.common.tools.dto;

import com.lantavio.common.dto.BaseDTO;

/**
 * Work time and fees spent on an event.
 */
public class CostDTO extends BaseDTO {

    private Long eno;
    private String eventType;
    private Long actualTime;//分钟
    private Double totalFees;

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

    public Long getActualTime() {
        return actualTime;
    }

    public void setActualTime(Long actualTime) {
        this.actualTime = actualTime;
    }

    public Double getTotalFees() {
        return totalFees;
    }

    public void setTotalFees(Double totalFees) {
        this.totalFees = totalFees;
    }
}
