/*
 * Writes a 30 by 20 PNG into a JUnit temporary directory and checks that EasyImageFactory reads it
 * both from a File and from a path string, keeping the absolute path as the file name. A file
 * named .png that holds text fails with AbcIOException code ABC.0014, and a path that does not
 * exist also fails with AbcIOException.
 */
package com.syrotro.abc.service.image;

import com.syrotro.abc.service.exception.AbcIOException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class EasyImageFactoryTest {

    @TempDir
    Path dir;

    @Test
    void readsImageFromFileAndPath() throws Exception {
        File png = dir.resolve("p.png").toFile();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        EasyImage image = EasyImageFactory.newInstance(png);
        assertEquals(30, image.getBufferedImage().getWidth());
        assertEquals(png.getAbsolutePath(), image.getFileName());
        assertEquals(20, EasyImageFactory.newInstance(png.getPath()).getBufferedImage().getHeight());
    }

    @Test
    void nonImageAndMissingFileFail() throws Exception {
        // The name ends in .png but the content is plain text, so the failure comes from the
        // content and not from the extension.
        File txt = Files.write(dir.resolve("a.png"), "not an image".getBytes()).toFile();
        assertEquals("ABC.0014", assertThrows(AbcIOException.class,
                () -> EasyImageFactory.newInstance(txt)).getErrorCode());
        assertThrows(AbcIOException.class, () -> EasyImageFactory.newInstance(dir.resolve("none.png").toString()));
    }
}
