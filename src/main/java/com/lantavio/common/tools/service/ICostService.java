package com.lantavio.common.tools.service;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.tools.dto.CostDTO;

/**
 * 工时与费用
 */
public interface ICostService {

    /**
     * The costs of the event whose eno and eventType the DTO gives, as CostDTOs.
     */
    PageDTO findPagerCost(CostDTO costDTO, int start, int limit, String sidx, String sord);
}
