/*
 * Static reflection helpers. They copy bean properties in three ways: with commons PropertyUtils
 * without conversion, with Spring BeanUtils plus a gid-converting step, and with a converter-less
 * cglib BeanCopier. They also get and set JavaBean properties, invoke methods by name, and look up
 * fields, methods, parameters and Spring beans by annotation. Several helpers walk from the
 * runtime class up through getSuperclass, so inherited declared members, private ones included,
 * are covered. Spring CGLIB proxies are recognised by a marker in their class name.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.framework.spring.SpringContextHolder;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cglib.beans.BeanCopier;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * @describtion bean copy util
 */
public class BeanCopyUtil {
    /**
     * The property that copyPropertiesTransferGid leaves out of the bulk copy and then copies
     * itself.
     */
    public static final String GID_FIELD_NAME = "gid";

    private BeanCopyUtil() {
    }

    /**
     * 使用apache PropertyUtils.copyProperties(dest, orig)将source的属性值赋给target对应的同名属性。
     * 
     * PropertyUtils不会进行属性间的转型，复制失败时抛出AbcServiceException。
     * 
     * @param source
     * @param target
     */
    @SuppressWarnings("rawtypes")
    public static void copyProperties(Object source, Object target) {

        // PropertyUtils takes the destination first, so the arguments are swapped relative to this
        // method's own order. Any failure becomes AbcServiceException ABC.0015 without the cause.
        try {
            // 不需要检查bean类型，直接进行赋值复制
            PropertyUtils.copyProperties(target, source);
        } catch (Exception e) {
            throw new AbcServiceException("ABC.0015", "copyProperties失败。");
        }

    }

    /**
     * copy 并且转移GID
     * 
     * @param source
     * @param target
     */
    @SuppressWarnings("rawtypes")
    public static void copyPropertiesTransferGid(Object source, Object target) {

        try {
            // The gid is excluded here so that it can be copied below, converted when the two gid
            // types differ.
            BeanUtils.copyProperties(source, target, new String[] { GID_FIELD_NAME });
            // 获取GID属性描述
            PropertyDescriptor targetGidDes = PropertyUtils.getPropertyDescriptor(target, GID_FIELD_NAME);
            PropertyDescriptor sourceGidDes = PropertyUtils.getPropertyDescriptor(source, GID_FIELD_NAME);
            // GID属性类型相同时直接赋值，不同时才进行转换赋值
            if (targetGidDes.getPropertyType().equals(sourceGidDes.getPropertyType())) {
                PropertyUtils.setProperty(target, GID_FIELD_NAME, PropertyUtils.getProperty(source, GID_FIELD_NAME));
            } else {
                Object sourceGid = PropertyUtils.getProperty(source, GID_FIELD_NAME);
                // 目标是Long类型
                if (Long.class.equals(targetGidDes.getPropertyType())) {
                    Long gid = CastUtil.getLong(sourceGid);
                    PropertyUtils.setProperty(target, GID_FIELD_NAME, gid);
                }
                // 目标是String类型
                else if (String.class.equals(targetGidDes.getPropertyType())) {
                    String gid = CastUtil.getString(sourceGid);
                    PropertyUtils.setProperty(target, GID_FIELD_NAME, gid);
                } else {
                    throw new AbcServiceException("ABC.0015", "gid类型不支持。");
                }
            }
        } catch (Exception e) {
            throw new AbcServiceException("ABC.0015", "copyProperties失败。");
        }
    }

    /**
     * 使用不带Converter的BeanCopier复制属性，源bean与目标bean中类型不一致的属性不复制。
     * 
     * 注意：尽量不要使用这个方法，一般情况下建议在最开始进行参数校验时检查所有字段并赋值不要使用此方法
     * 
     * @param source
     * @param target
     */
    @SuppressWarnings("rawtypes")
    public static void copyPropertiesIgnoreMissType(Object source, Object target) {
        // A new copier is built on every call, with no cache. Without a converter, only properties
        // whose names and types match are copied.
        BeanCopier beanCopier = BeanCopier.create(source.getClass(), target.getClass(), false);
        beanCopier.copy(source, target, null);
    }

