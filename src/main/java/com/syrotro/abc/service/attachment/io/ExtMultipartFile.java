/*
 * Presents a file on disk as a MultipartFile. The factory records the names, content type, file
 * and its length, and reads no content. getBytes reads the whole file on its first call and caches
 * the result. getInputStream instead opens the file anew on each call.
 */
package com.syrotro.abc.service.attachment.io;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.tool.BlockIOUtil;

import java.io.File;
import java.io.FileInputStream;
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
public class ExtMultipartFile implements MultipartFile {
	
	private String name;
	private String originalFilename;
	private String contentType;
	private Long size;
	private byte[] bytes;
	/**
	 * Read by getBytes only when no file is held.
	 */
	private InputStream inputStream;
	private File file;
	
	/**
	 * 静态构造方法，创建org.springframework.web.multipart.MultipartFile的扩展类。
	 * @param file 文件。
	 * @param fileName 文件名称。
	 * @param contentType 文件类型。
	 * @return ExtMultipartFile
	 */
	public static ExtMultipartFile createFrom(File file, String fileName, String contentType) {
		try {
			ExtMultipartFile extMultipartFile = new ExtMultipartFile();
			extMultipartFile.name = fileName;
			extMultipartFile.originalFilename = fileName;
			extMultipartFile.contentType = contentType;
			// Size is fixed here from File.length. A missing file gives 0, and later changes on
			// disk are not reflected in getSize. A null file throws, and the exception is wrapped
			// in AbcIOException.
			extMultipartFile.size = file.length();
			extMultipartFile.file = file;
			return extMultipartFile;
		} catch (Exception e) {
			throw AbcIOException.newInstance("创建ExtMultipartFile，读取附件size失败。", e);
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
		// Once cached, the same array is returned without touching the file again.
		if (Objects.isNull(bytes)) {
			if (file == null) {
				bytes = BlockIOUtil.toByteArray(inputStream);
			} else {
				// 从文件读取内容并缓存
				try (InputStream fileInput = new FileInputStream(file)) {
					// The try-with-resources block closes the file stream even if reading fails.
					bytes = BlockIOUtil.toByteArray(fileInput);
				}
			}
		}
		return bytes;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Opens a new stream on the file's current disk content rather than the cached bytes, and
		// the caller must close it.
		return new FileInputStream(file);
	}

	@Override
	public void transferTo(File newDest) throws IOException, IllegalStateException {
		// Going through getBytes also fills the cache as a side effect.
		FileUtils.writeByteArrayToFile(newDest, getBytes());
	}
	
	public String getFilePath() {
		if (file == null) {
			return null;
		}
		return file.getPath();
	}

}
