package com.lantavio.common.dto;

import java.util.List;

/**
 * One page of a list: the rows of this page and the size of the whole list.
 */
@SuppressWarnings("rawtypes")
public class PageDTO {

    private int page;
    private int rows;
    private int totalSize;
    private List data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
