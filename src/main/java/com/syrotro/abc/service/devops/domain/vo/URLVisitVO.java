/*
 * Pairs a URL with the set of sources it was visited from. The setter stores the given Set
 * reference and the getter returns that same reference.
 */
package com.syrotro.abc.service.devops.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.Set;

/**
 * @title:访问url的vo
 */
public class URLVisitVO implements IValueObject {

	private static final long serialVersionUID = -8388000130103811530L;

	// url
	private String url;
	
	// 访问来源
	private Set<String> sources;

	public String getUrl() {
		return url;
	}

	public void setUrl(String newUrl) {
		this.url = newUrl;
	}

	public Set<String> getSources() {
		return sources;
	}

	public void setSources(Set<String> newSources) {
		this.sources = newSources;
	}
}
