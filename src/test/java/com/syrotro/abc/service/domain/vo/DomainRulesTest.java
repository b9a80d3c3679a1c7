/*
 * Unit tests for the rules kept by small value objects: tree sibling linking, a flag bit, task
 * keys, required gids, menu-to-row conversion, response success and enum parsing. Each test builds
 * its inputs directly and shares no state with the others, so the tests can run in any order.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.common.domain.vo.IdTextVO;
import com.syrotro.abc.service.common.types.EcpStorageType;
import com.syrotro.abc.service.domain.bo.PageModelExtraIDName;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.rest.domain.vo.GwRespResultVO;
import com.syrotro.abc.service.rest.domain.vo.StdRespResultVO;
import com.syrotro.abc.service.schedule.domain.vo.TimedTaskWrapper;
import com.syrotro.abc.service.types.YesnoEnum;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Rules held by the domain, common, schedule and rest value objects. */
class DomainRulesTest {

    /**
     * Bare node with only gid and parent set; JSTreeVO.newInstance fills in the sibling links.
     */
    private static JSTreeNodeVO<String> node(String gid, String parent) {
        JSTreeNodeVO<String> n = new JSTreeNodeVO<>();
        n.setGid(gid);
        n.setParentGid(parent);
        return n;
    }

    @Test
    void treeLinksSiblingsUnderTheirParent() {
        // Parent x has children a, b and d, in that list order; c is the only child of y.
        List<JSTreeNodeVO<String>> nodes = Arrays.asList(node("a", "x"), node("c", "y"), node("b", "x"), node("d", "x"));
        JSTreeVO<String> tree = JSTreeVO.newInstance(nodes, true);
        // Siblings chain in input order a->b->d, so b has pre a and next d. c, alone under y, gets
        // neither link.
        assertEquals("b", nodes.get(0).getNextGid());
        assertEquals("a", nodes.get(2).getPreGid());
        assertEquals("d", nodes.get(2).getNextGid());
        assertNull(nodes.get(1).getPreGid());
        assertNull(nodes.get(1).getNextGid());
        // pgidToList groups the three children of x. gidToNode returns the same node objects that
        // were passed in.
        assertEquals(3, tree.getPgidToList().get("x").size());
        assertSame(nodes.get(3), tree.getGidToNode().get("d"));
        // With false as the second argument, the gid map is left empty.
        assertTrue(JSTreeVO.newInstance(nodes, false).getGidToNode().isEmpty());
    }

    @Test
    void bottomedFollowsBit64OfOrgattr() {
        OrganizationVO org = new OrganizationVO();
        // 65 is binary 1000001, which has the bit of value 64 set, so bottomed is 1. 63 is binary
        // 111111 without that bit and gives 0, and null also gives 0.
        org.setOrgattr(65);
        assertEquals(Integer.valueOf(1), org.transBottomed().getBottomed());
        org.setOrgattr(63);
        assertEquals(Integer.valueOf(0), org.transBottomed().getBottomed());
        org.setOrgattr(null);
        assertEquals(Integer.valueOf(0), org.transBottomed().getBottomed());
    }

    @Test
    void timedTasksAreKeyedByNameAndArgument() {
        // A persistent task, keyed as name_argument (here sync_org1), is given a task ID.
        TimedTaskWrapper task = TimedTaskWrapper.newInstance("sync", "org1");
        assertEquals("sync_org1", task.buildKey());
        assertEquals(YesnoEnum.YES, task.getPersistent());
        assertNotNull(task.getTaskID());

        Runnable r = () -> { };
        // A temporary task built from a Runnable keeps the ID it was given, is not persistent, and
        // its key reads -_-.
        TimedTaskWrapper temp = TimedTaskWrapper.newTemporary("t1", r);
        assertEquals("t1", temp.getTaskID());
        assertEquals(YesnoEnum.NO, temp.getPersistent());
        assertEquals("-_-", temp.buildKey());
        assertNotNull(TimedTaskWrapper.newTemporary(r).getTaskID());
        // A blank argument is refused with EmptyValueException; a null Runnable throws a
        // RuntimeException.
        assertThrows(EmptyValueException.class, () -> TimedTaskWrapper.newInstance("sync", " "));
        assertThrows(RuntimeException.class, () -> TimedTaskWrapper.newTemporary(null));
    }

