/*
 * Declares a runtime Bean Validation constraint for fields, getters and parameters, and leaves the
 * actual check to MovetelValidator.
 */
package com.syrotro.abc.service.annotation.valid;

import com.syrotro.abc.service.validator.MovetelValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 校验：手机号码（空值不校验，MovetelValidator）。
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = MovetelValidator.class)
public @interface Movetel {

    // This is the default violation message; a use site can override it.
    String message() default "手机号码无效。";

    // groups and payload are required constraint members; the empty defaults place the check in
    // the Default group.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
