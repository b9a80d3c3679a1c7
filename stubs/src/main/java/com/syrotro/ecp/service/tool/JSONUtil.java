/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.BeforeFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.util.TypeUtils;
import com.syrotro.ecp.framework.util.DateSerializeUtil;
import com.syrotro.ecp.service.json.impl.JSONSerializeUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The platform's JSON form, over fastjson: each bean carries its class name under "jcls" and dates
 * are written as \/Date(epoch-millis+zone)\/.
 */
public final class JSONUtil {

    private static final String CLASS_KEY = "jcls";

    /** A serialized date as a JSON string value, with or without the backslashes. */
    private static final Pattern JSON_DATE = Pattern.compile("\"\\\\{0,2}/Date\\((-?\\d+)(?:[+-]\\d{4})?\\)\\\\{0,2}/\"");

    private static final SerializeFilter CLASS_NAME = new BeforeFilter() {
        @Override
        public void writeBefore(Object object) {
            writeKeyValue(CLASS_KEY, object.getClass().getName());
        }
    };

    /** "jcls" is read back only for the platform's and the library's own classes (and not fastjson's deny list). */
    private static final ParserConfig CLASSES = new ParserConfig();

    static {
        CLASSES.addAccept("com.syrotro.abc.");
        CLASSES.addAccept("com.syrotro.ecp.");
        CLASSES.addAccept("com.syrotro.necp.");
    }

    private static final SerializeFilter DATES = (ValueFilter) (object, name, value) ->
            value instanceof Date ? JSONSerializeUtil.dateToJson(value) : value;

    private JSONUtil() {
    }

    public static String toJsonString(Object object) {
        return write(object, new SerializeFilter[] {CLASS_NAME, DATES});
    }

    public static String toJsonWithoutJcls(Object object) {
        return write(object, new SerializeFilter[] {DATES});
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return fromJsonString(json, (Type) type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJsonString(String json, Type type) {
        if (json == null) {
            return null;
        }
        if (type instanceof Class && Date.class.isAssignableFrom((Class<?>) type)
                && DateSerializeUtil.isDateTimeValue(unquote(json.trim()))) {
            return (T) DateSerializeUtil.toDateObject(unquote(json.trim()), (Class<?>) type);
        }
        // Dates become their epoch millis, which fastjson binds to any date field.
        Matcher m = JSON_DATE.matcher(json);
        String text = m.replaceAll("$1");
        return (T) readClasses(JSON.parseObject(text, type));
    }

    /** Inside a map or list read, each JSON object carrying "jcls" becomes that class. */
    @SuppressWarnings("unchecked")
    private static Object readClasses(Object value) {
        if (value instanceof Map) {
            ((Map<Object, Object>) value).replaceAll((key, item) -> readClass(item));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(JSONUtil::readClass);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object readClass(Object value) {
        Object name = value instanceof Map ? ((Map<?, ?>) value).get(CLASS_KEY) : null;
        return name instanceof String ? TypeUtils.castToJavaBean((Map<String, Object>) value,
                CLASSES.checkAutoType((String) name, null, 0), CLASSES) : readClasses(value);
    }

    private static String write(Object object, SerializeFilter[] filters) {
        if (object instanceof Date) {
            return JSON.toJSONString(JSONSerializeUtil.dateToJson(object));
        }
        // fastjson's BeforeFilter needs its reference detection: DisableCircularReferenceDetect makes it fail.
        return JSON.toJSONString(object, filters);
    }

    private static String unquote(String text) {
        return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }
}
