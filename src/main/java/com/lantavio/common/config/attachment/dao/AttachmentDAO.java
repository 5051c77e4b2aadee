package com.lantavio.common.config.attachment.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.config.attachment.entity.Attachment;

/**
 * Hibernate DAO for Attachment; it only uses what the generic base class supplies.
 */
public class AttachmentDAO extends BaseDAOImplHibernate<Attachment>
		implements IAttachmentDAO {

}
