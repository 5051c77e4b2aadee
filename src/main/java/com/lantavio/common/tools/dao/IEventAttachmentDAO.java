package com.lantavio.common.tools.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.tools.dto.EventAttachmentDTO;
import com.lantavio.common.tools.entity.EventAttachment;

import java.util.List;

public interface IEventAttachmentDAO extends IEntityDAO<EventAttachment> {

	/**
	 * The attachments of the event whose eno and eventType the DTO gives.
	 */
	List<EventAttachment> findAllEventAttachment(EventAttachmentDTO dto);
}
