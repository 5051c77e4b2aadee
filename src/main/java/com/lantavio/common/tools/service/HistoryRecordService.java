/*
 * Stores one history step: a new HistoryRecord receives the DTO's values through the inherited
 * dto2entity and is saved in a transaction, with its id left for the database to generate.
 */
package com.lantavio.common.tools.service;

import com.lantavio.common.tools.dao.IHistoryRecordDAO;
import com.lantavio.common.tools.dto.HistoryRecordDTO;
import com.lantavio.common.tools.entity.HistoryRecord;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class HistoryRecordService implements IHistoryRecordService {

    @Autowired
    private IHistoryRecordDAO historyRecordDAO;

    @Transactional
    public void saveHistoryRecord(HistoryRecordDTO historyRecordDTO) {
        HistoryRecord record = new HistoryRecord();
        HistoryRecordDTO.dto2entity(historyRecordDTO, record);
        historyRecordDAO.save(record);
    }
}
