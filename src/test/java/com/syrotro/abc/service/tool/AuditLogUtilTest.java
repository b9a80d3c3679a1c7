/*
 * Checks AuditLogUtil and AuditLogExtendUtil, which post audit logs to the 4A audit path of a
 * MappStubServer. It also checks the helpers that build item ids, operate types, event status,
 * readable parameter values and masked audit text. The server starts once and its URL goes into
 * the MappService base-URL system property, which is restored afterwards. Each test sets the token
 * and the audit-log switch, and the token, login context source and received requests are reset
 * after each test. Posting depends on the switch and, for saveAfterCommit, on the surrounding
 * transaction committing.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.annotation.AuditItemLog;
import com.syrotro.abc.service.annotation.AuditMethod;
import com.syrotro.abc.service.annotation.AuditParam;
import com.syrotro.abc.service.audit.AuditParamTransfer;
import com.syrotro.abc.service.common.domain.vo.AuditDescribeDefinitionVO;
import com.syrotro.abc.service.common.types.AuditDescribeType;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.necp.core.service.mapp.MappService;
import com.syrotro.necp.core.service.mapp.stub.MappStubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;
import org.springframework.transaction.support.TransactionTemplate;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Audit logs posted to the 4A audit endpoint of the remote-services stand-in. */
class AuditLogUtilTest {

    /**
     * The class annotation's auditItemType is the first part of derived item ids.
     */
    @AuditItemLog(auditItemType = "abc.demo")
    static class Demo {
        /**
         * The parameters show three cases: day has its own date pattern, code passes through
         * Upper, and at has neither.
         */
        @AuditMethod
        public void saveOrder(@AuditParam(value = "day", format = "yyyy/MM/dd") Date day,
                @AuditParam(value = "code", transferUsing = Upper.class) String code, @AuditParam("at") Date at) {
        }

        /**
         * An explicit item id and operate type take the place of those derived from the class and
         * method name.
         */
        @AuditMethod(auditItemId = "fixed.id", operateType = "approve")
        public void deleteOrder() {
        }
    }

    /**
     * Turns any value into its String form in upper case, so ab becomes AB.
     */
    public static class Upper implements AuditParamTransfer {
        @Override
        public Object transfer(Object object) {
            return String.valueOf(object).toUpperCase();
        }
    }

    /**
     * Started once for the class; received() lists the requests it got, in order.
     */
    private static MappStubServer stub;

    private static String oldBase;

    @BeforeAll
    static void start() {
        stub = MappStubServer.start(0);
        // setProperty returns the previous value, kept so that stop() can restore it, or clear the
        // property if there was none.
        oldBase = System.setProperty(MappService.BASE_URL_KEY, stub.getBaseUrl());
    }

    @AfterAll
    static void stop() {
        stub.stop();
        if (oldBase == null) {
            System.clearProperty(MappService.BASE_URL_KEY);
        } else {
            System.setProperty(MappService.BASE_URL_KEY, oldBase);
        }
        // The audit switch set by the tests is removed from system properties and from
        // PropertyConfigUtil's cache, so it does not carry into other tests.
        System.clearProperty(PropertyConfigUtil.AUDIT_LOG_KEY);
        PropertyConfigUtil.clearCache();
    }

    @AfterEach
    void clear() {
        TokenHolder.INSTANCE.clear();
        // A source that yields no login context makes the extended utility treat calls as a
        // visitor's.
        LoginContextUtil.setSource(token -> null);
        stub.received().clear();
    }

    private static JSONObject lastLog() {
        // Reads the latest request and checks that it went to the audit path with tk-audit as
        // ecp_token, then parses its body as the log JSON.
        MappStubServer.Received last = stub.received().get(stub.received().size() - 1);
        assertEquals("/necp/mapp/4a/auditlog/addAuditLog", last.path);
        assertEquals("tk-audit", last.query.get("ecp_token"));
        return JSONObject.parseObject(last.body);
    }

