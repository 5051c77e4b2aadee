/*
 * Holds one grid row of a service directory entry. The id and name have the same names as
 * ServiceDirectory's properties, so BaseDTO.entity2dto copies them. The entity's description does
 * not match serviceDirectoryDesc by name and is not copied.
 */
package com.lantavio.common.config.serviceDirectory.dto;

import com.lantavio.common.dto.BaseDTO;

public class ServiceDirectoryGridDTO extends BaseDTO {

    private Long serviceDirectoryId;
    private String serviceDirectoryName;
    private String serviceDirectoryDesc;

    public Long getServiceDirectoryId() {
        return serviceDirectoryId;
    }

    public void setServiceDirectoryId(Long serviceDirectoryId) {
        this.serviceDirectoryId = serviceDirectoryId;
    }

    public String getServiceDirectoryName() {
        return serviceDirectoryName;
    }

    public void setServiceDirectoryName(String serviceDirectoryName) {
        this.serviceDirectoryName = serviceDirectoryName;
    }

    public String getServiceDirectoryDesc() {
        return serviceDirectoryDesc;
    }

    public void setServiceDirectoryDesc(String serviceDirectoryDesc) {
        this.serviceDirectoryDesc = serviceDirectoryDesc;
    }
}
