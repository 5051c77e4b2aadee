/*
 * Query input for one event's attachments; EventAttachmentDAO returns only the rows whose eno and
 * eventType both equal these values.
 */
package com.lantavio.common.tools.dto;

import com.lantavio.common.dto.BaseDTO;

public class EventAttachmentDTO extends BaseDTO {

    private Long eno;
    private String eventType;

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
}
