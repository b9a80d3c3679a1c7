/*
 * Builds, copies, replaces, deletes and reads back attachment records, each a summary value object
 * that carries a detail object holding the content. Content from files, uploads or byte arrays is
 * read fully into memory and wrapped in a Hibernate BlobProxy. The builders then fill the summary
 * with the resource id, business key, user id, FORMAL_STATUS, title, size and extension. The user
 * id comes from the current login context, or is -1 when there is none, unless the caller passes
 * one. Storage calls look up the unstructured storage service through OSGi on every call, and
 * replace chooses its path from the configured storage type.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.attachment.context.IIndependAttachmentService;
import com.syrotro.abc.service.domain.vo.FileNameVO;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.security.HexUtil;
import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.storage.IUnStructureStorage;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.UuidUtil;
import com.syrotro.ecp.service.unstructure.EntityAttachmentDetailVO;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.hibernate.engine.jdbc.BlobProxy;
import org.springframework.web.multipart.MultipartFile;

/**
 * 附件相关工具类。
 */
public class AttachUtil {

  /**
   * Used only for info-level logging in copyEntity and getBytes, each call guarded by
   * isInfoEnabled.
   */
  static final IEcpLog LOG =    EcpLogFactory.getLog(AttachUtil.class);

  /**
   * Status written onto every summary this class builds or copies.
   */
  public static final int FORMAL_STATUS = 1;

  /**
   * Private constructor, since every member is static.
   */
  private AttachUtil() {};


  /**
   * The service is looked up again on each call rather than cached, so a changed registration is
   * picked up.
   */
  public static IUnStructureStorage getUnStructureStorage() {
    return OSGiUtil.getService(IUnStructureStorage.class);
  }


  /**
   * 删除附件。
   * 
   * @param gids
   */
  public static void delete(List<String> gids) {
    // Deletes one at a time; a blank gid makes the precondition fail and stops the loop, and
    // deletes made before it are not undone.
    gids.forEach((gid) -> {
      AttachUtil.delete(gid);
    });
  }

  /**
   * 删除附件。
   * 
   * @param gid
   */
  public static void delete(String gid) {

    PreconditionUtil.checkNotTrimEmpty(gid, "附件gid为空。");
    // Removes both the summary and its detail row for the resource id.
    getUnStructureStorage().deleteSummaryAndDetailByResId(gid);
  }

  /**
   * 用新的二进制数据替换附件内容。
   */
  public static void replace(String gid, byte[] fileData) {
    PreconditionUtil.checkNotTrimEmpty(gid, "参数错误：resId为空。");
    PreconditionUtil.checkNotNull(fileData, "参数错误：data为空。");

    // DB方式
    if (PropertyConfigUtil.getStorageType().isDB()) {
      // Loads the summary together with its detail so only the data blob and the sizes change, and
      // all other summary fields are kept.
      EntityAttachmentSummaryVO summarVO = getUnStructureStorage().getSummaryAndDetailByResId(gid);
      Blob objData = BlobProxy.generateProxy(fileData);
      summarVO.getAttachmentDetailVO().setData(objData);

      try {
        // Both the detail length and the summary size come from the new blob; if reading the
        // length throws SQLException, the trace is printed, the old sizes stay and the save still
        // runs.
        summarVO.getAttachmentDetailVO().setLength(objData.length());
        summarVO.setBsize(objData.length());
      } catch (SQLException e) {
        e.printStackTrace();
      }
      getUnStructureStorage().saveSummaryAndDetail(summarVO);
    } else {
      // 文件方式
      EntityAttachmentSummaryVO summarVO = getUnStructureStorage().getSummaryByResId(gid);
      String tempFileName = summarVO.getTitle() + "." + summarVO.getBtype();
      // This builder rejects an empty array, although the check above only rejects null; the
      // rebuilt entity also takes the current login user and FORMAL_STATUS.
      EntityAttachmentSummaryVO entityAttachmentSummaryVO =
              AttachUtil.buildEntityAttachmentSummary(tempFileName, fileData, gid);
      getIndependAttachmentService().saveSummaryAndDetail(entityAttachmentSummaryVO);
    }

  }

  private static IIndependAttachmentService getIndependAttachmentService() {
    // Fetched as a Spring bean on each call, unlike the storage service, which comes from OSGi.
    return OSGiUtil.getSpringBean(IIndependAttachmentService.class);
  }

