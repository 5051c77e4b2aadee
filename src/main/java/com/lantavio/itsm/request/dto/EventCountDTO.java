/*
 * Holds only the event type string that EventCountDAO filters its count by.
 */
package com.lantavio.itsm.request.dto;

public class EventCountDTO {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
