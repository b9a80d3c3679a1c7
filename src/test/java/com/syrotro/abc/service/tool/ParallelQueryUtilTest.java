package com.syrotro.abc.service.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.abc.service.domain.bo.ParallelQueryBO;
import com.syrotro.abc.service.exception.InvalidNumberRangeException;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ParallelQueryUtilTest extends DbTestSupport {

    @Autowired
    private ISQLTemplate sqlTemplate;

    @Test
    void eachQueryGetsItsOwnResult() {
        List<ParallelQueryBO> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(new ParallelQueryBO("SELECT :n * 10 AS TEN", Collections.singletonMap("n", (Object) i), Map.class));
        }
        list.add(new ParallelQueryBO("SELECT 'x' AS S", null, String.class));
        ParallelQueryUtil.newInstance(sqlTemplate).execute(list);
        for (int i = 1; i <= 3; i++) {
            List<Map> rows = (List<Map>) list.get(i - 1).getResult();
            assertEquals(i * 10, ((Number) rows.get(0).get("ten")).intValue());
        }
        assertEquals(Collections.singletonList("x"), list.get(3).getResult());
    }

    @Test
    void elevenQueriesAreRefused() {
        List<ParallelQueryBO> list = Collections.nCopies(11, new ParallelQueryBO("SELECT 1", null, Map.class));
        InvalidNumberRangeException e = assertThrows(InvalidNumberRangeException.class,
                () -> ParallelQueryUtil.newInstance(sqlTemplate).execute(list));
        assertEquals("ABC.0007", e.getErrorCode());
    }

    @Test
    void aFailedQueryIsThrownToTheCaller() {
        List<ParallelQueryBO> list = new ArrayList<>();
        list.add(new ParallelQueryBO("SELECT 1 AS ONE", null, Map.class));
        list.add(new ParallelQueryBO("SELECT ONE FROM TEST_NO_SUCH_TABLE", null, Map.class));
        assertThrows(RuntimeException.class, () -> ParallelQueryUtil.newInstance(sqlTemplate).execute(list));
    }
}
