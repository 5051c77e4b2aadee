package com.lantavio.itsm.request.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.request.dto.EventCountDTO;
import com.lantavio.itsm.request.entity.EventCount;

public interface IEventCountDAO extends IEntityDAO<EventCount> {

	/**
	 * The number of EventCount rows of the DTO's type.
	 */
	Integer eventCount(EventCountDTO dto);
}
