package com.lantavio.common.config.customfilter.dao;

import com.lantavio.common.config.customfilter.entity.CustomFilter;
import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.dto.PageDTO;

public interface ICustomFilterDAO extends IEntityDAO<CustomFilter> {

	/**
	 * One page of the entities that the filter selects, sorted by sidx and sord.
	 */
	PageDTO findPageByFilter(CustomFilter filter, int start, int limit, String sidx, String sord);
}
