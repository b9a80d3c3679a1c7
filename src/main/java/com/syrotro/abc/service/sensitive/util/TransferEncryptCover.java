/*
 * Encrypts or decrypts, in place, the fields of an object that carry TransferEncryptData, choosing
 * the cipher per field from the strategy class named in the annotation. Two shared strategy
 * instances are registered when the class loads, keyed by their classes. Both public methods walk
 * the fields declared on the object's runtime class, skip null values, log and skip fields whose
 * strategy is not registered, and write the result back with ReflectUtil. makeDecrypt also skips
 * non-String values and values the strategy does not recognise as encrypted, so plain text passes
 * through untouched.
 */
package com.syrotro.abc.service.sensitive.util;

import cn.hutool.core.util.ReflectUtil;

import com.syrotro.abc.service.sensitive.annotation.TransferEncryptData;
import com.syrotro.abc.service.sensitive.strategy.ITransferEncryptStrategy;
import com.syrotro.abc.service.sensitive.strategy.SM4CBCTransferEncryptStrategy;
import com.syrotro.abc.service.sensitive.strategy.SM4TransferEncryptStrategy;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 加密处理类
**/
public class TransferEncryptCover {
    
    /** 日志 */
    static final IEcpLog LOG = EcpLogFactory.getLog(TransferEncryptCover.class);

    /**加密策略 */
    private static final Map<Class<?>, ITransferEncryptStrategy> STRATEGY_MAP = new HashMap<>();
    

    static {
        // Each strategy is a single instance shared by every call and field; a class named in an
        // annotation must be registered here, or its fields are logged and skipped.
        STRATEGY_MAP.put(SM4CBCTransferEncryptStrategy.class, new SM4CBCTransferEncryptStrategy());
        STRATEGY_MAP.put(SM4TransferEncryptStrategy.class, new SM4TransferEncryptStrategy());
    }

    /**
     * 私有构造
     */
    private TransferEncryptCover() {
    }


    /**
     * 敏感信息加密
     *
     * @param <T>  the type parameter
     * @param data the data
     * @return result
     */
    public static <T> T makeEncrypt(T data) {
        if(null == data) {
            return null;
        }

        // getDeclaredFields returns only fields declared on the runtime class itself, so annotated
        // fields inherited from a superclass are not visited.
        Field[] declaredFields = data.getClass().getDeclaredFields();
        for(Field field : declaredFields) {
            if(!field.isAnnotationPresent(TransferEncryptData.class)) {
                continue;
            }
            // 获取字段值
            Object fieldValue = ReflectUtil.getFieldValue(data, field);
            if(null == fieldValue) {
                continue;
            }
            // 获取加密策略
            TransferEncryptData annotation = field.getAnnotation(TransferEncryptData.class);
            Class<? extends ITransferEncryptStrategy> strategy = annotation.strategy();
            ITransferEncryptStrategy transferEncryptStrategy = STRATEGY_MAP.get(strategy);
            // An annotation naming an unregistered strategy class is logged with the owning class
            // and field names, and that field is left unchanged while the remaining fields are
            // still processed.
            if(null == transferEncryptStrategy) {
                if(LOG.isErrorEnabled()) {
                    LOG.error(String.format("%s的%s字段未找到对应的加密策略", data.getClass().getName(), field.getName()));
                }
                continue;
            }
            // The ciphertext replaces the original value in the same field, so after this call the
            // object itself holds encrypted text.
            String encrypt = transferEncryptStrategy.encrypt((String) fieldValue);
            // 赋值加密后的值
            ReflectUtil.setFieldValue(data, field, encrypt);
        }
        return data;
    }



    /**
     * 敏感信息解密
     *
     * @param <T>  the type parameter
     * @param data the data
     * @return result
     */
    public static <T> T makeDecrypt(T data) {
        if(null == data) {
            return null;
        }

        Field[] declaredFields = data.getClass().getDeclaredFields();
        for(Field field : declaredFields) {
            if(!field.isAnnotationPresent(TransferEncryptData.class)) {
                continue;
            }
            // 获取字段值
            Object fieldValue = ReflectUtil.getFieldValue(data, field);
            if(null == fieldValue) {
                continue;
            }
            // 获取解密策略
            TransferEncryptData annotation = field.getAnnotation(TransferEncryptData.class);
            Class<? extends ITransferEncryptStrategy> strategy = annotation.strategy();
            ITransferEncryptStrategy transferEncryptStrategy = STRATEGY_MAP.get(strategy);
            if(null == transferEncryptStrategy) {
                if(LOG.isErrorEnabled()) {
                    LOG.error(String.format("%s的%s字段未找到对应的加密策略", data.getClass().getName(), field.getName()));
                }
                continue;
            }

            // A non-String value is logged and kept as it is, because the strategies' check and
            // decrypt calls work on text.
            if(!(fieldValue instanceof String)) {
                if(LOG.isErrorEnabled()) {
                    LOG.error(String.format("%s的%s字段不是String类型", data.getClass().getName(), field.getName()));
                }
                continue;
            }

            String fieldValueStr = (String) fieldValue;
            //校验是否是加密数据
            boolean isEncrypt = transferEncryptStrategy.checkIsEncrypt(fieldValueStr);
            if(!isEncrypt) {
                //非加密数据执行下一个字段解密
                continue;
            }
            String encrypt = transferEncryptStrategy.decrypt(fieldValueStr);
            // 赋值解密后的值
            ReflectUtil.setFieldValue(data, field, encrypt);
        }
        return data;
    }
    

}
