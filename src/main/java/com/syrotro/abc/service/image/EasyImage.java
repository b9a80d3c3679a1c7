package com.syrotro.abc.service.image;

import java.awt.image.BufferedImage;

/**
 * 已读入内存的图片及其来源文件名，由EasyImageFactory创建。
 */
public class EasyImage {

  private final BufferedImage bufferedImage;

  private final String fileName;

  /**
   * ImageIO.read gives null for data it cannot decode, so a null image is refused here.
   */
  public EasyImage(BufferedImage bufferedImage, String fileName) {
    if (bufferedImage == null) {
      throw new IllegalArgumentException("不是可读取的图片：" + fileName);
    }
    this.bufferedImage = bufferedImage;
    this.fileName = fileName;
  }

  public BufferedImage getBufferedImage() {
    return bufferedImage;
  }

  public String getFileName() {
    return fileName;
  }

}
