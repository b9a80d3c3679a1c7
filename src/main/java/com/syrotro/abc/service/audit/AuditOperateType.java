/*
 * Lists the operation types an audit log records, each with an id and a display name. The static
 * helpers walk all constants in declaration order, building either a list of ids or a map from id
 * to name.
 */
package com.syrotro.abc.service.audit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>功能：</b>
 * <p>
 *操作日志操作类型枚举。
 * <b>用法：</b>
 * <p>
 *操作日志操作类型枚举。
 */
public enum AuditOperateType {
    
	/**
	 * Ids are the stored and looked-up values, so they are matched exactly as written, including
	 * "unload" and "barkup" below.
	 */
	ADD("add", "新增"),
	DELETE("delete", "删除"),
	EDIT("edit", "修改"),
	QUERY("query", "查询"),
	DOWNLOAD("download", "下载"),
	UPLOAD("unload", "上传"),
	IMPORT("import", "导入"),
	EXPORT("export", "导出"),
	OTHER("other", "其他"),
	STATISTICAL_ANALYSIS("statisticalAnalysis", "统计分析"),
	SORT("sort", "排序"),
	STOP("stop", "停用"),
	RECOVER("recover", "恢复"),
	PRINT("print", "打印"),
	INVALID_ACCESS("invalidAccess", "越权访问"),
	BACKUP("barkup", "备份");
    
    private String operateId;
    private String operateName;
    
    public static List<String> getDefaultOperateTypeIds() {
    	// The list follows declaration order, so ADD comes first and BACKUP last, 16 ids in all.
    	List<String> operateTypeIds = new ArrayList<>();
    	for(AuditOperateType operateType : values()) {
    		operateTypeIds.add(operateType.getOperateId());
    	}
    	return operateTypeIds;
    }
	
	public static Map<String, String> getDefaultOperateTypeMap() {
    	// HashMap keeps no iteration order. The ids are distinct, so the map holds 16 entries
    	// unless a setter has changed an id.
    	Map<String, String> operateTypes = new HashMap<String, String>();
    	for(AuditOperateType operateType : values()) {
    		operateTypes.put(operateType.getOperateId(), operateType.getOperateName());
    	}
    	return operateTypes;
    }
    
    private AuditOperateType(String operateId,String operateName) {
        this.operateId = operateId;
        this.operateName = operateName;
    }

    public String getOperateId() {
        return operateId;
    }

    /**
     * Enum constants are single shared instances, so changing the id here changes it for every
     * user in the JVM and for both helpers.
     */
    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }
}
