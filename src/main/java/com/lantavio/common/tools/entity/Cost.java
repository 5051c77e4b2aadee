/*
 * Persisted time and fees of one event, found by eno and eventType, with a database-generated id.
 * It has only getters, and CostService copies each row into a CostDTO for callers.
 */
package com.lantavio.common.tools.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 工时与费用: time and fees spent on an event
 */
@Entity
public class Cost {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long eno;
    private String eventType;
    private Long actualTime;//实际工时,分钟
    private Double totalFees;//总费用

    public Long getEno() {
        return eno;
    }

    public String getEventType() {
        return eventType;
    }

    public Long getActualTime() {
        return actualTime;
    }

    public Double getTotalFees() {
        return totalFees;
    }
}
