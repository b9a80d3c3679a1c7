/*
 * Exercises HttpClientKit against a LocalHttpServer started once for the class. Its paths are an
 * echo that sends back the query, content type, ecp_token header and body it received, file paths
 * that set file name headers, a slow path and a failing one. The tests cover encoding GET
 * parameters and merging them with an existing query, JSON and form POST bodies with their content
 * types, and file downloads as a stream, as bytes or through a consumer. They also cover
 * HttpClientException on an error status, a timeout or use after shutdown, and sending the
 * logged-in token only from an instance asked to.
 */
package com.syrotro.abc.service.http.kit;

import com.sun.net.httpserver.HttpExchange;
import com.syrotro.abc.service.exception.HttpClientException;
import com.syrotro.abc.service.http.LocalHttpServer;
import com.syrotro.abc.service.http.domain.vo.HttpByteArrayRespVO;
import com.syrotro.abc.service.http.domain.vo.HttpStreamRespVO;
import com.syrotro.abc.service.http.domain.vo.HttpTextRespVO;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class HttpClientKitTest {

    /**
     * Started once in start and shared by every test; stop closes it.
     */
    private static LocalHttpServer server;

    /**
     * The default instance most tests use; it is shut down in stop after all tests.
     */
    private static HttpClientKit kit;

    /** Answers what it got: raw query, content type, ecp_token header and body. */
    private static void echo(HttpExchange ex) throws IOException {
        JSONObject got = new JSONObject();
        got.put("query", ex.getRequestURI().getRawQuery());
        got.put("type", ex.getRequestHeaders().getFirst("Content-Type"));
        got.put("token", ex.getRequestHeaders().getFirst("ecp_token"));
        // The body is read as UTF-8, and all fields are answered as one JSON object so tests can
        // parse the entity and pick the field they check.
        got.put("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        LocalHttpServer.reply(ex, 200, got.toJSONString());
    }

    @BeforeAll
    static void start() throws Exception {
        server = new LocalHttpServer().on("/echo", HttpClientKitTest::echo)
                .on("/file", ex -> {
                    // The file name arrives percent-encoded;
                    // readsFilesAsStreamsBytesOrThroughAConsumer expects the kit to decode it to
                    // 报告.txt.
                    ex.getResponseHeaders().set("file-name", "%E6%8A%A5%E5%91%8A.txt");
                    LocalHttpServer.reply(ex, 200, "report body".getBytes(StandardCharsets.UTF_8));
                })
                .on("/pdf", ex -> {
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=a.pdf");
                    LocalHttpServer.reply(ex, 200, new byte[] {1, 2, 3});
                })
                .on("/quoted", ex -> {
                    // A quoted name with a space, followed by another parameter; the kit must take
                    // only the quoted value, b c.pdf.
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"b c.pdf\"; size=3");
                    LocalHttpServer.reply(ex, 200, new byte[] {1, 2, 3});
                })
                .on("/slow", ex -> {
                    try {
                        // The delay makes a client with a short timeout give up before the answer
                        // is sent.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag instead of dropping it.
                        Thread.currentThread().interrupt();
                    }
                    LocalHttpServer.reply(ex, 200, "{}");
                })
                .answer("/fail", 500, "{\"error\":\"boom\"}");
        kit = HttpClientKit.getInstance();
    }

    @AfterAll
    static void stop() {
        kit.shutdown();
        server.close();
    }

    @Test
    void getsWithEncodedParameters() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "张 三&");
        params.put("n", 3);
        // Null headers are accepted; parameters are URL-encoded in map order, so a space becomes
        // +, & becomes %26 and the Chinese characters become their UTF-8 bytes.
        HttpTextRespVO resp = kit.doGet(server.url("/echo"), null, params);
        assertEquals(200, resp.getStatusCode());
        assertEquals("name=%E5%BC%A0+%E4%B8%89%26&n=3", JSONObject.parseObject(resp.getEntity()).getString("query"));
        // parameters added to a URL that already has a query
        resp = kit.doGet(server.url("/echo?a=1"), new HashMap<>(), params);
        assertEquals("a=1&name=%E5%BC%A0+%E4%B8%89%26&n=3", JSONObject.parseObject(resp.getEntity()).getString("query"));
        // Header names may come back in either case, so both spellings are accepted.
        assertTrue(resp.getHeader().containsKey("Content-type") || resp.getHeader().containsKey("Content-Type"));

        // the caller's own headers, in a map it cannot change, get the defaults beside them
        resp = kit.doGet(server.url("/echo"), Collections.singletonMap("X-A", "1"), params);
        assertEquals("application/json;charset=UTF-8", JSONObject.parseObject(resp.getEntity()).getString("type"));
    }

    @Test
    void postsBodiesAndForms() {
        JSONObject got = JSONObject.parseObject(kit.doPost(server.url("/echo"), "{\"a\":\"李\"}").getEntity());
        assertEquals("{\"a\":\"李\"}", got.getString("body"));
        // A string body is sent as UTF-8 JSON, so the Chinese character arrives unchanged.
        assertEquals("application/json;charset=UTF-8", got.getString("type"));

        Map<String, Object> form = new LinkedHashMap<>();
        form.put("a", "x y");
        form.put("n", 3);
        got = JSONObject.parseObject(kit.doPostWithForm(server.url("/echo"), form).getEntity());
        // Form fields are encoded the same way as query parameters, in map order, with a space as
        // +.
        assertEquals("a=x+y&n=3", got.getString("body"));
        assertEquals("application/x-www-form-urlencoded;charset=utf-8", got.getString("type"));
    }

    @Test
    void readsFilesAsStreamsBytesOrThroughAConsumer() throws Exception {
        HttpStreamRespVO stream = kit.doGetStream(server.url("/file"));
        // The percent-encoded file-name header is decoded as UTF-8 into the original file name.
        assertEquals("报告.txt", stream.getEntity().getOriginalFilename());
        assertEquals("report body", new String(stream.getEntity().getInputStream().readAllBytes(), StandardCharsets.UTF_8));

        HttpByteArrayRespVO bytes = kit.doGetByteArray(server.url("/pdf"));
        // Without a file-name header, the name comes from the filename parameter of
        // Content-Disposition.
        assertEquals("a.pdf", bytes.getEntity().getOriginalFilename());
        assertArrayEquals(new byte[] {1, 2, 3}, bytes.getEntity().getBytes());
        assertEquals("b c.pdf", kit.doGetByteArray(server.url("/quoted")).getEntity().getOriginalFilename());

        AtomicReference<String> seen = new AtomicReference<>();
        // The consumer receives the raw response and reads its content itself; the IOException is
        // rethrown unchecked because the lambda cannot throw it.
        kit.doGetWithConsumer(server.url("/file"), res -> {
            try {
                seen.set(new String(res.getEntity().getContent().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("report body", seen.get());
    }

    @Test
    void failuresAndTimeoutsGiveHttpClientException() {
        // A 500 answer becomes HttpClientException for both GET and POST.
        assertThrows(HttpClientException.class, () -> kit.doGet(server.url("/fail")));
        assertThrows(HttpClientException.class, () -> kit.doPost(server.url("/fail"), "{}"));
        // Asking /echo, which sets neither a file-name nor a Content-Disposition header, for a
        // byte array also throws.
        assertThrows(HttpClientException.class, () -> kit.doGetByteArray(server.url("/echo")));

        HttpClientInitParam param = new HttpClientInitParam(10, 10, 2000, 2000, 300);
        // A separate instance with its own parameters, shut down in finally so its client does not
        // outlive the test.
        HttpClientKit quick = HttpClientKit.getInstance(param, false);
        try {
            assertThrows(HttpClientException.class, () -> quick.doGet(server.url("/slow")));
        } finally {
            quick.shutdown();
        }
        // a shut-down instance has closed its client and pool
        HttpClientKit closed = HttpClientKit.getInstance();
        closed.shutdown();
        assertThrows(HttpClientException.class, () -> closed.doGet(server.url("/echo")));
    }

    @Test
    void sendsTheLoggedInTokenWhenAsked() {
        LoginContext context = new LoginContext();
        context.setTokenId("tk-test");
        // The stubbed source returns the login context only for tk-test, and TokenHolder is given
        // that token.
        LoginContextUtil.setSource(token -> "tk-test".equals(token) ? context : null);
        TokenHolder.INSTANCE.setToken("tk-test");
        // With true, this instance sends the current token in ecp_token, while the default kit
        // sends none, as the next two assertions show.
        HttpClientKit withToken = HttpClientKit.getInstance(true);
        try {
            assertEquals("tk-test", JSONObject.parseObject(withToken.doGet(server.url("/echo")).getEntity()).getString("token"));
            assertNull(JSONObject.parseObject(kit.doGet(server.url("/echo")).getEntity()).getString("token"));
        } finally {
            // The instance, token and context source are reset so later tests send no token.
            withToken.shutdown();
            TokenHolder.INSTANCE.clear();
            LoginContextUtil.setSource(token -> null);
        }
    }
}