  /**
   * 拷贝附件。
   * 
   * @param gid 附件主键
   * @return 新附件的主键。
   */
  public static String copy(String gid) {
    // The copy gets a fresh UUID as its resource id.
    return copy(gid, UuidUtil.newUUID());
  }

  /**
   * 拷贝附件。
   * 
   * @param gid 附件主键
   * @param newResId 新附件ID
   * @return 新附件的主键。
   */
  public static String copy(String gid, String newResId) {
    // Detail is loaded as well because the copy needs the content bytes, not just the summary.
    EntityAttachmentSummaryVO temp = getUnStructureStorage().getSummaryAndDetailByResId(gid);
    EntityAttachmentSummaryVO newEntity = copyEntity(newResId, temp);
    getUnStructureStorage().saveSummaryAndDetail(newEntity);
    return newEntity.getResId();
  }

  /**
   * 拷贝多个附件。
   * 
   * @param gids 附件主键集合。
   * @return 每一个被拷贝的附件主键对应的新建附件主键。
   */
  public static Map<String, String> copy(List<String> gids) {
    // LinkedHashMap keeps the input order; if a gid appears twice it is copied twice, and the map
    // keeps only the second new id.
    Map<String, String> result = new LinkedHashMap<String, String>(gids.size());
    for (String gid : gids) {
      String newGid = copy(gid);
      result.put(gid, newGid);
    }
    return result;
  }

  /**
   * 是否满足附件大小要求。
   * 
   * @param fileSize 附件大小。
   * @return 是否满足附件大小要求。
   */
  public static boolean checkFileSize(long fileSize) {
    // The limit is inclusive, so a file of exactly the maximum size passes.
    return fileSize <= getMaxSize();
  }

  /**
   * 上传附件可允许的最大附件大小。
   * 
   * @return 允许的最大附件大小。
   */
  public static long getMaxSize() {
    // The config value is a number followed by a single unit letter in any case; "10M" splits into
    // 10 and "M" and gives 10 * 1024 * 1024 = 10485760 bytes.
    String maxConfig = PropertyConfigUtil.getFileMaxSize();
    long maxSize = CastUtil.getLong(maxConfig.substring(0, maxConfig.length() - 1));
    String unit = maxConfig.substring((maxConfig.length() - 1));
    if ("B".equalsIgnoreCase(unit)) {
      return maxSize;
    } else if ("K".equalsIgnoreCase(unit)) {
      return maxSize * 1024;
    } else if ("M".equalsIgnoreCase(unit)) {
      return maxSize * 1024 * 1024;
    } else if ("G".equalsIgnoreCase(unit)) {
      return maxSize * 1024 * 1024 * 1024;
    }
    // Any unit other than B, K, M or G, such as "10MB" (unit "B", number "10M"), ends in a parse
    // of the number part or this exception.
    throw new AbcServiceException("ABC.0015", "文件大小单位不支持。");
  }

  /**
   * 文件转EntityAttachmentSummaryVO。
   * 
   * @param file 文件。
   * @param originalFileName 文件名，包含文件后缀名部分。
   * @param key 资源ID。
   */
  public static EntityAttachmentSummaryVO toEntityAttachmentSummary(final File file, final String originalFileName,
          final String key) {

    PreconditionUtil.checkNotNull(file, "file为空。");
    PreconditionUtil.checkNotTrimEmpty(originalFileName, "originalFileName为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");

    // FileNameVO splits the name into the description stored as title and the extension stored as
    // btype.
    FileNameVO fileNameVO = FileNameVO.newInstance(originalFileName);
    // The whole file is read into memory before wrapping, so its size is bounded by heap.
    Blob blobData = genBlobFrom(file);
    return buildEntity(key, blobData, fileNameVO);
  }

  /**
   * 字节数组转EntityAttachmentSummaryVO。
   * 
   * @param data 文件字节数组。
   * @param fileName 文件名，包含文件后缀名部分。
   * @param key 资源ID。
   */
  public static EntityAttachmentSummaryVO toEntityAttachmentSummary(final byte[] data, final String fileName,
          final String key) {

    PreconditionUtil.checkNotNull(data, "data为空。");
    PreconditionUtil.checkNotTrimEmpty(fileName, "fileName为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");

    FileNameVO fileNameVO = FileNameVO.newInstance(fileName);
    Blob blobData = genBlobFrom(data);
    return buildEntity(key, blobData, fileNameVO);
  }

