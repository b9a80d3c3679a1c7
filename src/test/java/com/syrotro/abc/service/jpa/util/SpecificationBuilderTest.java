/*
 * Runs specifications built with SpecificationBuilder against the five rows of SpecItemTestBase.
 * Chained conditions are combined with AND, a null value skips its condition, and or joins a
 * further specification. A builder with no conditions matches every row, and in refuses a list of
 * 1001 values with BeyondInSizeException.
 */
package com.syrotro.abc.service.jpa.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syrotro.abc.service.exception.BeyondInSizeException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Sort;

class SpecificationBuilderTest extends SpecItemTestBase {

    @Test
    void conditionsAreAndedAndNullsSkipped() {
        // Tracing the rows: like odd keeps s1, s3 and s5; amount 10 to 40 drops s5 with 50;
        // created day 2 to 5 drops s1; notEqual and weight below 4 leave s3 alone.
        List<SpecItem> found = repository.findAll(SpecificationBuilder.<SpecItem>newInstance()
                .like("name", "odd")
                .in("gid", Arrays.asList("s1", "s3", "s5"))
                .between("amount", 10, 40)
                .between("price", BigDecimal.ONE, null)
                .between("created", new Date(2 * DAY), new Date(5 * DAY))
                .notEqual("gid", "s5")
                .equal("name", null)
                .lessThan("weight", 4L)
                .build());
        assertEquals(Collections.singletonList("s3"), gids(found));

        List<SpecItem> either = repository.findAll(SpecificationBuilder.<SpecItem>newInstance()
                .equal("gid", "s1").or(SpecificationFactory.greaterThanOrEqualTo("amount", 50)).build());
        assertEquals(Arrays.asList("s1", "s5"), gids(either));
    }

    @Test
    void noConditionsGivesAllAndTooManyInValuesAreRefused() {
        assertEquals(5, repository.findAll(SpecificationBuilder.<SpecItem>newInstance().build(), Sort.by("gid")).size());
        List<String> many = IntStream.range(0, 1001).mapToObj(String::valueOf).collect(Collectors.toList());
        // The list is refused already when in is called, before build.
        assertThrows(BeyondInSizeException.class, () -> SpecificationBuilder.<SpecItem>newInstance().in("gid", many));
    }
}
