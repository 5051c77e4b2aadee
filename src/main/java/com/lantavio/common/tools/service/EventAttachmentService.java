/*
 * Links attachments to one event in a single transaction. Stored attachments are loaded by id, and
 * a new Attachment with the given creator is saved for each non-blank name in the ;-separated
 * string. Then one EventAttachment row is saved for every attachment collected.
 */
package com.lantavio.common.tools.service;

import com.lantavio.common.config.attachment.dao.IAttachmentDAO;
import com.lantavio.common.config.attachment.entity.Attachment;
import com.lantavio.common.tools.dao.IEventAttachmentDAO;
import com.lantavio.common.tools.entity.EventAttachment;
import com.lantavio.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class EventAttachmentService implements IEventAttachmentService {

    @Autowired
    private IAttachmentDAO attachmentDAO;

    @Autowired
    private IEventAttachmentDAO eventAttachmentDAO;

    @Transactional
    public void saveEventAttachment(String creator, Long[] aids, String attachmentStr, Long eno, String eventType) {
        List<Attachment> attachments = new ArrayList<Attachment>();
        // A null or empty aids skips the lookup.
        if (aids != null && aids.length > 0) {
            attachments.addAll(attachmentDAO.findByIds(aids));
        }
        if (attachmentStr != null) {
            // Names are trimmed and blank pieces skipped, e.g. "a.doc; ;b.pdf" gives a.doc and
            // b.pdf.
            for (String name : attachmentStr.split(";")) {
                if (StringUtils.hasText(name)) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentName(name.trim());
                    attachment.setCreator(creator);
                    attachmentDAO.save(attachment);
                    attachments.add(attachment);
                }
            }
        }
        // When neither input gives an attachment, no link is saved.
        for (Attachment attachment : attachments) {
            EventAttachment eventAttachment = new EventAttachment();
            eventAttachment.setEno(eno);
            eventAttachment.setEventType(eventType);
            eventAttachment.setAttachment(attachment);
            eventAttachmentDAO.save(eventAttachment);
        }
    }
}
