/*
 * Holds the input of CompassSearchService.doSearch, which reads only queryString and companyNos;
 * it extends BaseDTO, so its properties can be copied to and from an entity by name.
 */
package com.lantavio.common.compass.dto;

import com.lantavio.common.dto.BaseDTO;

/**
 * A full-text query, restricted to the companies in companyNos.
 */
public class CompassQueryDTO extends BaseDTO {

    private String queryString;
    /**
     * Each number becomes a companyNo term, and a hit needs to match any one of them.
     */
    private Long[] companyNos;
    private String lastUpdater;//当前用户登录名

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Long[] getCompanyNos() {
        return companyNos;
    }

    public void setCompanyNos(Long[] companyNos) {
        this.companyNos = companyNos;
    }

    public String getLastUpdater() {
        return lastUpdater;
    }

    public void setLastUpdater(String lastUpdater) {
        this.lastUpdater = lastUpdater;
    }
}
