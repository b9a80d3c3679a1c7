/*
 * Marks methods, kept at runtime, that AuditAspect wraps; auditItemName() becomes the leading text
 * of every audit message that aspect builds.
 */
package com.syrotro.abc.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AuditMethod {

    /**
     * 审计事件名称
     * @return String
     */
    String auditItemName() default "";

    /**
     * 操作类型
     * @return String
     */
    String operateType() default "";

    /**
     * 审计事件编号
     * @return String
     */
    String auditItemId() default "";
}
