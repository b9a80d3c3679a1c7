/*
 * Holds the error codes passed to AbcServiceException and related exceptions; for example,
 * BaseTokenFilter uses EX_SERVICE_ERROR when its URL whitelist can't be read. The system-wide
 * codes are plain strings numbered under the ABC. prefix. The workflow entries at the end are
 * two-element arrays that pair a code with a default Chinese message. Each String here is a
 * compile-time constant, so Java copies its value into every class that uses it when that class is
 * compiled; changing a value means recompiling those callers, while the array entries are read at
 * run time.
 */
package com.syrotro.abc.service.exception.res;

/** 区块链整体异常资源常量资源编码 */
public final class EntireExResConst
{
	/**
	 * Private and empty so the class can't be instantiated; it serves only as a namespace for the
	 * constants below.
	 */
	private EntireExResConst()
	{
		
	}
	
	/** 系统异常 */
	public static final String EX_EMPTY_VALUE = "ABC.0001";
	
	/**
	 * Codes in this block use the ABC. prefix followed by a four-digit number.
	 */
	public static final String EX_TIMEOUT = "ABC.0002";
	
	public static final String EX_UPDATE_CHANGED = "ABC.0003";
	
	public static final String EX_RECORD_NONE_EXIST = "ABC.0004";
	
	public static final String EX_SUBLIST_EMPTY = "ABC.0005";
	
	public static final String EX_INVALID_ENUM = "ABC.0006";
	
	public static final String EX_INVALID_NUMBER = "ABC.0007";
	
	public static final String EX_BEYOND_MAX_IN_SIZE = "ABC.0008";
	
	public static final String EX_BILL_CANCELLED = "ABC.0009";
	
	public static final String EX_BILL_COMPLETED = "ABC.0010";
	
	public static final String EX_BLOB_PARSE = "ABC.0011";
	
	public static final String EX_BILL_TOO_LARGER = "ABC.0012";
	
	public static final String EX_TOKEN_SELL_IO = "ABC.0013";
	
	public static final String EX_IO_ERROR = "ABC.0014";
	
	/**
	 * BaseTokenFilter.readNofilterConfig raises this code when loading the no-filter URL files
	 * fails.
	 */
	public static final String EX_SERVICE_ERROR = "ABC.0015";
	
	public static final String EX_ACTIVEMQ_ERROR = "ABC.0016";
	
	public static final String EX_JSON_PARSE = "ABC.0017";
	
	public static final String EX_DATE_PARSE = "ABC.0018";
	
	public static final String EX_DAO_ERROR = "ABC.0019";
	
	public static final String EX_CACHE_ERROR = "ABC.0020";
	
	public static final String EX_MULTI_RECORD = "ABC.0021";
	
	public static final String EX_LIMIT_ONE_RECORD = "ABC.0022";
	
	public static final String EX_INVALID_DATE = "ABC.0023";
	
	public static final String EX_INVALID_TOKEN = "ABC.0024";
	
	public static final String EX_MAPP_SERVICE_ERROR = "ABC.0025";
	
	public static final String EX_INVALID_JSON_TYPE = "ABC.0026";
	
	public static final String EX_ENCODE_ERROR = "ABC.0027";
	
	public static final String EX_DECODE_ERROR = "ABC.0028";
	
	public static final String EX_BLOCK_CONFIRM_ERROR = "ABC.0029";
	
	public static final String EX_ILLEGAL_ARGUMENT = "ABC.0030";
	
	public static final String EX_RECORD_EXIST = "ABC.0031";
	
	public static final String EX_CRYPTO_ERROR = "ABC.0032";
	
	public static final String EX_SIGNATURE_ERROR = "ABC.0033";
	
	public static final String EX_DIGEST_ERROR = "ABC.0034";
	
	/**
	 * Unlike its neighbours, this code has a three-digit group after ABC and a three-digit number
	 * after the dot.
	 */
	public static final String EX_PARTERN_NONE = "ABC021.010";
	
	public static final String EX_INVALID_PASSWORD = "ABC.0035";
	
	public static final String EX_ILLEGAL_REQUEST = "ABC.0036";
	