  /**
   * 字节数组转EntityAttachmentSummaryVO。
   * 
   * @param data 文件字节数组。
   * @param fileName 文件名，包含文件后缀名部分。
   * @param key 资源ID。
   * @param ywKey 业务键。
   */
  public static EntityAttachmentSummaryVO toEntityAttachmentSummary(final byte[] data, final String fileName,
          final String key, final String ywKey) {

    PreconditionUtil.checkNotNull(data, "data为空。");
    PreconditionUtil.checkNotTrimEmpty(fileName, "fileName为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");
    // Because ywKey must be non-blank here, the blank-key fallback in the five-argument
    // buildEntity is not reached from this overload.
    PreconditionUtil.checkNotTrimEmpty(ywKey, "ywKey为空。");

    FileNameVO fileNameVO = FileNameVO.newInstance(fileName);
    Blob blobData = genBlobFrom(data);
    return buildEntity(key, ywKey, blobData, fileNameVO);
  }

  /**
   * 字节数组转EntityAttachmentSummaryVO。
   * 
   * @param data 文件字节数组。
   * @param fileName 文件名，包含文件后缀名部分。
   * @param key 资源ID。
   * @param userId 用户ID.
   */
  public static EntityAttachmentSummaryVO toEntityAttachmentSummary(final byte[] data, final String fileName,
          final String key, final long userId) {

    PreconditionUtil.checkNotNull(data, "data为空。");
    PreconditionUtil.checkNotTrimEmpty(fileName, "fileName为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");

    FileNameVO fileNameVO = FileNameVO.newInstance(fileName);
    Blob blobData = genBlobFrom(data);
    // The caller's userId is used directly, and the login context is not consulted.
    return buildEntity(key, userId, blobData, fileNameVO);
  }

  /**
   * 生成Blob对象。
   * 
   * @param data 字节数组。
   * @return Blob对象。
   */
  public static Blob genBlobFrom(final byte[] data) {
    // Wraps the array without reading or checking it.
    return BlobProxy.generateProxy(data);
  }


  /**
   * 生成Blob对象。
   * 
   * @param file 文件。
   * @return Blob对象。
   */
  public static Blob genBlobFrom(final File file) {
    // try-with-resources closes the file stream once it has been read; an IOException, including a
    // missing file, is rethrown as AbcIOException.
    try (final InputStream input = new FileInputStream(file)) {
    	byte[] data = BlockIOUtil.toByteArray(input);
      return BlobProxy.generateProxy(data);
    }catch (IOException ex) {
      throw AbcIOException.newInstance(ex);
    }
  }

  /**
   * 生成Blob对象。
   * 
   * @param file 上传的文件。
   * @return Blob对象。
   */
  public static Blob genBlobFrom(final MultipartFile file) {
    // Same as the File version, but the stream comes from the upload and is closed after the
    // upload has been read fully.
    try (final InputStream input =file.getInputStream()) {
    	byte[] data = BlockIOUtil.toByteArray(input);
      return BlobProxy.generateProxy(data);
    } catch (IOException ex) {
      throw AbcIOException.newInstance(ex);
    }
  }

  /**
   * MultipartFile转EntityAttachmentSummaryVO。
   * 
   * @param file 文件。
   * @param key 资源ID。
   */
  public static EntityAttachmentSummaryVO toEntityAttachmentSummary(final MultipartFile file, final String key) {

    PreconditionUtil.checkNotNull(file, "上传附件为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");

    // Here the name comes from the upload itself rather than from a separate argument.
    FileNameVO fileNameVO = FileNameVO.newInstance(file);
    Blob blobData = genBlobFrom(file);
    return buildEntity(key, blobData, fileNameVO);
  }

  /**
   * MultipartFile转EntityAttachmentSummaryVO。
   * 
   * @param file 文件。
   * @param key 资源ID。
   * @param userId 用户ID。
   */
  public static EntityAttachmentSummaryVO toEntityAttachmentSummary(final MultipartFile file, final String key,
          final long userId) {

    PreconditionUtil.checkNotNull(file, "上传附件为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");

    FileNameVO fileNameVO = FileNameVO.newInstance(file);
    Blob blobData = genBlobFrom(file);
    return buildEntity(key, userId, blobData, fileNameVO);
  }

