package com.syrotro.abc.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 批注注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoteAnnotation {

    /**
     * 批注内容
     * @return String
     */
    String value() default "";
}
