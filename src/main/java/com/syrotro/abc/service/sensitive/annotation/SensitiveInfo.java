package com.syrotro.abc.service.sensitive.annotation;

import com.syrotro.abc.service.sensitive.strategy.IStrategy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 敏感信息字段：SensitiveInfoCover.coverSensitive 按 strategy 指定的脱敏策略处理该字段。
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SensitiveInfo {

    /** 脱敏策略。 */
    Class<? extends IStrategy> strategy();
}