  /**
   * Builds a new summary and detail with newResId as resource id, detail id and business key. The
   * current login user becomes the owner, or -1 with no login context, and the status is forced to
   * FORMAL_STATUS; title, size, type and detail length are taken from the source. Any exception is
   * wrapped as ABC.0015.
   */
  private static EntityAttachmentSummaryVO copyEntity(String newResId, EntityAttachmentSummaryVO entity) {
    ILoginContext loginContext = LoginContextUtil.getLoginContext();

    long userId = -1L;

    if (!Objects.isNull(loginContext)) {
      userId = CastUtil.getLong(loginContext.getUserId());
    }
    try {

      EntityAttachmentDetailVO attachmentDetail = new EntityAttachmentDetailVO();
      // getBytes reads either a DB blob or a file-backed detail, so copies work in both storage
      // modes.
      byte[] copyFilte = getBytes(entity);
      if (LOG.isInfoEnabled()) {
        LOG.info("copy附件大小："+copyFilte.length);
      }
      attachmentDetail.setData(AttachUtil.genBlobFrom(copyFilte));
      attachmentDetail.setId(newResId);
      // Length and size are copied from the source record, not measured from the bytes just read.
      attachmentDetail.setLength(entity.getAttachmentDetailVO().getLength());

      EntityAttachmentSummaryVO attachmentSummary = new EntityAttachmentSummaryVO();
      attachmentSummary.setResId(newResId);
      attachmentSummary.setYwkey(newResId);
      attachmentSummary.setUserid(userId);
      attachmentSummary.setStatus(FORMAL_STATUS);
      attachmentSummary.setTitle(entity.getTitle());
      attachmentSummary.setBsize(entity.getBsize());
      attachmentSummary.setBtype(entity.getBtype());
      attachmentSummary.setAttachmentDetailVO(attachmentDetail);

      return attachmentSummary;
    } catch (Exception e) {
      throw new AbcServiceException("ABC.0015", e);
    }
  }

  /**
   * Resolves the user from the login context, with -1 when nobody is logged in, then delegates
   * with resId also serving as business key.
   */
  private static EntityAttachmentSummaryVO buildEntity(final String resId, final Blob blobData,
          final FileNameVO fileNameVO) {

    ILoginContext loginContext = LoginContextUtil.getLoginContext();

    long userId = -1L;

    if (!Objects.isNull(loginContext)) {
      userId = CastUtil.getLong(loginContext.getUserId());
    }

    return buildEntity(resId, userId, blobData, fileNameVO);
  }

  /**
   * Same user lookup as above, but keeps the caller's business key.
   */
  private static EntityAttachmentSummaryVO buildEntity(final String resId, final String ywKey, final Blob blobData,
          final FileNameVO fileNameVO) {

    ILoginContext loginContext = LoginContextUtil.getLoginContext();

    long userId = -1L;

    if (!Objects.isNull(loginContext)) {
      userId = CastUtil.getLong(loginContext.getUserId());
    }

    return buildEntity(resId, ywKey, userId, blobData, fileNameVO);
  }

  /**
   * Detail id, resource id and business key are all set to resId. Detail length and summary size
   * both come from blob.length(); a SQLException from it is wrapped as ABC.0015.
   */
  private static EntityAttachmentSummaryVO buildEntity(final String resId, final long userId, final Blob blobData,
          final FileNameVO fileNameVO) {
    try {

      EntityAttachmentDetailVO attachmentDetail = new EntityAttachmentDetailVO();
      attachmentDetail.setData(blobData);
      attachmentDetail.setId(resId);
      attachmentDetail.setLength(blobData.length());

      EntityAttachmentSummaryVO attachmentSummary = new EntityAttachmentSummaryVO();
      attachmentSummary.setResId(resId);
      attachmentSummary.setYwkey(resId);
      attachmentSummary.setUserid(userId);
      attachmentSummary.setStatus(FORMAL_STATUS);
      attachmentSummary.setTitle(fileNameVO.getDes());
      attachmentSummary.setBsize(blobData.length());
      attachmentSummary.setBtype(fileNameVO.getExt());
      attachmentSummary.setAttachmentDetailVO(attachmentDetail);

      return attachmentSummary;
    } catch (Exception e) {
      throw new AbcServiceException("ABC.0015", e);
    }
  }

