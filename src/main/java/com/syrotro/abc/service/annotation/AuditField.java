/*
 * Marks fields, kept at runtime, whose values AuditAspect copies into audit parameters, keyed by
 * value() or by the field name when value() is empty.
 */
package com.syrotro.abc.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AuditField {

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
     * 默认空，需要通过这个类转换
     * @return Class<?>
     */
    Class<?> transferUsing() default Void.class;

}
