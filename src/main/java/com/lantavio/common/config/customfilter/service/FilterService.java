/*
 * Finds a saved filter by id and has the DAO run it inside one transaction, so the lookup and the
 * filter's query share that transaction.
 */
package com.lantavio.common.config.customfilter.service;

import com.lantavio.common.config.customfilter.dao.ICustomFilterDAO;
import com.lantavio.common.config.customfilter.entity.CustomFilter;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.exception.ApplicationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class FilterService implements IFilterService {

    @Autowired
    private ICustomFilterDAO customFilterDAO;

    @Transactional
    public PageDTO findPageByFilter(Long filterId, int start, int limit, String sidx, String sord) {
        // A null id skips the lookup and, like an unknown id, ends in ERROR_FILTER_NOT_FOUND.
        CustomFilter filter = filterId == null ? null : customFilterDAO.findById(filterId);
        if (filter == null) {
            throw new ApplicationException("ERROR_FILTER_NOT_FOUND", "过滤器没找到！");
        }
        return customFilterDAO.findPageByFilter(filter, start, limit, sidx, sord);
    }
}
