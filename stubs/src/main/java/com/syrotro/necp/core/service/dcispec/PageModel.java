/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.service.dcispec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Page;

/**
 * One page of a query's result, with its paging figures (page counts from 0). Total pages, first and
 * last follow from page, page size and total unless set themselves.
 */
public class PageModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> content = new ArrayList<>();
    private int page;
    private int pageSize;
    private int size;
    private long totalCounts;
    private Integer totalPages;
    private Boolean first;
    private Boolean last;

    public PageModel() {
    }

    /** From a Spring Data page; a null page gives an empty model at the given page number and size. */
    public PageModel(Page<T> page, int pageNo, int pageSize) {
        this.page = pageNo;
        this.pageSize = pageSize;
        if (page != null) {
            this.content = page.getContent();
            this.size = page.getSize();
            this.totalCounts = page.getTotalElements();
            this.totalPages = page.getTotalPages();
            this.first = page.isFirst();
            this.last = page.isLast();
        }
    }

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(long totalCounts) {
        this.totalCounts = totalCounts;
    }

    public int getTotalPages() {
        return totalPages != null ? totalPages : pageSize > 0 ? (int) ((totalCounts + pageSize - 1) / pageSize) : 0;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isFirst() {
        return first != null ? first : page == 0;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last != null ? last : page + 1 >= getTotalPages();
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
