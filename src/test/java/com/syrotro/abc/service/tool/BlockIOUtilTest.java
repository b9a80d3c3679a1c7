/*
 * Checks BlockIOUtil's read and write helpers, which accept classpath:, classpath*:, file: and
 * bare paths for URLs, streams, text, bytes and lines. The fixtures io/a.txt and io/b.txt are on
 * the test classpath, and written files go to a JUnit temp directory, so write-then-read pairs
 * confirm UTF-8 round-trips. The line readers differ in whether they drop blank lines and lines
 * starting with #. Failures are tied to specific exception types and error codes, and the path
 * helpers are checked at the end.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.EmptyValueException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.util.FileSystemUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Job 1: read and write resources and files. */
class BlockIOUtilTest {

    @TempDir
    Path dir;

    @Test
    void readsClasspathFileAndBarePaths() throws Exception {
        URL url = BlockIOUtil.readResource("classpath:io/a.txt");
        assertTrue(url.toString().endsWith("io/a.txt"));
        // The classpath*: wildcard matches both fixture files under io.
        assertEquals(2, BlockIOUtil.readResources("classpath*:io/*.txt").size());
        try (InputStream in = BlockIOUtil.openStream("classpath:io/b.txt")) {
            assertEquals('b', in.read());
        }
        // readText keeps blank lines and comment lines exactly as stored.
        assertTrue(BlockIOUtil.readText("classpath:io/a.txt").startsWith("first\n\n#note"));

        Path file = dir.resolve("w.txt");
        BlockIOUtil.write("写入", file.toString());
        assertEquals("写入", BlockIOUtil.readText(file.toString()));
        // A bare filesystem path and a file: URL read the same file.
        assertEquals("写入", BlockIOUtil.readText("file:" + file));
        BlockIOUtil.write(new byte[] {1, 2, 3}, file.toString());
        assertArrayEquals(new byte[] {1, 2, 3}, BlockIOUtil.readBytes("file:" + file));
    }

    @Test
    void relativePathStartingWithFileGetsFilePrefix() throws Exception {
        // The directory name begins with "file" but has no colon, yet the path must still be read
        // as a plain relative path; it sits in the working directory, outside the JUnit temp
        // directory, so the finally block deletes it.
        Path rel = Files.createTempDirectory(Paths.get(""), "filestore");
        try {
            Files.write(rel.resolve("a.txt"), "rel".getBytes());
            assertEquals("rel", BlockIOUtil.readText(rel + "/a.txt"));
        } finally {
            FileSystemUtils.deleteRecursively(rel);
        }
    }

    @Test
    void readsLinesSkippingBlankAndComments() {
        // readLines drops blank lines but keeps # lines, passing false keeps all five lines, and
        // readLinesWithSkip also drops lines that start with #, though an indented # line
        // survives.
        assertEquals(Arrays.asList("first", "#note", "  # kept", "中文"), BlockIOUtil.readLines("classpath:io/a.txt"));
        assertEquals(5, BlockIOUtil.readLines("classpath:io/a.txt", false).size());
        assertEquals(Arrays.asList("first", "  # kept", "中文"), BlockIOUtil.readLinesWithSkip("classpath:io/a.txt"));

        File file = dir.resolve("lines.txt").toFile();
        // Every entry is written, including the empty one, as the read with false below shows.
        BlockIOUtil.writeLines(file, Arrays.asList("一", "", "#c", "二"));
        String path = "file:" + file.getPath();
        assertEquals(Arrays.asList("一", "#c", "二"), BlockIOUtil.readLines(path));
        assertEquals(Arrays.asList("一", "二"), BlockIOUtil.readLinesWithSkip(path));
        List<String> all = BlockIOUtil.readLines(path, StandardCharsets.UTF_8, false);
        assertEquals(Arrays.asList("一", "", "#c", "二"), all);
        BlockIOUtil.writeLines(file.getPath(), Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), BlockIOUtil.readLines(path, StandardCharsets.UTF_8));
    }

    @Test
    void missingResourcesAndUnwritablePathsFail() {
        // A classpath*: pattern that matches nothing throws EmptyValueException rather than
        // returning an empty list.
        EmptyValueException empty = assertThrows(EmptyValueException.class,
                () -> BlockIOUtil.readResources("classpath*:io/none*.txt"));
        assertEquals("ABC.0001", empty.getErrorCode());
        // Reading a missing file gives ABC.0014, while writing into a missing directory gives
        // ABC.0015, so write does not create parent directories.
        assertEquals("ABC.0014", assertThrows(AbcIOException.class,
                () -> BlockIOUtil.readText("file:" + dir.resolve("none.txt"))).getErrorCode());
        assertEquals("ABC.0015", assertThrows(AbcIOException.class,
                () -> BlockIOUtil.write("x", dir.resolve("no/such/dir.txt").toString())).getErrorCode());
        // readLinesFromFile takes a line predicate, and a missing file still fails with
        // AbcIOException.
        assertThrows(AbcIOException.class,
                () -> BlockIOUtil.readLinesFromFile("file:" + dir.resolve("none.txt"), s -> false));
    }

    @Test
    void mergesAndParsesPaths() {
        // mergePath yields a single slash whether it ends the first part or starts the second.
        assertEquals("a/b", BlockIOUtil.mergePath("a/", "b"));
        assertEquals("a/b", BlockIOUtil.mergePath("a", "/b"));
        // parseFileName keeps the last path segment, and clipFileName removes characters such as :
        // and ?.
        assertEquals("z.txt", BlockIOUtil.parseFileName("x/y/z.txt"));
        assertEquals("ab.txt", BlockIOUtil.clipFileName("a:b?.txt"));
    }
}
