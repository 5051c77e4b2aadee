package com.lantavio.common.tools.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.tools.entity.HistoryRecord;

/**
 * Hibernate DAO for HistoryRecord; it only uses what the generic base class supplies.
 */
public class HistoryRecordDAO extends BaseDAOImplHibernate<HistoryRecord>
		implements IHistoryRecordDAO {

}
