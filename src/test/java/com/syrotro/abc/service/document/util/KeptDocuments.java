/*
 * Test helper called after PDF checks. With docs.keep unset it returns at once; otherwise it
 * creates target/docs under the working directory and writes the bytes to the named file,
 * overwriting any file already there.
 */
package com.syrotro.abc.service.document.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Keeps a made document under target/docs when -Ddocs.keep is set, to look at it. */
final class KeptDocuments {

    private KeptDocuments() {
    }

    static void save(String name, ByteArrayOutputStream bytes) {
        if (System.getProperty("docs.keep") == null) {
            return;
        }
        try {
            Path dir = Files.createDirectories(Paths.get("target", "docs"));
            Files.write(dir.resolve(name), bytes.toByteArray());
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause and the calling test fails.
            throw new UncheckedIOException(e);
        }
    }
}
