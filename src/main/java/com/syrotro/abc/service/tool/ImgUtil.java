/*
 * Shrinks an encoded image with Thumbnailator until it fits a size limit given in kilobytes.
 * compressForSize rescales the image repeatedly, and each pass takes its scale factor from
 * getAccuracy, based on how far the current size is above the target. When info logging is on, it
 * logs the size and dimensions before and after each pass. Decoding or encoding errors are
 * rethrown as AbcServiceException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

public final class ImgUtil {
    
    final static IEcpLog LOG = EcpLogFactory.getLog(ImgUtil.class);
    
    private ImgUtil(){
    }
    
    private final static Integer ZERO = Integer.valueOf(0);
    private final static Integer BYTES_PER_KB = 1024;  //每KB字节数
    private final static int MIN_FILE_SIZE_KB = 20;
    private final static String SOURCE_IMAGE_INFO = "原图size=%sKB,height=%s,width=%s";
    private final static String TARGET_IMAGE_INFO = "压缩图size=%sKB,height=%s,width=%s";
    
    public static byte[] compressForSize(byte[] imageBytes, long desFileSize) {
        // Input that is null, empty or already below desFileSize KB is returned as is, so for such
        // input the minimum check below is never reached.
        if(imageBytes == null || imageBytes.length <= ZERO || imageBytes.length < desFileSize * BYTES_PER_KB){
            return imageBytes;
        }
        // Targets under 20 KB are refused.
        if(desFileSize < MIN_FILE_SIZE_KB){
            throw AbcServiceException.newInstance("设置过低，压缩最小"+MIN_FILE_SIZE_KB+"KB。");
        }
                   
        try {
            if(LOG.isInfoEnabled()){
                // The image is decoded here only to log its dimensions.
                BufferedImage sourceImg = ImageIO.read(new ByteArrayInputStream(imageBytes));
                LOG.info(String.format(SOURCE_IMAGE_INFO,imageBytes.length/BYTES_PER_KB, sourceImg.getHeight(),sourceImg.getWidth()));
            }    
            
            // Each pass re-encodes the previous output at quality 0.85 and the scale from
            // getAccuracy; e.g. a 3000 KB image with a 900 KB target has ratio 3.33 and is scaled
            // to 0.8 of its width and height, about 64% of its pixel area, then measured again.
            while(imageBytes.length > desFileSize * BYTES_PER_KB){
                double accuracy=getAccuracy(imageBytes.length/BYTES_PER_KB, desFileSize);
                ByteArrayInputStream inputStream=new ByteArrayInputStream(imageBytes);
                ByteArrayOutputStream outputStream=new ByteArrayOutputStream(imageBytes.length);
                Thumbnails.of(new InputStream[]{inputStream}).scale(accuracy).outputQuality(0.85f).toOutputStream(outputStream);
                imageBytes=outputStream.toByteArray();
                
                BlockIOUtil.close(inputStream);
                BlockIOUtil.close(outputStream);
                
                System.out.println("+1");
                if(LOG.isInfoEnabled()){
                    BufferedImage compressedImg = ImageIO.read(new ByteArrayInputStream(imageBytes));
                    LOG.info(String.format(TARGET_IMAGE_INFO,imageBytes.length/BYTES_PER_KB, compressedImg.getHeight(),compressedImg.getWidth()));
                }
            }
            return imageBytes;
        } catch (Exception e) {
           throw AbcServiceException.newInstance("图片压缩失败。", e); 
        }

    }
    
    
    /**
     * Maps the size ratio to a per-side scale factor, cutting harder for larger overshoots: ratio
     * 12 gives 0.4 and ratio 1.5 gives 0.85; the current size arrives in whole kilobytes, rounded
     * down by the caller's integer division.
     */
    private static double getAccuracy(long currentSize, long desFileSize){
        double ratio=  currentSize*1.0/(desFileSize*1.0);
        System.out.println("ratio="+ratio);
        if(ratio <= 0.5){
            return 0.9;
        }else if(ratio <= 2){
            return 0.85;
        }else if(ratio <= 5){
            return 0.8;
        }else if(ratio <= 10){
            return 0.6;
        }else{
            return 0.4;
        }
    }
    
    /**
     * Runs compressForSize on a local image with a 900 KB target and writes the result to another
     * file.
     */
    public static void main(String[] args) {

        byte[] imageBytes=BlockIOUtil.readBytes("file:E:/work/image/10.3.jpg");
        
        byte[] compressBytes=compressForSize(imageBytes,900);
        
        BlockIOUtil.write(compressBytes, "E:/work/image/new.jpg");
    }

}
