package com.syrotro.abc.service.attachment.io;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.tool.BlockIOUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * <b>功能：</b>
 * <p>
 *扩展MultipartFile，实现getSize方法，增加createFrom方法。
 * <b>用法：</b>
 * <p>
 *扩展MultipartFile，实现getSize方法，增加createFrom方法。
 */
public class StreamMultipartFile implements MultipartFile {
	
	private String name;
	private String originalFilename;
	private String contentType;
	private Long size;
	private InputStream inputStream;
	private byte[] bytes;
	
	/**
	 * 静态构造方法，创建org.springframework.web.multipart.MultipartFile的扩展类。
	 * @param inputStream 文件输入流。
	 * @param fileName 文件名称。
	 * @return StreamMultipartFile
	 */
	public static StreamMultipartFile createFrom(InputStream inputStream, String fileName) {
		// A null stream fails here with NullPointerException, which is rethrown as AbcIOException.
		try {
			StreamMultipartFile multipartFile = new StreamMultipartFile();
			multipartFile.name = fileName;
			multipartFile.originalFilename = fileName;
			multipartFile.contentType = "application/octet-stream";
			multipartFile.inputStream = inputStream;
			// Size is the length of the whole content, read and cached at creation.
			multipartFile.bytes = BlockIOUtil.toByteArray(inputStream);
			multipartFile.size = (long) multipartFile.bytes.length;
			return multipartFile;
		} catch (Exception e) {
			throw AbcIOException.newInstance("创建StreamMultipartFile，读取附件size失败。", e);
		}
	}
	
	/**
	 * 静态构造方法，创建org.springframework.web.multipart.MultipartFile的扩展类。
	 * @param inputStream 文件输入流。
	 * @param fileName 文件名称。
	 * @param contentType 文件类型。
	 * @return StreamMultipartFile
	 */
	public static StreamMultipartFile createFrom(InputStream inputStream, String fileName, String contentType) {
		try {
			StreamMultipartFile multipartFile = new StreamMultipartFile();
			multipartFile.name = fileName;
			multipartFile.originalFilename = fileName;
			multipartFile.contentType = contentType;
			multipartFile.inputStream = inputStream;
			multipartFile.bytes = BlockIOUtil.toByteArray(inputStream);
			multipartFile.size = (long) multipartFile.bytes.length;
			return multipartFile;
		} catch (Exception e) {
			throw AbcIOException.newInstance("创建StreamMultipartFile，读取附件size失败。", e);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getOriginalFilename() {
		return originalFilename;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public boolean isEmpty() {
		// Uses the size captured at creation, not what is left in the stream.
		return this.size == 0;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public byte[] getBytes() throws IOException {
		// The stream is read once and its content cached, so every call sees the whole content.
		if (Objects.isNull(bytes)) {
			bytes = BlockIOUtil.toByteArray(inputStream);
		}
		return bytes;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Each call gives a new stream over the cached content.
		return new ByteArrayInputStream(getBytes());
	}

	@Override
	public void transferTo(File newDest) throws IOException, IllegalStateException {
		FileUtils.writeByteArrayToFile(newDest, getBytes());
	}

}
