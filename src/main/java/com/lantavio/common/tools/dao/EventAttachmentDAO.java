/*
 * Loads all EventAttachment rows of one event, matched on equal eno and eventType, through the
 * inherited Hibernate template, with no paging and no ordering.
 */
package com.lantavio.common.tools.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.tools.dto.EventAttachmentDTO;
import com.lantavio.common.tools.entity.EventAttachment;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class EventAttachmentDAO extends BaseDAOImplHibernate<EventAttachment>
		implements IEventAttachmentDAO {

	/**
	 * The cast is unchecked because findByCriteria does not return a list typed to
	 * EventAttachment.
	 */
	@SuppressWarnings("unchecked")
	public List<EventAttachment> findAllEventAttachment(EventAttachmentDTO dto) {
		return (List<EventAttachment>) getHibernateTemplate().findByCriteria(
				DetachedCriteria.forClass(EventAttachment.class)
						.add(Restrictions.eq("eno", dto.getEno()))
						.add(Restrictions.eq("eventType", dto.getEventType())));
	}
}
