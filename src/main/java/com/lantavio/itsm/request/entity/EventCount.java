package com.lantavio.itsm.request.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One row per event created, by type; the count of a type numbers its next event.
 */
@Entity
public class EventCount {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long eno;
    private String type;

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public void setType(String type) {
        this.type = type;
    }
}