    @Test
    void savePostsTheLogWithTheTokenUnlessSwitchedOff() {
        PropertyConfigUtil.setProperty(PropertyConfigUtil.AUDIT_LOG_KEY, "true");
        TokenHolder.INSTANCE.setToken("tk-audit");
        // The item id and text are posted as auditItemId and logContext.
        AuditLogUtil.save("abc.demo@Demo@saveOrder.success", "保存订单");
        JSONObject log = lastLog();
        assertEquals("abc.demo@Demo@saveOrder.success", log.getString("auditItemId"));
        assertEquals("保存订单", log.getString("logContext"));

        // a visitor's log is marked, a logged-in user's carries the host IP
        AuditLogExtendUtil.save("item", "看了首页");
        // With no login context, the text gets the visitor prefix shown.
        assertEquals("游客访问：看了首页", lastLog().getString("logContext"));
        LoginContext context = new LoginContext();
        context.setIp("10.1.2.3");
        // Once the source returns a context, the text goes unprefixed and the context's IP becomes
        // hostIp.
        LoginContextUtil.setSource(token -> context);
        AuditLogExtendUtil.save("item", "改了订单");
        assertEquals("改了订单", lastLog().getString("logContext"));
        assertEquals("10.1.2.3", lastLog().getString("hostIp"));

        PropertyConfigUtil.setProperty(PropertyConfigUtil.AUDIT_LOG_KEY, "false");
        // The list is emptied first, so the check below sees only this call.
        stub.received().clear();
        AuditLogUtil.save("item", "not sent");
        assertTrue(stub.received().isEmpty());
        // A blank item id is refused even with logging switched off.
        assertThrows(EmptyValueException.class, () -> AuditLogUtil.save(" ", "x"));
    }

    @Test
    void saveAfterCommitPostsOnlyOnceCommitted() {
        PropertyConfigUtil.setProperty(PropertyConfigUtil.AUDIT_LOG_KEY, "true");
        TokenHolder.INSTANCE.setToken("tk-audit");
        // A transaction manager whose hooks do nothing, so TransactionTemplate runs its
        // synchronisation and commit callbacks without a real resource.
        TransactionTemplate tx = new TransactionTemplate(new AbstractPlatformTransactionManager() {
            protected Object doGetTransaction() { return new Object(); }
            protected void doBegin(Object t, TransactionDefinition d) { }
            protected void doCommit(DefaultTransactionStatus s) { }
            protected void doRollback(DefaultTransactionStatus s) { }
        });
        // Marked rollback-only, the transaction rolls back, so the log registered for after commit
        // is never posted.
        tx.execute(s -> { AuditLogUtil.saveAfterCommit("item", "undone"); s.setRollbackOnly(); return null; });
        assertTrue(stub.received().isEmpty());
        // Inside the callback nothing has been posted yet, so it returns 0. The post follows the
        // commit, making one request.
        assertEquals(Integer.valueOf(0), tx.execute(s -> { AuditLogExtendUtil.saveAfterCommit("item", "kept"); return stub.received().size(); }));
        assertEquals(1, stub.received().size());
        assertEquals("游客访问：kept", lastLog().getString("logContext"));
        // Outside any transaction the log is posted at once.
        AuditLogUtil.saveAfterCommit("item", "no transaction");
        assertEquals("no transaction", lastLog().getString("logContext"));
    }

