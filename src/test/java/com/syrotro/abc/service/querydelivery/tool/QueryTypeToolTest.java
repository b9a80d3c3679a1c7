/*
 * Tests QueryTypeTool, which encodes a JSON array of operator objects into a filter string and
 * parses it back into QueryOperator instances chosen by each object's opt. It also converts filter
 * text to a property's type. The second half builds Composite leaves whose execute runs
 * QueryDeliveryTool.query with a handle, and combines them with and/or using merge functions
 * supplied by the caller.
 */
package com.syrotro.abc.service.querydelivery.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.querydelivery.composite.Composite;
import com.syrotro.abc.service.querydelivery.composite.IComposite;
import com.syrotro.abc.service.querydelivery.condition.ICondition;
import com.syrotro.abc.service.querydelivery.specific.SpecificHandle;
import com.syrotro.abc.service.querydelivery.type.GtQueryOperator;
import com.syrotro.abc.service.querydelivery.type.InQueryOperator;
import com.syrotro.abc.service.querydelivery.type.QueryOperator;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class QueryTypeToolTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void filterStringsBecomeOperatorsAndBack() throws Exception {
        String filter = QueryTypeTool.encoderFilter(
                "[{\"opt\":\"gt\",\"operatorColumn\":\"age\",\"operatorValue\":\"3\"},"
                + "{\"opt\":\"in\",\"operatorColumn\":\"state\",\"operatorValue\":[\"1\",\"2\"],\"jcls\":\"x.Y\"},"
                + "{\"opt\":\"nope\"}]");
        // Three entries give three items, and the unknown opt nope becomes null in its place
        // rather than being dropped.
        List<QueryOperator> ops = QueryTypeTool.analysisFilter(filter);
        assertEquals(3, ops.size());
        GtQueryOperator gt = (GtQueryOperator) ops.get(0);
        assertEquals("age", gt.getOperatorColumn());
        assertEquals("3", gt.getOperatorValue());
        // No jcls was sent for this entry, yet cls holds the operator's own class name.
        assertEquals(GtQueryOperator.class.getName(), gt.getCls());
        assertEquals(Arrays.asList("1", "2"), ((InQueryOperator) ops.get(1)).getOperatorValue());
        assertNull(ops.get(2));
        assertTrue(QueryTypeTool.analysisFilter(null).isEmpty());

        List<QueryOperator<String>> list = new ArrayList<>();
        list.add(gt);
        List<QueryOperator> again = QueryTypeTool.analysisFilter(QueryTypeTool.buildUrlParam(list));
        assertEquals("3", again.get(0).getOperatorValue());
        // An empty operator list has nothing to encode and throws EmptyValueException.
        assertThrows(EmptyValueException.class, () -> QueryTypeTool.buildUrlParam(Collections.emptyList()));
    }

    @Test
    void convertsFilterValuesToPropertyTypes() {
        // A primitive target type is accepted, and the value comes back boxed.
        assertEquals(3, QueryTypeTool.typeConversion("3", int.class));
        assertEquals(3L, QueryTypeTool.typeConversion("3", Long.class));
        // BigDecimal.equals compares scale, so the text 1.50 must keep both decimals.
        assertEquals(new BigDecimal("1.50"), QueryTypeTool.typeConversion("1.50", BigDecimal.class));
        assertEquals(Boolean.TRUE, QueryTypeTool.typeConversion("TRUE", Boolean.class));
        assertTrue(QueryTypeTool.typeConversion("2012-1-4", Date.class) instanceof Date);
        assertEquals("x", QueryTypeTool.typeConversion("x", String.class));
        // Text that is not a number surfaces as NumberFormatException from the conversion.
        assertThrows(NumberFormatException.class, () -> QueryTypeTool.typeConversion("x", Integer.class));
    }

    static class Leaf extends Composite<Integer> {
        private final SpecificHandle<Integer, Integer> handle;
        Leaf(String name, int value, SpecificHandle<Integer, Integer> handle) {
            this.handle = handle;
            // The leaf's condition carries the operator name as its property name and the bound as
            // its property value, and the handle receives both.
            setCondition(new ICondition<Integer>() {
                public String getPropertyName() { return name; }
                public Integer getPropertyValue() { return value; }
            });
        }
        @Override
        public List<Integer> execute() {
            return QueryDeliveryTool.query(this.<Integer>getCondition(), handle);
        }
    }

    @Test
    void compositesRunTheirQueriesAndMerge() {
        List<Integer> data = Arrays.asList(1, 2, 3, 4, 5, 6);
        SpecificHandle<Integer, Integer> query = (name, value) -> data.stream()
                .filter(v -> "gt".equals(name) ? v > value : v < value).collect(Collectors.toList());
        assertEquals(Arrays.asList(5, 6), QueryDeliveryTool.query(new Leaf("gt", 4, query).getCondition(), query));

        // gt 1 gives 2 to 6 and lt 4 gives 1 to 3. retainAll keeps the common values in the first
        // list's order, giving 2 and 3.
        IComposite<Integer> and = new Leaf("gt", 1, query).and(new Leaf("lt", 4, query), (a, b) -> {
            List<Integer> r = new ArrayList<>(a);
            r.retainAll(b);
            return r;
        });
        assertEquals(Arrays.asList(2, 3), and.execute());
        // The and result 2, 3 is followed by gt 5, which gives 6. addAll appends without removing
        // repeats, giving 2, 3, 6.
        IComposite<Integer> or = and.or(new Leaf("gt", 5, query), (a, b) -> {
            List<Integer> r = new ArrayList<>(a);
            r.addAll(b);
            return r;
        });
        assertEquals(Arrays.asList(2, 3, 6), or.execute());
    }
}
