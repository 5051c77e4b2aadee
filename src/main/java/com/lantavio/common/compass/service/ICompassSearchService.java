package com.lantavio.common.compass.service;

import com.lantavio.common.compass.dto.CompassQueryDTO;

import org.compass.core.support.search.CompassSearchResults;

/**
 * 全文检索
 */
public interface ICompassSearchService {

    /**
     * One page (page counts from 1) of the hits of the query string within the DTO's companies.
     */
    CompassSearchResults doSearch(CompassQueryDTO compassQueryDTO, int page, int rows);
}
