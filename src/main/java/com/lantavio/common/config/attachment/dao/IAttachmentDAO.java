package com.lantavio.common.config.attachment.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.config.attachment.entity.Attachment;

/**
 * DAO contract for Attachment; it adds nothing beyond generic entity operations.
 */
public interface IAttachmentDAO extends IEntityDAO<Attachment> {

}
