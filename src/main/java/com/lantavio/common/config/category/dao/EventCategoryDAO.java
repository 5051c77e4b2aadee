package com.lantavio.common.config.category.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.config.category.entity.EventCategory;

/**
 * Hibernate DAO for EventCategory; it only uses what the generic base class supplies.
 */
public class EventCategoryDAO extends BaseDAOImplHibernate<EventCategory>
		implements IEventCategoryDAO {

}
