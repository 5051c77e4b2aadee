/*
 * Flat row form of a configuration item for lists: its id, number and name, with status as a
 * String and the category reduced to its name, so the row holds no references to status or
 * category entities; accessors just read and write fields.
 */
package com.lantavio.itsm.cim.dto;

import com.lantavio.common.dto.BaseDTO;

public class CIGridDTO extends BaseDTO {

    private Long ciId;
    private String cino;
    private String ciname;
    private String status;
    private String categoryName;

    public Long getCiId() {
        return ciId;
    }

    public void setCiId(Long ciId) {
        this.ciId = ciId;
    }

    public String getCino() {
        return cino;
    }

    public void setCino(String cino) {
        this.cino = cino;
    }

    public String getCiname() {
        return ciname;
    }

    public void setCiname(String ciname) {
        this.ciname = ciname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
