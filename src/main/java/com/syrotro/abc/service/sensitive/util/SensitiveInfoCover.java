/*
 * Masks sensitive values on an object in place. A static map from strategy class to one shared
 * strategy instance is filled once when the class loads. coverSensitive walks the fields
 * ReflectUtil reports and, for each non-null field carrying SensitiveInfo, looks up the instance
 * keyed by the annotation's strategy class and writes the masked string back into that same field.
 */
package com.syrotro.abc.service.sensitive.util;

import cn.hutool.core.util.ReflectUtil;

import com.syrotro.abc.service.sensitive.annotation.SensitiveInfo;
import com.syrotro.abc.service.sensitive.strategy.IStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveAddressStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveBankCardStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveChineseNameStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveEmailStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveFixedPhoneStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveIdCardStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveMobileStrategy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SensitiveInfoCover {
    /**
     * Keyed by the strategy class itself, so the value of an annotation's strategy() can be used
     * directly as the lookup key; only the seven classes registered below resolve to an instance.
     */
    private static Map<Class<?>, IStrategy> STRATEGY_MAP = new HashMap<>();

    static {
        STRATEGY_MAP.put(SensitiveAddressStrategy.class, new SensitiveAddressStrategy());
        STRATEGY_MAP.put(SensitiveBankCardStrategy.class, new SensitiveBankCardStrategy());
        STRATEGY_MAP.put(SensitiveChineseNameStrategy.class, new SensitiveChineseNameStrategy());
        STRATEGY_MAP.put(SensitiveEmailStrategy.class, new SensitiveEmailStrategy());
        STRATEGY_MAP.put(SensitiveFixedPhoneStrategy.class, new SensitiveFixedPhoneStrategy());
        STRATEGY_MAP.put(SensitiveIdCardStrategy.class, new SensitiveIdCardStrategy());
        STRATEGY_MAP.put(SensitiveMobileStrategy.class, new SensitiveMobileStrategy());
    }

    private SensitiveInfoCover() {
    }

    /**
     * Returns null for null input; otherwise it changes t in place and returns the same reference,
     * so the caller's object now holds masked values.
     */
    public static <T> T coverSensitive(T t) {
        if (t == null) {
            return null;
        }
        // 获取所有字段
        Field[] fields = ReflectUtil.getFields(t.getClass());
        for (Field field : fields) {
            // 获取字段值
            Object value = ReflectUtil.getFieldValue(t, field);
            // Null values are skipped before annotations are read, so a null field stays null and
            // is never handed to a strategy.
            if (value == null) {
                continue;
            }
            Annotation[] annotains = field.getAnnotations();
            for (Annotation anno : annotains) {
                if (anno instanceof SensitiveInfo) {
                    SensitiveInfo sensitiveInfo = (SensitiveInfo) anno;
                    IStrategy strategy = STRATEGY_MAP.get(sensitiveInfo.strategy());
                    String fieldValue = (String) value;
                    // Both trailing arguments are passed as 0 for every field, and the masked
                    // result comes entirely from the shared strategy instance.
                    String newValue = strategy.desensitization(fieldValue, 0, 0);
                    //赋值脱敏后的值
                    ReflectUtil.setFieldValue(t, field, newValue);
                }
            }
        }
        return t;
    }
}
