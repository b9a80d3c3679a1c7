/*
 * Method-level runtime annotation holding a free description and an argument-check flag that stays
 * off unless set.
 */
package com.syrotro.abc.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TLog {

    /**
     * 是否进行参数校验
     * 默认不校验
     * @return boolean
     */
    boolean checkArguments() default false;

    /**
     * 说明
     * @return String
     */
    String text() default "";
}
