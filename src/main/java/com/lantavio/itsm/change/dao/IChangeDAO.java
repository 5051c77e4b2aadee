/*
 * Declares change queries beyond generic entity access: a filtered, sorted page, a new day-based
 * change number, dashboard counters, changes linked to a request or problem, a same-day count per
 * configuration item and autocomplete lookups.
 */
package com.lantavio.itsm.change.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.change.entity.Changes;

import java.util.List;

public interface IChangeDAO extends IEntityDAO<Changes> {

	public PageDTO findPagerChange(ChangeQueryDTO qdto, int start, int limit,
			String sidx, String sord);

	String dayChangeCount(String categoryCodeRule);

	public ChangeCountResultDTO countChange(ChangeQueryDTO queryDTO);

	public List<Changes> findRelatedChangePager(ChangeQueryDTO qdto);

	public Integer statCiChangeConflict(Long ciNo);
	public List<Changes> findChangeAutoComplete(String propertyName,String content);

}
