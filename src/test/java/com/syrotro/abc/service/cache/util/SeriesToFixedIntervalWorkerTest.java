/*
 * Checks SeriesToFixedIntervalWorker: instances are kept by name, and work given to execute runs
 * on the host pool bean named abcThreaPoolExecutor with a fixed interval between runs. The host
 * context is handed to SpringContextHolderInitializer before the pool is registered and refreshed,
 * and the holder is given null again before closing. An interval of one second is refused.
 */
package com.syrotro.abc.service.cache.util;

import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import com.syrotro.ecp.framework.spring.SpringContextHolderInitializer;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;

class SeriesToFixedIntervalWorkerTest {

    @Test
    void runsAtMostOncePerIntervalOnTheHostPool() throws Exception {
        AnnotationConfigApplicationContext host = new AnnotationConfigApplicationContext();
        new SpringContextHolderInitializer().initialize(host);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            // A single-thread pool under the bean name the worker submits to, so shutting it down
            // and awaiting termination waits for every task handed over.
            host.registerBean("abcThreaPoolExecutor", ExecutorService.class, () -> pool);
            host.refresh();
            AtomicInteger runs = new AtomicInteger();
            SeriesToFixedIntervalWorker worker = SeriesToFixedIntervalWorker.newInstance("redistest-w", 2);
            // A second request for the same name returns the first instance, and its interval of 2
            // is kept rather than 5.
            assertSame(worker, SeriesToFixedIntervalWorker.newInstance("redistest-w", 5));
            worker.execute(runs::incrementAndGet);
            // Sleeps 2.1 seconds, past the 2-second interval, before the next two calls.
            Thread.sleep(2100);
            worker.execute(runs::incrementAndGet);
            worker.execute(runs::incrementAndGet);
            pool.shutdown();
            assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
            // After the pool has drained, the counter shows one run in total from the three
            // execute calls.
            assertEquals(1, runs.get());
        } finally {
            new SpringContextHolderInitializer().initialize(null);
            host.close();
        }
    }

    @Test
    void intervalOfOneSecondIsRefused() {
        // An interval of 1 is refused with AbcIllegalArgumentException carrying error code
        // ABC.0030.
        assertEquals("ABC.0030", assertThrows(AbcIllegalArgumentException.class,
                () -> SeriesToFixedIntervalWorker.newInstance("redistest-w1", 1)).getErrorCode());
    }
}
