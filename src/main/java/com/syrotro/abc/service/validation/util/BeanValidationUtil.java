/*
 * Runs Bean Validation on one object. check builds the default validator and collects the message
 * of every constraint violation, and checkWithException raises a CheckFailedException carrying the
 * first collected message. A null object goes to PreconditionUtil.checkNotNull before any
 * validator is built.
 */
package com.syrotro.abc.service.validation.util;

import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.tool.PreconditionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

public class BeanValidationUtil{
    public static void checkWithException(Object obj) {
        List<String> list = check(obj);

        if (!list.isEmpty()) {
            // Violations come back as a Set, so which message counts as first does not follow the
            // order of the constraints on the class.
            throw CheckFailedException.newInstance(list.get(0));
        }
    }

    public static List<String> check(Object obj) {
        PreconditionUtil.checkNotNull(obj, "参数错误：obj为空。");
        // A new factory and validator are built on every call, not cached between calls.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<Object>> constraintViolations = validator.validate(obj);

        Iterator<ConstraintViolation<Object>> iter = constraintViolations.iterator();
        List<String> list = new ArrayList<>();

        while (iter.hasNext()) {
            String message = iter.next().getMessage();
            list.add(message);
        }

        return list;
    }

}
