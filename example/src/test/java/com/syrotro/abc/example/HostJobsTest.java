/*
 * Boots the whole example on a random port and drives the library's features end to end: direct
 * service calls for retry, lock-retry and argument checks; HTTP calls carrying an ecp_token header
 * for repeat-submit guards, error JSON, operation logs, audit logs and the sensitive-word filter;
 * a WebSocket client for the echo endpoint; and transaction and audit-event hooks. Shared state
 * such as the service counter, the invoker's entries and the received requests outlives single
 * tests, so tests reset it or look only at what they added.
 */
package com.syrotro.abc.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.abc.service.audit.util.AuditEventUtil;
import com.syrotro.abc.service.component.SqlGenComponent;
import com.syrotro.abc.service.config.ThreadPoolExecutorConfig;
import com.syrotro.abc.service.domain.bo.WebSocketSessionWrapper;
import com.syrotro.abc.service.websocket.BaseServerEndpoint;
import com.syrotro.necp.core.service.mapp.stub.MappStubServer;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.UpdateChangedException;
import com.syrotro.abc.service.transaction.TransactionSynchronizationUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import javax.websocket.ClientEndpoint;
import javax.websocket.ContainerProvider;
import javax.websocket.OnMessage;
import javax.websocket.Session;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.time.LocalDateTime;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The host's jobs, run in the started example the way a service that uses the library runs them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HostJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private HostJobsService service;

    @Autowired
    private HostOperationLogInvoker invoker;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @Autowired
    private MappStubServer mapp;

    @Autowired
    private ApplicationContext context;

    @LocalServerPort
    private int port;

    /**
     * The counter is one field on a singleton bean; without this reset one test's calls would
     * shift another's expected counts.
     */
    @BeforeEach
    void reset() {
        service.resetCalls();
    }

    /**
     * Every HTTP test sends its token this way, in the ecp_token header the platform TokenFilter
     * reads; the sensitive-word test passes null.
     */
    private HttpEntity<String> withToken(String token, String body, MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("ecp_token", token);
        headers.setContentType(type);
        return new HttpEntity<>(body, headers);
    }

    @Test
    void retriesUntilTheMethodReturns() {
        assertEquals("ok", service.retried(2));
        assertEquals(3, service.getCalls());
        service.resetCalls();
        // Five failures outlast the three attempts, so the call throws with the counter at 3.
        assertThrows(Exception.class, () -> service.retried(5));
        assertEquals(3, service.getCalls());
    }

    @Test
    void retriesTheGivenTypeAndThrowsTheLastFailure() {
        assertEquals("ok", service.retriedOnState(2, new IllegalStateException("busy")));
        assertEquals(3, service.getCalls());
        IllegalStateException busy = new IllegalStateException("busy");
        // Nine failures use all three attempts, taking the counter from 3 to 6, and the rethrown
        // exception is the very object passed in.
        assertSame(busy, assertThrows(IllegalStateException.class, () -> service.retriedOnState(9, busy)));
        assertEquals(6, service.getCalls());
        // CancellationException is a stop type, so it ends retrying after one call, 6 to 7.
        assertThrows(CancellationException.class, () -> service.retriedOnState(9, new CancellationException()));
        assertEquals(7, service.getCalls());
    }

    @Test
    void retriesOptimisticLockFailures() {
        assertEquals("saved", service.versioned(2));
        service.resetCalls();
        // Three failures use up maxCount 3, and the lock failure comes out as
        // UpdateChangedException.
        UpdateChangedException ex = assertThrows(UpdateChangedException.class, () -> service.versioned(3));
        assertEquals("ABC.0003", ex.getErrorCode());
        assertEquals(3, service.getCalls());
    }

    @Test
    void refusesBlankArgumentsNamingTheParameter() {
        assertEquals("a1", service.traced("a", 1));
        // A blank string is refused, not only null, and the message names the parameter.
        EmptyValueException ex = assertThrows(EmptyValueException.class, () -> service.traced(" ", 1));
        assertEquals("ABC.0001", ex.getErrorCode());
        assertTrue(ex.getMessage().contains("name"), ex.getMessage());
    }

    @Test
    void blocksAnOverlappingRequestWithTheSameToken() throws Exception {
        // A fresh token keeps this test's locks apart from any other run or test.
        String token = "host-" + UUID.randomUUID();
        // the first lock of the run also connects the lock client: not part of the overlap
        rest.postForEntity("/host/slow", withToken("warm-" + token, "", MediaType.TEXT_PLAIN), String.class);
        // The first call holds its request for 2500 ms; the second, sent 800 ms in with the same
        // token, falls inside it and gets the 500 with the repeat-request message.
        CompletableFuture<ResponseEntity<String>> first = CompletableFuture.supplyAsync(
                () -> rest.postForEntity("/host/slow?millis=2500", withToken(token, "", MediaType.TEXT_PLAIN), String.class));
        Thread.sleep(800);
        ResponseEntity<String> second = rest.postForEntity("/host/slow", withToken(token, "", MediaType.TEXT_PLAIN), String.class);
        assertEquals(500, second.getStatusCodeValue());
        assertTrue(second.getBody().contains("重复请求，请稍后再试。"), second.getBody());
        assertEquals("done", first.get(10, TimeUnit.SECONDS).getBody());
        // Once the first request has ended, the same token is accepted again.
        assertEquals("done", rest.postForEntity("/host/slow", withToken(token, "", MediaType.TEXT_PLAIN), String.class).getBody());
    }

    @Test
    void runsTheFirstSubmitOnly() {
        String token = "host-" + UUID.randomUUID();
        HttpEntity<String> request = withToken(token, "", MediaType.TEXT_PLAIN);
        // The ticket is fetched with the same token and for the path that is then posted.
        rest.exchange("/host/ticket?path=/host/submit", org.springframework.http.HttpMethod.GET, request, String.class);
        assertEquals("submitted", rest.postForEntity("/host/submit", request, String.class).getBody());
        // A second submit with the same token and ticket is refused, so one ticket covers one run.
        ResponseEntity<String> repeat = rest.postForEntity("/host/submit", request, String.class);
        assertEquals(500, repeat.getStatusCodeValue());
        assertTrue(repeat.getBody().contains("请勿重复提交"), repeat.getBody());
    }

    @Test
    void runsOneOfTwoOverlappingSubmits() throws Exception {
        String token = "host-" + UUID.randomUUID();
        HttpEntity<String> request = withToken(token, "", MediaType.TEXT_PLAIN);
        rest.exchange("/host/ticket?path=/host/submit", org.springframework.http.HttpMethod.GET, request, String.class);
        // The first submit sleeps 1500 ms and the second comes 500 ms in, so they overlap; only
        // the first succeeds.
        CompletableFuture<ResponseEntity<String>> first = CompletableFuture.supplyAsync(
                () -> rest.postForEntity("/host/submit?millis=1500", request, String.class));
        Thread.sleep(500);
        ResponseEntity<String> second = rest.postForEntity("/host/submit", request, String.class);
        assertEquals(500, second.getStatusCodeValue());
        assertEquals("submitted", first.get(10, TimeUnit.SECONDS).getBody());
    }

    @Test
    @SuppressWarnings("unchecked")
    void answersLockFailuresAsJson() {
        // The optimistic-lock failure thrown by /host/locked comes back as a JSON map with errCode
        // and errMsg.
        Map<String, String> body = rest.postForObject("/host/locked", null, Map.class);
        assertEquals("100001", body.get("errCode"));
        assertEquals("存在并发操作", body.get("errMsg"));
    }

    @Test
    void handsFilledOperationLogsToTheHostInvoker() {
        // The invoker bean keeps entries across tests, so it is emptied to count exactly these
        // two.
        invoker.getEntries().clear();
        rest.postForObject("/host/oplog?code=A1", null, String.class);
        // The failing call still yields an entry, with the failure description filled in.
        rest.postForObject("/host/oplog?code=B2&fail=true", null, String.class);
        assertEquals(2, invoker.getEntries().size());
        assertEquals("/host/oplog order 保存订单A1成功", invoker.getEntries().get(0));
        assertEquals("/host/oplog order 保存订单B2失败", invoker.getEntries().get(1));
    }

    /**
     * Messages land in a bounded queue so the test can wait for each with a timed poll; add throws
     * once ten messages sit unread.
     */
    @ClientEndpoint
    public static class Client {
        final BlockingQueue<String> received = new ArrayBlockingQueue<>(10);

        @OnMessage
        public void onMessage(String message) {
            received.add(message);
        }
    }

    @Test
    void answersWebSocketPingsAndMessages() throws Exception {
        Client client = new Client();
        try (Session session = ContainerProvider.getWebSocketContainer()
                .connectToServer(client, URI.create("ws://localhost:" + port + "/ws/echo"))) {
            // each message refreshes the session's time, so the sweep keeps a pinged session
            Map<?, WebSocketSessionWrapper> sessions = (Map<?, WebSocketSessionWrapper>) ReflectionTestUtils.getField(BaseServerEndpoint.class, "sessionMap");
            // Each stored session is backdated five minutes, so a last time after that, once the
            // pong arrives, shows the ping refreshed it.
            LocalDateTime old = LocalDateTime.now().minusMinutes(5);
            sessions.values().forEach(wrapper -> wrapper.setLastTime(old));
            session.getBasicRemote().sendText("ping:42");
            assertEquals("pong:42", client.received.poll(5, TimeUnit.SECONDS));
            assertTrue(sessions.values().stream().anyMatch(wrapper -> wrapper.getLastTime().isAfter(old)));
            session.getBasicRemote().sendText("hi");
            assertEquals("echo:hi", client.received.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    void runsAfterCommitHooksOnlyOnCommit() {
        List<String> ran = new ArrayList<>();
        // Registered outside any transaction, this hook runs at once.
        TransactionSynchronizationUtil.afterCommit(o -> ran.add("outside"));
        TransactionTemplate template = new TransactionTemplate(transactionManager);
        template.execute(status -> {
            TransactionSynchronizationUtil.afterCommit(o -> ran.add("committed"));
            // Only "outside" is present: the hook registered in this transaction waits for the
            // commit.
            assertEquals(1, ran.size());
            return null;
        });
        template.execute(status -> {
            TransactionSynchronizationUtil.afterCommit(o -> ran.add("rolled back"));
            // On rollback the after-commit hook is skipped, while the completion hook runs and
            // reports the rollback.
            TransactionSynchronizationUtil.afterCompletion(s -> ran.add("rollback=" + TransactionSynchronizationUtil.isRollback(s)));
            status.setRollbackOnly();
            return null;
        });
        assertEquals(java.util.Arrays.asList("outside", "committed", "rollback=true"), ran);

        // An event published before anyone subscribes reaches the first subscriber; after remove
        // the next subscriber gets null.
        AuditEventUtil.publish("event");
        List<Object> seen = new ArrayList<>();
        AuditEventUtil.subscribe(seen::add);
        AuditEventUtil.remove();
        AuditEventUtil.subscribe(seen::add);
        assertEquals(java.util.Arrays.asList("event", null), seen);
    }

    /**
     * Audit logs reach the mapp server over HTTP; this keeps the requests to the addAuditLog path
     * and parses their JSON bodies.
     */
    private List<JSONObject> auditLogsSent() {
        return mapp.received().stream().filter(r -> r.path.endsWith("/auditlog/addAuditLog"))
                .map(r -> JSON.parseObject(r.body)).collect(Collectors.toList());
    }

    @Test
    void savesAuditLogsOfAnnotatedMethods() {
        // The server's received list grows over the whole run, so only entries past this count
        // belong to this test.
        int before = auditLogsSent().size();
        assertEquals("a", rest.postForObject("/host/audit?name=a", withToken("t1", "", MediaType.TEXT_PLAIN), String.class));
        assertEquals(500, rest.postForEntity("/host/audit?name=bad", withToken("t1", "", MediaType.TEXT_PLAIN), String.class).getStatusCodeValue());
        List<JSONObject> sent = auditLogsSent().subList(before, auditLogsSent().size());
        assertEquals(2, sent.size());
        // Item ids are app@Class@method with .success or .fail, matching the call's outcome.
        assertEquals("app@HostJobsService@audited.success", sent.get(0).getString("auditItemId"));
        assertEquals("新增，参数：{\"名称\":\"a\"}", sent.get(0).getString("logContext"));
        assertEquals("app@HostJobsService@audited.fail", sent.get(1).getString("auditItemId"));
        // The caller's token travels on to the audit request as its ecp_token query parameter.
        assertTrue(mapp.received().stream().anyMatch(r -> r.path.endsWith("/auditlog/addAuditLog") && "t1".equals(r.query.get("ecp_token"))));
    }

    @Test
    void leavesNoAuditStateOnTheThreadAfterAFailedCall() {
        // After the audited call fails, a fresh subscriber sees null, so the failure path leaves
        // no event on the thread.
        assertThrows(AbcServiceException.class, () -> service.audited(new HostJobsService.Order("bad")));
        List<Object> seen = new ArrayList<>();
        AuditEventUtil.subscribe(seen::add);
        assertNull(seen.get(0));
    }

    @Test
    void printsAuditInsertsForTheHostsAuditedBeans() throws Exception {
        // System.out is swapped to capture what the SQL generation prints, and put back in finally
        // so a failure can't leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // Calling afterPropertiesSet again reruns the generation on demand.
            context.getBean(SqlGenComponent.class).afterPropertiesSet();
        } finally {
            System.setOut(out);
        }
        String sql = printed.toString("UTF-8");
        assertTrue(sql.contains("insert into necp_umc_audit_itemtype (TYPEID"), sql);
        // The item type row carries the name from @AuditItemLog on HostJobsService.
        assertTrue(sql.contains("'app', '-1', 'extend.businessManage', '示例服务'"), sql);
        assertTrue(sql.contains("'app@HostJobsService@audited.success'"), sql);
        assertTrue(sql.contains("'app@HostJobsService@audited.fail'"), sql);
    }

    @Test
    void forwardsBodiesWithSensitiveWordsToTheErrorPage() {
        // A JSON body with a word on the sensitive list is forwarded to the filter error page, so
        // the reply is that page's errMsg map rather than the echo.
        String refused = rest.postForObject("/host/echo", withToken(null, "{\"note\":\"去赌博\"}", MediaType.APPLICATION_JSON), String.class);
        assertEquals("{\"errMsg\":\"请求信息中包含敏感词。\"}", refused);
        String clean = "{\"note\":\"ok\"}";
        // A body without such words comes back unchanged.
        assertEquals(clean, rest.postForObject("/host/echo", withToken(null, clean, MediaType.APPLICATION_JSON), String.class));
    }

    @Test
    void runsTheSystemPoolAndGivesRestTemplatesUtf8() throws Exception {
        Executor executor = (Executor) context.getBean("abcThreaPoolExecutor");
        CompletableFuture<String> name = CompletableFuture.supplyAsync(() -> Thread.currentThread().getName(), executor);
        // A task run on the library pool shows its threads carry the configured name prefix.
        assertTrue(name.get(5, TimeUnit.SECONDS).startsWith("abc-example-pool-"));
        Thread.sleep(300);
        assertFalse(ThreadPoolExecutorConfig.getThreadPoolStates().isEmpty());

        RestTemplate restTemplate = context.getBean(RestTemplate.class);
        // In RestTemplate's default converter order index 1 is the StringHttpMessageConverter,
        // whose default charset is otherwise ISO-8859-1.
        assertEquals(StandardCharsets.UTF_8, ((StringHttpMessageConverter) restTemplate.getMessageConverters().get(1)).getDefaultCharset());
    }
}
