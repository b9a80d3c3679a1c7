/*
 * Wraps a byte array already in memory as a Spring MultipartFile. A static factory fills every
 * field, and the getters then answer from those fields without further I/O. Both name and original
 * filename take the given file name. The two-argument factory sets the content type to
 * application/octet-stream. Size is taken once from the array length.
 */
package com.syrotro.abc.service.attachment.io;

import com.syrotro.abc.service.exception.AbcIOException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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
public class ByteArrayMultipartFile implements MultipartFile {
	
	private String name;
	private String originalFilename;
	private String contentType;
	/**
	 * Set only by the factories. An instance made with the implicit public constructor has null
	 * here, so isEmpty and getSize would throw NullPointerException when unboxing it.
	 */
	private Long size;
	private byte[] bytes;
	
	/**
	 * 静态构造方法，创建org.springframework.web.multipart.MultipartFile的扩展类。
	 * @param bytes 文件内容。
	 * @param fileName 文件名称。
	 * @return ByteArrayMultipartFile
	 */
	public static ByteArrayMultipartFile createFrom(byte[] bytes, String fileName) {
		try {
			ByteArrayMultipartFile multipartFile = new ByteArrayMultipartFile();
			multipartFile.name = fileName;
			multipartFile.originalFilename = fileName;
			multipartFile.contentType = "application/octet-stream";
			// The caller's array is kept by reference, so later changes to it show through
			// getBytes and getInputStream.
			multipartFile.bytes = bytes;
			// For example, a 1024-byte array gives size 1024. A null array throws
			// NullPointerException here, which is rethrown wrapped in AbcIOException.
			multipartFile.size = (long) bytes.length;
			return multipartFile;
		} catch (Exception e) {
			throw AbcIOException.newInstance("创建ByteArrayMultipartFile，读取附件size失败。", e);
		}
	}
	
	/**
	 * 静态构造方法，创建org.springframework.web.multipart.MultipartFile的扩展类。
	 * @param bytes 文件内容。
	 * @param fileName 文件名称。
	 * @param contentType 文件类型。
	 * @return ByteArrayMultipartFile
	 */
	public static ByteArrayMultipartFile createFrom(byte[] bytes, String fileName, String contentType) {
		try {
			ByteArrayMultipartFile multipartFile = new ByteArrayMultipartFile();
			multipartFile.name = fileName;
			multipartFile.originalFilename = fileName;
			multipartFile.contentType = contentType;
			multipartFile.bytes = bytes;
			multipartFile.size = (long) bytes.length;
			return multipartFile;
		} catch (Exception e) {
			throw AbcIOException.newInstance("创建ByteArrayMultipartFile，读取附件size失败。", e);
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
		return this.size == 0;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public byte[] getBytes() throws IOException {
		return bytes;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Each call returns a fresh stream starting at position 0 over the same array, so the
		// content can be read more than once.
		return new ByteArrayInputStream(bytes);
	}

	@Override
	public void transferTo(File newDest) throws IOException, IllegalStateException {
		// Writes the whole array, creating missing parent directories and overwriting any existing
		// file at that path.
		FileUtils.writeByteArrayToFile(newDest, getBytes());
	}

}
