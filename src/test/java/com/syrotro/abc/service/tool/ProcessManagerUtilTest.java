package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.domain.vo.ProcessVO;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.types.OSTypeEnum;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Job 8: OS processes, with the host's abcThreaPoolExecutor bean in a started Spring context. */
class ProcessManagerUtilTest {

    @Configuration
    static class Host {
        @Bean(name = "abcThreaPoolExecutor")
        Executor abcThreaPoolExecutor() {
            return new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(100));
        }
    }

    static ConfigurableApplicationContext context;

    @TempDir
    Path dir;

    @BeforeAll
    static void startHost() {
        context = new SpringApplicationBuilder(Host.class).web(WebApplicationType.NONE).run();
    }

    @AfterAll
    static void stopHost() {
        context.close();
    }

    @Test
    void runsScriptListsAndKillsProcesses() throws Exception {
        assertEquals(OSTypeEnum.LINUX, SystemUtil.getOSType());

        Path out = dir.resolve("out dir");
        Files.createDirectory(out);
        Path script = Files.write(dir.resolve("s.sh"), ("#!/bin/sh\necho \"$1-$2\" > '" + out + "/r.txt'\necho err >&2\nexit 3\n").getBytes());
        assertEquals(3, ProcessManagerUtil.execShell(script.toString(), "a b"));
        assertEquals("a-b", new String(Files.readAllBytes(out.resolve("r.txt"))).trim());

        // a seconds value of its own, as other builds may run this test at the same time
        String seconds = String.valueOf(1_000_000 + new Random().nextInt(8_999_999));
        Process sleeper = new ProcessBuilder("sleep", seconds).start();
        try {
            List<ProcessVO> found = ProcessManagerUtil.taskList("sleep " + seconds);
            assertEquals(1, found.size());
            assertEquals(String.valueOf(sleeper.pid()), found.get(0).getPid());
            assertEquals("sleep", found.get(0).getProcessName());
            assertTrue(ProcessManagerUtil.taskList("no-such-process-5x").isEmpty());

            ProcessManagerUtil.kill(found.get(0).getPid());
            assertTrue(sleeper.waitFor(10, TimeUnit.SECONDS));
            assertEquals(137, sleeper.exitValue());
        } finally {
            sleeper.destroyForcibly();
        }
    }

    @Test
    void missingScriptAndBlankPidFail() {
        assertEquals(127, ProcessManagerUtil.execShell(dir.resolve("none.sh").toString(), null));
        assertThrows(RuntimeException.class, () -> ProcessManagerUtil.kill(" "));
    }
}
