/*
 * Picks the smallest of two or more BigDecimal values. A null argument or an empty argument list
 * is logged with a localized message and rejected with EmptyValueException code ABC.0001. Both
 * overloads compare through MathUtil.compare and take a new value only when the result is strictly
 * greater than zero, so ties keep the earlier argument.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.MathUtil;

import java.math.BigDecimal;

public final class BlockMathUtil {
	private static final IEcpLog LOG = EcpLogFactory.getLog(BlockMathUtil.class);
	
	private static final int ZERO = 0;
	
	private static final int SIZE_ONE = 1;
	
	/**
	 * 返回两个BigDecimal中比较小的那个，如果相同则返回decimal1。
	 */
	public static BigDecimal min(BigDecimal decimal1, BigDecimal decimal2) {
		if (null == decimal1) {
			String msg = EcpI18nUtil.localizedString("BlockMathUtil_min_47", "参数错误：decimal1为空。");
			if (LOG.isErrorEnabled()) {
				LOG.error(">>>" + msg);
			}
			throw new EmptyValueException("ABC.0001", msg);
		}
		if (null == decimal2) {
			String msg = EcpI18nUtil.localizedString("BlockMathUtil_min_54", "参数错误：decimal2为空。");
			if (LOG.isErrorEnabled()) {
				LOG.error(">>>" + msg);
			}
			throw new EmptyValueException("ABC.0001", msg);
		}
		int compare = MathUtil.compare(decimal1, decimal2);
		if (compare > 0) {
			return decimal2;
		} else {
			return decimal1;
		}
	}
	
	/**
	 * 返回参数中最小值。如果存在相等的最小值，返回最前面的参数。
	 * @param decimals 参数
	 * @return 最小值
	 */
	public static BigDecimal min(BigDecimal... decimals) {
		// A null array comes from a caller passing (BigDecimal[]) null; both that and a
		// zero-length array are rejected before index 0 is read.
		if (null == decimals || ZERO == decimals.length) {
			String msg = EcpI18nUtil.localizedString("BlockMathUtil_min_75", "参数错误：decimals为空。");
			if (LOG.isErrorEnabled()) {
				LOG.error(">>>" + msg);
			}
			throw new EmptyValueException("ABC.0001", msg);
		}
		BigDecimal min = decimals[ZERO];
		if (SIZE_ONE == decimals.length) {
			return min;
		}
		// Scanning from index 1 with a strict > keeps the earliest minimum: for 3, 1, 1 the
		// element at index 1 is kept, and the later 1 does not replace it.
		for (int i = 1; i < decimals.length; i++) {//拿min与各个数进行比较
			BigDecimal decimal = decimals[i];
			int compare = MathUtil.compare(min, decimal);
			if (compare > 0) {//如果min比decimal大，则替换min
				min = decimal;
			}
		}
		return min;
	}
}
