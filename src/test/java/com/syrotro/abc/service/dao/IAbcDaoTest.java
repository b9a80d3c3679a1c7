/*
 * Runs IAbcDao's SQL and HQL templates against the MariaDB host of DbTestSupport. A row saved
 * through a nested Spring Data repository is read back by native SQL into maps and by HQL into
 * strings, then deleted in a finally block.
 */
package com.syrotro.abc.service.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;

class IAbcDaoTest extends DbTestSupport {

    @Entity
    @Table(name = "TEST_DAO_ITEM")
    public static class DaoItem {
        @Id
        public String gid;
        public String name;
    }

    public interface DaoItemRepository extends JpaRepository<DaoItem, String> {
    }

    @Autowired
    private DaoItemRepository repository;

    /**
     * An empty anonymous implementation, enough to reach getSqlTemplate and getHqlTemplate.
     */
    private final IAbcDao dao = new IAbcDao() {
    };

    @Test
    void templatesQueryTheDatabase() {
        DaoItem item = new DaoItem();
        item.gid = "dao-1";
        item.name = "first";
        repository.save(item);
        try {
            // GID is aliased as CODE, and the map keys come back in lower case as "name" and
            // "code".
            List<Map> rows = dao.getSqlTemplate().findBySQLWithoutRowNumLimit(
                    "SELECT NAME, GID CODE FROM TEST_DAO_ITEM WHERE GID = :gid", Collections.singletonMap("gid", "dao-1"),
                    Map.class);
            assertEquals("first", rows.get(0).get("name"));
            assertEquals("dao-1", rows.get(0).get("code"));

            List<String> names = dao.getHqlTemplate().findByHQL(
                    "select d.name from " + DaoItem.class.getName() + " d where d.gid = 'dao-1'", String.class);
            assertEquals(Collections.singletonList("first"), names);
        } finally {
            // Removes the row even when an assertion fails, so the shared table keeps no test
            // data.
            repository.deleteById("dao-1");
        }
    }
}
