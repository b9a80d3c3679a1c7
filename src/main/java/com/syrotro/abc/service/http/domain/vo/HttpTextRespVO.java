/*
 * A response holder whose entity is a String. newInstance fills in only the status code, and
 * isEmpty is redefined for text bodies.
 */
package com.syrotro.abc.service.http.domain.vo;

import com.syrotro.ecp.service.tool.StringUtil;

import java.io.Serializable;

public class HttpTextRespVO extends HttpResponseVO<String> implements Serializable{

	private static final long serialVersionUID = 9165945221394642362L;

	public static HttpTextRespVO newInstance(int statusCode){
        final HttpTextRespVO entity = new HttpTextRespVO();
        
        entity.setStatusCode(statusCode);
        return entity;
	}

	@Override
	public boolean isEmpty(){
		final String entity = getEntity();
		// Replaces the superclass test, which checks only for null, with
		// StringUtil.isNullOrTrimEmptyString. The result therefore comes from that helper's check
		// and not from null alone.
		if (StringUtil.isNullOrTrimEmptyString(entity)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.syrotro.abc.service.http.domain.vo.HttpResponseVO#toString()
	 */
	@Override
	public String toString() {
		return "HttpTextRespVO [statusCode=" + getStatusCode() + ", header=" + getHeader() + ", entity=" + getEntity() + "]";
	}
	

}
