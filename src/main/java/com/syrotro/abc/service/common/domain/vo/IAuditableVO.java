package com.syrotro.abc.service.common.domain.vo;

import java.util.Map;

/**
 * 表示一个VO对象是可以被审计的。
 */
public interface IAuditableVO {
	
	/**
	 * 取得字段与审计描述定义的映射。
	 * 
	 * @return 审计描述定义映射集合。
	 */
	public Map<String, AuditDescribeDefinitionVO> getFieldToDescribeDefinition();

}
