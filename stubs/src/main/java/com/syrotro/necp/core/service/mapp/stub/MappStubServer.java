/*
 * Stand-in for the maker's remote services (the 4A/mapp endpoints the library calls), which cannot
 * be had: a small HTTP server on this machine answering in the JSON shapes the callers parse.
 */
package com.syrotro.necp.core.service.mapp.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.util.StreamUtils;

/**
 * Serves, on 127.0.0.1:
 * <ul>
 * <li>POST /necp/mapp/4a/auditlog/addAuditLog?ecp_token=.. keeps the audit log it was sent (refused
 * without a token);</li>
 * <li>POST /necp/mapp/4a/query/systemtenant/findListPageData?page=&amp;pageSize=.. a page of the known
 * tenants as a JSON array of {tenantid, name, createtime}, oldest first;</li>
 * <li>GET /abc/mapp/basic4a/query/user/relation/{user}?tenantid=.. the user's relation (the
 * fields it was given, with userId), or an errCode/errMsg body for an unknown user.</li>
 * </ul>
 * Tenants and users come from {@link #addTenant}/{@link #addUser} or from a classpath file
 * {@code mapp-stub-data.json} ({"tenants":[..], "users":[{"name","tenantid",...}]}). Every request is
 * kept in {@link #received()}.
 */
public final class MappStubServer {

    private static final String AUDIT_LOG = "/necp/mapp/4a/auditlog/addAuditLog";

    private static final String TENANT_QUERY = "/necp/mapp/4a/query/systemtenant/findListPageData";

    private static final String USER_RELATION = "/abc/mapp/basic4a/query/user/relation/";

    /** One request as the server got it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Received(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;

    private final List<Received> received = new CopyOnWriteArrayList<>();

    private final List<JSONObject> tenants = new CopyOnWriteArrayList<>();

    private final Map<String, JSONObject> users = Collections.synchronizedMap(new LinkedHashMap<>());

    private MappStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        loadData();
        server.start();
    }

    /** Starts a server on the port (0: any free one). */
    public static MappStubServer start(int port) {
        try {
            return new MappStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("mapp stand-in could not start on port " + port, e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Received> received() {
        return received;
    }

    public MappStubServer addTenant(String tenantId, String name) {
        JSONObject tenant = new JSONObject();
        tenant.put("tenantid", tenantId);
        tenant.put("name", name);
        tenant.put("createtime", System.currentTimeMillis() + tenants.size());
        tenants.add(tenant);
        return this;
    }

    /** A user of a tenant; relation holds the fields the relation query answers (userId, displayname...). */
    public MappStubServer addUser(String name, String tenantId, Map<String, Object> relation) {
        users.put(name + "@" + tenantId, new JSONObject(new LinkedHashMap<>(relation)));
        return this;
    }

    private void loadData() throws IOException {
        try (InputStream in = MappStubServer.class.getClassLoader().getResourceAsStream("mapp-stub-data.json")) {
            if (in == null) {
                return;
            }
            JSONObject data = JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
            for (Object t : data.getJSONArray("tenants")) {
                JSONObject tenant = (JSONObject) t;
                addTenant(tenant.getString("tenantid"), tenant.getString("name"));
            }
            for (Object u : data.getJSONArray("users")) {
                JSONObject user = (JSONObject) u;
                addUser((String) user.remove("name"), (String) user.remove("tenantid"), user);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
        String method = exchange.getRequestMethod();
        received.add(new Received(method, path, query, body));
        String answer;
        int status = 200;
        if ("POST".equals(method) && AUDIT_LOG.equals(path)) {
            answer = isBlank(query.get("ecp_token")) ? error("4A.0401", "ecp_token missing") : null;
        } else if ("POST".equals(method) && TENANT_QUERY.equals(path)) {
            answer = tenantPage(query);
        } else if ("GET".equals(method) && path.startsWith(USER_RELATION)) {
            JSONObject user = users.get(path.substring(USER_RELATION.length()) + "@" + query.get("tenantid"));
            answer = user == null ? error("4A.0404", "user not found") : user.toJSONString();
        } else {
            status = 404;
            answer = "<html><body>404 " + path + "</body></html>";
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String tenantPage(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(Integer.MAX_VALUE)));
        List<JSONObject> sorted = new ArrayList<>(tenants);
        sorted.sort((a, b) -> Long.compare(a.getLongValue("createtime"), b.getLongValue("createtime")));
        if ("1".equals(query.get("dsc"))) {
            Collections.reverse(sorted);
        }
        long from = Math.min((long) page * size, sorted.size());
        return new JSONArray(new ArrayList<>(sorted.subList((int) from, (int) Math.min(from + size, sorted.size()))))
                .toJSONString();
    }

    private static String error(String code, String msg) {
        JSONObject err = new JSONObject();
        err.put("errCode", code);
        err.put("errMsg", msg);
        return err.toJSONString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
