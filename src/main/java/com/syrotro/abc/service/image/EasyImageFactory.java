/*
 * Reads an image file with ImageIO and wraps the decoded image, together with the file's absolute
 * path, in an EasyImage. The String overload only turns the path into a File first.
 */
package com.syrotro.abc.service.image;

import com.syrotro.abc.service.exception.AbcIOException;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class EasyImageFactory {

  public static EasyImage newInstance(File file) {
    try {
      BufferedImage bufImage = ImageIO.read(file);
      String fileName = file.getAbsolutePath();
      return new EasyImage(bufImage, fileName);
    } catch (Exception e) {
      // Every exception raised while reading is rethrown as AbcIOException, with the original kept
      // as the cause.
      throw AbcIOException.newInstance("\u8bfb\u53d6\u56fe\u7247\u8d44\u6e90\u5931\u8d25\u3002", e);
    }
  }

  public static EasyImage newInstance(String path) {
    return newInstance(new File(path));
  }
  
}
