/*
 * Checks that SensitiveInfoCover masks String fields in place, using the strategy named in each
 * field's SensitiveInfo annotation, and returns the object it was given. One test uses
 * OrganizationVO's own fields. The other uses local classes with one field per strategy, read
 * through a subclass so that inherited fields are covered too. Unannotated fields and null values
 * are left as they are, and a null object gives null.
 */
package com.syrotro.abc.service.sensitive.util;

import com.syrotro.abc.service.domain.vo.OrganizationVO;
import com.syrotro.abc.service.sensitive.annotation.SensitiveInfo;
import com.syrotro.abc.service.sensitive.strategy.SensitiveAddressStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveBankCardStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveChineseNameStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveFixedPhoneStrategy;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SensitiveInfoCoverTest {

    static class Payee {
        @SensitiveInfo(strategy = SensitiveChineseNameStrategy.class)
        String name;
        @SensitiveInfo(strategy = SensitiveBankCardStrategy.class)
        String bankCard;
        @SensitiveInfo(strategy = SensitiveFixedPhoneStrategy.class)
        String phone;
        @SensitiveInfo(strategy = SensitiveAddressStrategy.class)
        String address;
    }

    /**
     * Adds only an unannotated field, so every masked field here is inherited from Payee.
     */
    static class RemotePayee extends Payee {
        String note;
    }

    @Test
    void organizationContactsComeBackMasked() {
        OrganizationVO org = new OrganizationVO();
        org.setOrgName("某某有限公司");
        org.setEmail("zhangsan@example.com");
        org.setLegalPersonIDNum("11010519491231002X");
        org.setMovetel("13812345678");
        assertSame(org, SensitiveInfoCover.coverSensitive(org));
        // The part before @ keeps its first four characters and the remaining four become stars;
        // the domain is kept.
        assertEquals("zhan****@example.com", org.getEmail());
        // The 18-character ID keeps 3 characters at the start and 4 at the end, with 11 stars
        // between. The 11-digit mobile keeps 3 and 2, with 6 stars between.
        assertEquals("110***********002X", org.getLegalPersonIDNum());
        assertEquals("138******78", org.getMovetel());
        assertEquals("某某有限公司", org.getOrgName());
        assertNull(org.getAdminCard());
    }

    @Test
    void eachStrategyMasksItsKindAlsoOnInheritedFields() {
        RemotePayee payee = new RemotePayee();
        payee.name = "张三丰";
        payee.bankCard = "6222021234567890123";
        payee.phone = "010-12345678";
        payee.address = "北京市海淀区中关村大街1号";
        payee.note = "note";
        SensitiveInfoCover.coverSensitive(payee);
        assertEquals("张*丰", payee.name);
        // The 19-digit card keeps its first 6 and last 4 digits, with 9 stars between. The
        // 13-character address keeps its first 6 characters and stars the other 7.
        assertEquals("622202*********0123", payee.bankCard);
        // The fixed phone keeps its area code and its last four digits, with four stars in place
        // of the hyphen and the middle digits.
        assertEquals("010****5678", payee.phone);
        assertEquals("北京市海淀区*******", payee.address);
        assertEquals("note", payee.note);
        assertNull(SensitiveInfoCover.coverSensitive(null));
    }
}
