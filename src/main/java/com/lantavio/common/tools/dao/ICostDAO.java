package com.lantavio.common.tools.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.tools.dto.CostDTO;
import com.lantavio.common.tools.entity.Cost;

public interface ICostDAO extends IEntityDAO<Cost> {

	/**
	 * One page of the Cost rows of the event whose eno and eventType the DTO gives.
	 */
	PageDTO findPagerCost(CostDTO dto, int start, int limit, String sidx, String sord);
}
