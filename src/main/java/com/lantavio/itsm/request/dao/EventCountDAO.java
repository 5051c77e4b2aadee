/*
 * Counts the EventCount rows whose type equals the DTO's type. It builds a new criteria for each
 * call and hands it to the base class's statCriteria.
 */
package com.lantavio.itsm.request.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.request.dto.EventCountDTO;
import com.lantavio.itsm.request.entity.EventCount;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class EventCountDAO extends BaseDAOImplHibernate<EventCount> implements
		IEventCountDAO {

	public Integer eventCount(EventCountDTO dto) {
		return statCriteria(DetachedCriteria.forClass(EventCount.class).add(
				Restrictions.eq("type", dto.getType())));
	}
}
