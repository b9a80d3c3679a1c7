/*
 * Tests three multipart-file adapters built from a byte array, an InputStream and a File. It
 * checks their file name, content type (application/octet-stream when none is given), byte size,
 * content, input stream and transferTo output. It also checks the empty cases and that a null
 * source throws AbcIOException.
 */
package com.syrotro.abc.service.attachment.io;

import com.syrotro.abc.service.exception.AbcIOException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class MultipartAdaptersTest {

    @TempDir
    Path dir;

    @Test
    void wrapBytesStreamsAndFiles() throws Exception {
        ByteArrayMultipartFile bytes = ByteArrayMultipartFile.createFrom("abc".getBytes(), "a.txt");
        assertEquals("a.txt", bytes.getOriginalFilename());
        assertEquals("application/octet-stream", bytes.getContentType());
        assertEquals(3, bytes.getSize());
        assertEquals('a', bytes.getInputStream().read());
        assertTrue(ByteArrayMultipartFile.createFrom(new byte[0], "e.txt", "text/plain").isEmpty());

        // Size counts bytes, not characters. The single CJK character is expected to be three
        // bytes, as getBytes() produces under UTF-8.
        StreamMultipartFile stream = StreamMultipartFile.createFrom(new ByteArrayInputStream("流".getBytes()), "s.txt");
        assertEquals(3, stream.getSize());
        assertEquals("流", new String(stream.getBytes()));

        File file = Files.write(dir.resolve("f.txt"), "file".getBytes()).toFile();
        ExtMultipartFile ext = ExtMultipartFile.createFrom(file, "f.txt", "text/plain");
        assertEquals(4, ext.getSize());
        assertEquals("file", new String(ext.getBytes()));
        try (InputStream in = ext.getInputStream()) {
            assertEquals('f', in.read());
        }
        assertEquals(file.getPath(), ext.getFilePath());
        // A file that does not exist gives an empty adapter instead of an error, and a null
        // content type is accepted.
        assertTrue(ExtMultipartFile.createFrom(dir.resolve("none").toFile(), "n", null).isEmpty());
    }

    @Test
    void transferToWritesTheContent() throws Exception {
        File src = Files.write(dir.resolve("src.txt"), "ext".getBytes()).toFile();
        // Each kind of adapter writes its content to its own target file, which is read back
        // below.
        ByteArrayMultipartFile.createFrom("bytes".getBytes(), "a").transferTo(dir.resolve("a").toFile());
        StreamMultipartFile.createFrom(new ByteArrayInputStream("stream".getBytes()), "b").transferTo(dir.resolve("b").toFile());
        ExtMultipartFile.createFrom(src, "c", null).transferTo(dir.resolve("c").toFile());
        assertEquals("bytes", new String(Files.readAllBytes(dir.resolve("a"))));
        assertEquals("stream", new String(Files.readAllBytes(dir.resolve("b"))));
        assertEquals("ext", new String(Files.readAllBytes(dir.resolve("c"))));
    }

    @Test
    void aStreamsSizeIsItsWholeContent() {
        // SequenceInputStream.available() reports only the current sub-stream, 2 bytes here.
        // Expecting 3 checks that the size covers the whole content.
        InputStream in = new SequenceInputStream(new ByteArrayInputStream("ab".getBytes()), new ByteArrayInputStream("c".getBytes()));
        StreamMultipartFile stream = StreamMultipartFile.createFrom(in, "s.txt", "text/plain");
        assertEquals(3, stream.getSize());
        assertFalse(stream.isEmpty());
    }

    @Test
    void nullSourcesFail() {
        // Only the byte-array case checks the error code as well, "ABC.0014".
        assertEquals("ABC.0014", assertThrows(AbcIOException.class,
                () -> ByteArrayMultipartFile.createFrom(null, "a.txt")).getErrorCode());
        assertThrows(AbcIOException.class, () -> StreamMultipartFile.createFrom(null, "a.txt"));
        assertThrows(AbcIOException.class, () -> ExtMultipartFile.createFrom(null, "a.txt", null));
    }
}
