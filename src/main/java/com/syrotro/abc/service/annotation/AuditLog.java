package com.syrotro.abc.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 抛出审计事件注解<br/>
 * 抛出日志内容，不用控制事件是否存在,save的时候控制，支持类、入参、方法等参数
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditLog {
    /**
     * 审计事件编号
     * @return String
     */
    String auditItemId();

    /**
     * 日志内容
     * 支持的格式：
     * *表示入参
     * &fillName 类的字段
     * &assembleMethod()
     * &assembleMethod(&parmName)
     * &assembleMethod(*[0].aa.bb,&parmName2)
     * #{m:method} 方法路由
     * #{p:param/* } 入参
     * #{#this}返回值
     * #{methodAO}方法名称
     * @return String
     */
    String logContent();

    /**
     * 审计事件所在的bean名称，有默认
     *
     * @return String
     */
    String beanName() default "";

    /**
     * id用来保证日志内容不被污染覆盖<br/>
     * @return String
     */
    String id() default "";
}
