/*
 * Database tests, run on DbTestSupport, for the audit and version fields that BasePlusEntity,
 * BaseBusinessEntity and Workday give to entities saved through Spring Data repositories. Nested
 * test entities map each base class to its own table, and each has its own JpaRepository. The
 * first test resolves the current user from a token held in TokenHolder through the source given
 * to LoginContextUtil; the second turns on the unit-test property switch instead. clean clears the
 * token and all three tables after each test, so saved rows and login state do not carry over to
 * the next test.
 */
package com.syrotro.abc.service.domain.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.orm.ObjectOptimisticLockingFailureException;

class BaseEntityTest extends DbTestSupport {

    /**
     * Minimal entity with one mapped column, so an update has a field to change.
     */
    @Entity
    @Table(name = "TEST_PLUS_ENTITY")
    public static class PlusItem extends BasePlusEntity<String> {
        private static final long serialVersionUID = 1L;
        private String name;

        @Column(name = "NAME")
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface PlusItemRepository extends JpaRepository<PlusItem, String> {
    }

    @Entity
    @Table(name = "TEST_BUSINESS_ENTITY")
    public static class BusinessItem extends BaseBusinessEntity<String> {
        private static final long serialVersionUID = 1L;
    }

    public interface BusinessItemRepository extends JpaRepository<BusinessItem, String> {
    }

    @Entity
    @Table(name = "TEST_WORKDAY")
    public static class WorkdayItem extends Workday {
        private static final long serialVersionUID = 1L;
    }

    public interface WorkdayItemRepository extends JpaRepository<WorkdayItem, Long> {
    }

    @Autowired
    private BusinessItemRepository businessItems;

    @Autowired
    private WorkdayItemRepository workdays;

    @Autowired
    private PlusItemRepository repository;

    @AfterEach
    void clean() {
        TokenHolder.INSTANCE.clear();
        repository.deleteAll();
        businessItems.deleteAll();
        workdays.deleteAll();
    }

    @Test
    void persistFillsTraceAndUpdateBumpsVersionAndRefusesStale() throws Exception {
        LoginContext login = new LoginContext();
        login.setUserId("u-11");
        // The source maps only token t-11 to this login; any other token yields no login.
        LoginContextUtil.setSource(token -> "t-11".equals(token) ? login : null);
        TokenHolder.INSTANCE.setToken("t-11");

        PlusItem item = new PlusItem();
        item.setGid("plus-1");
        item.setName("a");
        item.setSystemGid("sys");
        // Saving a new entity fills creator and modifier from the login user and starts the
        // version at 0.
        PlusItem saved = repository.save(item);
        assertEquals("u-11", saved.getCreator());
        assertEquals("u-11", saved.getModifier());
        assertEquals(0L, saved.getVersion().longValue());
        Date created = saved.getCreateTime();
        assertNotNull(created);

        Thread.sleep(5);
        saved.setName("b");
        PlusItem updated = repository.save(saved);
        assertEquals(1L, updated.getVersion().longValue());
        // The update must keep the original createTime; the comparison is made at whole-second
        // precision.
        assertEquals(created.getTime() / 1000, repository.findById("plus-1").get().getCreateTime().getTime() / 1000);

        // Setting version 0 after the row has reached 1 makes this save stale, so optimistic
        // locking rejects it.
        saved.setVersion(0L);
        saved.setName("stale");
        assertThrows(ObjectOptimisticLockingFailureException.class, () -> repository.save(saved));
    }

    @Test
    void extendedLoginFillsBusinessEntitiesAndWorkdays() {
        BusinessItem business = new BusinessItem();
        business.setGid("biz-1");
        business.setCreator("given");
        // With the unit-test switch on and no token set, saves fill modifier, and creator when it
        // is empty, with UserGid:001.
        PropertyConfigUtil.setProperty(PropertyConfigUtil.UNIT_TEST_KEY, PropertyConfigUtil.ON);
        try {
            business = businessItems.save(business);
            WorkdayItem day = new WorkdayItem();
            day.setGid(20261217L);
            day.setWorkday(1);
            day = workdays.save(day);
            assertEquals("UserGid:001", day.getCreator());
            assertEquals("UserGid:001", day.getModifier());
            day.setWorkday(0);
            // Saving the workday again after a change gives version 1.
            assertEquals(1L, workdays.save(day).getVersion().longValue());
        } finally {
            // Cleared in finally, together with the property cache, so a failing assertion cannot
            // leave the switch on for other tests.
            System.clearProperty(PropertyConfigUtil.UNIT_TEST_KEY);
            PropertyConfigUtil.clearCache();
        }
        // A creator set before saving is kept, while modifier is filled. On the first save, last
        // time equals create time.
        assertEquals("given", business.getCreator());
        assertEquals("UserGid:001", business.getModifier());
        assertEquals(business.getCreateTime(), business.getLastTime());
    }
}