  /**
   * Same as the four-argument builder, except the business key can differ from the resource id.
   */
  private static EntityAttachmentSummaryVO buildEntity(final String resId, final String ywkey, final long userId,
          final Blob blobData, final FileNameVO fileNameVO) {
    try {

      EntityAttachmentDetailVO attachmentDetail = new EntityAttachmentDetailVO();
      attachmentDetail.setData(blobData);
      attachmentDetail.setId(resId);
      attachmentDetail.setLength(blobData.length());

      EntityAttachmentSummaryVO attachmentSummary = new EntityAttachmentSummaryVO();
      attachmentSummary.setResId(resId);
      // A null or blank ywkey falls back to resId, so the business key is never left empty.
      if (null == ywkey || ywkey.trim().length() == 0) {
        attachmentSummary.setYwkey(resId);
      } else {
        attachmentSummary.setYwkey(ywkey);
      }
      attachmentSummary.setUserid(userId);
      attachmentSummary.setStatus(FORMAL_STATUS);
      attachmentSummary.setTitle(fileNameVO.getDes());
      attachmentSummary.setBsize(blobData.length());
      attachmentSummary.setBtype(fileNameVO.getExt());
      attachmentSummary.setAttachmentDetailVO(attachmentDetail);

      return attachmentSummary;
    } catch (Exception e) {
      throw new AbcServiceException("ABC.0015", e);
    }
  }

  /**
   * 根据附件名称、字节数组组装成实体。
   * 
   * @param fileName 文件名，包含文件后缀名部分。
   * @param data 文件字节数组。
   * @param key 资源ID。
   */
  public static EntityAttachmentSummaryVO buildEntityAttachmentSummary(final String fileName, final byte[] data,
          final String key) {

    // The name is only checked for null, not blank, while the data must hold at least one byte.
    PreconditionUtil.checkNotNull(fileName, "文件名称为空。");
    PreconditionUtil.checkNotTrimEmpty(key, "资源id为空。");
    PreconditionUtil.checkArgument(null != data && data.length > 0, "文件内容为空。");

    FileNameVO fileNameVO = FileNameVO.newInstance(fileName);
    Blob blobData = BlobProxy.generateProxy(data);
    return buildEntity(key, blobData, fileNameVO);
  }

  /**
   * 附件转换为二进制。
   *
   * @param summaryVO 附件对象。
   * @return 对应的二进制数据。
   */
  public static byte[] getBytes(EntityAttachmentSummaryVO summaryVO) {

    // A null summary throws, but a summary with no detail yields null from the delegate.
    if (null == summaryVO) {
      throw EmptyValueException.newInstance("附件对象为空。");
    }

    EntityAttachmentDetailVO attachmentDetail = summaryVO.getAttachmentDetailVO();
    return getBytes(attachmentDetail);
  }

  /**
   * No null check on the summary; a null detail inside it makes the delegate return null.
   */
  public static InputStream getInputStream(EntityAttachmentSummaryVO summaryVO){
	  
	    EntityAttachmentDetailVO attachmentDetail = summaryVO.getAttachmentDetailVO();
	    return getInputStream(attachmentDetail);
  }

  /**
   * 获取附件数据流，由调用方负责关闭返回的流。
   */
  public static InputStream getInputStream(EntityAttachmentDetailVO attachmentDetail) {
	  // A null detail gives null. A stored blob is preferred, and only without one is the detail's
	  // file opened; either stream stays open for the caller to close.
	  if (attachmentDetail == null) {
	      return null;
	    }
	    InputStream is = null;
	    Blob blob = attachmentDetail.getData();
	    if (blob != null) {
	      try {
	        is = blob.getBinaryStream();
	        return is;
	      } catch (Exception e) {
	        throw AbcIOException.newInstance("从附件内容中取数据流出错。", e);
	      }
	    } else {
	      try {
	        is = new FileInputStream(attachmentDetail.getFile());
	        return is;
	      } catch (Exception e) {
	        throw AbcIOException.newInstance("从附件内容中取数据流出错。", e);
	      }
	    }
  }

