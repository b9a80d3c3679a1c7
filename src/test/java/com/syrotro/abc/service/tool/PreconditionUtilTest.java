package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.common.util.ConditionActuator;
import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.IEcpLog;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.*;

class PreconditionUtilTest {

    @Test
    void checksArguments() {
        assertEquals("a", PreconditionUtil.checkNotNull("a", "m"));
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class, () -> PreconditionUtil.checkNotNull(null, "m")).getErrorCode());
        assertEquals("ABC.0030", assertThrows(AbcIllegalArgumentException.class, () -> PreconditionUtil.checkArgument(false, "m")).getErrorCode());
        assertThrows(EmptyValueException.class, () -> PreconditionUtil.checkNotTrimEmpty(" ", "m"));
        assertThrows(EmptyValueException.class, () -> PreconditionUtil.checkNotEmpty(Collections.emptyMap(), "m"));
        assertThrows(EmptyValueException.class, () -> PreconditionUtil.checkNotEmpty(new int[0], "m"));
        assertThrows(EmptyValueException.class, () -> PreconditionUtil.checkNotEmpty("x", " "));
        PreconditionUtil.checkNotEmpty(Collections.singletonList(1), "m");
    }

    @Test
    void waitsForAConditionThenWorks() {
        AtomicInteger polls = new AtomicInteger();
        AtomicInteger work = new AtomicInteger();
        assertTrue(ConditionActuator.newInstance(10, 2).execute(() -> polls.incrementAndGet() >= 3, work::incrementAndGet));
        assertEquals(3, polls.get());
        assertEquals(1, work.get());
        long start = System.currentTimeMillis();
        assertFalse(ConditionActuator.newInstance(50, 1).execute(() -> false, work::incrementAndGet));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(1, work.get());
    }

    @Test
    void timesAPieceOfWork() {
        MonitorUtil.getInstance(PreconditionUtilTest.class, "timesAPieceOfWork").monitor("step");
        IEcpLog log = mock(IEcpLog.class);
        MonitorUtil monitor = MonitorUtil.getInstance(log);
        monitor.monitor("query", monitor.getStartTime());
        verify(log).info(contains("query"));
        assertThrows(EcpCheckException.class, () -> monitor.monitor("query", 0));
        monitor.reset();
        assertThrows(EmptyValueException.class, () -> monitor.monitor("query"));
    }
}
