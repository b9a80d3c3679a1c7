/*
 * Method-level runtime annotation with a single boolean, beforeCheck, which is false unless set.
 */
package com.syrotro.abc.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 调用rest接口的注解<br/>
 * 在注解的方法内将会自动拼接请求参数，而不需要自行拼接
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RestInvoke {

    boolean beforeCheck() default false;
}
