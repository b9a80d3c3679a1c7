/*
 * Extends the Redis-backed code counter so that each combination of values in some extra columns
 * gets its own sequence. getNext(String...) pairs the configured condition field names with the
 * given values into fieldConditions. That list feeds both the Redis key (buildCodeKey) and the SQL
 * filter used when seeding (buildSqlCondition through the overridden findMaxSeqno).
 * fieldConditions is therefore shared state that getNext must set before the key is built or the
 * counter seeded. The inherited initSeqno and buildBySeqno do the locking, seeding and formatting.
 */
package com.syrotro.abc.service.seqno;

import com.google.common.base.Joiner;
import com.syrotro.abc.service.domain.bo.CodeFieldCondition;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.BlockSqlUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.MonitorUtil;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.RedisUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class AbstractConditionCodeBuilder extends AbstractCodeBuilder {
	private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractConditionCodeBuilder.class);	
	private static final int MAX_FIELD_CONDITION = 3;
	
	/**
	 * Column names, matched by position to the values passed to getNext.
	 */
	private List<String> conditionFields;
	
	/**
	 * Rebuilt on every getNext call and read afterwards by buildSqlCondition and joinFields.
	 */
	protected List<CodeFieldCondition> fieldConditions;
	
	protected AbstractConditionCodeBuilder(String newTable, String newField, String newPrefix, String newPadding, int newExpireTime, List<String> newConditionFields){
		super(newTable, newField, newPrefix, newPadding, newExpireTime);
		this.conditionFields = newConditionFields;
	}
	
	private boolean isSameSize(List<String> fieldNames, List<String> fieldValues){
		int fieldSize = BlockCollectionUtil.getSize(fieldNames);
		int valueSize = BlockCollectionUtil.getSize(fieldValues);
		return fieldSize == valueSize;
	}
	
	/**
	 * Values are paired with names by index. A count mismatch throws AbcServiceException ABC.0015,
	 * and no values give an empty list.
	 */
	private List<CodeFieldCondition> buildConditions(List<String> fieldValues){
		if(!isSameSize(this.conditionFields, fieldValues)){
			String msg = "字段名称与值的个数不相等。";
			throw new AbcServiceException("ABC.0015",msg);
		}
		
		List<CodeFieldCondition> list = new ArrayList<CodeFieldCondition>();
		if(BlockCollectionUtil.isNotEmpty(fieldValues)){
			for(int i = 0; i < fieldValues.size(); i++){
				list.add(CodeFieldCondition.newInstance(this.conditionFields.get(i), fieldValues.get(i)));
			}
		}
		return list;
	}

	/**
	 * A null array gives null rather than an empty list, and that null then goes through the size
	 * comparison.
	 */
	private List<String> arrayToList(String...conditionFieldValues) {
		if(null == conditionFieldValues){
			return null;
		}
		return Arrays.asList(conditionFieldValues);
	}
	
	// 获取下一个编码
	protected String getNext(String...conditionFieldValues) {
		MonitorUtil monitorUtil = MonitorUtil.getInstance(LOG);
		long start = monitorUtil.getStartTime();
		
		this.fieldConditions = this.buildConditions(this.arrayToList(conditionFieldValues));
		
		// Checked only after building, so four names with four values pass the size check but are
		// rejected here with ABC.0015.
		if(fieldConditions.size() > MAX_FIELD_CONDITION){
			String msg = "最大支持3个条件字段。";
			throw new AbcServiceException("ABC.0015",msg);
		}
			
		String codePrefix = this.getCodePrefix();
		// The key carries the condition values, so the same prefix with two different values keeps
		// two separate counters.
		String key = this.buildCodeKey();
		String nextCode = null;

		if(!RedisUtil.getRedisService().exists("abc", key)){
			this.initSeqno(key, codePrefix);
		}
		// The counter was seeded only from rows matching both prefix and conditions, so the
		// increment continues that subset's numbering.
		nextCode = buildBySeqno(codePrefix, RedisUtil.getRedisService().incr("abc", key));
		
		monitorUtil.monitor("获取编码耗时", start);
		
		if(LOG.isInfoEnabled()){
			LOG.info(">>>编码:code=" + nextCode);
		}
		
		return nextCode;
	}
	
	//获取当前库表中数据最大的编号
	@Override
	protected long findMaxSeqno(String codePrefix){
		ISQLTemplate sqlTemplate = OSGiUtil.getSpringBean(ISQLTemplate.class);
		// Same query as the base class plus the AND filters from buildSqlCondition, so the maximum
		// is taken only over rows with the current condition values.
		String sql = "SELECT MAX(" + this.field + ") CODE FROM " + this.table + 
				" WHERE " + this.field + " LIKE \'" + codePrefix + "%'" + buildSqlCondition();
		
		if(LOG.isInfoEnabled()){
			LOG.info("\n>>>获取最大编码Sql=" + sql);
		}
		
		List<Map> list = sqlTemplate.findBySQLWithoutRowNumLimit(sql, Map.class);
		if(BlockCollectionUtil.isEmpty(list)){
			return 0;
		}
		
		Map entity = list.get(0);
		if(null == entity){
			return 0;
		}
		
		String code = CastUtil.getString(entity.get("code"));
		// 没有匹配的编码时MAX为空
		if (null == code) {
			return 0;
		}
		
		if(LOG.isInfoEnabled()){
			LOG.info("\n>>>从数据库获取最大编码code=" + code);
		}
		
		return CastUtil.getLong(code.substring(codePrefix.length()));
	}
	
	//条件字段对应的SQL过滤条件
	protected String buildSqlCondition(){
		// No conditions means no extra filter.
		if(BlockCollectionUtil.isEmpty(fieldConditions)){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for(CodeFieldCondition condition : fieldConditions){
			// Each condition adds AND name='value'; values pass through BlockSqlUtil.escapeSql,
			// while names are inserted as given.
			sb.append(" AND " + condition.getFieldName() + "='" + BlockSqlUtil.escapeSql(condition.getValue()) + "'");
		}
		return sb.toString();
	}
	
	//构建自增序列的key
	protected String buildCodeKey(){
		//公式：表名#字段名#编码前缀#条件1@条件2@...
		String suffixKey = this.table + "#" + this.field + "#" + this.getCodePrefix() + "#" + this.joinFields();
		return SEQ_PREFIX + suffixKey;
	}
	
	private String joinFields(){
		// With no condition field names the key simply ends in "#". Otherwise each condition's
		// string form is joined with "@", in the order of the names.
		if(BlockCollectionUtil.isEmpty(conditionFields)){
			return "";
		}
		
		return Joiner.on("@").join(fieldConditions);
	}
}
