/*
 * A response holder whose entity is a StreamMultipartFile. The static factory fills in the status
 * code alone, so the header and the entity stay null until they are set.
 */
package com.syrotro.abc.service.http.domain.vo;

import com.syrotro.abc.service.attachment.io.StreamMultipartFile;

import java.io.Serializable;

public class HttpStreamRespVO extends HttpResponseVO<StreamMultipartFile> implements Serializable {

	private static final long serialVersionUID = -1183406066742305291L;

	public static HttpStreamRespVO newInstance(int statusCode){
        final HttpStreamRespVO entity = new HttpStreamRespVO();
        
        entity.setStatusCode(statusCode);
        return entity;
	}

	@Override
	public boolean isEmpty(){
		// With a null entity the superclass test is already true, and the short-circuit skips the
		// entity's own isEmpty, so this method never dereferences null.
		return super.isEmpty() || getEntity().isEmpty();
	}

	/* (non-Javadoc)
	 * @see com.syrotro.abc.service.http.domain.vo.HttpResponseVO#toString()
	 */
	@Override
	public String toString() {
		return "HttpStreamRespVO [statusCode=" + getStatusCode() + ", header=" + getHeader() + ", entity=" + getEntity() + "]";
	}

}
