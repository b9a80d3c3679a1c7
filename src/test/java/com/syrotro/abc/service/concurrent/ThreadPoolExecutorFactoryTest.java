/*
 * Tests ThreadPoolExecutorFactory, which caches pools by thread-name prefix, and reads a live
 * pool's settings into ThreadPoolSettingVO and then ThreadPoolStateVO. It also covers NetUtil's
 * port checks and several CommonUtil helpers. Bad pool arguments fail with
 * AbcIllegalArgumentException, and a blank prefix fails with EmptyValueException.
 */
package com.syrotro.abc.service.concurrent;

import com.syrotro.abc.service.common.domain.vo.ThreadPoolSettingVO;
import com.syrotro.abc.service.devops.domain.vo.ThreadPoolStateVO;
import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.net.util.NetUtil;
import com.syrotro.abc.service.tool.CommonUtil;
import com.syrotro.abc.service.exception.EmptyValueException;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Thread pools, their state, ports and CommonUtil's system helpers. */
class ThreadPoolExecutorFactoryTest {

    @Test
    void samePrefixGivesSamePoolAndItsStateReads() throws Exception {
        ThreadPoolExecutorFactory factory = ThreadPoolExecutorFactory.getInstance();
        // The assertions below show that these arguments give a maximum of 2 threads, a keep-alive
        // of 30 and a queue capacity of 5.
        ThreadPoolExecutor pool = factory.getThreadPoolExecutor("test-pool-", 1, 2, 30, 5);
        // The same prefix returns the cached pool even with other settings; a new prefix gets a
        // separate pool.
        assertSame(pool, factory.getThreadPoolExecutor("test-pool-", 3, 9, 1, 100));
        assertNotSame(pool, factory.getThreadPoolExecutor("test-other-", 1, 1, 30, 5));

        CountDownLatch hold = new CountDownLatch(1);
        String[] name = new String[1];
        // This task blocks its thread on the latch for up to 5 seconds, so the empty task after it
        // waits in the queue, which is why the queue count reads 1.
        pool.execute(() -> {
            name[0] = Thread.currentThread().getName();
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        pool.execute(() -> { });
        // Gives the first task time to start and record its thread name before the settings are
        // read.
        CommonUtil.sleep(200);
        ThreadPoolSettingVO setting = ThreadPoolSettingVO.readFrom(pool);
        // The latch is released only after the snapshot, so the queued task was still counted.
        hold.countDown();
        // Thread names are the prefix followed by an index starting at 0.
        assertEquals("test-pool-0", name[0]);
        assertEquals(5, setting.getQueueCapacity());
        assertEquals(1, setting.getQueueElementCount());
        assertEquals(30, setting.getKeepAliveTime());

        ThreadPoolStateVO state = ThreadPoolStateVO.from(setting);
        assertEquals(2, state.getMaximumPoolSize().intValue());
        // The pool uses the JDK's AbortPolicy as its rejection handler.
        assertEquals("java.util.concurrent.ThreadPoolExecutor.AbortPolicy", state.getRejectedHandler());
        // occurTime starts with a date and time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(state.getOccurTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"), state.getOccurTime());
    }

    @Test
    void refusesBadPoolSettings() {
        ThreadPoolExecutorFactory factory = ThreadPoolExecutorFactory.getInstance();
        // A size of 0 is refused with error code ABC.0030.
        assertEquals("ABC.0030", assertThrows(AbcIllegalArgumentException.class,
                () -> factory.getThreadPoolExecutor("test-bad-", 0, 2, 30, 5)).getErrorCode());
        // A maximum of 1 below a core size of 2 is refused, as is a queue capacity of 0 on the
        // next line.
        assertThrows(AbcIllegalArgumentException.class, () -> factory.getThreadPoolExecutor("test-bad-", 2, 1, 30, 5));
        assertThrows(AbcIllegalArgumentException.class, () -> factory.getThreadPoolExecutor("test-bad-", 1, 1, 30, 0));
        assertThrows(EmptyValueException.class, () -> factory.getThreadPoolExecutor(" ", 1, 1, 30, 5));
    }

    @Test
    void portsInUseAreSeen() throws Exception {
        int port;
        // Port 0 lets the system choose a free port, which is held open while the checks run.
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
            assertTrue(NetUtil.isLocalPortUsing(port));
            assertTrue(NetUtil.isPortUsing("localhost", port));
        }
        // Once the socket is closed the same port reads as free.
        assertFalse(NetUtil.isLocalPortUsing(port));
        // The .invalid top-level domain is reserved and never resolves, so the check fails with
        // AbcServiceException.
        assertThrows(AbcServiceException.class, () -> NetUtil.isPortUsing("no-such-host.invalid", 80));
    }

    @Test
    void systemHelpers() throws Exception {
        assertTrue(CommonUtil.getLocalIPHostName().contains("/"));
        assertNotNull(CommonUtil.getLocalAddress());
        assertTrue(CommonUtil.getStackTrace(new IllegalStateException("boom")).contains("IllegalStateException: boom"));

        Thread.currentThread().interrupt();
        // Sleeping with the interrupt flag already set returns without throwing, and the flag
        // stays set.
        CommonUtil.sleep(1000);
        // Thread.interrupted also clears the flag, so later tests on this thread are not
        // interrupted.
        assertTrue(Thread.interrupted(), "the interrupt flag is kept");

        // A "classpath:" location is read as a classpath resource.
        try (InputStream in = CommonUtil.readConfig("classpath:META-INF/abc-config/keyword.xml")) {
            assertTrue(in.read() > 0);
        }
        // A missing resource fails with EmptyValueException instead of returning null.
        assertThrows(EmptyValueException.class, () -> CommonUtil.readConfig("classpath:no/such/file.xml"));
    }
}
