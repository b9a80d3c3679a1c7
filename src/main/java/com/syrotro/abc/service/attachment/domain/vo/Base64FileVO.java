/*
 * Value object carrying a file's base64-encoded content and its digest, plus an optional URL and
 * name set through setters.
 */
package com.syrotro.abc.service.attachment.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

public class Base64FileVO implements IValueObject {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -2629267191487684927L;

	private String fileUrl;

	private String fileName;

	private String data; // base64编码内容

	/**
	 * Stored as given; nothing here computes it or checks it against data.
	 */
	private String digest;

	public Base64FileVO() {
		super();
	}

	/**
	 * Sets only data and digest, leaving fileUrl and fileName null; newInstance is a shorthand for
	 * this constructor.
	 */
	public Base64FileVO(String data, String digest) {
		this.data = data;
		this.digest = digest;
	}

	public static Base64FileVO newInstance(String data, String digest) {
		return new Base64FileVO(data, digest);
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String newFileUrl) {
		this.fileUrl = newFileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String newFileName) {
		this.fileName = newFileName;
	}

	public String getData() {
		return data;
	}

	public void setData(String newData) {
		this.data = newData;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String newDigest) {
		this.digest = newDigest;
	}

}
