/*
 * Declares a runtime Bean Validation constraint for fields, getters and parameters, and leaves the
 * actual check to CardNOValidator.
 */
package com.syrotro.abc.service.annotation.valid;

import com.syrotro.abc.service.validator.CardNOValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 校验：身份证号（空值不校验，CardNOValidator）。
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = CardNOValidator.class)
public @interface CardNO {

    // This is the default violation message; a use site can override it.
    String message() default "身份证号无效。";

    // groups and payload are required constraint members; the empty defaults place the check in
    // the Default group.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
