package com.syrotro.abc.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is type-level and inherited, so subclasses of an annotated class carry the same
 * settings. auditItemType defaults to the literal placeholder text, which is not resolved unless
 * the code reading it resolves it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface AuditItemLog {
    
    /** 
     * 所属省ID
     * 
     * @return 所属省ID String
     */
    String ownerId() default "-1";
    
    /** 
     * 系统ID
     * 
     * @return Abc系统ID为-1 String
     */
    String appId() default "-1";
    
    /** 
     * 事件等级
     * 
     * @return String
     */
    String auditItemLevel() default "2";
    
    /** 
     * 请求类型
     * 
     * @return String
     */
    String auditItemType() default "${server.vipaddress}";
    
    /** 
     * 类型名称
     * 
     * @return String
     */
    String auditItemTypeName()default "";
    
    /** 
     * 类型序号
     * 
     * @return String
     */
    String auditItemTypeOrder()default "0";
    
    /** 
     * 暂停标志
     * 
     * @return String
     */
    String stopFlag()default "0";
    
    /** 
     * 事件类型
     * 
     * @return String
     */
    String eventType() default "1";
}
