/*
 * Declares one service call that returns notice initialization data as a map.
 */
package com.syrotro.abc.service.notice.service;

import java.util.Map;

public interface INoticeHelperService {

	/**
	 * 初始化数据
	 * */
	Map<String,Object> getInitData();
	
	
}
