package com.syrotro.abc.service.tool;

import com.syrotro.necp.core.service.tool.JpaUtil;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * 本工具类主要提供 一次性对传入的多参数做为 normalization规范化. <br>
 */
public final class PageableUtil {
	public static final String ASC = "0";
	public static final String DESC = "1";
	/** 默认排序字段. */
	public static final String SORT_FIELD = "gid";

	private PageableUtil() {
		super();
	}

	/**
	 * 本方法主要提供 一次性对传入的多参数做为 normalization规范化. <br>
	 * 缺省值处理:<br>
	 * 排序对象-sort为空时，处理为SORT_FIELD，排序规则 DESC;
	 * 
	 * @param pageNo    页号
	 * @param pageSize  显示行数
	 * @param sort      排序对象
	 * @param dsc       排序方向，"0"升序，"1"降序
	 * @return 分页对象
	 */
	public static Pageable buildPageable(int pageNo, int pageSize, String sort, String dsc) {
		// A null or blank sort falls back to "gid", and a blank direction falls back to "1",
		// descending.
		sort = CommonUtil.firstNonTrimEmpty(sort, SORT_FIELD);
		dsc = CommonUtil.firstNonTrimEmpty(dsc, DESC);

		return JpaUtil.buildPageable(pageNo, pageSize, sort, dsc);
	}

	public static Pageable buildPageable(int pageNo, int pageSize, String sort, Sort.Direction direction) {
		sort = CommonUtil.firstNonTrimEmpty(sort, SORT_FIELD);
		// Any direction other than DESC, including null, maps to ascending "0".
		String dsc = Sort.Direction.DESC == direction ? DESC : ASC;
		return JpaUtil.buildPageable(pageNo, pageSize, sort, dsc);
	}

}
