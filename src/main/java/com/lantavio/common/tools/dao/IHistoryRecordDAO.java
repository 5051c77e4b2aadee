package com.lantavio.common.tools.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.tools.entity.HistoryRecord;

/**
 * DAO contract for HistoryRecord; it adds nothing beyond generic entity operations.
 */
public interface IHistoryRecordDAO extends IEntityDAO<HistoryRecord> {

}
