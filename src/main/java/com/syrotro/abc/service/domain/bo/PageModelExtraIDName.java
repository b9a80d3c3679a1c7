/*
 * Extends the paged result model with extra id/text lists keyed by a field name. They are added
 * one field at a time through addIdTextList, or the whole map is replaced with setIdTextMap.
 */
package com.syrotro.abc.service.domain.bo;

import com.syrotro.abc.service.common.domain.vo.IdTextVO;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.necp.core.service.dcispec.PageModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于分页模型，不能满足当前业务需要时，携带相关信息唯一号+名称.
 * <p>Title: PageModelExtraIDName.java</p>
 */
public class PageModelExtraIDName<T> extends  PageModel<T> implements Serializable {

	private static final long serialVersionUID = -4674682388781670628L;

	/**
	 * Starts as an empty map, so addIdTextList can put into it without any setup.
	 */
	private Map<String, List<IdTextVO>> idTextMap = new HashMap<>();

	public Map<String, List<IdTextVO>> getIdTextMap() {
		return idTextMap;
	}

	public void setIdTextMap(Map<String, List<IdTextVO>> idTextMap) {
		this.idTextMap = idTextMap;
	}
	/**
	 * 添加IDText
	 * @param fieldName
	 * @param idTextList
	 */
	public void addIdTextList(String fieldName, List<IdTextVO> idTextList) {
		// Rejects a blank field name or a null list. Adding the same field name again replaces its
		// earlier list.
		PreconditionUtil.checkNotTrimEmpty(fieldName, "参数错误：fieldName为空。");
		PreconditionUtil.checkNotNull(idTextList, "参数错误：idTextList为NULL。");
		idTextMap.put(fieldName, idTextList);
	}

}
