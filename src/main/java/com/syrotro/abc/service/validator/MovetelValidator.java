/*
 * Backs the Movetel constraint on strings. It accepts empty values and returns
 * BlockValidatorUtil.checkMovetel's verdict for all others.
 */
package com.syrotro.abc.service.validator;

import com.syrotro.abc.service.annotation.valid.Movetel;
import com.syrotro.abc.service.tool.BlockValidatorUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @Description 电话号码是否有效
 */
public class MovetelValidator implements ConstraintValidator<Movetel, String>{
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        //不进行校验
        if (StringUtil.isEmptyString(value)) {
            return true;
        }
        return BlockValidatorUtil.checkMovetel(value);
    }
}
