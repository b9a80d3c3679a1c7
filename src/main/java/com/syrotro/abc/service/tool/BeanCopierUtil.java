/*
 * Copies bean properties from a source object to a target through cglib BeanCopier instances
 * cached per class pair. Each value passes through a converter. The converter keeps equal,
 * same-primitive-group or assignable values, turns any value into a String for String targets, and
 * turns a 1-to-18-digit string into a Long for Long targets. Any other value becomes null. The
 * public copyProperty overloads check their input, then either copy into a given target or create
 * one first with its no-arg constructor. After the bulk copy, copyGid copies the gid again by
 * reflection for IIdentifyModel targets, adapting it to the type argument of the target's generic
 * superclass.
 */
package com.syrotro.abc.service.tool;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.necp.core.service.function.Objects;
import com.syrotro.necp.core.service.model.IIdentifyModel;

import java.beans.Introspector;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import jersey.repackaged.com.google.common.collect.ImmutableMap;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.cglib.beans.BeanCopier;
import org.springframework.cglib.beans.BeanMap;

/**
 * BeanCopier工具
 */
public class BeanCopierUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(BeanCopierUtil.class);

    /**
     * Static and shared by all callers. The key is the source class name followed by the target
     * class name. Every copier in it is built with conversion enabled, so each copy call here
     * passes a Converter.
     */
    private static final Map<String, BeanCopier> BEAN_COPIER_CACHE = Maps.newConcurrentMap();

    private static final String GET_GID = "getGid";
    private static final String SET_GID = "setGid";

    private static final String SET = "set";
    /**
     * Puts each primitive and its wrapper in one group number, so int and Integer (both 2) count
     * as the same type in isAlikeClass. copyGid uses group 3 to recognise a long or Long gid type.
     * The numbers are only group ids.
     */
    private static final Map<Class<?>, Integer> BASIC_TYPE_MAP = ImmutableMap.<Class<?>, Integer>builder()
            .put(byte.class, 0).put(Byte.class, 0)
            .put(short.class, 1).put(Short.class, 1)
            .put(int.class, 2).put(Integer.class, 2)
            .put(long.class, 3).put(Long.class, 3)
            .put(float.class, 4).put(Float.class, 4)
            .put(double.class, 5).put(Double.class, 5)
            .put(boolean.class, 6).put(Boolean.class, 6)
            .put(char.class, 7).put(Character.class, 7)
            .build();

    /**
     * At most 18 digits always fits in a long, whose maximum has 19 digits, so a match converts
     * without overflow. Signs, blanks and empty strings never match.
     */
    private static final Pattern LONG_PATTERN = Pattern.compile("[0-9]{1,18}");

    /**
     * Throws EcpCheckException when either object is null. Otherwise it copies every property the
     * copier pairs up, running each value through convert, and then reapplies the gid.
     */
    public static <S, T> void copyProperty(S s, T t) {
        if (Objects.isNull(s) || Objects.isNull(t)) {
            throw new EcpCheckException("ABC.0001",
                    "BEAN属性复制的Source对象或Target对象为空");
        }
        BeanCopier copier = getBeanCopier(s, t);
        copier.copy(s, t, BeanCopierUtil::convert);
        copyGid(s, t);
    }

    /**
     * 复制属性，ignoreProperties中指定的属性不做转换
     * <p>
     * 忽略列表中不包含GID时，同时复制GID
     * </p>
     * 
     * @param <S>
     * @param <T>
     * @param s
     * @param t
     * @param ignoreProperties
     */
    public static <S, T> void copyProperty(S s, T t, String[] ignoreProperties) {
        if (Objects.isNull(s) || Objects.isNull(t)) {
            throw new EcpCheckException("ABC.0001",
                    "BEAN属性复制的Source对象或Target对象为空");
        }
        if (ignoreProperties == null || ignoreProperties.length == 0) {
            copyProperty(s, t);
            return;
        }
        // Null or empty names are dropped. The rest become lowercased setter names, e.g.
        // "userName" becomes "setusername", which is why the copier's setter name is lowercased
        // before matching. If every entry was blank, the plain copy runs.
        List<String> ignoreList = Lists.newArrayList(ignoreProperties).stream()
                .filter(it -> !Strings.isNullOrEmpty(it)).map(BeanCopierUtil::buildSetMethod)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ignoreList)) {
            copyProperty(s, t);
            return;
        }

        BeanCopier copier = getBeanCopier(s, t);
        // The BeanMap reads the target's current values, so an ignored property is handed back
        // what it already held.
        BeanMap targetMap = BeanMap.create(t);
        copier.copy(s, t, (value, tClazz, context) -> {
            String setMethodName = CastUtil.getString(context);
            if (Strings.isNullOrEmpty(setMethodName)) {
                return null;
            }
            // BeanCopier passes the setter name as the context. An ignored property's setter
            // still runs, so it receives the target's own value.
            if (ignoreList.contains(setMethodName.toLowerCase())) {
                // For example, "setUserName" loses the "set" prefix to give "UserName", which
                // decapitalizes to "userName", the BeanMap key.
                return targetMap.get(Introspector.decapitalize(setMethodName.substring(SET.length())));
            }
            return convert(value, tClazz, context);
        });
        // The gid is reapplied unless "gid" (in any letter case) was in the ignore list.
        if (!isIgnoreGid(ignoreList)) {
            copyGid(s, t);
        }
    }

    /**
     * 创建tClass的实例，并复制除ignoreProperties以外的属性
     * 
     * @param <S>
     * @param <T>
     * @param s
     * @param tClass
     * @param ignoreProperties
     * @return
     */
    public static <S, T> T copyProperty(S s, Class<T> tClass, String[] ignoreProperties) {
        if (Objects.isNull(s) || Objects.isNull(tClass)) {
            throw new EcpCheckException("ABC.0001",
                    "BEAN属性复制的Source对象或tClass对象为空");
        }
        // newInstance needs an accessible no-arg constructor. Any exception from creating the
        // object or copying into it is wrapped as EcpRuntimeException ABC.0015.
        try {
            T t = tClass.newInstance();
            copyProperty(s, t, ignoreProperties);
            return t;
        } catch (Exception e) {
            throw new EcpRuntimeException("ABC.0015", "对象属性复制异常。", e);
        }
    }
    
    /**
     * Same as the overload above, but with no ignored properties.
     */
    public static <S, T> T copyProperty(S s, Class<T> tClass) {
        if (Objects.isNull(s) || Objects.isNull(tClass)) {
            throw new EcpCheckException("ABC.0001",
                    "BEAN属性复制的Source对象或tClass对象为空");
        }
        try {
            T t = tClass.newInstance();
            copyProperty(s, t);
            return t;
        } catch (Exception e) {
            throw new EcpRuntimeException("ABC.0015", "对象属性复制异常。", e);
        }
    }

    /**
     * This is the Converter callback; the setter receives whatever it returns. The checks run in a
     * fixed order: same type or primitive group, then assignable, then String target, then digit
     * string to Long. For example, Integer 5 into a Long property is in group 2 against group 3,
     * is not assignable, and is not a String, so it becomes null. "abc" into Long also becomes
     * null.
     */
    private static Object convert(Object value, Class<?> tClazz, Object context) {

        if (value == null || tClazz == null) {
            return null;
        }

        Class<?> vClazz = value.getClass();

        // 如果类型一致或者基本类型相同，就不需要转换
        if (isAlikeClass(vClazz, tClazz)) {
            return value;
        }

        // 如果是父子类关系，也不需要转换
        if (isExtendsClass(vClazz, tClazz)) {
            return value;
        }

        // Any value type is accepted here; the text comes from CastUtil.getString.
        if (tClazz == String.class) {
            return CastUtil.getString(value);
        }

        if (isStringToLong(vClazz, tClazz, value)) {
            return CastUtil.getLong(value);
        }

        // 以上未处理的返回null
        return null;
    }

    private static boolean isExtendsClass(Class<?> vClazz, Class<?> tClazz) {
        return tClazz.isAssignableFrom(vClazz);
    }

    /**
     * Compares group numbers, e.g. Long against long gives 3 and 3, so they are alike. A class
     * missing from the map is alike only to itself.
     */
    private static boolean isAlikeClass(Class<?> vClazz, Class<?> tClazz) {
        if (vClazz == tClazz) {
            return true;
        }

        if (BASIC_TYPE_MAP.containsKey(vClazz) && BASIC_TYPE_MAP.containsKey(tClazz)
                && BASIC_TYPE_MAP.get(vClazz) == BASIC_TYPE_MAP.get(tClazz)) {
            return true;
        }
        return false;
    }

    /**
     * Only the Long wrapper counts as a target; a primitive long property gets null from a String.
     */
    private static boolean isStringToLong(Class<?> vCalzz, Class<?> tCalzz, Object value) {

        if (vCalzz == String.class && tCalzz == Long.class) {
            String v = (String) value;
            return LONG_PATTERN.matcher(v).matches();
        }

        return false;
    }

    private static String getKey(Class<?> srcClazz, Class<?> tgtClazz) {
        return srcClazz.getName() + tgtClazz.getName();
    }

    private static <S, T> BeanCopier getBeanCopier(S s, T t) {
        String key = getKey(s.getClass(), t.getClass());
        if (BEAN_COPIER_CACHE.containsKey(key)) {
            return BEAN_COPIER_CACHE.get(key);
        }
        // 启用尝试转型，启动Converter
        BeanCopier create = BeanCopier.create(s.getClass(), t.getClass(), true);
        BEAN_COPIER_CACHE.put(key, create);
        return create;
    }

    /**
     * 尝试处理数据类型的GID的复制
     * 
     * @param <S>
     * @param <T>
     * @param s
     * @param t
     */
    private static <S, T> void copyGid(S s, T t) {
        // Only IIdentifyModel targets are handled. The gid type is the first type argument of the
        // target's direct generic superclass, e.g. Long for a target whose superclass is
        // parameterized with Long.
        if (!(t instanceof IIdentifyModel)) {
            return;
        }
        try {

            // When the source has no getGid, or it returns null, the target keeps what the bulk
            // copy gave it.
            Object sourceGid = getSourceGid(s);
            if (Objects.isNull(sourceGid)) {
                return;
            }
            Type genType = t.getClass().getGenericSuperclass();
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            Class<?> tClazz = (Class<?>) params[0];
            // The public setGid(Serializable) is looked up on the target's runtime class.
            java.lang.reflect.Method method = t.getClass().getMethod(SET_GID, Serializable.class);
            if (sourceGid.getClass() == tClazz) {
                method.invoke(t, sourceGid);
                return;
            }
            // For gid types other than String, only long/Long targets are adjusted; any other type
            // returns with the target untouched.
            if (tClazz != String.class) {
                if (!Integer.valueOf(3).equals(BASIC_TYPE_MAP.get(tClazz))) {
                    return;
                }
                if (sourceGid instanceof String) {
                    String gid = (String) sourceGid;
                    if (LONG_PATTERN.matcher(gid).matches()) {
                        method.invoke(t, CastUtil.getLong(gid));
                        return;
                    }
                }
                // A gid that is not a 1 to 18 digit string, e.g. "G-001" or an Integer, leaves the
                // target gid unset: the bulk copy wrote it as it was, so it is cleared here.
                method.invoke(t, (Serializable) null);
                return;
            } else {
                // For a String gid type, any source gid is turned into text, e.g. Long 42 becomes
                // "42".
                method.invoke(t, CastUtil.getString(sourceGid));
                return;
            }
        } catch (Exception e) {
            LOG.error("bean属性复制进行GID复制时异常", e);
            throw new EcpRuntimeException("ABC.0015", "bean属性复制进行GID复制时异常");
        }

    }

    /**
     * Invokes, with no arguments, the first public method named getGid found among the class's
     * public methods, inherited ones included. Returns null if there is none.
     */
    private static <S> Object getSourceGid(S s) throws Exception {
        Class<?> sClazz = s.getClass();
        try {
            java.lang.reflect.Method[] methods = sClazz.getMethods();
            if (methods == null || methods.length < 1) {
                return null;
            }
            for (java.lang.reflect.Method method : methods) {
                if (GET_GID.equals(method.getName())) {
                    return method.invoke(s);
                }
            }
            return null;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Gives null for null or empty input; otherwise "set" plus the name, lowercased, e.g. "gid"
     * becomes "setgid".
     */
    public static String buildSetMethod(String filedName) {
        if (Strings.isNullOrEmpty(filedName)) {
            return null;
        }
        return (SET + filedName).toLowerCase();
    }

    /**
     * 判断忽略列表中是否包含GID字段
     * 
     * @param list
     * @return
     */
    public static boolean isIgnoreGid(List<String> list) {
        // True when the list holds "setgid", which buildSetMethod produces from "gid" or "Gid".
        return list.contains(SET_GID.toLowerCase());
    }
}
