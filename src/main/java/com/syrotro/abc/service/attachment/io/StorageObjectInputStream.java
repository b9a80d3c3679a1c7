/*
 * Passes every read through to the wrapped stream, as FilterInputStream does, while carrying a
 * storage summary alongside it. A consumer thus gets the content and its metadata in one object.
 */
package com.syrotro.abc.service.attachment.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * <b>功能：</b>
 * <p>
 *非结构化存储流信息。
 * <b>用法：</b>
 * <p>
 *非结构化对象存储流服务属性。
 */
public class StorageObjectInputStream extends FilterInputStream {
	
	private StorageObjectSummary summary;

	public StorageObjectInputStream(InputStream input) {
		super(input);
	}
	
	/**
	 * Builds the stream and attaches the summary in one step. With the plain constructor, the
	 * summary stays null until setSummary is called.
	 */
	public static StorageObjectInputStream newInstance(InputStream input, StorageObjectSummary summary) {
		StorageObjectInputStream objectInput = new StorageObjectInputStream(input);
		objectInput.setSummary(summary);
		return objectInput;
	}

	public StorageObjectSummary getSummary() {
		return summary;
	}

	public void setSummary(StorageObjectSummary summary) {
		this.summary = summary;
	}
	
	

}
