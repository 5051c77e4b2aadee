package com.lantavio.common.tools.service;

import com.lantavio.common.tools.dto.HistoryRecordDTO;

/**
 * 历史记录
 */
public interface IHistoryRecordService {

    /**
     * Stores one step in the history of an event.
     */
    void saveHistoryRecord(HistoryRecordDTO historyRecordDTO);
}
