/*
 * Carries the figures LargeObjectFragDetail.getSummary computes: the number of pieces, the
 * original string's length and its String.hashCode. The fields are boxed and stay null until set,
 * and different strings can share a hash, so equal hashes do not prove equal strings.
 */
package com.syrotro.abc.service.common.domain.bo;

import java.io.Serializable;

/**
 * 大字符对象碎片的摘要的。
 * 
 */
public class LargeObjectFragSummary implements Serializable {
	private static final long serialVersionUID = -760953582271993189L;

	/** 碎片尺寸 */
	private Integer fragSize;
	/** 原字符的长度 */
	private Integer originalLength;
	/** 原字符的哈希码，不要用于安全相关的操作 */
	private Integer originalHash;

	public Integer getFragSize() {
		return this.fragSize;
	}

	public void setFragSize(Integer newFragSize) {
		this.fragSize = newFragSize;
	}

	public Integer getOriginalLength() {
		return this.originalLength;
	}

	public void setOriginalLength(Integer newOriginalLength) {
		this.originalLength = newOriginalLength;
	}

	public Integer getOriginalHash() {
		return this.originalHash;
	}

	public void setOriginalHash(Integer newOriginalHash) {
		this.originalHash = newOriginalHash;
	}

	
}
