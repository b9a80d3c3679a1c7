/*
 * Backs the Uuid constraint on strings. It lets empty values through and delegates every non-empty
 * value to BlockValidatorUtil.validateUuid.
 */
package com.syrotro.abc.service.validator;

import com.syrotro.abc.service.annotation.valid.Uuid;
import com.syrotro.abc.service.tool.BlockValidatorUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @Description uuid判断
 */
public class UuidValidator implements ConstraintValidator<Uuid, String>{
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        //不进行校验
        if (StringUtil.isEmptyString(value)) {
            return true;
        }
        return BlockValidatorUtil.validateUuid(value);
    }
}
