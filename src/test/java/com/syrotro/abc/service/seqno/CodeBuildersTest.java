/*
 * Runs the sequence-number builders against a database and Redis. Each builder's first code
 * follows the highest matching code already stored, padded to six digits after its prefix; later
 * calls count on from a Redis counter. Condition builders keep one count per value of the
 * condition column, and the HQL builder reads an entity property instead of a column.
 * NoticeCodeBuilder builds codes from a prefix, a company code or the day, and an eight-digit
 * number. Tables are created if absent, and the counters are deleted before and after each test so
 * that expected numbers rest only on the rows inserted.
 */
package com.syrotro.abc.service.seqno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.ecp.service.tool.RedisUtil;

import java.util.Arrays;
import java.util.Collections;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class CodeBuildersTest extends DbTestSupport {

    /**
     * Shared by the table-based builders: CODE holds the codes and ORG is the condition column for
     * OrgCodes.
     */
    private static final String TABLE = "TEST_CODE_ROW";

    static class PoCodes extends AbstractCodeBuilder {
        PoCodes() {
            super(TABLE, "CODE", "PO", PADDING_SIX, EXPIRE_NONE);
        }
    }

    /**
     * Counts per ORG value, so its counter key adds ORG=<value> to the table, column and prefix.
     */
    static class OrgCodes extends AbstractConditionCodeBuilder {
        OrgCodes() {
            super(TABLE, "CODE", "PO", PADDING_SIX, EXPIRE_NONE, Collections.singletonList("ORG"));
        }
    }

    /**
     * Names the entity property code rather than a column. Its counter key starts with
     * HqlCodeItem's class name.
     */
    static class HqlCodes extends CodeBuilderInHql<HqlCodeItem> {
        HqlCodes() {
            super("code", "HQ", PADDING_SIX, EXPIRE_NONE);
        }
    }

    static class ReceivableCodes extends AbstractSequenceNo {
        ReceivableCodes() {
            // The prefix joins the receivable constant, TEST and today's date; the matching
            // counter keys cleared below begin receivableTEST followed by the date.
            super(TABLE, "CODE", RECEIVABLE_PREFIX + "TEST" + getYearMonthDay(), PADDING_SIX, EXPIRE_NONE);
        }
    }

    static class PlainCodes extends AbstractSequenceNo {
        PlainCodes() {
            super(TABLE, "CODE", "TESTS", PADDING_SIX, EXPIRE_NONE);
        }
    }

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void tables() {
        jdbc.execute("CREATE TABLE IF NOT EXISTS " + TABLE + " (CODE VARCHAR(20), ORG VARCHAR(10))");
        jdbc.execute("CREATE TABLE IF NOT EXISTS T_NOTICE (NOTICE_CODE VARCHAR(40))");
        forgetCounters();
    }

    @AfterEach
    void clean() {
        forgetCounters();
        jdbc.update("DELETE FROM " + TABLE);
        jdbc.update("DELETE FROM T_NOTICE WHERE NOTICE_CODE LIKE 'TEST%'");
        // TEST_HQL_CODE is the table HqlCodeItem maps to; tables() does not create it.
        jdbc.update("DELETE FROM TEST_HQL_CODE");
    }

    private void forgetCounters() {
        // Each key is a builder's counter name. Table builders use table#column#prefix, condition
        // builders add #COLUMN=value, and the HQL builder uses the entity class name. The
        // sequence-number and notice counters each come with a second _maxcode key. All of these
        // are deleted under SEQ_PREFIX in the abc space.
        for (String key : Arrays.asList(TABLE + "#CODE#PO", TABLE + "#CODE#PO#ORG=A", TABLE + "#CODE#PO#ORG=B",
                HqlCodeItem.class.getName() + "#code#HQ", "TESTNC01", "TESTNC01_maxcode", "TESTS", "TESTS_maxcode",
                "TESTN" + AbstractSequenceNo.getYearMonthDay(), "TESTN" + AbstractSequenceNo.getYearMonthDay() + "_maxcode",
                "receivableTEST" + AbstractSequenceNo.getYearMonthDay(), "receivableTEST" + AbstractSequenceNo.getYearMonthDay() + "_maxcode")) {
            RedisUtil.getRedisService().del("abc", AbstractCodeBuilder.SEQ_PREFIX + key);
        }
    }

    @Test
    void nextCodeFollowsTheTablesMaximum() {
        jdbc.update("INSERT INTO " + TABLE + " VALUES ('PO000041', 'A'), ('PO000007', 'B')");
        PoCodes codes = new PoCodes();
        // The maximum is taken over all rows whatever ORG holds, so PO000041 beats PO000007 and
        // gives 42. The next call gives 43 though no row was added, so later codes come from the
        // counter.
        assertEquals("PO000042", codes.getNext());
        assertEquals("PO000043", codes.getNext());
    }

    @Test
    void emptyTableGivesTheFirstCode() {
        assertEquals("PO000001", new PoCodes().getNext());
        assertEquals("PO000001", new OrgCodes().getNext("A"));
        PlainCodes codes = new PlainCodes();
        assertEquals("TESTS000001", codes.getNext());
        assertEquals("TESTS000002", codes.getNext());
    }

    @Test
    void conditionCodesCountPerValue() {
        jdbc.update("INSERT INTO " + TABLE + " VALUES ('PO000041', 'A'), ('PO000007', 'B')");
        OrgCodes codes = new OrgCodes();
        // A holds PO000041 and B holds PO000007, so A continues at 42 and B at 8, each on its own
        // count.
        assertEquals("PO000042", codes.getNext("A"));
        assertEquals("PO000008", codes.getNext("B"));
        assertEquals("PO000043", codes.getNext("A"));
    }

    @Test
    void hqlCodesFollowTheEntitysMaximum() {
        // HQ0000999 has seven digits instead of six and is passed over, so the next code follows
        // HQ000041.
        jdbc.update("INSERT INTO TEST_HQL_CODE VALUES ('HQ000041'), ('HQ0000999')");
        assertEquals("HQ000042", new HqlCodes().getNext());
    }

    @Test
    void noticeCodesWithAndWithoutCompany() {
        jdbc.update("INSERT INTO T_NOTICE VALUES ('TESTNC0100000041')");
        // The code is prefix, company and an eight-digit number: TESTN, C01 and 00000041 lead to
        // 42, and the counter then gives 43.
        assertEquals("TESTNC0100000042", NoticeCodeBuilder.getNextCode("TESTN", "C01"));
        assertEquals("TESTNC0100000043", NoticeCodeBuilder.getNextCode("TESTN", "C01"));
        // Without a company the day takes its place, and with no such row numbering starts at
        // 00000001.
        assertEquals("TESTN" + AbstractSequenceNo.getYearMonthDay() + "00000001", NoticeCodeBuilder.getNextCode("TESTN"));
    }

    @Test
    void dateCodesGoOnAfterTheFirstBatch() {
        jdbc.update("INSERT INTO " + TABLE + " VALUES ('PO000041', 'A')");
        ReceivableCodes codes = new ReceivableCodes();
        // The loop makes 201 codes, so the asserted call is the 202nd. The returned code holds the
        // date and the number, and the PO000041 row does not raise it.
        for (int i = 1; i < 202; i++) {
            codes.getNext();
        }
        assertEquals(AbstractSequenceNo.getYearMonthDay() + "000202", codes.getNext());
    }

    @Test
    void plainCodesFollowTheirOwnMaximum() {
        // Only rows with the builder's own TESTS prefix count, so PO000041 is ignored and
        // TESTS000005 leads to 6.
        jdbc.update("INSERT INTO " + TABLE + " VALUES ('TESTS000005', 'A'), ('PO000041', 'A')");
        assertEquals("TESTS000006", new PlainCodes().getNext());
    }

    @Test
    void noticeCodesSkipAnotherCompanysCodes() {
        // TESTNC01100000007 is one character longer than a C01 code, so it is not read as a C01
        // number and 41 stays the maximum.
        jdbc.update("INSERT INTO T_NOTICE VALUES ('TESTNC0100000041'), ('TESTNC01100000007')");
        assertEquals("TESTNC0100000042", NoticeCodeBuilder.getNextCode("TESTN", "C01"));
    }
}

/**
 * JPA entity for TEST_HQL_CODE; its code property is the id and the value HqlCodes numbers.
 */
@Entity
@Table(name = "TEST_HQL_CODE")
class HqlCodeItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
