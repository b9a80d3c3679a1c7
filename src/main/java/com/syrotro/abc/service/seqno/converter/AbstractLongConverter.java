/*
 * Converts a non-negative long into a string in the base set by a subclass's character set. It
 * takes remainders, which gives the lowest digit first, then reverses the result.
 */
package com.syrotro.abc.service.seqno.converter;

import com.syrotro.abc.service.tool.PreconditionUtil;

public abstract class AbstractLongConverter implements ILongConverter {

	@Override
	public String convert(long newVal) {
		PreconditionUtil.checkArgument(newVal >= 0, "参数错误：val必须大于等于0。");
		
		long temp = newVal;
		
		char[] charSet = this.getCharSet();
		int scale = charSet.length;
		
		StringBuilder sb = new StringBuilder();
		int count = 0;
		long remainder = 0;
		while (temp > (scale - 1)) {  //商大于最大号时继续循环。
			remainder = temp % scale;
			sb.append(charSet[(int) remainder]);
			temp = temp / scale;
			count++;
			
		}
		
		// For base 36, an input of 100 gives remainder 28 ('s') and quotient 2, so "s2" reverses
		// to "2s". An input of 0 skips the loop and yields "0".
		sb.append(charSet[(int) temp]); //temp是最后的商，只是没有了余数，需要添加到最终字符串中。
		
		System.out.println(newVal + "转换次数：" + count);
		return sb.reverse().toString();
	}

	
	protected abstract char[] getCharSet();
	
}
