/*
 * Converts between strings, byte streams and JDBC Blob and Clob values. Blobs are built in memory
 * with Hibernate's BlobProxy and Clobs with ClobProxy, and text is carried as UTF-8 on the Blob
 * side. Each method returns null for a null argument. Any failure is rethrown as
 * AbcServiceException with code ABC.0015, with the cause's message appended to a localized prefix.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;

import org.apache.commons.io.IOUtils;
import org.hibernate.engine.jdbc.BlobProxy;
import org.hibernate.engine.jdbc.ClobProxy;

/**
 * <p>Description: Blob/Clob 与字符串、流之间的转换工具类 </p>
 */
public final class SqlLargeObjectUtil {

  private static final IEcpLog LOG = EcpLogFactory.getLog(SqlLargeObjectUtil.class);

  private SqlLargeObjectUtil() {
  }

  public static String blobToString(Blob blob) {
    if (null == blob) {
      return null;
    }
    // try-with-resources closes the Blob's stream after its full content has been read into
    // memory.
    try (InputStream in = blob.getBinaryStream()) {
      // This decodes as UTF-8, matching the encoding used by stringToBlob.
      return new String(IOUtils.toByteArray(in), "UTF-8");
    } catch (Exception e) {
      String msg = EcpI18nUtil.localizedString("SqlLargeObjectUtil_blobToString_53","Blob转String失败：") + e.getMessage();
      throw new AbcServiceException("ABC.0015", msg);
    }
  }

  public static Blob stringToBlob(String str) {
    if (null == str) {
      return null;
    }
    try {
      // Encodes as UTF-8 so blobToString can decode the bytes back to the same text.
      return BlobProxy.generateProxy(str.getBytes("UTF-8"));
    } catch (Exception e) {
      String msg = EcpI18nUtil.localizedString("SqlLargeObjectUtil_stringToBlob_70","String转Blob失败：") + e.getMessage();
      throw new AbcServiceException("ABC.0015", msg);
    }
  }

  public static Blob streamToBlob(InputStream in) {
    if (null == in) {
      return null;
    }
    try {
      // Reads the whole stream into memory before building the Blob.
      return BlobProxy.generateProxy(IOUtils.toByteArray(in));
    } catch (Exception e) {
      String msg = EcpI18nUtil.localizedString("SqlLargeObjectUtil_stringToBlob_87","String转Blob失败：") + e.getMessage();
      throw new AbcServiceException("ABC.0015", msg);
    } finally {
      // Closes the caller's stream on success and on failure, so the stream can't be reused after
      // this call.
      StreamUtil.closeStream(in);
    }
  }

  public static String clobToString(Clob clob) {
    if (null == clob) {
      return null;
    }
    try {
      // Clob positions start at 1, so a length of 5 reads characters 1 to 5, which is the whole
      // value. The int cast assumes at most Integer.MAX_VALUE characters.
      return clob.getSubString(1, (int) clob.length());
    } catch (Exception e) {
      String msg = EcpI18nUtil.localizedString("SqlLargeObjectUtil_clobToString_107","Clob转String失败：") + e.getMessage();
      throw new AbcServiceException("ABC.0015", msg);
    }
  }

  public static Clob stringToClob(String str) {
    if (null == str) {
      return null;
    }
    try {
      return ClobProxy.generateProxy(str);
    } catch (Exception e) {
      String msg = EcpI18nUtil.localizedString("SqlLargeObjectUtil_stringToClob_124","String转Clob失败：") + e.getMessage();
      throw new AbcServiceException("ABC.0015", msg);
    }
  }

  /**
   * Prints each round trip back as text: string to Blob, string to Clob, and stream to Blob.
   */
  public static void main(String[] args) {
    String str = "测试看看abcd123~~~";
    Blob blob = SqlLargeObjectUtil.stringToBlob(str);
    System.out.println(SqlLargeObjectUtil.blobToString(blob));

    Clob clob = SqlLargeObjectUtil.stringToClob(str);
    System.out.println(SqlLargeObjectUtil.clobToString(clob));

    ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());
    Blob blob2 = SqlLargeObjectUtil.streamToBlob(in);
    System.out.println(SqlLargeObjectUtil.blobToString(blob2));
  }
}
