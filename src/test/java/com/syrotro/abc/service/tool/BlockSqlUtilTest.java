/*
 * Pins the exact SQL text BlockSqlUtil builds and the named parameters it adds to the caller's
 * map. It also covers SqlDebugUtil's inlining of those values and DBKeywordUtil's keyword check.
 * Builders return fragments padded with spaces and write values into the map passed in, so one map
 * collects parameters across calls. No database is used.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.entity.DynamicEntity;
import com.syrotro.ecp.service.exception.EcpCheckException;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.*;

class BlockSqlUtilTest {

    @Test
    void buildsSqlText() {
        Map<String, Object> param = new HashMap<>();
        // The default like wraps the value in % and escapes _ and % in it with a backslash, so
        // a_b% becomes %a\_b\%%.
        assertEquals(" AND name LIKE :name ", BlockSqlUtil.buildLikeSql("name", "name", "a_b%", param));
        assertEquals("%a\\_b\\%%", param.get("name"));
        // LEFT_LIKE puts % only after the value, giving x%.
        assertEquals(" OR code LIKE :code ", BlockSqlUtil.buildOrLikeSql("code", "code", "x", param, BlockSqlUtil.LEFT_LIKE));
        assertEquals("x%", param.get("code"));
        // The blank entry is skipped without using an index, so a and b become k0 and k1.
        String sql = BlockSqlUtil.buildArrayLikeSql("t.name", "k", Arrays.asList("a", " ", "b"), param);
        assertEquals(" AND ( t.name LIKE :k0  OR t.name LIKE :k1  ) ", sql);
        assertEquals("%b%", param.get("k1"));
        // sqlWithValue replaces each named parameter with its value as a quoted literal.
        assertEquals("select 1 from t where 1=1 AND ( t.name LIKE '%a%'  OR t.name LIKE '%b%'  ) ",
                SqlDebugUtil.sqlWithValue("select 1 from t where 1=1" + sql, param));
        // null and empty entries are dropped, a single quote is doubled, and the number stays
        // unquoted.
        assertEquals("'a','O''Hara',3", BlockSqlUtil.buildInValue(Arrays.asList("a", null, "", "O'Hara", 3)));
        assertEquals("'x','y'", BlockSqlUtil.buildInValue("x;y", ";"));
        // {:name} placeholders are filled by text substitution; one with no entry in the map
        // throws EcpCheckException.
        assertEquals("select * from abc_t where a = 1",
                BlockSqlUtil.replaceSqlFixed("select * from {:table} where a = 1", Collections.singletonMap("table", "abc_t")));
        assertThrows(EcpCheckException.class, () -> BlockSqlUtil.replaceSqlFixed("select {:x}", Collections.emptyMap()));
        assertEquals(" t.a,t.b ", BlockSqlUtil.buildFieldFragment("t", new String[] {"a", "b"}));
        DynamicEntity row = new DynamicEntity();
        row.put("a", 1);
        row.put("b", "x");
        Map<String, Object> columns = new HashMap<>();
        // Each row gives one bracketed group of equalities; parameter names append the row index
        // to the column, a0 and b0 for the first row.
        assertEquals(" AND (  ( t.a=:a0 AND t.b=:b0 )  ) ",
                BlockSqlUtil.buildColumnInClauseSql("t", new String[] {"a", "b"}, columns, Collections.singletonList(row)));
        assertEquals("x", columns.get("b0"));
        List<Integer> ids = IntStream.range(0, 1000).boxed().collect(Collectors.toList());
        Map<String, Object> in = new HashMap<>();
        // 1000 values split into two IN lists joined by OR; the second holds 100, so the first
        // holds 900.
        assertEquals(" ( id IN ( :ids0 )  OR  id IN ( :ids1 ) ) ", BlockSqlUtil.buildInClauseWithoutLimit("id", "ids", in, ids));
        assertEquals(100, ((List<?>) in.get("ids1")).size());
        // Named parameters missing from the map are left as they are.
        assertEquals("select * from t where d = :d and s in (:s)",
                SqlDebugUtil.sqlWithValue("select * from t where d = :d and s in (:s)", Collections.emptyMap()));
        // A list value expands to a comma list, quoting only the string.
        assertEquals("in ('a',2)", SqlDebugUtil.sqlWithValue("in (:s)", Collections.singletonMap("s", Arrays.asList("a", 2))));
    }

    @Test
    void splitsInValuesOnTheSeparatorAsText() {
        // | is taken as plain text, not as a regex alternation that would split between every
        // character.
        assertEquals("'C1','C2'", BlockSqlUtil.buildInValue("C1|C2", "|"));
    }

    @Test
    void checksDatabaseKeywords() {
        // Only these three cases are pinned: value and a backquoted ORDER give false, user_name
        // gives true.
        assertFalse(DBKeywordUtil.check("value"));
        assertFalse(DBKeywordUtil.check("`ORDER`"));
        assertTrue(DBKeywordUtil.check("user_name"));
    }

    @Test
    void likeValueKeepsTheQuoteItBinds() {
        // Unlike buildInValue, the quote is not doubled, since this value is bound as a parameter
        // and not written into the SQL.
        assertEquals("%O'Hara%", BlockSqlUtil.buildLikeValue("O'Hara"));
    }

    @Test
    void columnKeysStayApartWhenFieldsEndInDigits() {
        // Rows 0 to 10: plain column-plus-index names would clash, with F1 at index 10 and F11 at
        // index 0 both giving F110. 22 keys for 2 columns by 11 rows proves they stay apart.
        List<DynamicEntity> rows = IntStream.range(0, 11).mapToObj(i -> {
            DynamicEntity row = new DynamicEntity();
            row.put("F1", "a" + i);
            row.put("F11", "b" + i);
            return row;
        }).collect(Collectors.toList());
        Map<String, Object> param = new HashMap<>();
        BlockSqlUtil.buildColumnInClauseSql("t", new String[] {"F1", "F11"}, param, rows);
        assertEquals(22, param.size());
    }
}
