/*
 * Turns one page of Cost entities into a page of CostDTOs in a single transaction. The DAO returns
 * the page, each row is copied into a fresh CostDTO, and the page's data list is replaced. The
 * paging values from the DAO therefore pass through unchanged.
 */
package com.lantavio.common.tools.service;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.tools.dao.ICostDAO;
import com.lantavio.common.tools.dto.CostDTO;
import com.lantavio.common.tools.entity.Cost;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class CostService implements ICostService {

    @Autowired
    private ICostDAO costDAO;

    @Transactional
    @SuppressWarnings("unchecked")
    public PageDTO findPagerCost(CostDTO costDTO, int start, int limit, String sidx, String sord) {
        PageDTO page = costDAO.findPagerCost(costDTO, start, limit, sidx, sord);
        List<CostDTO> dtos = new ArrayList<CostDTO>();
        for (Cost cost : (List<Cost>) page.getData()) {
            CostDTO dto = new CostDTO();
            CostDTO.entity2dto(cost, dto);
            dtos.add(dto);
        }
        page.setData(dtos);
        return page;
    }
}
