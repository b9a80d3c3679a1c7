/*
 * Declares a Bean Validation constraint that is kept at runtime and may sit on fields, getters and
 * parameters. BeforeDateValidator performs the check and reads dateTimeUnit and containsEqual from
 * this annotation to decide how the value is compared with now.
 */
package com.syrotro.abc.service.annotation.valid;

import com.syrotro.abc.service.types.DateTimeUnitEnum;
import com.syrotro.abc.service.validator.BeforeDateValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 校验：日期（Date 或 LocalDateTime）按 dateTimeUnit 的粒度早于当前时间（BeforeDateValidator）。
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = BeforeDateValidator.class)
public @interface BeforeDate {

    // The default error text is used when a use site supplies no message of its own.
    String message() default "日期不符合要求。";

    // groups and payload are members that every Bean Validation constraint must declare; the empty
    // defaults put the check in the Default group.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /** 比较的粒度。 */
    DateTimeUnitEnum dateTimeUnit() default DateTimeUnitEnum.DAY;

    /** 相等是否算通过。 */
    boolean containsEqual() default false;
}
