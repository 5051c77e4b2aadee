/*
 * Pages the Cost rows of one event. findPagerCost keeps the rows whose eno and eventType equal the
 * DTO's, passes the criteria through the inherited order with sidx and sord, and lets
 * findPageByCriteria take limit rows from start.
 */
package com.lantavio.common.tools.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.tools.dto.CostDTO;
import com.lantavio.common.tools.entity.Cost;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class CostDAO extends BaseDAOImplHibernate<Cost> implements ICostDAO {

	public PageDTO findPagerCost(CostDTO dto, int start, int limit, String sidx, String sord) {
		DetachedCriteria dc = DetachedCriteria.forClass(Cost.class)
				.add(Restrictions.eq("eno", dto.getEno()))
				.add(Restrictions.eq("eventType", dto.getEventType()));
		return findPageByCriteria(order(dc, sidx, sord), start, limit);
	}
}