    /**
     * 检查传入类中是否存在此属性
     * 
     * @param t
     * @param propName
     * @return
     */
    public static <T> boolean hasProperty(T t, String propName) {
        // Matches declared field names, private ones included, from the runtime class up to
        // Object. Getters and setters are not considered.
        Class<?> clazz = t.getClass();

        while (clazz != null) {
            java.lang.reflect.Field[] fields = clazz.getDeclaredFields();
            for (java.lang.reflect.Field f : fields) {
                if (f.getName().equals(propName)) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T, R> R getProperty(T t, String propName) throws Exception {

        // This java.beans constructor needs both a getter and a setter for the name, and throws
        // IntrospectionException otherwise. The cast to R is unchecked, so a wrong R fails only
        // where the caller uses the result.
        PropertyDescriptor proDescriptor = new PropertyDescriptor(propName, t.getClass());
        Method getMethod = proDescriptor.getReadMethod();
        Object o = getMethod.invoke(t);
        return (R) o;
    }

    public static <T> void setProperty(T t, String propName, Object propValue) throws Exception // set值
    {
        // Needs a getter and a setter as well. The value must fit the setter's parameter type, or
        // invoke throws IllegalArgumentException.
        PropertyDescriptor proDescriptor = new PropertyDescriptor(propName, t.getClass());
        Method setMethod = proDescriptor.getWriteMethod();
        setMethod.invoke(t, propValue);
    }

    /**
     * 反射调用对象的方法
     * 
     * @param t
     * @param method
     * @param parameterTypes
     * @param arg
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static <T, R> R invokeMethod(T t, String method, Class<?>[] parameterTypes, Object... arg) throws Exception {
        // getMethod finds only public methods, inherited ones included, with exactly these
        // parameter types.
        Method getMethod = t.getClass().getMethod(method, parameterTypes);
        Object o = getMethod.invoke(t, arg);
        return (R) o;
    }

    /**
     * 获取有注解的类
     */
    public static List<Object> getAnnotationClass(Class annotaionClass) {
        List<Object> resList = new ArrayList<>();
        // Needs SpringContextHolder to hold the application context. getBean returns each bean
        // whose type carries the annotation, creating lazy ones if needed.
        ApplicationContext context = SpringContextHolder.INSTANCE.getApplicationContext();
        String[] controllerNames = context.getBeanNamesForAnnotation(annotaionClass);
        if (controllerNames == null)
            return resList;
        for (String name : controllerNames) {
            Object bean = context.getBean(name);
            resList.add(bean);
        }
        return resList;
    }

    /**
     * 查找类中是否有标记注解的方法
     * 
     * @param clazz
     * @param methodAnnotation
     * @return
     */
    public static List<Method> findMethodByAnnotation(Class<?> clazz, Class<? extends Annotation> methodAnnotation) {
        List<Method> list = new ArrayList<>();
        // Each class in the hierarchy is searched, so a method overridden and annotated at two
        // levels appears twice.
        while (clazz != null) {
            Method[] methods = clazz.getDeclaredMethods();
            if (methods != null) {
                for (Method m : methods) {
                    Annotation annotation = m.getAnnotation(methodAnnotation);
                    if (annotation != null) {
                        list.add(m);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return list;
    }

    /**
     * 寻找类中的方法注解
     * 
     * @param clazz
     * @param m
     * @param methodAnnotation
     * @return
     */
    public static Annotation findMethodAnnotation(Class<?> clazz, Method m, Class<? extends Annotation> methodAnnotation) {
        Annotation annotation = null;
        // 检测类名是否为spring proxy
        if (isSpringProxy(clazz)) {
            annotation = AnnotationUtils.findAnnotation(m, methodAnnotation);
        } else {
            annotation = m.getAnnotation(methodAnnotation);
        }
        return annotation;
    }

    /**
     * 在方法参数中查找 含有此注解的 参数
     * 
     * @param method
     * @param annotationClass
     * @return
     */
    public static List<Parameter> findParameterByAnnotation(Method method, Class annotationClass) {
        List<Parameter> list = new ArrayList<>();
        Parameter[] parameters = method.getParameters();
        if (parameters == null) {
            return list;
        }
        for (Parameter p : parameters) {
            if (p.isAnnotationPresent(annotationClass)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * 查找类中属性拥有此注解的属性
     * 
     * @param clazz
     * @param annotationClass
     * @return
     */
    public static List<Field> findFieldsByAnnotation(Class clazz, Class annotationClass) {
        List<Field> list = new ArrayList<>();

        // Collects annotated fields from the runtime class first, then from each superclass up to
        // Object.
        while (clazz != null) {
            java.lang.reflect.Field[] fields = clazz.getDeclaredFields();
            for (java.lang.reflect.Field f : fields) {
                if (f.isAnnotationPresent(annotationClass)) {
                    list.add(f);
                }
            }
            clazz = clazz.getSuperclass();
        }

        return list;
    }

    public static boolean isSpringProxy(Class cls) {
        String name = cls.getName();
        // Detection rests only on this substring appearing in the fully qualified class name.
        boolean isSpringProxy = name.indexOf("SpringCGLIB$$") >= 0 ? true : false;
        if (isSpringProxy) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回java的简单类名，考虑了SPRING PROXY的情况
     * 
     * @param cls
     * @return
     */
    public static String getClassSimpleName(Class cls) {
        if (isSpringProxy(cls)) {
            String name = cls.getSimpleName();
            // Keeps the part before the marker, e.g. "OrderService$$EnhancerBySpringCGLIB$$ab12"
            // gives "OrderService".
            name = name.substring(0, name.indexOf("$$EnhancerBy"));
            return name;
        } else {
            return cls.getSimpleName();
        }
    }

    /**
     * 获取目标类中其属性的类为指定类型的属性对象
     * 
     * @param targetObject
     * @param fieldClass
     * @return
     */
    public static Object findFieldsObjectByClass(Object targetObject, Class fieldClass) {
        // Returns the first field whose declared type equals fieldClass exactly, not a subtype,
        // searching subclass before superclass. A field access failure is printed and the search
        // goes on. Null is returned when nothing matches.
        Class<?> clazz = targetObject.getClass();

        while (clazz != null) {
            java.lang.reflect.Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                for (java.lang.reflect.Field f : fields) {
                    f.setAccessible(true);
                    if (f.getType() == fieldClass) {
                        try {
                            return f.get(targetObject);
                        } catch (IllegalArgumentException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

}
