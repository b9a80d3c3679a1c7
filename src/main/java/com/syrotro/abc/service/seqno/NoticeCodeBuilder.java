/*
 * Generates notice codes for the NOTICE_CODE column of T_NOTICE. Each code is a prefix plus an
 * eight-character, zero-padded sequence built on AbstractSequenceNo. getNextCode with a company
 * code uses bizName + compCode as the prefix. Without one, it uses bizName followed by
 * AbstractSequenceNo.getYearMonthDay(). Both entry points validate their arguments, build a
 * builder through a private getInstance, and call the inherited getNext. findMaxSeqno reads the
 * current largest code with plain SQL.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知编码生成器
 */
public final class NoticeCodeBuilder extends AbstractSequenceNo {

	public static final String TABLE_NAME = "T_NOTICE";
	public static final String FIELD_NAME = "NOTICE_CODE";

	/**
	 * 单位
	 */
	protected String compCode;

	/**
	 * 通知编码生成
	 *
	 * @param table
	 * @param field
	 * @param prefix
	 * @param padding
	 * @param compCode
	 */
	private NoticeCodeBuilder(String table, String field, String prefix, String padding, String compCode) {
		// The expire argument is -1 for both constructors, the same value that CodeBuilderInHql
		// calls EXPIRE_NONE.
		super(table, field, prefix, padding, -1);
		if (StringUtil.isNullOrTrimEmptyString(compCode)) {
			throw new EcpCheckException("ABC.0001", EcpI18nUtil.localizedString("NoticeCodeBuilder_NoticeCodeBuilder_47", "参数错误：compCode为空。"));
		}
		this.compCode = compCode;
	}

	/**
	 * 通知编码生成
	 *
	 * @param table
	 * @param field
	 * @param prefix
	 * @param padding
	 */
	private NoticeCodeBuilder(String table, String field, String prefix, String padding) {
		super(table, field, prefix, padding, -1);
		// The empty compCode marks an instance built without a company code.
		this.compCode = "";
	}

	private static NoticeCodeBuilder getInstance(String prefix, String compCode) {
		// Here compCode is already part of prefix; it is only stored and checked again.
		return new NoticeCodeBuilder(TABLE_NAME, FIELD_NAME, prefix, "00000000", compCode);
	}

	private static NoticeCodeBuilder getInstance(String prefix) {
		// The date is appended when the builder is created, so numbering restarts under each new
		// date prefix.
		String prefixWithDate = prefix + AbstractSequenceNo.getYearMonthDay();
		return new NoticeCodeBuilder(TABLE_NAME, FIELD_NAME, prefixWithDate, "00000000");
	}

	/**
	 * 带公司编码的通知编码的入口
	 *
	 * @param bizName
	 * @param compCode
	 * @return 通知编码
	 */
	public static String getNextCode(String bizName, String compCode) {
		if (StringUtil.isNullOrTrimEmptyString(bizName)) {
			throw new EcpCheckException("ABC.0001", EcpI18nUtil.localizedString("NoticeCodeBuilder_getNextCode_88", "参数错误：bizName为空。"));
		}
		if (StringUtil.isNullOrTrimEmptyString(compCode)) {
			throw new EcpCheckException("ABC.0001", EcpI18nUtil.localizedString("NoticeCodeBuilder_getNextCode_91", "参数错误：compCode为空。"));
		}
		String codePrefix = bizName + compCode;

		return getInstance(codePrefix, compCode).getNext();
	}

	/**
	 * 不带公司编码的通知编码的入口
	 *
	 * @param bizName
	 * @return 通知编码
	 */
	public static String getNextCode(String bizName) {
		if (StringUtil.isNullOrTrimEmptyString(bizName)) {
			throw new EcpCheckException("ABC.0001", EcpI18nUtil.localizedString("NoticeCodeBuilder_getNextCode_107", "参数错误：bizName为空。"));
		}
		return getInstance(bizName).getNext();
	}

	/**
	 * 查询最大流水号
	 *
	 * @return 最大流水号，没有则为0
	 */
	@Override
	protected long findMaxSeqno() {

		ISQLTemplate sqlTemplate = OSGiUtil.getSpringBean(ISQLTemplate.class);
		// MAX compares strings. It matches numeric order only because every code under one prefix
		// has the same zero-padded width. Only codes of the prefix followed by exactly eight
		// characters are matched.
		String sql = "SELECT MAX(" + field + ") code FROM " + table + " WHERE " + field + " like :pre";
		Map<String, Object> param = new HashMap<String, Object>();
		// Each of the eight underscores is a LIKE wildcard for exactly one character, matching the
		// eight-character padding.
		param.put("pre", prefix + "________");
		List<Map> list = sqlTemplate.findBySQLWithoutRowNumLimit(sql, param, Map.class);
		if (BlockCollectionUtil.isEmpty(list)) {
			return 0;
		}
		Map entity = list.get(0);
		if (null == entity) {
			return 0;
		}
		String code = CastUtil.getString(entity.get("code"));
		// 没有匹配的编码时MAX为空
		if (StringUtil.isNullOrTrimEmptyString(code)) {
			return 0;
		}
		return CastUtil.getLong(code.substring(prefix.length()));
	}
}
