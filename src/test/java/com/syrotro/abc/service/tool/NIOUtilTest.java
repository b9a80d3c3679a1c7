/*
 * Checks NIOUtil's plain read, memory-mapped read and file copy against a random 250,000-byte file
 * in a JUnit temporary directory. The same reads are also applied to a MockMultipartFile and an
 * empty file. Every result must match byte for byte, and a missing source raises AbcIOException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcIOException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockMultipartFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class NIOUtilTest {

    @TempDir
    Path dir;

    @Test
    void readsMapsAndCopiesFilesLargerThanOneBuffer() throws Exception {
        byte[] data = new byte[250_000];
        // The fixed seed gives the same content on every run.
        new Random(5).nextBytes(data);
        File src = Files.write(dir.resolve("src.bin"), data).toFile();

        assertArrayEquals(data, NIOUtil.readBytes(src.getPath()));
        assertArrayEquals(data, NIOUtil.mappedBytes(src.getPath()));
        assertArrayEquals(data, NIOUtil.mappedBytes(src));

        File dest = dir.resolve("dest.bin").toFile();
        NIOUtil.transferTo(src.getPath(), dest.getPath());
        assertArrayEquals(data, Files.readAllBytes(dest.toPath()));
        // Copying a 2-byte file onto the 250,000-byte destination must leave exactly 2 bytes, so
        // the copy replaces the old content rather than writing over its start.
        NIOUtil.transferTo(Files.write(dir.resolve("short.bin"), new byte[] {1, 2}).toString(), dest.getPath());
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(dest.toPath()));
        assertArrayEquals(data, NIOUtil.readBytes(new MockMultipartFile("f", data)));
        assertArrayEquals(data, NIOUtil.mappedBytes(new MockMultipartFile("f", data)));

        // An empty file gives a zero-length array, not null or an error.
        File empty = Files.write(dir.resolve("e.bin"), new byte[0]).toFile();
        assertEquals(0, NIOUtil.readBytes(empty).length);
    }

    @Test
    void missingFileFails() {
        // A missing file is reported with ABC.0014, the same code CommonUtil.deepClone uses for
        // its failure.
        assertEquals("ABC.0014", assertThrows(AbcIOException.class,
                () -> NIOUtil.readBytes(dir.resolve("none").toString())).getErrorCode());
        // A copy from a missing source also fails with AbcIOException.
        assertThrows(AbcIOException.class, () -> NIOUtil.transferTo(dir.resolve("none").toString(),
                dir.resolve("d").toString()));
    }
}
