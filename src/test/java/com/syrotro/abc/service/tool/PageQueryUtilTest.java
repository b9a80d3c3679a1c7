package com.syrotro.abc.service.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.necp.core.service.dcispec.PageModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;

class PageQueryUtilTest extends DbTestSupport {

    private static final String SQL = "SELECT ID, NAME FROM TEST_PAGE_ROW WHERE ID > :min ORDER BY ID";

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ISQLTemplate sqlTemplate;

    @BeforeEach
    void rows() {
        jdbc.execute("CREATE TABLE IF NOT EXISTS TEST_PAGE_ROW (ID INT PRIMARY KEY, NAME VARCHAR(20))");
        jdbc.update("DELETE FROM TEST_PAGE_ROW");
        for (int i = 1; i <= 25; i++) {
            jdbc.update("INSERT INTO TEST_PAGE_ROW VALUES (?, ?)", i, "row" + i);
        }
    }

    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM TEST_PAGE_ROW");
    }

    @Test
    void secondPageOfTen() {
        PageModel<Map> page = PageQueryUtil.getInstance(sqlTemplate, SQL, Map.class, PageRequest.of(1, 10))
                .pageQuery(Collections.singletonMap("min", (Object) 0), (Map) null);
        List<Object> ids = page.getContent().stream().map(r -> r.get("id")).collect(Collectors.toList());
        assertEquals(25, page.getTotalCounts());
        assertEquals(1, page.getPage());
        assertEquals(3, page.getTotalPages());
        assertFalse(page.isFirst() || page.isLast());
        assertEquals(10, ids.size());
        assertEquals(11, ((Number) ids.get(0)).intValue());
        assertEquals(20, ((Number) ids.get(9)).intValue());
    }

    @Test
    void noRowsGivesEmptyPageAndNullArgumentIsRefused() {
        PageModel<Map> page = PageQueryUtil.getInstance(sqlTemplate, SQL, Map.class, PageRequest.of(0, 10))
                .pageQuery(Collections.singletonMap("min", (Object) 25), (Map) null);
        assertEquals(0, page.getTotalCounts());
        assertTrue(page.getContent().isEmpty());
        assertThrows(EcpCheckException.class, () -> PageQueryUtil.getInstance(null, SQL, Map.class, PageRequest.of(0, 1)));
    }
}
