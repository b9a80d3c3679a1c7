package com.syrotro.abc.service.http.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.List;
import java.util.Map;

/**
 * Plain holder for a response as a status code, headers mapping each name to its list of values,
 * and the body as a string; nothing here validates or defaults any field.
 */
public class AbcResponseVO implements IValueObject {

	private static final long serialVersionUID = 9165945221394642362L;

	private int statusCode;
	
	private Map<String, List<String>> header;
	
	private String entity;

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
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
		return header;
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
	public String getEntity() {
		return entity;
	}

	/**
	 * @param newEntity the entity to set
	 */
	public void setEntity(String newEntity) {
		this.entity = newEntity;
	}
	

}
