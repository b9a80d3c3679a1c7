/*
 * Runs BlockJpaUtil against the database set up by DbTestSupport, using a small test entity
 * JpaItem with an embedded Org, both declared after the test class. Spring injects a repository
 * for setup, counts and cleanup, and a TransactionTemplate that gives evict a caller's
 * transaction. It also injects the EntityManager, which shows whether an entity is still managed.
 * clean empties the table after each test, so counts start from zero. findAllByIds is driven by a
 * lambda instead of a repository, so its chunking is checked without touching the table.
 */
package com.syrotro.abc.service.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.abc.service.exception.BeyondInSizeException;
import com.syrotro.abc.service.exception.EmptyValueException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.PersistenceContext;
import javax.persistence.Table;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.transaction.support.TransactionTemplate;

class BlockJpaUtilTest extends DbTestSupport {

    /**
     * Nested repository interface; Spring supplies the implementation used for saving, counting
     * and deleting.
     */
    public interface JpaItemRepository extends JpaRepository<JpaItem, String> {
    }

    @Autowired
    private JpaItemRepository repository;

    @Autowired
    private TransactionTemplate transactions;

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Builds an unsaved item whose fields all derive from gid, e.g. p1 gives name-p1, code c-p1
     * and label l-p1, so later checks can tell rows apart.
     */
    private static JpaItem item(String gid) {
        JpaItem item = new JpaItem();
        item.setGid(gid);
        item.setName("name-" + gid);
        Org org = new Org();
        org.setCode("c-" + gid);
        org.setLabel("l-" + gid);
        item.setOrg(org);
        return item;
    }

    @AfterEach
    void clean() {
        repository.deleteAllInBatch();
    }

    @Test
    void insertThenCommitAndBatchInsertCommit() {
        BlockJpaUtil.insertThenCommit(item("one"));
        assertTrue(repository.existsById("one"));

        // 250 items; the expected total of 251 also counts the single insert above.
        List<JpaItem> items = IntStream.range(0, 250).mapToObj(i -> item("b" + i)).collect(Collectors.toList());
        BlockJpaUtil.batchInsert(items);
        assertEquals(251, repository.count());
    }

    @Test
    void evictDetachesFromTheCallersTransaction() {
        repository.save(item("ev"));
        // Loading and evicting run in one transaction, so the entity is managed by the same
        // persistence context that evict must detach it from.
        transactions.execute(status -> {
            JpaItem loaded = repository.findById("ev").get();
            assertTrue(entityManager.contains(loaded));
            BlockJpaUtil.evict(loaded);
            assertFalse(entityManager.contains(loaded));
            return null;
        });
    }

    @Test
    void findAllByIdsRunsChunksInOrder() {
        // Three calls for 2500 ids means each chunk holds at least 834 and fewer than 1250 ids,
        // since 2500 over 3 needs 834 and 2 chunks would need 1250.
        List<String> ids = IntStream.range(0, 2500).mapToObj(String::valueOf).collect(Collectors.toList());
        AtomicInteger calls = new AtomicInteger();
        List<String> found = BlockJpaUtil.findAllByIds(chunk -> {
            calls.incrementAndGet();
            return new ArrayList<>(chunk);
        }, ids);
        assertEquals(3, calls.get());
        // The lambda echoes each chunk, so equality with ids proves the chunks run in order and
        // are joined without loss.
        assertEquals(ids, found);
        // An empty id list is refused instead of giving an empty result.
        assertThrows(EmptyValueException.class, () -> BlockJpaUtil.findAllByIds(chunk -> chunk, Collections.emptyList()));
        // 20001 copies of one id: the size alone triggers BeyondInSizeException, even though every
        // entry is a duplicate.
        List<String> tooMany = Collections.nCopies(20001, "x");
        assertThrows(BeyondInSizeException.class, () -> BlockJpaUtil.findAllByIds(chunk -> chunk, tooMany));
    }

    @Test
    void findPartOfFieldsByIdsFillsNestedFields() {
        repository.save(item("p1"));
        repository.save(item("p2"));
        // Only gid and the embedded org's two columns are selected; dotted paths name nested
        // fields, and name stays null.
        List<JpaItem> found = BlockJpaUtil.findPartOfFieldsByIds(Arrays.asList("gid", "org.code", "org.label"),
                JpaItem.class, Arrays.asList("p1", "p2"));
        // The result order is not relied on, so the rows are sorted by gid before checking.
        found.sort((a, b) -> a.getGid().compareTo(b.getGid()));
        assertEquals(2, found.size());
        assertEquals(null, found.get(0).getName());
        assertEquals("c-p1", found.get(0).getOrg().getCode());
        assertEquals("l-p1", found.get(0).getOrg().getLabel());
    }
}

/**
 * Embeddable value whose two columns are stored in the JpaItem table.
 */
@Embeddable
class Org {
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

/**
 * Test-only entity on table TEST_JPA_ITEM, keyed by gid, with org's columns inlined.
 */
@Entity
@Table(name = "TEST_JPA_ITEM")
class JpaItem {
    @Id
    private String gid;
    private String name;
    @Embedded
    private Org org;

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

    public Org getOrg() {
        return org;
    }

    public void setOrg(Org org) {
        this.org = org;
    }
}
