package com.lantavio.common.tools.service;

/**
 * 事件附件
 */
public interface IEventAttachmentService {

    /**
     * Links to the event the stored attachments whose ids are in aids, and one new attachment for
     * each name in attachmentStr (names separated by ;).
     */
    void saveEventAttachment(String creator, Long[] aids, String attachmentStr, Long eno, String eventType);
}
