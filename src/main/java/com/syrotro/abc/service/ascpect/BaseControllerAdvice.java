/*
 * Turns any ObjectOptimisticLockingFailureException escaping a controller into a response body map
 * with errCode 100001 and a concurrent-operation message, logging the exception at error level.
 */
package com.syrotro.abc.service.ascpect;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class BaseControllerAdvice {
    private static final Logger LOG = LoggerFactory.getLogger(BaseControllerAdvice.class);

    @ResponseBody
    @ExceptionHandler(ObjectOptimisticLockingFailureException.class)
    public Map objectOptimisticLockingFailureExceptionHandler(ObjectOptimisticLockingFailureException ex){
        // A fresh map per call, so handlers share no state; the body carries only these two keys.
        Map<String,String> map = new HashMap<String,String>();
        map.put("errCode", "100001");
        map.put("errMsg", "存在并发操作");
        if(LOG.isErrorEnabled() && LOG.isErrorEnabled()){
            LOG.error("存在并发操作",ex);
        }
        return map;
    }
}