    @Test
    void itemIdsOperateTypesAndStatus() throws Exception {
        Method save = Demo.class.getMethod("saveOrder", Date.class, String.class, Date.class);
        Method delete = Demo.class.getMethod("deleteOrder");
        // Derived ids join auditItemType, the class's simple name and the method name with @, then
        // add .success or .fail by outcome.
        assertEquals("abc.demo@Demo@saveOrder.success", AuditLogUtil.getAuditItemId(Demo.class, save, true));
        assertEquals("abc.demo@Demo@saveOrder.fail", AuditLogUtil.getAuditItemId(Demo.class, save, false));
        assertEquals("fixed.id", AuditLogUtil.getAuditItemId(Demo.class, delete, true));
        // A null class gives an empty id.
        assertEquals("", AuditLogUtil.getAuditItemId(null, save, true));

        // Without an explicit type, the operate type comes from the method name. saveOrder gives
        // add, deleteOrder delete, stop stop and start statisticalAnalysis, while an unmatched
        // name such as toString gives other. With a null annotation only the name counts.
        assertEquals("add", AuditLogUtil.getOperateType(save.getAnnotation(AuditMethod.class), save));
        assertEquals("approve", AuditLogUtil.getOperateType(delete.getAnnotation(AuditMethod.class), delete));
        assertEquals("delete", AuditLogUtil.getOperateType(null, delete));
        assertEquals("stop", AuditLogUtil.getOperateType(null, Thread.class.getMethod("stop")));
        assertEquals("statisticalAnalysis", AuditLogUtil.getOperateType(null, Thread.class.getMethod("start")));
        assertEquals("other", AuditLogUtil.getOperateType(null, Object.class.getMethod("toString")));
        // Success maps to 0 and failure to 1.
        assertEquals("0", AuditLogUtil.getEventStatus(true));
        assertEquals("1", AuditLogUtil.getEventStatus(false));
    }

    @Test
    void readableValuesAndCoveredText() throws Exception {
        Method save = Demo.class.getMethod("saveOrder", Date.class, String.class, Date.class);
        AuditParam day = (AuditParam) save.getParameterAnnotations()[0][0];
        AuditParam code = (AuditParam) save.getParameterAnnotations()[1][0];
        Date date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 06:07:08");
        // day is formatted with its own pattern and code goes through Upper. at, with no pattern,
        // uses yyyy-MM-dd HH:mm:ss, and a value that is not a date, such as 7, comes back
        // unchanged.
        assertEquals("2024/03/05", AuditLogUtil.toReadableValue(day, date));
        assertEquals("AB", AuditLogUtil.toReadableValue(code, "ab"));
        AuditParam at = (AuditParam) save.getParameterAnnotations()[2][0];
        assertEquals("2024-03-05 06:07:08", AuditLogUtil.toReadableValue(at, date));
        assertEquals(7, AuditLogUtil.toReadableValue(at, 7));

        // An 18-digit card keeps 3 and 4 digits with 11 stars between, and an 11-digit mobile
        // keeps 3 and 2 with 6. Money becomes four stars whatever its length, and null stays null.
        assertEquals("123*********5678", AuditLogUtil.cover(AuditDescribeType.CARD_NO, "123456789012345678"));
        assertEquals("138******78", AuditLogUtil.cover(AuditDescribeType.MOVETEL, "13812345678"));
        assertEquals("****", AuditLogUtil.cover(AuditDescribeType.MONEY, "12.5"));
        assertNull(AuditLogUtil.cover(AuditDescribeType.EMAIL, null));

        Map<String, AuditDescribeDefinitionVO> fields = new LinkedHashMap<>();
        fields.put("name", AuditDescribeDefinitionVO.newInstance("名称"));
        fields.put("tel", AuditDescribeDefinitionVO.newInstance(AuditDescribeType.MOVETEL, "电话"));
        fields.put("none", AuditDescribeDefinitionVO.newInstance("无"));
        String json = "{\"name\":\"x\",\"tel\":\"13812345678\"}";
        // Entries follow the map's insertion order as label:value joined by commas, with the tel
        // value masked by its type. The none entry is absent from the JSON and is skipped.
        assertEquals("名称:x,电话:138******78", AuditLogUtil.buildAuditText(json, fields));
        // The paged form puts page number, page size, sort field and sort order before the field
        // text, with no separator.
        assertEquals("第1页，每页10行，排序字段name，排序规则asc名称:x,电话:138******78",
                AuditLogUtil.buildAuditText(1, 10, "name", "asc", json, fields));
        // When no listed field is present, only a Chinese full stop is returned.
        assertEquals("。", AuditLogUtil.buildAuditText("{}", fields));
    }
}
