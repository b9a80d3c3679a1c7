/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.service.tool;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.StringUtils;

/** Spring Data paging from plain arguments. */
public final class JpaUtil {

    private JpaUtil() {
    }

    /**
     * @param pageNo page number, from 0
     * @param pageSize rows a page
     * @param sort property names, comma separated; blank for no order
     * @param dsc "1" (or "desc") descending, anything else ascending
     */
    public static Pageable buildPageable(int pageNo, int pageSize, String sort, String dsc) {
        String[] fields = StringUtils.tokenizeToStringArray(sort, ",");
        if (fields.length == 0) {
            return PageRequest.of(pageNo, pageSize);
        }
        Sort.Direction direction = "1".equals(dsc) || "desc".equalsIgnoreCase(dsc)
                ? Sort.Direction.DESC : Sort.Direction.ASC;
        return PageRequest.of(pageNo, pageSize, Sort.by(direction, fields));
    }
}
