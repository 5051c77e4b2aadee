package com.lantavio.common.config.customfilter.service;

import com.lantavio.common.dto.PageDTO;

/**
 * 自定义过滤器
 */
public interface IFilterService {

    /**
     * Runs the saved filter and returns one page of the entities it selects.
     */
    PageDTO findPageByFilter(Long filterId, int start, int limit, String sidx, String sord);
}