    @Test
    void roleOperationsCheckTheirGids() {
        // Both role VOs require a non-blank owner gid and a non-empty list with no null or blank
        // gid; the blank role case reports ABC.0001.
        assertEquals("r1", RoleMenuOperateVO.newInstance("r1", Arrays.asList("m1")).getRoleGid());
        EmptyValueException blank = assertThrows(EmptyValueException.class,
                () -> RoleMenuOperateVO.newInstance(" ", Arrays.asList("m1")));
        assertEquals("ABC.0001", blank.getErrorCode());
        assertThrows(EmptyValueException.class, () -> RoleMenuOperateVO.newInstance("r1", Collections.emptyList()));
        assertThrows(EmptyValueException.class, () -> RoleMenuOperateVO.newInstance("r1", Arrays.asList("m1", null)));

        assertEquals("u1", UserRoleOperateVO.newInstance("u1", Arrays.asList("r1")).getUserGid());
        assertThrows(EmptyValueException.class, () -> UserRoleOperateVO.newInstance(null, Arrays.asList("r1")));
        assertThrows(EmptyValueException.class, () -> UserRoleOperateVO.newInstance("u1", Arrays.asList("r1", " ")));
    }

    @Test
    void menuBecomesAnUnselectedRow() {
        MenuVO menu = new MenuVO();
        menu.setGid("m1");
        menu.setMenuName("Home");
        // The row copies gid and menu name, starts unselected, and leaves xgbz unset.
        RoleMenuSelectVO row = RoleMenuSelectVO.newInstance(menu);
        assertEquals("m1", row.getGid());
        assertEquals("Home", row.getMenuName());
        assertEquals(YesnoEnum.NO, row.getSelected());
        assertNull(row.getXgbz());
    }

    @Test
    void resultsTellSuccessFromFailure() {
        // A success result carries an empty message; a failure carries no data.
        StdRespResultVO<String> ok = StdRespResultVO.successResult("d");
        assertTrue(ok.success());
        assertEquals("", ok.getMessage());
        StdRespResultVO<String> failed = StdRespResultVO.failedResult("bad");
        assertFalse(failed.success());
        assertNull(failed.getData());

        assertTrue(GwRespResultVO.successResult(1).success());
        GwRespResultVO<Object> gwFailed = GwRespResultVO.failedResult("bad");
        assertFalse(gwFailed.success());
        // A Gw failure reports the CODE_FAILED constant as its code.
        assertEquals(GwRespResultVO.CODE_FAILED, gwFailed.getCode());
    }

    @Test
    void smallHolders() {
        // WrapGid turns a Long into its decimal string; null stays null.
        assertEquals("12", WrapGid.newInstance(12L).getGid());
        assertNull(WrapGid.newInstance((Long) null).getGid());

        PageModelExtraIDName<String> page = new PageModelExtraIDName<>();
        List<IdTextVO> ids = new ArrayList<>();
        ids.add(new IdTextVO("1", "one"));
        // Lists are stored under their key in idTextMap. A blank key gives EmptyValueException and
        // a null list gives a RuntimeException.
        page.addIdTextList("org", ids);
        assertEquals("one", page.getIdTextMap().get("org").get(0).getText());
        assertThrows(EmptyValueException.class, () -> page.addIdTextList(" ", ids));
        assertThrows(RuntimeException.class, () -> page.addIdTextList("org", null));

        // parse matches names case-sensitively, so lowercase db gives null while DB parses.
        assertSame(EcpStorageType.FILE, EcpStorageType.parse("FILE"));
        assertTrue(EcpStorageType.parse("DB").isDB());
        assertNull(EcpStorageType.parse("db"));
    }
}
