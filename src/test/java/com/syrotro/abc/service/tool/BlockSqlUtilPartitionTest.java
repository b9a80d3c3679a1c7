/*
 * Checks that BlockSqlUtil.partitionFind splits a long id list into steps, runs one query per step
 * and joins the rows. The table is created and filled through JdbcTemplate. The query runs through
 * JdbcCounting, which forwards every call to the injected ISQLTemplate and records the size of the
 * ids list on each parameterised unpaged query. clean empties the table after the test.
 */
package com.syrotro.abc.service.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class BlockSqlUtilPartitionTest extends DbTestSupport {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ISQLTemplate sqlTemplate;

    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM TEST_PART_ROW");
    }

    @Test
    void partitionFindRunsOneQueryPerStepAndJoinsResults() {
        // IF NOT EXISTS plus a delete lets the test run again on a database that still holds the
        // table.
        jdbc.execute("CREATE TABLE IF NOT EXISTS TEST_PART_ROW (ID VARCHAR(10) PRIMARY KEY, KIND VARCHAR(5))");
        jdbc.update("DELETE FROM TEST_PART_ROW");
        List<String> ids = IntStream.range(0, 2500).mapToObj(String::valueOf).collect(Collectors.toList());
        List<Object[]> rows = new ArrayList<>();
        // Even ids get kind even, so half of the 2500 rows, 1250, match the query.
        ids.forEach(id -> rows.add(new Object[] {id, Integer.parseInt(id) % 2 == 0 ? "even" : "odd"}));
        jdbc.batchUpdate("INSERT INTO TEST_PART_ROW VALUES (?, ?)", rows);

        List<Integer> sizes = new ArrayList<>();
        ISQLTemplate counting = new JdbcCounting(sizes);
        Map<String, Object> param = new HashMap<>();
        param.put("kind", "even");
        // Step 1000 over 2500 ids gives slices of 1000, 1000 and 500: three recorded sizes with
        // 500 last. Each slice is bound under the name ids.
        List<?> found = BlockSqlUtil.partitionFind(counting,
                "SELECT ID FROM TEST_PART_ROW WHERE KIND = :kind AND ID IN (:ids)", param, ids, String.class, "ids", 1000);
        assertEquals(1250, found.size());
        assertEquals(3, sizes.size());
        assertEquals(500, sizes.get(2).intValue());
    }

    /** The machine's template, noting how many ids each query is given. */
    private class JdbcCounting implements ISQLTemplate {
        /**
         * Shared with the test, which reads one entry per query in call order.
         */
        private final List<Integer> sizes;

        JdbcCounting(List<Integer> sizes) {
            this.sizes = sizes;
        }

        @Override
        public <T> List<T> findBySQLWithoutRowNumLimit(String sql, Class<T> cls) {
            return sqlTemplate.findBySQLWithoutRowNumLimit(sql, cls);
        }

        @Override
        public <T> List<T> findBySQLWithoutRowNumLimit(String sql, Map<String, ?> param, Class<T> cls) {
            // Only this overload records a size; it reads the slice the partition bound under the
            // ids key.
            sizes.add(((List<?>) param.get("ids")).size());
            return sqlTemplate.findBySQLWithoutRowNumLimit(sql, param, cls);
        }

        @Override
        public <T> List<T> findBySQL(String sql, int pageNo, int pageSize, Class<T> cls) {
            return sqlTemplate.findBySQL(sql, pageNo, pageSize, cls);
        }

        @Override
        public <T> List<T> findBySQL(String sql, Map<String, ?> param, int pageNo, int pageSize, Class<T> cls) {
            return sqlTemplate.findBySQL(sql, param, pageNo, pageSize, cls);
        }
    }
}
