package com.syrotro.abc.service.tool;

import com.syrotro.necp.core.service.dcispec.PageModel;

import java.util.List;
import java.util.function.Function;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

/**
 * 分页转换的助手类
 * 主要支持 spring data jpa 的page接口转换为分页查询响应的结果对象
 */
public class PageTransferUtil {
	
	private PageTransferUtil() {
		super();
	}
	
	/**
	 * 来源数据和目标数据格式一致的情况使用本方法转换
	 *
	 * @param page 分页查询接口的返回结果
	 * @param pageable 分页查询参数对象
	 * @return 分页结果
	 */
	public static <T> PageModel<T> toPageModel(Page<T> page, Pageable pageable) {
		return new PageModel<>(page, pageable.getPageNumber(), pageable.getPageSize());
	}

	/**
	 * 来源数据和目标数据格式一致的情况使用本方法转换
	 * @param <T>
	 * @param page 分页查询接口的返回结果
	 * @param pageNo 页号，从0开始
	 * @param pageSize 显示行数
	 * @return 分页结果
	 */
	public static <T> PageModel<T> toPageModel(Page<T> page, int pageNo, int pageSize) {
		return new PageModel<T>(page, pageNo, pageSize);
	}	
	
	/**
	 * 来源数据和目标数据格式不一致的情况使用本方法转换
	 * 
	 * @param <T>
	 * @param <R> 返回结果对象
	 * @param page 分页查询接口的返回结果
	 * @param pageable 分页查询参数对象
	 * @param func 将分页查询结果整体转换处理的function逻辑。用于转换数据格式
	 * @return 分页结果
	 */
	public static <T, R> PageModel<R> toPageModel(Page<T> page, Pageable pageable, Function<List<T>, List<R>> func) {
		// The page number comes from pageable, while pageSize and size both come from
		// page.getSize(). func gets the whole content list at once, and its result is stored as
		// is, so its length need not match the source.
		PageModel<R> pageModel = new PageModel<>();
		pageModel.setContent(func.apply(page.getContent()));
		pageModel.setPage(pageable.getPageNumber());
		pageModel.setPageSize(page.getSize());
		pageModel.setSize(page.getSize());
		pageModel.setTotalCounts(page.getTotalElements());
		pageModel.setTotalPages(page.getTotalPages());
		pageModel.setFirst(page.isFirst());
		pageModel.setLast(page.isLast());
		return pageModel;
	}
	
	
	/**
	 * 来源数据和目标数据格式不一致的情况使用本方法转换
	 * 
	 * @param <T>
	 * @param <R> 返回结果对象
	 * @param pageContent 分页查询结果
	 * @param func 将分页查询结果整体转换处理的function逻辑。用于转换数据格式
	 * @return 分页结果
	 */
	public static <T, R> PageModel<R> toPageModel(PageModel<T> pageContent, Function<List<T>, List<R>> func) {
		// Paging fields are copied from the source, but pageSize is taken from getSize(), not from
		// a page size getter.
		PageModel<R> pageModel = new PageModel<>();
		pageModel.setContent(func.apply(pageContent.getContent()));
		pageModel.setPage(pageContent.getPage());
		pageModel.setPageSize(pageContent.getSize());
		pageModel.setSize(pageContent.getSize());		
		pageModel.setTotalCounts(pageContent.getTotalCounts());
        pageModel.setTotalPages(pageContent.getTotalPages());
        pageModel.setFirst(pageContent.isFirst());
        pageModel.setLast(pageContent.isLast());
		return pageModel;
	}	

	/**
	 * 转换查询结果
	 * @param data 当前页数据，可以为null
	 * @param pageable 分页查询参数对象
	 * @param total 总行数
	 * @return PageModel
	 */
	public static <T> PageModel<T> toPageModel(List<T> data, Pageable pageable, long total) {
		// With data null the PageModel gets a null page, and total is then not used. Page number
		// and size always come from pageable.
		Page<T> page = null;
		if (data != null) {
			page = new PageImpl<T>(data, pageable, total);
		}
		return new PageModel<T>(page, pageable.getPageNumber(), pageable.getPageSize());
	}

}
