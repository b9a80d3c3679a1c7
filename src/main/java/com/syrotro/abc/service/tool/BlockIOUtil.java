/*
 * Moves bytes between classpath or file resources, attachment objects (backed by a Blob or a
 * file), byte arrays, local files and HTTP servlet responses. Resource paths pass through
 * buildPrefixedPath and ResourceUtil.findResources, then openStream; download methods set headers,
 * push data through the shared copy loop with a 1 MB buffer, then flush. IO failures are wrapped
 * in AbcIOException (codes ABC.0014 or ABC.0015), or in AbcServiceException when opening a URL
 * fails. The zip builders write into a dated temp folder and return its path, and deleteFile hands
 * removal to a shared thread pool that waits 30 seconds first. Some methods close the stream they
 * are given and others leave it to the caller, as noted on each.
 */
package com.syrotro.abc.service.tool;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.syrotro.abc.service.attachment.io.StorageObjectInputStream;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.framework.util.ResourceUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.ecp.service.tool.UuidUtil;
import com.syrotro.ecp.service.unstructure.EntityAttachmentDetailVO;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.entity.ContentType;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * IO工具类。
 * 
 * 使用规则：
 * 1、命名规则。若无IO，有转换，优先采用to。如：to some。若有IO,数据有来源，采用read/load某资源。如：readFile。若数据流出或输出/写入内容，采用write/store某资源。如：writeLog。
 * 所以无IO，若只有数据流入，如IS->byte[]，采用extract，如：extractBytes。若只有数据流出，如byte[]->IS，采用produce，如：produceStream。
 * 所以有IO，就切断，切断要彻底。如果万一不能切断，抛由本方法调用者处理，不由本方法处理。
 * 2、使用流时，因为可能有多个流，所以进行异常处理时，采用try{}finally{}。
 * 3、注意本类与【BlockFileUtil】的界限。
 *
 */
public class BlockIOUtil {
	
	/** 内置日志对象 **/
	static final IEcpLog LOG = EcpLogFactory.getLog(BlockIOUtil.class);

	/** 文件缓存大小 - 1M **/
	private static final int BUFFER_SIZE = 1024 * 1024;
	
	/**
	 * Property key read by getTempPath; its value is the base directory used by toFileItem and
	 * writeTempFile, separate from the dated folder built by getTempFilePath.
	 */
	private static final String ATTACH_TEMP_PATH = "abc.attachment.temp.dir";
	
	/**
	 * 16 * 1024 * 1024 = 16777216 bytes; toFileItem passes it to DiskFileItemFactory as the size
	 * above which item content is kept in a file under the temp directory rather than in memory.
	 */
	private static final int TEMP_FILE_SIZE = 1024 * 1024 * 16;
	
	/**
	 * Used only by deleteFile(File). With 10 core threads, a queue of 10 and at most 200 threads,
	 * tasks beyond the core wait in the queue, a full queue spawns extra threads up to 200, and
	 * past that submit throws RejectedExecutionException, which deleteFile catches. Extra threads
	 * idle for 60 seconds are released. The name format has no placeholder, so every thread gets
	 * the same name.
	 */
	private static final ExecutorService executor = new ThreadPoolExecutor(10, 200, 60, TimeUnit.SECONDS, 
			new LinkedBlockingQueue<Runnable>(10), new ThreadFactoryBuilder().setNameFormat("BlockIOUtil-Pool ").build());
	
	/**
	 * Pattern for buildTempFileName, giving a 14-digit timestamp from year down to second.
	 */
	private static final String DATE_PATTERN = "yyyyMMddHHmmss";
	
	/**
	 * 工具类不用公开构造方法
	 */
	private BlockIOUtil() {
		
	}
	
	/**
	 * 关闭流。
	 * @param closeable
	 */
	public static void close(Closeable closeable) {
		// Null-tolerant, and an IOException is only logged, so the finally blocks that call this
		// never replace an exception already being thrown.
		try {
			if (null != closeable) {
				closeable.close();
			}
		} catch (IOException ioe) {
			logError("关闭流失败", ioe);
		}
	}
	
	/**
	 * 输出内容到指定路径的文件中。
	 * @param data
	 * @param filePath
	 */
	public static void write(byte[] data, String filePath) {
		// Creates or truncates the target file; any failure, such as a missing parent directory,
		// is rethrown as AbcIOException ABC.0015.
		try (FileOutputStream output = new FileOutputStream(filePath)) {
			IOUtils.write(data, output);
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		}
	}
	
	/**
	 * 以UTF-8编码输出文本到指定路径的文件中。
	 * @param data
	 * @param filePath
	 */
	public static void write(String data, String filePath) {
		// Same as the byte variant, but the text is always encoded as UTF-8 whatever the platform
		// default is.
		try (FileOutputStream output = new FileOutputStream(filePath)) {
			IOUtils.write(data, output, Charset.forName("UTF-8"));
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		}
	}
	
	/**
	 * 路径不以classpath或file开头时，添加file:前缀。
	 * @param filePath
	 * @return
	 */
	private static String buildPrefixedPath(String filePath) {
		// Example: "conf/a.json" becomes "file:conf/a.json", while "classpath:/x.json" and
		// "file:/x.json" pass through unchanged. A null path throws NullPointerException here.
		String prefixedPath = filePath;
		if (!filePath.startsWith("classpath:") && !filePath.startsWith("classpath*:") && !filePath.startsWith("file:")) {
			prefixedPath = "file:" + filePath;
		}
		return prefixedPath;
	}
	
	/**
	 * 读取指定路径的资源，返回找到的第一个。
	 * 
	 * <Example><br />
	 * 	URL url = BlockIOUtil.readResource("classpath:/configuration/metadata/binding.json");<br />
	 * </Example>
	 * @param filePath
	 * @return
	 */
	public static URL readResource(String filePath) {
		String prefixedPath = buildPrefixedPath(filePath);
		List<URL> urls = ResourceUtil.findResources(prefixedPath);
		// Only the first URL is returned and no emptiness check is made here, unlike
		// readResources.
		return urls.get(0);
	}
	
