/*
 * Carries one query job: the SQL text, named parameters and the class to map the result into, plus
 * a slot that receives the result after the query runs.
 */
package com.syrotro.abc.service.domain.bo;

import java.io.Serializable;
import java.util.Map;

/**
 * 并发查询BO：sql、查询参数、结果类型，执行后结果写入result（见ParallelQueryUtil）。
 */
public class ParallelQueryBO implements Serializable {

	private static final long serialVersionUID = 4911708390785514730L;

	/** 查询sql */
	private String sql;
	/** 查询参数 */
	private Map<String, Object> param;
	/** 结果类型 */
	private Class<?> targetClass;
	/** 查询结果，未找到时为null */
	private transient Object result;

	/**
	 * The no-argument constructor leaves every field null so a job can be filled in through the
	 * setters.
	 */
	public ParallelQueryBO() {
	}

	/**
	 * The parameter map is stored by reference, so later changes to the map are seen by this job.
	 */
	public ParallelQueryBO(String sql, Map<String, Object> param, Class<?> targetClass) {
		this.sql = sql;
		this.param = param;
		this.targetClass = targetClass;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public void setParam(Map<String, Object> param) {
		this.param = param;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	/**
	 * Because result is transient, serializing this object drops the result, and a deserialized
	 * copy has null there.
	 */
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