	public static final String EX_JPA_ERROR = "ABC.0037";
	
	public static final String EX_UPCHAIN_FAIL = "ABC.0038";
	
	public static final String EX_PATTERN_ERROR = "ABC.0039";
	
	public static final String EX_REPEAT_SUBMIT = "ABC.0040";
	
	public static final String EX_VALID_ERROR = "ABC.0041";
	
	public static final String EX_SENSITIVE_WORDS = "ABC.0042";
	
	public static final String EX_MAPP_SERVICE_ERROR_SQL = "ABC.0042";
	
	public static final String EX_UNSUPPORTED_ERROR = "ABC.0043";
	
	public static final String EX_CFCA_ERROR = "ABC.0044";
	
	public static final String EX_WXPAY_ERROR = "ABC.0045";
	
	public static final String EX_ALIPAY_ERROR = "ABC.0046";
	
	public static final String EX_NO_PERMISSION = "ABC.0047";
	
	public static final String EX_CHECK_FAILED = "ABC.0048";
	
	public static final String EX_HTTP_CLIENT_ERROR = "ABC.0049";
	
	public static final String EX_LOCK_FAILED = "ABC.0050";
	
	public static final String EX_CHAIN_QUERY_ERROR = "ABC.0051";
	
	public static final String EX_OFFICE_CONVERT = "ABC.0052";
	
	public static final String EX_BEYOND_SIZE = "ABC.0053";
	
	public static final String EX_INVALID_VALUE = "ABC.0054";
	
	public static final String EX_HTTP_CALL_ERROR = "ABC.0055";
	
	public static final String EX_DOC_PARSE_ERROR = "ABC.0056";
	
	public static final String EX_EXCEL_ANALYSIS_ERROR = "ABC.0057";
	
	// 流程相关Exception
	public static final String EX_WORKFLOW_DATA_ERROR = "ABC03.0000";
	
	/**
	 * Each workflow entry is an array whose index 0 is the code and index 1 the default message.
	 * The group after ABC03 sorts them: 0301 for a missing activity, binding or role; 0302 for a
	 * missing permission; 0303 for save, update and task-lookup failures; 0304 for a missing
	 * process instance.
	 */
	public static final String[] EX_NO_WORKFLOW_ACTIVITY = {"ABC0301.0001", "流程活动未定义"};
	
	public static final String[] EX_NO_WORKFLOW_BIND = {"ABC0301.0002", "流程未绑定"};
	
	public static final String[] EX_NO_WORKFLOW_USER = {"ABC0301.0003", "用户未对应流程角色"};
	
	public static final String[] EX_NO_AUTHORITY_SAVE = {"ABC0302.0001", "用户没有保存权限"};
	
	public static final String[] EX_NO_AUTHORITY_APPROVE = {"ABC0302.0002", "用户没有保存权限"};
	
	public static final String[] EX_NO_AUTHORITY_BACK = {"ABC0302.0003", "用户没有回退权限"};
	
	public static final String[] EX_NO_AUTHORITY_COMPLETE = {"ABC0302.0004", "用户没有完成审核权限"};
	
	public static final String[] EX_NO_AUTHORITY_REFUSE = {"ABC0302.0005", "用户没有拒绝权限"};
	
	public static final String[] EX_WORKFLOW_SAVE_FAIL = {"ABC0303.0001", "流程保存失败"};
	
	public static final String[] EX_WORKFLOW_UPDATE_FAIL = {"ABC0303.0002", "流程更新失败"};
	
	public static final String[] EX_FIND_WFNODE_FAIL = {"ABC0303.0003", "流程实例待办任务无法找到正确的活动节点"};
	
	public static final String[] EX_WORKFLOW_NO_RU_TASK = {"ABC0303.0004", "流程实例没有找到相应的待办"};
	
	public static final String[] EX_WORKFLOW_NO_HI_TASK = {"ABC0303.0005", "流程审核岗找不到前一处理人的已办信息"};
	
	/**
	 * The only code in the ABC0304 group, used when a pending process has no process instance.
	 */
	public static final String[] EX_WORKFLOW_NO_INSTANCE = {"ABC0304.0001", "待处理流程找不到流程实例"};
}