	/**
	 * 读取指定路径的资源，支持一个路径，多个文件的匹配。
	 * @param filePath 如果入参有前缀classpath表示classpath，file标识直接文件路径。否则会自动添加前缀file:。
	 *                 如果入参有*号，表示多个文件的合并。
	 * @return
	 */
	public static List<URL> readResources(String filePath) {
		String prefixedPath = buildPrefixedPath(filePath);
		List<URL> urls = ResourceUtil.findResources(prefixedPath);
		// An empty result becomes EmptyValueException ABC.0001, and the message carries the
		// caller's path without the added prefix.
		if (BlockCollectionUtil.isEmpty(urls)) {
			String msg = String.format(EcpI18nUtil.localizedString("CommonUtil_readConfig_680", "指定路径(%s)查找资源失败。"), filePath);
			throw new EmptyValueException("ABC.0001", msg);
		}
		return urls;
	}
	
	/**
	 * 以流的方式获取指定路径的文件内容。
	 * <Example><br />
	 * 	String path = "classpath:/configuration/metadata/binding.json";<br />
	 * 	InputStream in = BlockIOUtil.openStream(path);<br />
	 * 	String text = BlockIOUtil.readText(path); <br />
	 * }<br />
	 * </Example>
	 * @param path 可以是相对路径，也可以以file或classpath开头。
	 * @return
	 */
	public static InputStream openStream(String path) {
		// Resolves the path to its first matching URL and opens it; the caller owns the returned
		// stream and must close it.
		return openStream(readResource(path));
	}
	
	/**
	 * 以流的方式访问指定路径的数据。
	 * @param url
	 * @return
	 */
	public static InputStream openStream(URL url) {
		try {
			// The IOException is wrapped in AbcServiceException with its own message kept, not in
			// AbcIOException as elsewhere.
			return url.openStream();
		} catch (IOException e) {
			throw new AbcServiceException("ABC.0015", e.getMessage(), e);
		}
	}
	
	/**
	 * 文件下载
	 * 
	 * @param filePath
	 * @param fileName
	 * @param response
	 */
	public static void downloadFile(String filePath,
			String fileName, HttpServletResponse response) {
		// Headers are set before any body bytes, since writing may commit the response. The
		// content type is guessed from the extension of fileName, and the name is percent-encoded
		// by encodeFileName. Try-with-resources closes the input; the response stream is only
		// flushed.
		try (InputStream in = openStream(readResource(filePath))) {
			response.setCharacterEncoding("utf-8");
			response.setHeader("content-Type", new MimetypesFileTypeMap()
					.getContentType(fileName));
			response.setHeader("Content-Disposition", "attachment;filename="
					+ encodeFileName(fileName));
			copy(in, response.getOutputStream());
			response.getOutputStream().flush();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		}
	}
	
	/**
	 * 附件/文件尾部下载。
	 * 
	 * @param filePath 文件路径。
	 * @param fileName 文件名。
	 * @param byteSize 尾部需要的字节流大小（0表示下载全量附件）。
	 * @param response
	 */
	public static void downloadFileTail(String filePath, String fileName, long byteSize, HttpServletResponse response) {
		// Takes a plain filesystem path, not a resource path. The seek places the file pointer so
		// that copy(RandomAccessFile, ...) sends only the tail: for a 1000-byte file and byteSize
		// 200 it seeks to 800 and streams 200 bytes.
		try (RandomAccessFile randomAccessFile = new RandomAccessFile(new File(filePath), "r")) {
			response.setCharacterEncoding("utf-8");
			response.setHeader("content-Type", new MimetypesFileTypeMap().getContentType(fileName));
			response.setHeader("Content-Disposition", "attachment;filename=" + encodeFileName(fileName));
			randomAccessFile.seek(offset(randomAccessFile.length(), byteSize));
			copy(randomAccessFile, response.getOutputStream());
			response.getOutputStream().flush();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		}
	}
	/**
	 * 计算读取的开始索引。
	 * @param length 长度。
	 * @param byteSize 字节大小。
	 * @return 如果字节大小为0或大于等于长度，返回0，否则返回(length - byteSize)。
	 */
	static long offset(long length, long byteSize) {
		// For length 100 and byteSize 30 this returns 70, so only the last 30 bytes are read. For
		// byteSize 0 or 150 it returns 0 and the whole file is read.
		if (byteSize == 0 || length <= byteSize) {
			return 0;
		}
		return length - byteSize;
	}
	
	/**
	 * 下载excel。
	 * @param filePath 模板文件路径。
	 * @param fileName 文件名。
	 * @param response
	 */
	public static void downloadExcel(String filePath, String fileName, HttpServletResponse response) {
		// The whole template is buffered in memory first, so a read failure is thrown before any
		// header or body is written. The content type is always application/vnd.ms-excel, whatever
		// the file extension.
		InputStream in = null;
		ByteArrayOutputStream byteOut = null;
		try {
			in = openStream(readResource(filePath));
			byteOut = new ByteArrayOutputStream();
			copy(in, byteOut);
			response.setCharacterEncoding("utf-8");
			response.setHeader("content-Type", "application/vnd.ms-excel");
			response.setHeader("Content-Disposition", "attachment;filename=" + encodeFileName(fileName));
			response.getOutputStream().write(byteOut.toByteArray());
			response.getOutputStream().flush();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(in);
			close(byteOut);
		}
	}
	
	/**
	 * 下载文件
	 * 
	 * @param attachmentSummary
	 * @param response
	 */
	public static void downloadAttachmentToFile(EntityAttachmentSummaryVO attachmentSummary,
			HttpServletResponse response) {
		
		// Content comes from getInputStream (the Blob if present, otherwise the file) and is fully
		// buffered. The encoded name from getEncodeFileName goes into both content-disposition and
		// a custom file-name header.
		InputStream in = null;
		ByteArrayOutputStream byteOut = null;
		try {
			in = getInputStream(attachmentSummary);
			byteOut = new ByteArrayOutputStream();
			copy(in, byteOut);
			String fileName = getEncodeFileName(attachmentSummary);
			response.setHeader("content-type", "application/octet-stream");
			response.setContentType("application/octet-stream");
			response.setHeader("content-disposition", "attachment;filename=" + fileName);
			response.setHeader("file-name", fileName);
			
			response.getOutputStream().write(byteOut.toByteArray());
			response.getOutputStream().flush();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(in);
			close(byteOut);
		} 
	}
	
