package com.syrotro.abc.service.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrotro.abc.service.jpa.util.SpecItemTestBase;
import com.syrotro.necp.core.service.dcispec.PageModel;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

class PageableUtilTest extends SpecItemTestBase {

    @Test
    void defaultPageableSortsByGidDescendingAndBecomesPageModel() {
        Pageable pageable = PageableUtil.buildPageable(0, 2, null, (String) null);
        Page<SpecItem> page = repository.findAll(pageable);
        PageModel<SpecItem> model = PageTransferUtil.toPageModel(page, pageable);
        assertEquals(Arrays.asList("s5", "s4"), model.getContent().stream().map(SpecItem::getGid).collect(Collectors.toList()));
        assertEquals(5, model.getTotalCounts());
        assertEquals(3, model.getTotalPages());
        assertTrue(model.isFirst());
        assertFalse(model.isLast());

        PageModel<String> names = PageTransferUtil.toPageModel(model,
                (List<SpecItem> items) -> items.stream().map(SpecItem::getName).collect(Collectors.toList()));
        assertEquals(Arrays.asList("odd-5", "even-4"), names.getContent());
        assertEquals(5, names.getTotalCounts());

        PageModel<SpecItem> empty = PageTransferUtil.toPageModel((List<SpecItem>) null, pageable, 7);
        assertTrue(empty.getContent().isEmpty());
        assertEquals(0, empty.getTotalCounts());
    }
}
