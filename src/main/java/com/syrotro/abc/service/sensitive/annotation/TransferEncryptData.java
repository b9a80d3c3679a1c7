package com.syrotro.abc.service.sensitive.annotation;

import com.syrotro.abc.service.sensitive.strategy.ITransferEncryptStrategy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 传输加密字段：TransferEncryptCover.makeEncrypt/makeDecrypt 按 strategy 指定的策略加解密该字段。
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TransferEncryptData {

    /** 加密策略。 */
    Class<? extends ITransferEncryptStrategy> strategy();
}
