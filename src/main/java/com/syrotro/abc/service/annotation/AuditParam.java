package com.syrotro.abc.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * jsonClass uses void.class as its unset marker, while transferUsing uses Void.class. Any check
 * must compare against the matching one.
 */
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AuditParam {

    /**
     * 参数中文
     * @return String
     */
    String value() default "";

    /**
     * 格式化
     * @return String
     */
    String format() default "";

    /**
     * 当字段为 string json
     * @return Class<?>
     */
    Class<?> jsonClass() default void.class;

    /**
     * 默认空，需要通过这个类转换
     * @return Class<?>
     */
    Class<?> transferUsing() default Void.class;
}
