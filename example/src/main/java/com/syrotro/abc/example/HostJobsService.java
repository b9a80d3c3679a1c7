/*
 * Gives the library's method annotations plain targets: retry, optimistic-lock retry, argument
 * checking and auditing. The retry-style methods share one call counter; each call bumps it and
 * throws while the count is at most the given failure number, so a caller chooses how many
 * attempts fail and reads back how many ran. The counter spans methods and calls, so callers reset
 * it before each run.
 */
package com.syrotro.abc.example;

import com.syrotro.abc.service.annotation.AuditField;
import com.syrotro.abc.service.annotation.AuditItemLog;
import com.syrotro.abc.service.annotation.AuditMethod;
import com.syrotro.abc.service.annotation.AuditParam;
import com.syrotro.abc.service.annotation.JpaVersion;
import com.syrotro.abc.service.annotation.Retrying;
import com.syrotro.abc.service.annotation.TLog;
import com.syrotro.abc.service.exception.AbcServiceException;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Service;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's own service, whose methods carry the library's annotations.
 */
@Service
@AuditItemLog(auditItemTypeName = "示例服务")
public class HostJobsService {

    /** Calls counted per job, so a caller can make the first calls fail. */
    private final AtomicInteger calls = new AtomicInteger();

    public void resetCalls() {
        calls.set(0);
    }

    public int getCalls() {
        return calls.get();
    }

    @Retrying(attempt = 3, fixedWait = 10)
    public String retried(int failures) {
        // Example: failures 2 make calls 1 and 2 throw and call 3 return "ok", which just fits
        // three attempts; failures 5 stop at a count of 3 with the call failing.
        if (calls.incrementAndGet() <= failures) {
            throw AbcServiceException.newInstance("not yet");
        }
        return "ok";
    }

    @Retrying(retryType = IllegalStateException.class, stopTypes = CancellationException.class, attempt = 3, fixedWait = 10)
    public String retriedOnState(int failures, IllegalStateException failure) {
        if (calls.incrementAndGet() <= failures) {
            // The caller's own instance is thrown, so a test can check that the very object comes
            // out after the last attempt.
            throw failure;
        }
        return "ok";
    }

    @JpaVersion(maxCount = 3)
    public String versioned(int failures) {
        // With maxCount 3, failures 2 end in "saved"; failures 3 surface as UpdateChangedException
        // (ABC.0003) after three calls.
        if (calls.incrementAndGet() <= failures) {
            throw new ObjectOptimisticLockingFailureException(Order.class, "1");
        }
        return "saved";
    }

    @TLog(checkArguments = true, text = "检查参数")
    public String traced(String name, Integer count) {
        return name + count;
    }

    @AuditMethod(auditItemName = "新增")
    public String audited(@AuditParam("订单") Order order) {
        // "bad" gives the audit aspect a failing call, which the test sees logged under
        // audited.fail.
        if ("bad".equals(order.getName())) {
            throw AbcServiceException.newInstance("refused");
        }
        return order.getName();
    }

    /** An audited argument. */
    public static class Order {
        /**
         * The label becomes the key in the logged parameters, e.g. {"名称":"a"} for name a.
         */
        @AuditField("名称")
        private String name;

        public Order() {
        }

        public Order(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
