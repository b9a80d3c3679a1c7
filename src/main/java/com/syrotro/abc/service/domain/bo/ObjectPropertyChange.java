/*
 * Detects which properties differ between two snapshots of an object and renders them as one
 * string. Each snapshot is turned into a map by serializing it to JSON and parsing it back, via
 * setSource (or newInstance) and setUpdate. Both must be set before any trace call. traceChange,
 * traceInclude and traceExclude each choose a set of field names and pass it to
 * traceChangeWithFields, which first requires both maps to carry the same non-blank class key and
 * gid.
 */
package com.syrotro.abc.service.domain.bo;

import com.google.common.collect.Lists;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.alibaba.fastjson.JSON;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 用于监控对象属性变化.
 * <p>Title: ObjectPropertyChange.java</p>
 */
public class ObjectPropertyChange implements Serializable {

	private static final long serialVersionUID = -7069557812349040028L;

	private static final String CLASS_KEY = "jcls";
	private static final String GID_KEY = "gid";
	//格式 字段Key,源值->更新值
	private static final String FIELD_CHANGE_PATTERN = ",%s:%s->%s";

	/**
	 * Map forms of the two snapshots. traceChange and traceExclude take their field names from
	 * source's keys, so a key present only in update is never reported by them.
	 */
	private Map<String, Object> source;
	private Map<String, Object> update;


	/**
	 * Sets only source. setUpdate must still be called before tracing, because the trace path
	 * reads update directly.
	 */
	public static ObjectPropertyChange newInstance(Object source) {
		ObjectPropertyChange entity = new ObjectPropertyChange();
		entity.setSource(source);
		return entity;
	}

	/**
	 * A blank or mismatched class key or gid throws ABC.0015. Example: source {jcls:A, gid:7,
	 * name:x} and update {jcls:A, gid:7, name:y} give "{gid:7,name:x->y}". jcls and gid are equal
	 * by the time the loop runs, so they never appear as changes.
	 */
	private String traceChangeWithFields(Collection<String> fields) {
		if (!sameType()) {
			throw new AbcServiceException("ABC.0015", "类型不一致。");
		}
		if (!sameGid()) {
			throw new AbcServiceException("ABC.0015", "gid不一致。");
		}
		StringBuilder sb = new StringBuilder();
		sb.append("{gid:" + source.get(GID_KEY));
		for (String field : fields) {
			Object sourceValue = source.get(field);
			Object updateValue = update.get(field);
			if (!same(sourceValue, updateValue)) {
				sb.append(buildFieldChange(field, sourceValue, updateValue));
			}
		}
		sb.append("}");
		return sb.toString();
	}
	/**
	 * 构建字段变化语句
	 * @param field
	 * @param sourceValue
	 * @param updateValue
	 * @return
	 */
	private String buildFieldChange(String field, Object sourceValue, Object updateValue) {
		return String.format(FIELD_CHANGE_PATTERN, field, sourceValue, updateValue);
	}
	/**
	 * 返回属性变化信息
	 * @return
	 */
	public String traceChange() {
		Set<String> fields = source.keySet();
		return traceChangeWithFields(fields);
	}
	/**
	 * 获取指定字段的属性变化信息
	 * @param fields
	 * @return
	 */
	public String traceInclude(String... fields) {
		if (null == fields || fields.length == 0) {
			throw new AbcServiceException("ABC.0015", "指定字段fields为空。");
		}
		return traceInclude(Lists.newArrayList(fields));
	}
	/**
	 * 获取指定字段的属性变化信息
	 * @param fields
	 * @return
	 */
	public String traceInclude(List<String> fields) {
		if (BlockCollectionUtil.isEmpty(fields)) {
			throw new AbcServiceException("ABC.0015", "指定字段fields为空。");
		}
		return traceChangeWithFields(fields);
	}
	/**
	 * 排除指定字段的属性变化信息
	 * @param fields
	 * @return
	 */
	public String traceExclude(String... fields) {
		if (null == fields || fields.length == 0) {
			throw new AbcServiceException("ABC.0015", "排除字段fields为空。");
		}
		return traceExclude(Lists.newArrayList(fields));
	}
	/**
	 * 排除指定字段的属性变化信息
	 * @param fields
	 * @return
	 */
	public String traceExclude(List<String> fields) {
		if (BlockCollectionUtil.isEmpty(fields)) {
			throw new AbcServiceException("ABC.0015", "排除字段fields为空。");
		}
		// 复制键集合，避免从source中删除字段
		Set<String> allFields = new HashSet<>(source.keySet());
		allFields.removeAll(fields);
		return traceChangeWithFields(allFields);
	}

	/**
	 * Two nulls count as equal. A null on either side against a value counts as a change.
	 */
	private boolean same(Object obj1, Object obj2) {
		if (Objects.isNull(obj1)) {
			if (Objects.isNull(obj2)) {
				return true;
			}
			return false;
		}
		return obj1.equals(obj2);
	}

	private boolean sameType() {
		String clazz = CastUtil.getString(source.get(CLASS_KEY));
		if (StringUtil.isNullOrTrimEmptyString(clazz)) {
			return false;
		}
		return clazz.equals(update.get(CLASS_KEY));
	}

	private boolean sameGid() {
		String sourceGid = CastUtil.getString(source.get(GID_KEY));
		if (StringUtil.isNullOrTrimEmptyString(sourceGid)) {
			return false;
		}
		String updateGid = CastUtil.getString(update.get(GID_KEY));
		return sourceGid.equals(updateGid);
	}


	/**
	 * Round-trips through JSON, so map keys are the names the serializer writes and values are the
	 * parsed JSON forms rather than the original field objects.
	 */
	Map<String, Object> objectToMap(Object object) {
		String jsonStr = JSONUtil.toJsonString(object);
		return (Map<String, Object>) JSON.parseObject(jsonStr, Map.class);
	}


	public Map<String, Object> getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = objectToMap(source);
	}

	public Map<String, Object> getUpdate() {
		return update;
	}

	public void setUpdate(Object update) {
		this.update = objectToMap(update);
	}



}
