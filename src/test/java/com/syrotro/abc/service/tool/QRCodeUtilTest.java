package com.syrotro.abc.service.tool;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syrotro.abc.service.exception.AbcServiceException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import static org.junit.jupiter.api.Assertions.*;

class QRCodeUtilTest {

    static String decode(byte[] png) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(200, img.getWidth());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(img)))).getText();
    }

    @Test
    void pngDecodesBackToContent() throws Exception {
        assertEquals("hello", decode(QRCodeUtil.genQRCodeToByteArray("hello")));

        MockHttpServletResponse resp = new MockHttpServletResponse();
        QRCodeUtil.genQRCodeToResponse("二维码", resp);
        assertEquals("二维码", decode(resp.getContentAsByteArray()));
    }

    @Test
    void emptyContentFails() {
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class,
                () -> QRCodeUtil.genQRCodeToByteArray("")).getErrorCode());
    }
}
