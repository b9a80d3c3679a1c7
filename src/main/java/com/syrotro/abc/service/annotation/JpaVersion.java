/*
 * Marks methods that JpaVersionAspect reruns after an optimistic-lock failure.
 */
package com.syrotro.abc.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 乐观锁重试注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JpaVersion {

    /**
     * Total calls tried; 0 or less skips the method and fails at once.
     */
    int maxCount() default 1;

    /**
     * 提示
     * 不带有运行字段，可以用做中文国际化处理提示语
     * @return String
     */
    String tip() default "并发操作失败，请重新操作。";
}
