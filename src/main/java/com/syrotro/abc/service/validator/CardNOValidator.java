/*
 * Backs the CardNO constraint on strings. Empty values pass unchecked, and any other value is
 * judged by BlockValidatorUtil.validateCardNo.
 */
package com.syrotro.abc.service.validator;

import com.syrotro.abc.service.annotation.valid.CardNO;
import com.syrotro.abc.service.tool.BlockValidatorUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @Description 身份证判断
 */
public class CardNOValidator implements ConstraintValidator<CardNO, String>{
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        //不进行校验
        if (StringUtil.isEmptyString(value)) {
            return true;
        }
        return BlockValidatorUtil.validateCardNo(value);
    }
}
