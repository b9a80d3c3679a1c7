/*
 * Reads bean properties by nested path through the shared commons-beanutils BeanUtilsBean instance
 * and converts the results with its ConvertUtils. Every reader here goes through getValue, which
 * logs and swallows any exception and returns null, so a caller cannot tell a null property from a
 * failed lookup. The typed and String readers return null before converting, so null never reaches
 * the converters.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;

public final class ObjectPropertyUtil {
    /**
     * 日志器。
     */
    private final static IEcpLog LOG = EcpLogFactory.getLog(ObjectPropertyUtil.class);

    private ObjectPropertyUtil() {

    }

    public static Object getValue(Object obj, String key) {

        try {
            PropertyUtilsBean propertyUtils = BeanUtilsBean.getInstance().getPropertyUtils();
            // getNestedProperty follows a dotted path such as "a.b", reading each step from the
            // object the previous step returned.
            return propertyUtils.getNestedProperty(obj, key);

        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Description : get String value.<br>
     */
    public static String getStringValue(Object obj, String key) {
        Object value = getValue(obj, key);
        if (null == value) {
            return null;
        }

        return convert(value);
    }

    /**
     * Description : get value with type.<br>
     */
    public static <T> T getValue(Object obj, String key, Class<T> clazz) {
        Object value = getValue(obj, key);
        if (null == value) {
            return null;
        }

        return convert(value, clazz);
    }

    public static String convert(Object obj) {
        ConvertUtilsBean convertUtils = BeanUtilsBean.getInstance().getConvertUtils();
        return convertUtils.convert(obj);
    }

    public static <T> T convert(Object obj, Class<T> clazz) {
        ConvertUtilsBean convertUtils = BeanUtilsBean.getInstance().getConvertUtils();
        // The cast is unchecked, so T is not verified here; a converter result of another type
        // fails only where the caller uses it as T.
        return (T) convertUtils.convert(obj, clazz);
    }

    /**
     * Description : get value list.<br>
     */
    public static List<Object> getArrayPropertyValues(Object bean, String name) {
        Object array = getValue(bean, name);

        if (array == null) {
            return null;
        }

        // A Collection is copied in iteration order into a new ArrayList, nulls included, so the
        // caller can change the result without touching the bean.
        if (array instanceof Collection) {
            ArrayList<Object> values = new ArrayList<>();
            for (Object item : (Collection<?>) array) {
                if (item == null) {
                    values.add(null);
                } else {
                    values.add(item);
                }
            }
            return values;
        }

        Class<?> clazz = array.getClass();
        // Arrays, primitive ones included, are read by reflection, and Array.get boxes each
        // element, so an int[] {1, 2} becomes a list of Integer 1 and 2.
        if (clazz.isArray()) {
            int n = Array.getLength(array);
            ArrayList<Object> values = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                Object item = Array.get(array, i);

                if (item == null) {
                    values.add(null);
                } else {
                    values.add(item);
                }
            }
            return values;
        }

        // Any other non-null value becomes a one-element list; Collections.singletonList is
        // immutable, unlike the ArrayList results above.
        return Collections.singletonList(array);
    }


    /**
     * Description : 判断是否基本类型。
     */
    public static boolean isBasicType(Object obj) {
        // null counts as basic. Character, any CharSequence such as String, any Number and any
        // Date subclass also give true; everything else, Boolean included, gives false.
        if(null == obj) {
            return true;
        }
        
        if((obj instanceof Character) || (obj instanceof CharSequence)) {
            return true;
        }
        
        if(obj instanceof Number) {
            return true;
        }
        
        if(obj instanceof Date) {
            return true;
        }
        return false;
    }
}
