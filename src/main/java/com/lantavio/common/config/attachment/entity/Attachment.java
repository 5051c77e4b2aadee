/*
 * Maps an attachment record as a JPA entity; callers can read and set the name but can only set
 * the uploader.
 */
package com.lantavio.common.config.attachment.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 附件
 */
@Entity
public class Attachment {

    /**
     * IDENTITY: the database assigns aid on insert, so it stays null until the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long aid;
    private String attachmentName;//附件名称
    private String creator;//上传人

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
