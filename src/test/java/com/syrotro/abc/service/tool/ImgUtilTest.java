/*
 * Checks ImgUtil.compressForSize on a JPEG made of random pixels, which compresses poorly and so
 * starts above 200 KB. The target is given in kilobytes. The output must fit under it and come
 * back narrower, and input already within the target is returned as the same array. A target of 19
 * is refused with ABC.0015, and a zero-filled buffer that is not an image is refused even at 20.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

/** Job 6: compress an image to a size. */
class ImgUtilTest {

    static byte[] noisyJpeg() throws Exception {
        BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same image, and so the same JPEG size, on every run.
        Random random = new Random(5);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                img.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    @Test
    void compressesUntilUnderTargetSize() throws Exception {
        byte[] jpeg = noisyJpeg();
        // Precondition: the source must be larger than the 100 KB target, or the compression path
        // is never taken.
        assertTrue(jpeg.length > 200 * 1024, "source " + jpeg.length);
        byte[] small = ImgUtil.compressForSize(jpeg, 100);
        assertTrue(small.length <= 100 * 1024, "compressed " + small.length);
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(small));
        // The smaller width shows that the image was scaled down, not only re-encoded.
        assertTrue(back.getWidth() < 800);
        // length / 1024 rounds down, so adding 1 gives a target above the size, and the original
        // array must come back untouched.
        assertSame(jpeg, ImgUtil.compressForSize(jpeg, jpeg.length / 1024 + 1));
    }

    @Test
    void lowTargetAndNonImageAreRefused() throws Exception {
        byte[] jpeg = noisyJpeg();
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class,
                () -> ImgUtil.compressForSize(jpeg, 19)).getErrorCode());
        // 50 KB of zero bytes cannot be decoded as an image.
        assertThrows(AbcServiceException.class, () -> ImgUtil.compressForSize(new byte[50 * 1024], 20));
    }
}
