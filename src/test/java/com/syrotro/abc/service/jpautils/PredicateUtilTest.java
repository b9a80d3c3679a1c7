/*
 * Checks that PredicateUtil.buildSpecification turns a plain query object into a JPA Specification
 * whose filter depends on each non-null field's name and declared type. Each check runs the
 * specification through the repository and compares the gids found. The rows, the repository, the
 * DAY constant and the gids helper come from SpecItemTestBase. Each query class is a bean with
 * getters and setters, and the expected gid lists are compared in order.
 */
package com.syrotro.abc.service.jpautils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syrotro.abc.service.jpa.util.SpecItemTestBase;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PredicateUtilTest extends SpecItemTestBase {

    /** A query form: its field names say which condition each becomes. */
    public static class ItemQuery {
        private String name;
        private List<String> gidList;
        private Integer startAmount;
        private Date endCreated;
        private Long weight;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getGidList() {
            return gidList;
        }

        public void setGidList(List<String> gidList) {
            this.gidList = gidList;
        }

        public Integer getStartAmount() {
            return startAmount;
        }

        public void setStartAmount(Integer startAmount) {
            this.startAmount = startAmount;
        }

        public Date getEndCreated() {
            return endCreated;
        }

        public void setEndCreated(Date endCreated) {
            this.endCreated = endCreated;
        }

        public Long getWeight() {
            return weight;
        }

        public void setWeight(Long weight) {
            this.weight = weight;
        }
    }

    @Test
    void queryFormBecomesSpecification() {
        ItemQuery query = new ItemQuery();
        query.setName("odd");
        // gidList limits the result to these four gids, and the name, start amount and end date
        // then narrow them further.
        query.setGidList(Arrays.asList("s1", "s3", "s4", "s5"));
        query.setStartAmount(20);
        query.setEndCreated(new Date(5 * DAY));
        // Of s1, s3, s4 and s5, only s3 and s5 meet all four conditions. Weight is still null here
        // and adds no condition, as the narrower result after setting it shows.
        assertEquals(Arrays.asList("s3", "s5"), gids(repository.findAll(PredicateUtil.buildSpecification(query))));

        query.setWeight(5L);
        // Setting weight to 5 keeps s5 and drops s3, so a field set later on the same query object
        // is picked up by a fresh buildSpecification call.
        assertEquals(Arrays.asList("s5"), gids(repository.findAll(PredicateUtil.buildSpecification(query))));
    }

    /** A form whose list field is declared as ArrayList. */
    public static class GidQuery {
        private ArrayList<String> gidList;

        public ArrayList<String> getGidList() {
            return gidList;
        }

        public void setGidList(ArrayList<String> gidList) {
            this.gidList = gidList;
        }
    }

    @Test
    void arrayListFieldBecomesIn() {
        GidQuery query = new GidQuery();
        query.setGidList(new ArrayList<>(Arrays.asList("s2", "s4")));
        // A list field declared as ArrayList still gives an in-list condition, and both listed
        // gids come back.
        assertEquals(Arrays.asList("s2", "s4"), gids(repository.findAll(PredicateUtil.buildSpecification(query))));
    }

    /** A form whose fields are declared as subtypes of the supported List and Date. */
    public static class SubtypeQuery {
        private LinkedList<String> gidList;
        private Timestamp endCreated;

        public LinkedList<String> getGidList() {
            return gidList;
        }

        public void setGidList(LinkedList<String> gidList) {
            this.gidList = gidList;
        }

        public Timestamp getEndCreated() {
            return endCreated;
        }

        public void setEndCreated(Timestamp endCreated) {
            this.endCreated = endCreated;
        }
    }

    @Test
    void subtypeFieldsTakeTheirSupertypesCondition() {
        SubtypeQuery query = new SubtypeQuery();
        query.setGidList(new LinkedList<>(Arrays.asList("s2", "s3", "s4")));
        // The Timestamp end date at 3 * DAY drops s4 from the three listed gids, so a Date subtype
        // gets the same bound as a Date field.
        query.setEndCreated(new Timestamp(3 * DAY));
        assertEquals(Arrays.asList("s2", "s3"), gids(repository.findAll(PredicateUtil.buildSpecification(query))));
    }

    /** A form with a plain BigDecimal field. */
    public static class PriceQuery {
        private BigDecimal price;

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }
    }

    @Test
    void bigDecimalFieldBecomesEquality() {
        PriceQuery query = new PriceQuery();
        query.setPrice(BigDecimal.valueOf(3));
        // BigDecimal.valueOf(3) matches s3 alone, which is an equality test on price.
        assertEquals(Arrays.asList("s3"), gids(repository.findAll(PredicateUtil.buildSpecification(query))));
    }
}
