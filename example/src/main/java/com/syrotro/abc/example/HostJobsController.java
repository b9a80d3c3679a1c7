/*
 * Serves /host endpoints that each put one library feature behind a real HTTP call: a sleeping
 * handler under @NoRepeatSubmit, a ticket issuer and a sleeping handler under
 * @OneSubmitOnceExecute, one that throws an optimistic-lock failure, an operation-logged handler,
 * an audited call into HostJobsService and a plain body echo. The tests fetch a ticket with a
 * token before posting /submit with that same token.
 */
package com.syrotro.abc.example;

import com.syrotro.abc.service.annotation.NoRepeatSubmit;
import com.syrotro.abc.service.annotation.OneSubmitOnceExecute;
import com.syrotro.abc.service.operationLog.OpLogCache;
import com.syrotro.abc.service.operationLog.annotation.OperationLog;
import com.syrotro.abc.service.tool.RedisUtil;
import com.syrotro.ecp.framework.token.TokenHolder;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.servlet.http.HttpServletRequest;
import java.util.Arrays;

/**
 * The host's own controller, whose handlers carry the library's annotations.
 */
@RestController
@RequestMapping("/host")
public class HostJobsController {

    /** Seconds a submit ticket stays valid, as long as OneSubmitOnceExecuteAspect keeps it. */
    private static final int TICKET_SECONDS = 28800;

    private final HostJobsService service;

    public HostJobsController(HostJobsService service) {
        this.service = service;
    }

    @NoRepeatSubmit
    @PostMapping("/slow")
    public String slow(@RequestParam(defaultValue = "0") long millis) throws InterruptedException {
        // The optional sleep keeps the request open so a test can send an overlapping one with the
        // same token; the default 0 returns at once.
        Thread.sleep(millis);
        return "done";
    }

    /**
     * Hands out the ticket that lets the form at {@code path} be submitted once: the key the
     * submit-once aspect looks for, made of the caller's token and the path.
     */
    @GetMapping("/ticket")
    public String ticket(@RequestParam String path, HttpServletRequest request) {
        // Example: token t, an empty context path and path /host/submit give the key
        // "t/host/submit", stored as its own value for TICKET_SECONDS.
        String key = TokenHolder.INSTANCE.getToken() + request.getContextPath() + path;
        RedisUtil.getRedisService().setex("abc", key, TICKET_SECONDS, key);
        return "ok";
    }

    @OneSubmitOnceExecute
    @PostMapping("/submit")
    public String submit(@RequestParam(defaultValue = "0") long millis) throws InterruptedException {
        Thread.sleep(millis);
        return "submitted";
    }

    @PostMapping("/locked")
    public String locked() {
        // Always throws, so the library's exception handling can be seen turning an
        // optimistic-lock failure into its JSON answer (errCode 100001 in the test).
        throw new ObjectOptimisticLockingFailureException(HostJobsService.Order.class, "1");
    }

    @OperationLog(op = "order", successDesc = "保存订单{0}成功", failureDesc = "保存订单{0}失败")
    @PostMapping("/oplog")
    public String operationLog(@RequestParam String code, @RequestParam(defaultValue = "false") boolean fail) {
        // The list fills {0} in the success or failure description; it is set before the possible
        // throw, so code B2 with fail=true still logs 保存订单B2失败.
        OpLogCache.set(Arrays.asList(code));
        if (fail) {
            throw new IllegalStateException("refused");
        }
        return code;
    }

    @PostMapping("/audit")
    public String audit(@RequestParam String name) {
        // Goes through the injected bean rather than a new instance so the audit annotations on
        // audited can take effect; the name "bad" makes it fail.
        return service.audited(new HostJobsService.Order(name));
    }

    @PostMapping("/echo")
    public String echo(@RequestBody String body) {
        // Returns the body as received; the test posts JSON here to see whether the library's
        // filters stop it first.
        return body;
    }
}
