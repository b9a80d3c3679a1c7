/*
 * Backs the AfterDate constraint. initialize copies the annotation's time unit and equality flag
 * into fields. isValid then passes a Date to BlockDateUtil.afterNowByDateTimeUnit or a
 * LocalDateTime to LocalDateUtil.afterNowByDateTimeUnit together with those two settings. A null
 * value passes, so only values that are present are checked. Any other type raises an
 * EcpCheckException instead of being reported as a violation.
 */
package com.syrotro.abc.service.validator;

import com.syrotro.abc.service.annotation.valid.AfterDate;
import com.syrotro.abc.service.tool.BlockDateUtil;
import com.syrotro.abc.service.tool.LocalDateUtil;
import com.syrotro.abc.service.types.DateTimeUnitEnum;
import com.syrotro.ecp.service.exception.EcpCheckException;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @Description 日期比较标签判断
 */
public class AfterDateValidator implements ConstraintValidator<AfterDate, Object>{

    /**
     * Set only in initialize; the validation provider calls initialize before isValid, so isValid
     * can read these without null checks on the annotation.
     */
    private DateTimeUnitEnum dateTimeUnit;
    private boolean containsEqual;

    @Override
    public void initialize(AfterDate constraintAnnotation) {
        this.dateTimeUnit = constraintAnnotation.dateTimeUnit();
        this.containsEqual = constraintAnnotation.containsEqual();
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {
        // 不进行校验
        if (Objects.isNull(value)) {
            return true;
        }
        // Throwing here means an unsupported field type shows up as an error during validation,
        // not as a message in the violation list.
        if (!isDate(value)) {
            throw new EcpCheckException("ABC.0015", "日期类型不支持。");
        }

        Class<?> clazz = value.getClass();
        // Matching is by exact class, so a subclass of Date such as java.sql.Timestamp fails
        // isDate and throws instead of being compared.
        if (clazz.equals(Date.class)) {
            Date date = (Date) value;
            return BlockDateUtil.afterNowByDateTimeUnit(date, dateTimeUnit, containsEqual);
        }else if (clazz.equals(LocalDateTime.class)){
            LocalDateTime localDateTime = (LocalDateTime) value;
            return LocalDateUtil.afterNowByDateTimeUnit(localDateTime, dateTimeUnit, containsEqual);
        }
        return false;
    }

    /**
     * 判断是否为日期类型
     * @param value
     * @return
     */
    private boolean isDate(Object value){
        // The same exact-class test as isValid, so only values whose class is exactly Date or
        // LocalDateTime pass.
        Class<?> clazz = value.getClass();
        if (clazz.equals(Date.class)) {
            return true;
        }else if (clazz.equals(LocalDateTime.class)){
            return true;
        }
        return false;
    }
}
