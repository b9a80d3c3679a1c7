/*
 * Calls a no-argument getter chosen by field name through reflection and returns its value,
 * wrapping any lookup or invocation failure in EcpRuntimeException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;

import java.lang.reflect.Method;

public class BlockReflectUtil {

    private final static IEcpLog LOG = EcpLogFactory.getLog(BlockReflectUtil.class);

    public static Object invokeGetMethod(String fieldName, Object obj) {
        Class className = obj.getClass();
        Object result = null;
        // Upper-cases the first character and adds the "get" prefix, so amount becomes getAmount.
        // An empty fieldName throws StringIndexOutOfBoundsException here, outside the try.
        String getMethodName = "get"+ fieldName.substring(0,1).toUpperCase() + fieldName.substring(1);
        Method getMethod ;
        try{
           // getDeclaredMethod sees only methods declared on the runtime class itself, so a getter
           // inherited from a superclass is not found and ends in the catch.
           getMethod = className.getDeclaredMethod(getMethodName);
           result = getMethod.invoke(obj);
        }catch (Exception e){
            if(LOG.isErrorEnabled()){
                LOG.error("反射调用"+className+"的"+getMethodName+"方法出错",e);
            }
            throw new EcpRuntimeException("98989", EcpI18nUtil.localizedString("BlockReflectUtil_invokeGetMethod_55",
                    "反射调用" + className + "的" + getMethodName + "方法出错", new Object[]{className, getMethodName}), e, new Object[0]);
        }
        return result;
    }

}
