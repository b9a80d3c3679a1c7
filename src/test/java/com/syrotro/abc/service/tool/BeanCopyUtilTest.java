/*
 * Checks BeanCopyUtil: copyProperties between beans whose properties have matching types, and
 * copyPropertiesTransferGid, which also carries a Long gid into a String gid. It also covers the
 * reflective helpers hasProperty, setProperty, getProperty and getClassSimpleName. LongBean and
 * StringBean share property names but differ in the types of gid and qty, so together they drive
 * both the gid transfer and the type-mismatch failure.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BeanCopyUtilTest {

    public static class LongBean {
        private Long gid;
        private String name;
        private int qty;
        public Long getGid() { return gid; }
        public void setGid(Long gid) { this.gid = gid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getQty() { return qty; }
        public void setQty(int qty) { this.qty = qty; }
    }

    public static class StringBean {
        private String gid;
        private String name;
        private String qty;
        public String getGid() { return gid; }
        public void setGid(String gid) { this.gid = gid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getQty() { return qty; }
        public void setQty(String qty) { this.qty = qty; }
    }

    private static LongBean bean() {
        LongBean b = new LongBean();
        b.setGid(9L);
        b.setName("a");
        b.setQty(3);
        return b;
    }

    @Test
    void copiesAndTransfersGid() {
        LongBean copy = new LongBean();
        // Same class on both sides, so every value, including the primitive qty, copies unchanged.
        BeanCopyUtil.copyProperties(bean(), copy);
        assertEquals(Long.valueOf(9), copy.getGid());
        assertEquals(3, copy.getQty());

        StringBean s = new StringBean();
        // gid 9 arrives as the string "9" and name is copied, but qty stays null: of the
        // mismatched properties, only gid is converted.
        BeanCopyUtil.copyPropertiesTransferGid(bean(), s);
        assertEquals("9", s.getGid());
        assertEquals("a", s.getName());
        assertNull(s.getQty());

        LongBean same = new LongBean();
        // When the types already match, the transfer variant copies gid as the same Long value,
        // like a plain copy.
        BeanCopyUtil.copyPropertiesTransferGid(bean(), same);
        assertEquals(Long.valueOf(9), same.getGid());
        assertEquals("a", same.getName());
    }

    @Test
    void refusesMismatchedTypes() {
        // Plain copyProperties does not convert, so copying LongBean into StringBean throws
        // AbcServiceException with ABC.0015 rather than skipping the mismatched fields.
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class,
                () -> BeanCopyUtil.copyProperties(bean(), new StringBean())).getErrorCode());
    }

    @Test
    void readsAndWritesPropertiesByName() throws Exception {
        LongBean b = bean();
        assertTrue(BeanCopyUtil.hasProperty(b, "qty"));
        assertFalse(BeanCopyUtil.hasProperty(b, "nope"));
        BeanCopyUtil.setProperty(b, "name", "z");
        assertEquals("z", BeanCopyUtil.<LongBean, String>getProperty(b, "name"));
        assertEquals("LongBean", BeanCopyUtil.getClassSimpleName(LongBean.class));
    }
}
