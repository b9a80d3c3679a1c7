/*
 * Runtime settings for retrying annotated methods or types: the exception to retry on, the
 * exceptions that stop retrying, the number of attempts and a fixed wait.
 */
package com.syrotro.abc.service.annotation;

import com.syrotro.ecp.service.exception.EcpRuntimeException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Retrying {

    Class<? extends Throwable> retryType() default EcpRuntimeException.class;

    Class<? extends Throwable>[] stopTypes() default {};

    int attempt() default 3;

    int fixedWait() default 1000;
}
