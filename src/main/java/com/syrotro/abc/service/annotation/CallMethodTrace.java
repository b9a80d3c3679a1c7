/*
 * Runtime marker for methods or types that carries one InvokeStatusEnum status, which is FAILED
 * unless set.
 */
package com.syrotro.abc.service.annotation;

import com.syrotro.abc.service.types.InvokeStatusEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CallMethodTrace {

    InvokeStatusEnum status() default InvokeStatusEnum.FAILED;
}
