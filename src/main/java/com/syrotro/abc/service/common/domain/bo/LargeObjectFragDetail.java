/*
 * Pairs a string with the pieces it was cut into, and newInstance guarantees that joining the
 * pieces in order with no separator gives back the string. A null original maps to one shared
 * empty instance with no pieces, which getSummary reports as zero pieces, length 0 and hash 0. The
 * list passed in is stored as given, not copied.
 */
package com.syrotro.abc.service.common.domain.bo;

import com.google.common.base.Joiner;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.exception.EmptyValueException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 大字符对象碎片的明细的。
 * 
 */
public class LargeObjectFragDetail implements Serializable {
	private static final long serialVersionUID = -3458339566713234458L;
	
	private static final String EMPTY_STRING = "";

	/** 空实例，为了防止NullPointer */
	private static final LargeObjectFragDetail EMPTY_INSTANCE = new LargeObjectFragDetail(new ArrayList<>(), null);
	
	/** 切割碎片 */
	private final List<String> frags;
	/** 原字符 */
	private final String original;
	
	
	
	/**
	 * 得到空实例，为了防止NullPointer
	 * 
	 * @return 返回空实例。
	 */
	public static LargeObjectFragDetail getEmptyInstance() {
		return EMPTY_INSTANCE;
	}
	
	/**
	 * 创建实例。
	 * 
	 * @param frags 切割碎片
	 * @param original 原始字符串
	 * @return 返回新创建的实例。
	 */
	public static LargeObjectFragDetail newInstance(List<String> frags, String original) {
		// 若为null，进入空对象模式。
		if(Objects.isNull(original)) {
			// Checked before frags, so a null original returns the empty instance even when frags
			// is null.
			return EMPTY_INSTANCE;
		}
		
		if(Objects.isNull(frags)) { throw EmptyValueException.newInstance("参数错误：frags为空。"); }
		
		// 校验一下。
		String joinString = Joiner.on(EMPTY_STRING).join(frags);
		
		// For example ["ab", "c"] matches "abc" while ["ab", "d"] throws, an empty list matches
		// only "", and a null element makes Joiner throw a NullPointerException before this
		// comparison.
		if(!original.equals(joinString)) {
			throw CheckFailedException.newInstance("切割后字符串与原字符串不相等。");
		}
		else {
			return new LargeObjectFragDetail(frags, original);
		}
	}
	
	
	/**
	 * 构造函数。
	 * @param frags 切割碎片
	 * @param original 原字符
	 */
	private LargeObjectFragDetail(List<String> frags, String original) {
		this.frags = frags;
		this.original = original;
	}


	/**
	 * 生成摘要对象。
	 * 
	 * @return 摘要对象。
	 */
	public LargeObjectFragSummary getSummary() {
		LargeObjectFragSummary summary = new LargeObjectFragSummary();
		summary.setFragSize(frags.size());
        
		// Only the empty instance has a null original, so this branch covers it.
		if(Objects.isNull(original)) {
			summary.setOriginalLength(0);
			summary.setOriginalHash(0);
		} else {
			summary.setOriginalLength(original.length());
			summary.setOriginalHash(original.hashCode());
		}
		
		return summary;
	}
	
	/** 
	 * 得到首个碎片。
	 * @return 首个碎片
	 */
	public String getFirst() {
		// On the empty instance the list is empty and get(0) throws IndexOutOfBoundsException, so
		// callers need a non-empty getFrags first.
		return frags.get(0);
	}

	public List<String> getFrags() {
		return frags;
	}

	public String getOriginal() {
		return original;
	}

	
}
