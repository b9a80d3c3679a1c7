package com.syrotro.abc.service.http.domain.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Base response holder whose body type T is fixed by each subclass; it also backs isSuccess() and
 * the null check that subclasses extend.
 */
public class HttpResponseVO<T> implements Serializable {

	private static final long serialVersionUID = 9165945221394642362L;

	public static final int SUCCESS_CODE = 200;

	private int statusCode;
	
	private Map<String, List<String>> header;
	
	private T entity;

	public boolean isSuccess(){
		// Only exactly 200 counts as success, so 201 or 204 return false.
		return this.statusCode == SUCCESS_CODE;
	}

	public boolean isEmpty(){
		// Only a null entity counts as empty here; subclasses widen this check to their own body
		// type.
		if (this.entity == null) {
			return true;
		}
		return false;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return this.statusCode;
	}

	/**
	 * @param newStatusCode the statusCode to set
	 */
	public void setStatusCode(int newStatusCode) {
		this.statusCode = newStatusCode;
	}

	/**
	 * @return the header
	 */
	public Map<String, List<String>> getHeader() {
		return this.header;
	}

	/**
	 * @param newHeader the header to set
	 */
	public void setHeader(Map<String, List<String>> newHeader) {
		this.header = newHeader;
	}

	/**
	 * @return the entity
	 */
	public T getEntity() {
		return this.entity;
	}

	/**
	 * @param newEntity the entity to set
	 */
	public void setEntity(T newEntity) {
		this.entity = newEntity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "HttpRespVO [statusCode=" + statusCode + ", header=" + header + ", entity=" + entity + "]";
	}

}
