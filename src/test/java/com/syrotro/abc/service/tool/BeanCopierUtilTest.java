/*
 * Checks BeanCopierUtil.copyProperty, which copies same-named properties from one bean to another.
 * It can create a new instance of a target class or fill an existing object, and it converts some
 * types, including the gid identifier. Vo holds Strings and Integers, while Po, through the
 * generic Base, holds a Long gid and Long or String fields, so the pair exercises conversion in
 * both directions. The tests also cover ignored property names, values that do not convert, a null
 * source and an abstract target.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.necp.core.service.model.IIdentifyModel;
import org.junit.jupiter.api.Test;

import java.io.Serializable;

import static org.junit.jupiter.api.Assertions.*;

class BeanCopierUtilTest {

    /**
     * Source shape: every field except name differs in type from its Po counterpart, so each
     * copied value other than name needs a conversion.
     */
    public static class Vo {
        private String gid;
        private String code;
        private Integer count;
        private Integer amount;
        private String name;
        public String getGid() { return gid; }
        public void setGid(String gid) { this.gid = gid; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public Integer getCount() { return count; }
        public void setCount(Integer count) { this.count = count; }
        public Integer getAmount() { return amount; }
        public void setAmount(Integer amount) { this.amount = amount; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Abstract, so it cannot be instantiated; passing Base.class as the target is the
     * creation-failure case in refusesNullsAndUncreatableTargets.
     */
    public abstract static class Base<ID extends Serializable> implements IIdentifyModel<ID> {
        private ID gid;
        public ID getGid() { return gid; }
        public void setGid(ID gid) { this.gid = gid; }
    }

    /**
     * Binds ID to Long, so Vo's String gid has to arrive here as a Long, as
     * copiesWithTypeConversionAndGid asserts.
     */
    public static class Po extends Base<Long> {
        private Long code;
        private String count;
        private Long amount;
        private String name;
        public Long getCode() { return code; }
        public void setCode(Long code) { this.code = code; }
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public Long getAmount() { return amount; }
        public void setAmount(Long amount) { this.amount = amount; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Builds a new fixture on each call, so a test that mutates its copy (code "-1", gid "G-001")
     * does not affect the others; "123" and "42" are numeric and therefore convertible to Long.
     */
    private static Vo vo() {
        Vo vo = new Vo();
        vo.setGid("123");
        vo.setCode("42");
        vo.setCount(7);
        vo.setAmount(5);
        vo.setName("n");
        return vo;
    }

    @Test
    void copiesWithTypeConversionAndGid() {
        // String "123" and "42" become Long values and Integer 7 becomes the String "7"; the
        // reverse copy below turns the Longs back into the same Strings.
        Po po = BeanCopierUtil.copyProperty(vo(), Po.class);
        assertEquals(Long.valueOf(123), po.getGid());
        assertEquals(Long.valueOf(42), po.getCode());
        assertEquals("7", po.getCount());
        assertNull(po.getAmount(), "Integer to Long is not converted");
        assertEquals("n", po.getName());

        Vo back = BeanCopierUtil.copyProperty(po, Vo.class);
        assertEquals("123", back.getGid());
        assertEquals("42", back.getCode());
    }

    @Test
    void ignoredPropertiesAndGidStayEmpty() {
        // Putting gid in the ignore list also suppresses the gid conversion, while code is still
        // converted.
        Po po = BeanCopierUtil.copyProperty(vo(), Po.class, new String[] {"name", "gid"});
        assertNull(po.getName());
        assertNull(po.getGid());
        assertEquals(Long.valueOf(42), po.getCode());

        // With code "-1", target's code is left null, yet gid and count are still copied, so the
        // copy carries on past that one property.
        Vo bad = vo();
        bad.setCode("-1");
        Po target = new Po();
        BeanCopierUtil.copyProperty(bad, target, new String[] {"name"});
        assertNull(target.getCode());
        assertEquals(Long.valueOf(123), target.getGid());
        assertEquals("7", target.getCount());
    }

    @Test
    void ignoredPropertiesKeepTheTargetsValues() {
        // Ignored names keep whatever the target already held, here gid 9 and name "kept", rather
        // than overwriting them with null or the source values.
        Po target = new Po();
        target.setGid(9L);
        target.setName("kept");
        BeanCopierUtil.copyProperty(vo(), target, new String[] {"name", "gid"});
        assertEquals("kept", target.getName());
        assertEquals(Long.valueOf(9), target.getGid());
        assertEquals(Long.valueOf(42), target.getCode());
    }

    @Test
    void nonNumericGidLeavesALongIdUnset() {
        // A gid that cannot be read as a number leaves the Long gid null instead of throwing.
        Vo vo = vo();
        vo.setGid("G-001");
        Long gid = BeanCopierUtil.copyProperty(vo, Po.class).getGid();
        assertNull(gid);
    }

    @Test
    void refusesNullsAndUncreatableTargets() {
        // A null source fails with a check exception coded ABC.0001; an abstract target class
        // fails at runtime with ABC.0015.
        assertEquals("ABC.0001", assertThrows(EcpCheckException.class,
                () -> BeanCopierUtil.copyProperty(null, new Po())).getErrorCode());
        assertEquals("ABC.0015", assertThrows(EcpRuntimeException.class,
                () -> BeanCopierUtil.copyProperty(vo(), Base.class)).getErrorCode());
    }
}
