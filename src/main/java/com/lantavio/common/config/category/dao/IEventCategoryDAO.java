package com.lantavio.common.config.category.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.config.category.entity.EventCategory;

/**
 * DAO contract for EventCategory; it adds nothing beyond generic entity operations.
 */
public interface IEventCategoryDAO extends IEntityDAO<EventCategory> {

}