	/**
	 * 下载文件（流式）。
	 * <说明：>1、本方法由于使用的是流式解析，所以支持大文件解析。</>
	 * <说明：>2、soInputStream在本方法中关闭。</>
	 * @param soInputStream 附件流对象。
	 * @param response 响应对象。
	 */
	public static void downloadToFile(StorageObjectInputStream soInputStream, HttpServletResponse response) {
		// The null check runs outside the try, so its exception is not wrapped in AbcIOException.
		PreconditionUtil.checkNotNull(soInputStream, "参数错误：soInputStream为空。");
		try {
			response.setHeader("content-type", "application/octet-stream");
			response.setContentType("application/octet-stream");
			response.setHeader("content-disposition", "attachment;filename=" + encodeFileName(soInputStream.getSummary().getFileName()));
			
			// Streams chunk by chunk through a 1 MB buffer instead of loading the whole object, so
			// memory use stays bounded for large files; size only feeds the info log.
			int size = 0;
			int count = 0;
			byte[] buffer = new byte[BUFFER_SIZE];
			while ((count = soInputStream.read(buffer)) != -1) {
				response.getOutputStream().write(buffer, 0, count);
				size += count;
			}
			response.getOutputStream().flush();
			if (LOG.isInfoEnabled()) {
				LOG.info("=====>下载文件，size=" + size);
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			// Always closes the stream, on success or failure, so callers must not use it
			// afterwards.
			close(soInputStream);
		}
	}
	
	/**
	 * 以流的方式下载图片。
	 * @param inputStream 在本函数中关闭流。
	 * @param response
	 */
	public static void downloadToImage(InputStream inputStream, HttpServletResponse response) {
		// A caller-supplied stream that is closed in the finally block below whether the write
		// succeeds or not.
		PreconditionUtil.checkNotNull(inputStream, "参数错误：inputStream为空。");
		try {
			// 须在写出内容前设置，响应提交后再设置无效。
			response.setContentType("image/*");
			int size = 0;
			int count = 0;
			byte[] buffer = new byte[BUFFER_SIZE];
			while ((count = inputStream.read(buffer)) != -1) {
				response.getOutputStream().write(buffer, 0, count);
				size += count;
			}
			response.getOutputStream().flush();
			if (LOG.isInfoEnabled()) {
				LOG.info("=====>下载图片，size=" + size);
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(inputStream);
		}
	}
	
	/**
	 * 下载图片
	 * 
	 * @param attachmentSummary
	 * @param response
	 */
	public static void downloadAttachmentToImage(EntityAttachmentSummaryVO attachmentSummary,
			HttpServletResponse response) {
		
		// Non-image btypes, as judged by FileTypeUtil, are rejected before any stream opens; that
		// CheckFailedException is thrown directly, not wrapped.
		PreconditionUtil.checkNotNull(attachmentSummary, "参数错误：attachment为空。");
		if(!FileTypeUtil.isImage(attachmentSummary.getBtype())){
			throw CheckFailedException.newInstance("附件资源（" + attachmentSummary.getResId() + "）不是图片。");
		}
		
		InputStream in = null;
		ByteArrayOutputStream byteOut = null;
		try {
			in = getInputStream(attachmentSummary);
			byteOut = new ByteArrayOutputStream();
			copy(in, byteOut);
			response.setContentType("image/*");
			response.getOutputStream().write(byteOut.toByteArray());
			response.getOutputStream().flush();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(in);
			close(byteOut);
		} 
	}
	
	/**
	 * 下载图片
	 * 
	 * @param data
	 * @param response
	 */
	public static void downloadToImage(byte[] data, HttpServletResponse response) {
		// A null or zero-length array is rejected through isEmpty; the response stream is flushed
		// but not closed.
		PreconditionUtil.checkArgument(!isEmpty(data), "data is empty.");
		PreconditionUtil.checkNotNull(response, "response is null.");
		try {
			response.setContentType("image/*");
			response.getOutputStream().write(data);
			response.getOutputStream().flush();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		}
	}

	/**
	 * 获取附件名 解决中文名乱码问题。
	 * @param attachment
	 * @throws Exception
	 */
	private static String getEncodeFileName(EntityAttachmentSummaryVO attachment) throws Exception {
		// Example: title "report" and btype "PDF" give "report.pdf", which is then URL-encoded. A
		// null btype throws NullPointerException at toLowerCase.
		String filename = attachment.getTitle();
		String fileType = attachment.getBtype();
		return encodeFileName(filename + "." + fileType.toLowerCase());
	}

	/**
	 * 下载压缩包
	 * 
	 * @param filePath
	 * @param fileName
	 * @param response
	 * @param deleteFile
	 */
	public static void downloadZip(String filePath, String fileName, 
			HttpServletResponse response, boolean deleteFile) {
		// Uses the extended filename* parameter with a UTF-8 charset, unlike the other downloads.
		// Deletion is requested only after a successful flush, and since deleteFile waits 30
		// seconds on another thread, the finally block closes fileIn well before removal.
		FileInputStream fileIn = null;
		ByteArrayOutputStream byteOut = null;
		String encodeFileName = null;
		try {
			fileIn = new FileInputStream(new File(filePath));
			byteOut = new ByteArrayOutputStream();
			copy(fileIn, byteOut);
			encodeFileName = encodeFileName(fileName);
			response.setHeader("content-type", "application/octet-stream");
			response.setContentType("application/octet-stream");
			response.setHeader("Content-Disposition",
					"attachment;filename*=UTF-8''" + encodeFileName);
			response.getOutputStream().write(byteOut.toByteArray());
			response.getOutputStream().flush();
			
			if (deleteFile) {
				deleteFile(filePath);
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(fileIn);
			close(byteOut);
		} 
	}
	
	/**
	 * @param fileBytes
	 * @param fileName 
	 * @param response
	 */
	public static void downloadByBytes(byte[] fileBytes, String fileName, HttpServletResponse response) {
		// These headers are set outside the try. Unlike the other download methods, this one logs
		// the error before rethrowing and closes the response output stream in finally.
		response.setHeader("content-type", "application/octet-stream");
		response.setContentType("application/octet-stream");

		OutputStream out = null;
		try {
			response.setHeader("content-disposition", "attachment;filename="
					+ encodeFileName(fileName));
			out = response.getOutputStream();
			out.write(fileBytes);
			out.flush();
		} catch (Exception e) {
			if(LOG.isErrorEnabled()) {
				LOG.error(e);
			}
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(out);
		}
	}
	
	/**
	 * 通过二进制数组下载文件，不带扩展名，生成的名字内部随机生成。
	 * @param fileBytes
	 * @param response
	 */
	public static void downloadWithoutExt(byte[] fileBytes, HttpServletResponse response) {
		// A random UUID with no extension becomes the download name.
		String fileName = UUID.randomUUID().toString();
		downloadByBytes(fileBytes, fileName, response);
	}

	/**
	 * 转码文件名
	 * 
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	private static String encodeFileName(String fileName) throws Exception {
		// URLEncoder uses form encoding, where a space becomes "+"; replacing it gives plain
		// percent-encoding, so "my file.txt" becomes "my%20file.txt". A literal plus in the name
		// was already encoded as %2B, so it is not affected.
		String fname = URLEncoder.encode(fileName, "UTF-8");
		fname = fname.replaceAll("[+]", "%20");
		return fname;
	}
	
	/**
	 * 删除文件
	 * 
	 * @param filePath
	 */
	public static void deleteFile(String filePath){
		File file = new File(filePath);
		deleteFile(file);
	}
	
	/**
	 * 删除文件（异步，延迟30秒后删除）。
	 * 
	 * @param file
	 */
	public static void deleteFile(File file){
		// Returns at once; a pool thread sleeps 30 seconds, then FileUtils.forceDelete removes the
		// file, or a directory with its contents. Failures and interruptions are only logged. If
		// the pool rejects the task, deleteOnExit defers removal until the JVM shuts down.
		logInfo("删除文件，filePath=" + file.getAbsolutePath());
		try {
			executor.submit(() -> {
				try {
					Thread.sleep(30000);
					FileUtils.forceDelete(file);
				} catch (Exception e) {
					logError("删除文件失败。", e);
				}
			});
		} catch (RejectedExecutionException e) {
			logError("删除文件任务提交失败，改为退出时删除。", e);
			file.deleteOnExit();
		}
	}
	
	/**
	 * 从附件明细取数据流。
	 * @param attachmentDetail
	 * @return
	 */
	public static InputStream toInputStream(EntityAttachmentDetailVO attachmentDetail) {
		// A null detail gives null, not an exception. The Blob is preferred; without it the
		// detail's File is opened. The caller closes the stream.
		if (attachmentDetail == null) {
			return null;
		}
		InputStream is = null;
		Blob blob = attachmentDetail.getData();
		if (blob != null) {
			try {
				is = blob.getBinaryStream();
			} catch (Exception e) {
				throw AbcIOException.newInstance("从附件内容中取数据流出错。", e);
			}
		} else {
			try {
				is = new FileInputStream(attachmentDetail.getFile());
			} catch (Exception e) {
				throw AbcIOException.newInstance("从附件内容中取数据流出错。", e);
			}
		}
		return is;
	}
	
	/**
	 * 获取字节数组的输入流。不主动关闭流，由用户自己保证流程，关闭流。
	 * @param data
	 * @return
	 */
	public static InputStream toInputStream(byte[] data) {
		// Null is rejected, but unlike getInputStream(byte[]) a zero-length array is accepted and
		// yields an empty stream.
		if (Objects.isNull(data)) {
			throw EmptyValueException.newInstance("参数错误：data为空。");
		}
		return new ByteArrayInputStream(data);
	}
	
	/**
	 * 流转换成byte数组
	 * 
	 * @param input
	 * @return
	 */
	public static byte[] toByteArray(InputStream input) {
		// The input is read to its end but not closed. The outer catch handles only the
		// IOException that closing the ByteArrayOutputStream declares; copy failures already
		// arrive as AbcIOException ABC.0014.
		try {
			try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
				copy(input, output);
				return output.toByteArray();
			} 
		} catch (IOException e) {
			throw AbcIOException.newInstance(e);
		}
	}
	
	/**
	 * 从附件中取byte数组。
	 * @param attachmentDetail
	 * @return
	 */
	public static byte[] toByteArray(EntityAttachmentDetailVO attachmentDetail) {
		// A null detail gives a null result rather than an empty array.
		InputStream is = toInputStream(attachmentDetail);
		if (null == is) {
			return null;
		}
		return toByteArray(is);
	}
	
	/**
	 * 将文件内容复制到输出流中。要注意是以raf方式读取的内容，能否获得想要的文件内容。
	 * @param input 不用主动关闭流。
	 * @param output 不用主动关闭流
	 */
	public static long copy(RandomAccessFile input, OutputStream output) {
		// Reads from the current file pointer, which is how downloadFileTail sends only the tail.
		// Returns the number of bytes written and closes neither side.
		try {
			byte[] buf = new byte[BUFFER_SIZE];
			int byteRead = 0;
			long size = 0;
			while ((byteRead = input.read(buf)) != -1) {
				output.write(buf, 0, byteRead);
				size += byteRead;
			}
			return size;
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		}
	}
	
	/**
	 * 将输入流内容复制到输出流中。
	 * @param input
	 * @param output
	 */
	public static long copy(InputStream input, OutputStream output) {
		// Shared loop behind most methods: it reads until -1 and returns the byte total, which is
		// 0 for an empty input. Neither stream is flushed or closed.
		try {
			byte[] buf = new byte[BUFFER_SIZE];
			int byteRead = 0;
			long size = 0;
			while ((byteRead = input.read(buf)) != -1) {
				output.write(buf, 0, byteRead);
				size += byteRead;
			}
			return size;
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		}
	}
	
	/**
	 * 复制字符内容，完成后关闭input。
	 * @param input
	 * @param output
	 */
	public static long copy(Reader input, Writer output) {
		// Unlike the byte copies, this closes the input, through the wrapping BufferedReader, in
		// finally. The output is left open, and the returned count is in chars, not bytes.
		BufferedReader bufReader = null;
		try {
			bufReader = new BufferedReader(input);
			char[] buf = new char[BUFFER_SIZE];
			int charRead = 0;
			long size = 0;
			while ((charRead = bufReader.read(buf)) != -1) {
				output.write(buf, 0, charRead);
				size += charRead;
			}
			logInfo("copy size:" + size);
			return size;
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(bufReader);
		}
	}
	
	/**
	 * 读取指定路径的二进制文件。
	 * @param filePath
	 * @return
	 */
	public static byte[] readBytes(String filePath) {
		// Try-with-resources closes the resource stream, and any failure, including an
		// AbcIOException from copy, is wrapped again as ABC.0014.
		try (InputStream in = openStream(readResource(filePath))) {
			return toByteArray(in);
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		}
	}
	
	/**
	 * 读取文本内容。
	 * @param filePath
	 * @return
	 */
	public static String readText(String filePath) {
		// Always decodes as UTF-8, while readLines without a charset uses the platform default.
		InputStream in = null;
		ByteArrayOutputStream byteOut = null;
		try {
			in = openStream(readResource(filePath));
			byteOut = new ByteArrayOutputStream();
			copy(in, byteOut);
			return new String(byteOut.toByteArray(), "UTF-8");
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(in);
			close(byteOut);
		}
	}
	
	/**
	 * 读取文本内容，使用默认java的字符集，跳过空行。
	 * 
	 * <Example><br />
	 * 	String path = "classpath:/configuration/metadata/binding.json";<br />
	 * 	List<String> listStr = BlockIOUtil.readLines(path); <br />
	 * }<br />
	 * </Example>
	 * @param filePath
	 * @return
	 */
	public static List<String> readLines(String filePath) {
		// Delegates with skipEmpty true, so lines that are null or only whitespace are dropped.
		return readLines(filePath, true);
	}
	
	/**
	 * 读取文本内容，指定字符集，跳过空行。
	 * @param filePath 如果入参以file:开头表示直接文件路径，否则按资源路径读取。
	 * @param charset
	 * @return
	 */
	public static List<String> readLines(String filePath, Charset charset) {
		return readLines(filePath, charset, true);
	}
	
	/**
	 * 读取文本内容，使用默认java的字符集。
	 * 
	 * <Example><br />
	 * 	String path = "classpath:/configuration/metadata/binding.json";<br />
	 * 	List<String> listStr = BlockIOUtil.readLines(path, true); <br />
	 * }<br />
	 * </Example>
	 * @param filePath
	 * @param skipEmpty true，跳过空行。
	 * @return
	 */
	public static List<String> readLines(String filePath, boolean skipEmpty) {
		// The predicate returns true, meaning skip, only when skipEmpty is set and the line is
		// blank; with skipEmpty false every line is kept.
		Function<String, Boolean> skipFunction = str -> skipEmpty && StringUtil.isNullOrTrimEmptyString(str);
		return readLines(filePath, skipFunction);
	}
	
	/**
	 * 读取文本内容，指定字符集。
	 * @param filePath 如果入参以file:开头表示直接文件路径，否则按资源路径读取。
	 * @param charset
	 * @param skipEmpty true，跳过空行。
	 * @return
	 */
	public static List<String> readLines(String filePath, Charset charset, boolean skipEmpty) {
		Function<String, Boolean> skipFunction = str -> skipEmpty && StringUtil.isNullOrTrimEmptyString(str);
		return readLines(filePath, charset, skipFunction);
	}
	
	/**
	 * 读取配置文件的内容，会跳过空行和注释行。
	 * 
	 * <Example><br />
	 * 	String path = "classpath:/configuration/metadata/binding.json";<br />
	 * 	List<String> listStr = BlockIOUtil.readLinesWithSkip(path); <br />
	 * }<br />
	 * </Example>
	 * @param filePath
	 * @return
	 */
	public static List<String> readLinesWithSkip(String filePath) {
		// A line is skipped if it is blank or starts with "#". The raw line is tested, so "  #
		// note" with leading spaces is kept.
		Function<String, Boolean> skipFunction = str -> {
			boolean isEmpty = StringUtil.isNullOrTrimEmptyString(str);
			boolean isNote = str.startsWith("#");
			return isEmpty || isNote;
		};
		return readLines(filePath, skipFunction);
	}
	
	/**
	 * 根据自定义的条件，进行跳出行。
	 * @param filePath
	 * @param skipFunction
	 * @return
	 */
	public static List<String> readLines(String filePath, Function<String, Boolean> skipFunction) {
		// Paths starting with "file:" are read straight from disk. Everything else goes through
		// readResource, which adds "file:" itself, so "conf/a.txt" is still found on the
		// filesystem through ResourceUtil.
		if (filePath.startsWith("file:")) {
			return readLinesFromFile(filePath, skipFunction);
		}
		
		return readLinesFromClasspath(filePath, skipFunction);
	}
	
	/**
	 * 从类路径中读取指定文件，并按行返回。
	 * @param filePath
	 * @param skipFunction 返回true的行被跳过。
	 * @return
	 */
	public static List<String> readLinesFromClasspath(String filePath, Function<String, Boolean> skipFunction) {
		List<String> list = new ArrayList<String>(64);
		InputStream in = null;
		BufferedReader reader = null;
		try {
			in = openStream(readResource(filePath));
			// No charset is given, so the platform default charset decodes the bytes.
			reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// skipFunction sees each line without its terminator; lines for which it returns
				// true are dropped, and the rest keep their file order.
				if (!skipFunction.apply(line). booleanValue())
				{
					list.add(line);
				}
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(in);
			close(reader);
		}
		return list;
	}
	
	/**
	 * 从文件读取指定文件，并按行返回。
	 * @param filePath
	 * @param skipFunction 返回true的行被跳过。
	 * @return
	 */
	public static List<String> readLinesFromFile(String filePath, Function<String, Boolean> skipFunction) {
		if (!filePath.startsWith("file:")) {
			throw CheckFailedException.newInstance("文件路径需要file:开头。");
		}
	
		// Strips the five-character "file:" prefix: "file:/tmp/a.txt" becomes "/tmp/a.txt".
		String path = filePath.substring(5);
		System.out.println("path:" + path);
		List<String> list = new ArrayList<String>(64);
		FileSystemResource resource = new FileSystemResource(path);

		// FileReader also decodes with the platform default charset.
		try (BufferedReader reader = new BufferedReader(new FileReader(resource.getFile()))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!skipFunction.apply(line). booleanValue()) {
					list.add(line);
				}
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} 
		return list;
	}
	
	/**
	 * 读取文本内容，指定字符集和类型。
	 * @param filePath 如果入参以file:开头表示直接文件路径，否则按资源路径读取。
	 * @param charset
	 * @param skipFunction 返回true的行被跳过。
	 * @return
	 */
	public static List<String> readLines(String filePath, Charset charset, Function<String, Boolean> skipFunction) {
		List<String> list = new ArrayList<String>(64);
		InputStream in = null;
		BufferedReader reader = null;
		try {
			// The "file:" branch opens a FileInputStream on the stripped path; other paths resolve
			// through readResource. Either way the bytes are decoded with the given charset.
			if (filePath.startsWith("file:")) {
				String path = filePath.substring(5);
				in = new FileInputStream(path);
			} else {
				in = openStream(readResource(filePath));
			}
			reader = new BufferedReader(new InputStreamReader(in, charset.name()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!skipFunction.apply(line). booleanValue()) {
					list.add(line);
				}
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(in);
			close(reader);
		}
		return list;
	}
	
	/**
	 * 写入文件内容，每个集合元素为一行。
	 * @param filePath
	 * @param list
	 */
	public static void writeLines(String filePath, List<String> list) {
		File file = new File(filePath);
		writeLines(file, list);
	}
	
	/**
	 * 写入文件内容，每个集合元素为一行。
	 * @param file
	 * @param list
	 */
	public static void writeLines(File file, List<String> list) {
		// The file is created if absent, but its parent directory is not. FileOutputStream then
		// truncates it. Text uses the platform default charset, and newLine writes the platform
		// line separator.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				throw new AbcIOException("ABC.0014", e);
			}
		}
		try (OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(file))) {
			// Closing the BufferedWriter flushes and closes the OutputStreamWriter; the outer
			// block's close then has no further effect.
			try (BufferedWriter writer = new BufferedWriter(output)) {
				for (String line : list) {
					writer.write(line);
					writer.newLine();
				}
			}
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		}		
	}
	
	/**
	 * 压缩文件。<对资源产生IO操作，对数据无IO操作/>
	 * @param attachments
	 * @return zip文件路径。
	 */
	public static String zipAttachments(List<EntityAttachmentSummaryVO> attachments) {
		// The day's temp folder is shared; a random UUID makes each zip name unique. The zip is
		// returned and left on disk, not deleted here.
		String tempFolderPath = getTempFilePath();
		File folder = new File(tempFolderPath);
		String zipFilePath = tempFolderPath + File.separator + "temp" + UuidUtil.newUUID() + ".zip";
		ZipOutputStream zipOut = null;
		try {
			// 创建临时文件夹。
			if (!folder.exists()) {
				FileUtils.forceMkdir(folder);
			}

			zipOut = new ZipOutputStream(new FileOutputStream(zipFilePath));
			// Duplicates are keyed by title and btype joined with no dot. Three attachments titled
			// "a" with type "pdf" give entries "a.pdf", "a(1).pdf" and "a(2).pdf": the first
			// stores count 1, the second uses 1 and stores 2, the third uses 2.
			Map<String, Integer> nameCountMap = new HashMap<String, Integer>();
			for (int i = 0; i < attachments.size(); i++) {
				EntityAttachmentSummaryVO attachment = attachments.get(i);
				String longName = attachment.getTitle() + attachment.getBtype();
				String realAttachName = attachment.getTitle();
				if (nameCountMap.containsKey(longName)) {
					realAttachName = realAttachName + "(" + nameCountMap.get(longName) + ")";
					nameCountMap.put(longName, nameCountMap.get(longName) + 1);
				} else {
					nameCountMap.put(longName, 1);
				}
				putZipEntry(zipOut, attachment, realAttachName);
			}
			logInfo("根据附件生成zip:" + zipFilePath);
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			// Closing the ZipOutputStream writes the archive directory and closes the file stream.
			// If any entry fails, the loop stops and the zip file created so far stays on disk.
			close(zipOut);
		}
		return zipFilePath;
	}

	/**
	 * 压缩附件。
	 * @param fileNameAndAttachMap <文件夹名，文件夹中文件列表>
	 * @return zip文件路径。
	 */
	public static String zipAttachments(Map<String, List<EntityAttachmentSummaryVO>> fileNameAndAttachMap) {
		// Folder creation and file opening are wrapped separately, before the ZipOutputStream
		// exists.
		String tempFolderPath = getTempFilePath();
		File folder = new File(tempFolderPath);
		String zipFilePath = tempFolderPath + File.separator + "temp" + UuidUtil.newUUID() + ".zip";
		FileOutputStream fileOutputStream = null;
		try {
			// 创建临时文件夹。
			if (!folder.exists()) {
				FileUtils.forceMkdir(folder);
			}
			fileOutputStream = new FileOutputStream(zipFilePath);
		} catch (Exception e1) {
			throw new AbcIOException("ABC.0014", e1);
		}
		ZipOutputStream zipOut = new ZipOutputStream(fileOutputStream);
		try {
			// Two passes per folder. The first counts repeats of each title starting from 0, so 0
			// means unique. The second numbers the repeats. Titles x, x, y give counts {x:1, y:0},
			// then entries x_1 and x_2, while y stays plain. Counting is per folder, ignores
			// btype, and uses an "_n" suffix, unlike the list variant.
			fileNameAndAttachMap.forEach((folderName, attachList) -> {
				Map<String, Integer> attachNameAndCountMap = new HashMap<String, Integer>();
				Map<String, Integer> newAttachNameAndCountMap = new HashMap<String, Integer>();
				attachList.forEach(attachment -> {
					if (attachNameAndCountMap.containsKey(attachment.getTitle())) {
						attachNameAndCountMap.put(attachment.getTitle(),
								attachNameAndCountMap.get(attachment.getTitle()) + 1);
					} else {
						// 文件名第一次出现，计数为 0 。
						attachNameAndCountMap.put(attachment.getTitle(), 0);
					}
					newAttachNameAndCountMap.put(attachment.getTitle(), 0);
				});
				for (int i = 0; i < attachList.size(); i++) {
					EntityAttachmentSummaryVO attachment = attachList.get(i);
					if (!attachNameAndCountMap.get(attachment.getTitle()).equals(0)) {
						newAttachNameAndCountMap.put(attachment.getTitle(),
								newAttachNameAndCountMap.get(attachment.getTitle()) + 1);
					}
					// folderName followed by File.separator becomes the directory part of the
					// entry name.
					putZipEntry(zipOut, attachment, folderName + File.separator, newAttachNameAndCountMap);
				}
			});
			logInfo("根据附件生成zip:" + zipFilePath);
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(zipOut);
			close(fileOutputStream);
		}
		return zipFilePath;
	}
	
	/**
	 * 生成zip文件实体。
	 * @param zipOut
	 * @param attachment
	 */
	private static void putZipEntry(ZipOutputStream zipOut, EntityAttachmentSummaryVO attachment) {
		// Names the entry title.btype with no duplicate handling.
		String attachName = attachment.getTitle();
		String fileType = attachment.getBtype();
		InputStream in = null;
		try {
			in = getInputStream(attachment);
			zipOut.putNextEntry(new ZipEntry(attachName + "." + fileType));
			copy(in, zipOut);
			zipOut.closeEntry();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(in);
		}
	}
	
	/**
	 * 生成zip文件实体。
	 * @param zipOut
	 * @param attachment
	 * @param realAttachName 实体名称（不含扩展名）。
	 */
	private static void putZipEntry(ZipOutputStream zipOut, EntityAttachmentSummaryVO attachment,
			String realAttachName) {
		// The attachment stream is opened before putNextEntry, so a failed open leaves no empty
		// entry; closeEntry must finish before the next entry starts.
		String fileType = attachment.getBtype();
		InputStream in = null;
		try {
			in = getInputStream(attachment);
			zipOut.putNextEntry(new ZipEntry(realAttachName + "." + fileType));
			copy(in, zipOut);
			zipOut.closeEntry();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(in);
		}
	}
	
	/**
	 * 生成zip文件实体。
	 * @param zipOut
	 * @param attachment
	 * @param filePath 实体所在目录前缀。
	 * @param attachNameAndCountMap 附件名称及其序号，序号为0时不加后缀。
	 */
	private static void putZipEntry(ZipOutputStream zipOut, EntityAttachmentSummaryVO attachment,
			String filePath, Map<String, Integer> attachNameAndCountMap) {
		
		String attachName;
		// The map must hold every title; 0 keeps the bare title, any other n appends "_n".
		if (attachNameAndCountMap.get(attachment.getTitle()).equals(0)) {
			attachName = attachment.getTitle();
		} else {
			attachName = attachment.getTitle() + "_"
					+ attachNameAndCountMap.get(attachment.getTitle());
		}
		String fileType = attachment.getBtype();
		InputStream in = null;
		try {
			in = getInputStream(attachment);
			zipOut.putNextEntry(new ZipEntry(filePath + attachName + "." + fileType));
			copy(in, zipOut);
			zipOut.closeEntry();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		} finally {
			close(in);
		}
	}
	/**
	 * 根据附件摘要获取文件流。
	 * @param attachment
	 * @return
	 * @throws Exception
	 */
	public static InputStream getInputStream(EntityAttachmentSummaryVO attachment) throws Exception {
		// The Blob is preferred, and the file is used when it is null. getAttachmentDetailVO must
		// not return null. The caller closes the stream, and callers wrap the declared Exception.
		InputStream in = null;
		Blob blob = attachment.getAttachmentDetailVO().getData();
		if (Objects.isNull(blob)) {
			in = new FileInputStream(attachment.getAttachmentDetailVO().getFile());
		} else {
			in = blob.getBinaryStream();
		}
		return in;
	}
	

	/**
	 * 获取输入流。
	 * @param data byte数组。
	 * @return 不主动关闭流，交由调用者处理。
	 */
	public static InputStream getInputStream(byte[] data) {
		// Unlike toInputStream(byte[]), a zero-length array is rejected here too.
		PreconditionUtil.checkArgument(!isEmpty(data), "data is empty.");
		return new ByteArrayInputStream(data);
	}
	
	/**
	 * 从附件中提取字节数据，由于会将附件数据全部复制到内存，如果附件很大，则可能会有内存崩溃风险。
	 * @param attachment
	 * @return
	 */
	public static byte[] extractByteArray(EntityAttachmentSummaryVO attachment) {
		// The whole attachment ends up in memory; failures are reported as ABC.0015.
		InputStream in = null;
		ByteArrayOutputStream byteOut = null;
		try {
			in = getInputStream(attachment);
			byteOut = new ByteArrayOutputStream();
			copy(in, byteOut);
			return byteOut.toByteArray();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0015", e);
		} finally {
			close(in);
			close(byteOut);
		} 
	}
	
	/**
	 * 准备临时文件夹。
	 * @return
	 */
	public static String prepareTempFilePath() {
		// Same dated folder the zip methods use. If creating it fails, the error is logged with
		// its cause, but the exception thrown carries only the message.
		String path = getTempFilePath();
		File tempFolder = new File(path);
		if (!tempFolder.exists()) {
			try {
				FileUtils.forceMkdir(tempFolder);
			} catch (IOException e) {
				String err = "创建临时文件夹失败";
				logError("创建临时文件夹失败", e);
				throw new AbcIOException("ABC.0014", "创建临时文件夹失败");
			}
		}
		return path;
	}
	
	/**
	 * 判断byte数组是否为空。
	 * @param data
	 * @return
	 */
	private static boolean isEmpty(byte[] data) {
		if (Objects.isNull(data) || data.length == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取临时文件路径。
	 * @return
	 */
	private static String getTempFilePath() {
		// Built from the system disk, File.separator, "temp_" and BlockDateUtil's compact day
		// string, so calls on different days get different folders.
		String dayStr = BlockDateUtil.formatDayCompact(new Date());
		return CommonUtil.getSystemDisk() + File.separator + "temp_" + dayStr;
	}
	
	/**
	 * 获取文件临时目录。
	 * @return
	 */
	public static String getTempPath() {
		// Comes from configuration rather than the date, unlike getTempFilePath.
		return PropertyConfigUtil.getStrictProperty(ATTACH_TEMP_PATH);
	}
	
	/**
	 * 将File装成FileItem。
	 * @param file
	 * @param contentType
	 * @return
	 */
	public static FileItem toFileItem(File file, ContentType contentType) {
		// Uses commons-fileupload's createItem with field name "file" and isFormField true.
		// Content is copied through the item's output stream, and closing that stream completes
		// the content in memory or in a temp file, depending on the 16 MB threshold.
		FileItemFactory factory = new DiskFileItemFactory(TEMP_FILE_SIZE, new File(getTempPath()));
		FileItem fileItem = factory.createItem("file", contentType.getMimeType(), true, file.getName());
		try (FileInputStream fis = new FileInputStream(file)) {
			try (OutputStream out = fileItem.getOutputStream()) {
				copy(fis, out);
			}
		} catch (Exception e) {
			String err = "复制文件失败。";
			throw new AbcIOException("ABC.0014", "复制文件失败。", e);
		}
		return fileItem;
	}
	
	/**
	 * 将File装成MultipartFile。
	 * @param file
	 * @param contentType
	 * @return
	 */
	public static MultipartFile toMultipartFile(File file, ContentType contentType) {
		FileItem fileItem = toFileItem(file, contentType);
		// CommonsMultipartFile wraps the FileItem built above.
		return new CommonsMultipartFile(fileItem);
	}

	/**
	 * 创建一个临时文件，文件名内部生成。
	 * @param data
	 * @param tempDirName
	 * @return
	 */
	public static File writeTempFile(byte[] data, String tempDirName) {
		// 生成临时文件名。
		String fileName = buildTempFileName(UuidUtil.newUUID());
		// 创建临时文件夹及文件。
		return writeTempFile(data, fileName, tempDirName);
	}
	
	/**
	 * 生成临时文件名。
	 * @param fileName
	 * @return
	 */
	public static String buildTempFileName(String fileName) {
		// 生成临时文件名。
		String timeStr = BlockDateUtil.formatDate(new Date(), DATE_PATTERN);
		// "abc" becomes the 14-digit timestamp, "_", ten random letters, "_abc"; the random
		// letters keep names apart within the same second.
		String randomStr = BlockCodingUtil.randomLetters(10);
		return timeStr + "_" + randomStr + "_" + fileName;
	}
	/**
	 * 创建一个临时文件，文件名让调用者传入。
	 * @param data
	 * @param newFileName
	 * @param tempDirName
	 * @return
	 */
	public static File writeTempFile(byte[] data, String newFileName, String tempDirName) {
		// 创建临时文件夹。
		String tempDir = getTempPath() + File.separator + tempDirName;
		// One subdirectory per tempDirName under getTempPath, created with its parents if missing.
		File dir = new File(tempDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		//创建临时文件。
		String filePath = tempDir + File.separator + newFileName;
		File tempFile = new File(filePath);
		try {
			// Overwrites any existing file of the same name and creates missing parent
			// directories.
			FileUtils.writeByteArrayToFile(tempFile, data);
			return tempFile;
		} catch (IOException e) {
			String err = "创建临时文件失败。";
			logError("创建临时文件失败。", e);
			throw new AbcIOException("ABC.0014", "创建临时文件失败。", e);
		}
	}

	/**
	 * 合并基础地址和文件名。
	 * @param base
	 * @param filePath
	 * @return
	 */
	public static String mergePath(String base, String filePath) {
		PreconditionUtil.checkNotTrimEmpty(base, "参数错误：base为空。");
		PreconditionUtil.checkNotTrimEmpty(filePath, "参数错误：filePath为空。");
		
		String basePath = base;
		// Only one trailing slash is removed and one leading slash added: "/data/" with "x.txt"
		// gives "/data/x.txt", and "/data" with "/x.txt" gives the same.
		if (basePath.endsWith("/")) {
			basePath = basePath.substring(0, basePath.length() - 1);
		}
		String path = filePath;
		if (!filePath.startsWith("/")) {
			path = "/" + filePath;
		}
		return basePath + path;
	}
	
	/**
	 * 根据路径名，获取文件名。
	 * @param filePath
	 * @return
	 */
	public static String parseFileName(String filePath) {
		PreconditionUtil.checkNotTrimEmpty(filePath, "参数错误：filePath为空。");

		// Splits only on '/': "a/b/c.txt" gives "c.txt", a trailing slash gives "", and backslash
		// paths come back unchanged.
		if (filePath.contains("/")) {
			int idx = filePath.lastIndexOf('/');
			return filePath.substring(idx + 1);
		}
		return filePath;
	}
	
	/**
	 * 打印调试信息。
	 * 
	 * @param obj
	 */
	protected static void logInfo(Object obj) {
		if (LOG.isInfoEnabled()) {
			// Messages get a newline and a ">>>" marker to stand out in the log.
			LOG.info("\n>>>" + obj);
		}
	}

	/**
	 * 打印错误信息。
	 * 
	 * @param obj
	 * @param e
	 */
	protected static void logError(Object obj, Throwable e) {
		if (LOG.isErrorEnabled()) {
			// With no throwable only the message is logged; otherwise the stack trace is logged
			// too.
			if (null == e) {
				LOG.error("\n###" + obj);
			} else {
				LOG.error("\n###" + obj, e);
			}
		}
	}
	
	/**
	 * 去除文件名称中的\ / :*?"<>|这些特殊字符，防止文件夹创建不成功
	 * @param originFileName 原始的文件名称。
	 * @return
	 */
	public static String clipFileName(String originFileName) {
		// Removes \ / : * ? " < > | so "a:b?.txt" becomes "ab.txt"; other characters are kept, and
		// a null name throws NullPointerException.
		return originFileName.replaceAll("[\\\\/\\:\\*\\?\"\\<\\>\\|]", "");
	}
}
