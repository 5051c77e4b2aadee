/*
 * Persisted link between one event, named by eno and eventType, and an Attachment.
 * EventAttachmentService builds one per attachment through the setters, and EventAttachmentDAO
 * finds them by eno and eventType. The many-to-one mapping lets the same Attachment be linked to
 * several events.
 */
package com.lantavio.common.tools.entity;

import com.lantavio.common.config.attachment.entity.Attachment;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * 事件附件: links an attachment to an event of a type, such as itsm.change
 */
@Entity
public class EventAttachment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long eno;
    private String eventType;
    @ManyToOne
    private Attachment attachment;

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}