  /**
   * 文件转换为二进制。
   *
   * @param attachmentDetail 附件对象。
   * @return 对应的二进制数据。
   */
  public static byte[] getBytes(EntityAttachmentDetailVO attachmentDetail) {

    // A null detail gives null rather than an exception.
    if (attachmentDetail == null) {
      return null;
    }

    InputStream is = null;
    try {
      // As in getInputStream, the blob takes precedence and the file is read only when no blob is
      // set.
      Blob blob = attachmentDetail.getData();

      if (blob != null) {
        if(LOG.isInfoEnabled()) LOG.info("DB-附件。");
        try {
          is = blob.getBinaryStream();
        } catch (Exception e) {
          throw AbcIOException.newInstance("从附件内容中取数据流出错。", e);
        }
      } else {
        if(LOG.isInfoEnabled()) LOG.info("FILE-附件。");
        try {
          is = new FileInputStream(attachmentDetail.getFile());
        } catch (Exception e) {
          throw AbcIOException.newInstance("从附件内容中取数据流出错。", e);
        }
      }

      // Guards against getBinaryStream returning null.
      if (null == is) {
        return null;
      }
      // Reads the stream to the end; the finally block closes it on success and on read failure
      // alike.
      return BlockIOUtil.toByteArray(is);
    } finally {
      BlockIOUtil.close(is);
    }
  }

  /**
   * 获取上传文件的头部部分字节数组，用于判断上传文件类型。
   * 
   * @param file 上传的文件。
   */
  public static String getHeadOfFileType(MultipartFile file) {
    // Default of 10 bytes yields at most 20 hex characters.
    return getHeadOfFileType(file, 10);
  }

  /**
   * 获取上传文件的头部部分字节数组，用于判断上传文件类型。
   * 
   * @param file 上传的文件。
   * @param length 需要获取的字节长度。
   */
  public static String getHeadOfFileType(MultipartFile file, final int length) {
    // Both streams are closed by try-with-resources, and a read failure becomes AbcIOException.
    try (final InputStream input = file.getInputStream()) {
      try (final ByteArrayOutputStream output = new ByteArrayOutputStream()) {
        // Up to length bytes are read and passed on, and the result is the upper-cased hex of
        // them.
        for (int i = 0; i < length; i++) {
          int value = input.read();
          if (value == -1) {
            break;
          }
          output.write(value);
        }
        // The array may be shorter than length; a 3-byte upload gives 6 hex characters, and an
        // empty one gives the hex of an empty array.
        byte[] fileType = output.toByteArray();
        return HexUtil.byteArrToHex(fileType).toUpperCase();
      }
    }catch (IOException ex) {
      throw AbcIOException.newInstance(ex);
    }
  }

  /**
   * 获取上传文件的头部部分字节数组，用于判断上传文件类型。
   * 
   * @param fileData 上传的文件内容数组。
   */
  public static String getHeadOfFileType(byte[] fileData) {
    // Same 10-byte default as the upload version, so both give comparable headers for the same
    // content.
    return getHeadOfFileType(fileData, 10);
  }

  /**
   * 获取上传文件的头部部分字节数组，用于判断上传文件类型。
   * 
   * @param fileData 上传的文件。
   * @param length 需要获取的字节长度。
   */
  public static String getHeadOfFileType(byte[] fileData, final int length) {
    // Mirrors the upload version on an in-memory array; a null array fails when the stream is
    // created, before the try can catch it.
    try (final InputStream input = new ByteArrayInputStream(fileData)) {
      try (final ByteArrayOutputStream output = new ByteArrayOutputStream()) {
        for (int i = 0; i < length; i++) {
          // Stops at the end of the data, so requesting more bytes than exist is not an error.
          int value = input.read();
          if (value == -1) {
            break;
          }
          output.write(value);
        }

        byte[] fileType = output.toByteArray();
        return HexUtil.byteArrToHex(fileType).toUpperCase();
      }
    }catch (IOException ex) {
      throw AbcIOException.newInstance(ex);
    }
  }

  /**
   * Reads the whole upload into memory; the stream is closed afterwards, and an IOException
   * becomes AbcIOException.
   */
  public static byte[] getBytes(final MultipartFile file) {
    try (final InputStream input = file.getInputStream()) {
      return BlockIOUtil.toByteArray(input);
    } catch (IOException ex) {
      throw AbcIOException.newInstance(ex);
    }
  }


	/**
	 * 判断字节数组是否图片
	 */
	public static boolean isImage(byte[] bufferedByteData){
		Image img = null;
		try (InputStream bais = new ByteArrayInputStream(bufferedByteData)) {
			// ImageIO.read returns null when no installed reader recognises the bytes, which
			// counts as not an image.
			img = ImageIO.read(bais);
	        // A decoded image with a zero or negative width or height is also rejected.
	        if (img == null || img.getWidth(null) <= 0 || img.getHeight(null) <= 0) {
	            return false;
	        }
		}catch (IOException e) {
			// Undecodable data reports false rather than throwing; a null array is not caught
			// here.
			return false;
		}
        return true;
	}
}
