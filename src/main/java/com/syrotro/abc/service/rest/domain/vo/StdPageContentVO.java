/*
 * Mutable page of results plus paging metadata. It only stores what it is given and never derives
 * the totals, page count or first/last flags itself.
 */
package com.syrotro.abc.service.rest.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.List;

/**
 * 标准分页内容VO：number为页码，size为每页行数，numberOfElements为当前页元素数量。
 */
public class StdPageContentVO<T> implements IValueObject {

	private static final long serialVersionUID = -2630930461870151736L;

	private List<T> content;

	/**
	 * The int fields default to 0 until set.
	 */
	private int number;

	private int size;

	private int numberOfElements;

	/**
	 * totalElements is a boxed Long, so unlike the int fields it can be null when no total was
	 * supplied.
	 */
	private Long totalElements;

	/**
	 * This is not computed from totalElements and size: 25 elements at size 10 give 3 pages only
	 * if the sender set 3.
	 */
	private int totalPages;

	/**
	 * first and last stay false until they are set, even for a single page.
	 */
	private boolean first;

	private boolean last;

	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getNumberOfElements() {
		return numberOfElements;
	}

	public void setNumberOfElements(int numberOfElements) {
		this.numberOfElements = numberOfElements;
	}

	public Long getTotalElements() {
		return totalElements;
	}

	public void setTotalElements(Long totalElements) {
		this.totalElements = totalElements;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}
}
