/*
 * Encodes a string as a 200×200 PNG QR code using ZXing, either writing it into an HTTP response
 * or returning it as a byte array. Both methods build the same UTF-8 character-set hint, encode
 * with QRCodeWriter, and write the image with MatrixToImageWriter. Any failure is rethrown as
 * AbcServiceException with code ABC.0015.
 */
package com.syrotro.abc.service.tool;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.tool.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 *
 * 二维码工具类；
 *
 * 二维码使用的是 com.google.zxing 的标准；
 */
public final class QRCodeUtil {

    /**
     * 二维码长度；
     */
    private static final int QRCODE_WIDTH = 200;

    /**
     * Private so the class is used only through its static methods.
     */
    private QRCodeUtil(){
        super();
    }

    /**
     *
     * 生成二维码到response的OutputStream;
     * @param content
     * @param response
     */
    public static void genQRCodeToResponse(String content, HttpServletResponse response) {

        Map<EncodeHintType, String> hintMap = new HashMap<EncodeHintType, String>();
        // The UTF-8 hint makes non-ASCII content, such as Chinese text, be encoded as UTF-8 bytes
        // in the symbol.
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // Using the same value for width and height gives a square image 200 pixels on each
            // side.
            BitMatrix byteMatrix = qrCodeWriter.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, QRCODE_WIDTH, QRCODE_WIDTH, hintMap);

            // The PNG goes straight into the response body, so any headers must be set before this
            // call, since writing can commit the response.
            MatrixToImageWriter.writeToStream(byteMatrix, "png", response.getOutputStream());
        } catch (Exception e) {
            throw new AbcServiceException("ABC.0015", "生成二维码失败。", e);
        }

    }

    public static byte[] genQRCodeToByteArray(String content) {
        Map<EncodeHintType, String> hintMap = new HashMap<EncodeHintType, String>();
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        ByteArrayOutputStream os = null;
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix byteMatrix = qrCodeWriter.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, QRCODE_WIDTH, QRCODE_WIDTH, hintMap);
            os = new ByteArrayOutputStream();

            MatrixToImageWriter.writeToStream(byteMatrix, "png", os);

            // The bytes are copied out before the finally block closes the stream.
            return os.toByteArray();
        } catch (Exception e) {
            throw new AbcServiceException("ABC.0015","生成二维码失败。", e);
        } finally {
            StreamUtil.closeStream(os);
        }
    }


}
