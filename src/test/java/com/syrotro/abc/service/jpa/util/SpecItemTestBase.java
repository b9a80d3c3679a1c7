/*
 * Gives the specification tests an entity, a Spring Data repository with specification support,
 * and a fixed data set. Before each test the table is emptied and five rows are saved, and after
 * each test it is emptied again. Subclasses query through repository and compare results with
 * gids, which sorts the ids so the query's row order does not matter. Odd rows are named odd-n and
 * even rows even-n, and weight equals n.
 */
package com.syrotro.abc.service.jpa.util;

import com.syrotro.abc.service.dao.DbTestSupport;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/** Base of the specification and paging tests: five rows of TEST_SPEC_ITEM through a Spring Data repository. */
public abstract class SpecItemTestBase extends DbTestSupport {

    /** A row to query: five of them, gid s1..s5, amount = 10 * n, price = n, created = day n. */
    @Entity
    @Table(name = "TEST_SPEC_ITEM")
    public static class SpecItem {
        @Id
        private String gid;
        private String name;
        private Integer amount;
        private BigDecimal price;
        private Date created;
        private Long weight;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public Date getCreated() {
            return created;
        }

        public void setCreated(Date created) {
            this.created = created;
        }

        public Long getWeight() {
            return weight;
        }

        public void setWeight(Long weight) {
            this.weight = weight;
        }
    }

    /**
     * Only an interface; Spring Data supplies the implementation, and JpaSpecificationExecutor
     * adds findAll with a Specification.
     */
    public interface SpecItemRepository extends JpaRepository<SpecItem, String>, JpaSpecificationExecutor<SpecItem> {
    }

    /**
     * Milliseconds in one day; row 2, for example, is created at 172_800_000 ms after the epoch.
     */
    public static final long DAY = 86_400_000L;

    @Autowired
    protected SpecItemRepository repository;

    @BeforeEach
    void rows() {
        // Deleting first makes the five saved rows the whole table, even if it was not empty.
        repository.deleteAll();
        for (int n = 1; n <= 5; n++) {
            SpecItem item = new SpecItem();
            item.setGid("s" + n);
            // Odd n gives odd-1, odd-3 and odd-5; even n gives even-2 and even-4.
            item.setName(n % 2 == 0 ? "even-" + n : "odd-" + n);
            item.setAmount(10 * n);
            item.setPrice(BigDecimal.valueOf(n));
            // DAY is a long, so n * DAY is computed in long arithmetic and does not overflow int.
            item.setCreated(new Date(n * DAY));
            item.setWeight((long) n);
            repository.save(item);
        }
    }

    @AfterEach
    void clean() {
        repository.deleteAll();
    }

    protected List<String> gids(List<SpecItem> items) {
        // Sorted so assertions can compare with a fixed list whatever order the query returns.
        return items.stream().map(SpecItem::getGid).sorted().collect(Collectors.toList());
    }
}
