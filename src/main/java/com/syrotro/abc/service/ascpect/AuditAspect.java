/*
 * Writes an audit entry around each method annotated with AuditMethod. Before the call, doAfter
 * gathers arguments marked with AuditParam into one JSONObject and publishes it through
 * AuditEventUtil, and getMsg turns the item name plus that JSON into a logged message. After a
 * normal return the message is rebuilt from the same JSONObject, so entries added during the call
 * are included, and it is saved under the success item id. A throwing call instead gets a failure
 * entry from doAfterThrowing.
 */
package com.syrotro.abc.service.ascpect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syrotro.abc.service.annotation.AuditField;
import com.syrotro.abc.service.annotation.AuditMethod;
import com.syrotro.abc.service.annotation.AuditParam;
import com.syrotro.abc.service.audit.util.AuditEventUtil;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.tool.AuditLogUtil;
import com.syrotro.abc.service.tool.BeanCopyUtil;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class AuditAspect {
    public static final Logger LOG = LoggerFactory.getLogger(AuditAspect.class);

    /**
     * 切面，不需要审计的中间环节不要添加注解
     *
     */
    @Pointcut("@annotation(com.syrotro.abc.service.annotation.AuditMethod)")
    public void auditMethod() {
    }

    /**
     * Takes the pair built by doAfter: element 0 is the item name, element 1 the JSONObject. An
     * empty object leaves the name alone; otherwise name 新增用户 and {"姓名":"张三"} give
     * 新增用户，参数：{"姓名":"张三"}, with dates as yyyy-MM-dd HH:mm:ss and enums by name.
     */
    private String getMsg(Object[] objectArray){
        var json = (JSONObject) objectArray[1];
        String msg = (String) objectArray[0];
        if (!json.isEmpty()) {
            var serializerFeatures = new SerializerFeature[]{
                SerializerFeature.WriteEnumUsingName,
                SerializerFeature.WriteDateUseDateFormat};
            String jsonString = JSON.toJSONStringWithDateFormat(json,
                "yyyy-MM-dd HH:mm:ss", serializerFeatures);
            msg = msg + "，参数：" + jsonString;
        }
        return msg;
    }

    /**
     * 执行目标方法前后分别执行 doAround()里的逻辑
     * @param joinPoint ProceedingJoinPoint 切入点
     * @return Object
     * @throws Throwable Throwable
     */
    @Around("auditMethod()")
    public Object doAround(ProceedingJoinPoint joinPoint) throws Throwable {
        // If doAfter fails, objectArray and msg both stay null and no audit entry is saved for
        // this call.
        String msg = null;
        var clazz = joinPoint.getTarget().getClass();
        var signature = (MethodSignature) joinPoint.getSignature();
        var method = signature.getMethod();
        Object[] objectArray = null;
        try {
            // 前置通知
            objectArray = this.doAfter(clazz, method, joinPoint.getArgs(), true);
            msg = this.getMsg(objectArray);
            if(LOG.isInfoEnabled()) {
                // If BeanCopyUtil returns an IEcpLog from the target, the line method|message goes
                // there; otherwise this class's logger gets SimpleName|method|message.
                var log = (IEcpLog) BeanCopyUtil
                    .findFieldsObjectByClass(joinPoint.getTarget(), IEcpLog.class);
                if (log != null) {
                    log.info(method.getName() + "|" + msg);
                } else {
                    LOG.info(BeanCopyUtil.getClassSimpleName(clazz) + "|" + method.getName() + "|" + msg);
                }
            }
        } catch(Exception e) {
            LOG.error("审计日志错误", e);
        }
        // 执行业务
        Object object;
        try {
            // Clears AuditEventUtil before the exception is rethrown; no success entry is saved
            // for a failed call.
            object = joinPoint.proceed();
        } catch (Throwable t) {
            AuditEventUtil.remove();
            throw t;
        }

        if (objectArray != null) {
            msg = this.getMsg(objectArray);
        }
        // 数据保存
        if (msg != null) {
            // true here and false in doAfterThrowing select the item id for a returning versus a
            // throwing call.
            AuditLogUtil.save(AuditLogUtil.getAuditItemId(clazz, method, true), msg);
        }
        AuditEventUtil.remove();
        return object;
    }

    /**
     * 异常通知
     * 调用目标方法时，出现exception后切入此方法，不执行 doAround()的后续逻辑
     * @param joinPoint 切入点
     */
    @AfterThrowing("auditMethod()")
    public void doAfterThrowing(JoinPoint joinPoint) {
        // Any Exception while collecting or saving is only logged, so the method's own exception
        // still reaches the caller unchanged.
        try {
            var clazz = joinPoint.getTarget().getClass();
            var signature = (MethodSignature) joinPoint.getSignature();
            var method = signature.getMethod();
            var objectArray = this.doAfter(clazz, method, joinPoint.getArgs(), false);
            // 数据保存
            var msg = this.getMsg(objectArray);

            AuditLogUtil.save(AuditLogUtil.getAuditItemId(clazz, method, false), msg);
        } catch (Exception e) {
            LOG.error("审计日志错误", e);
        }
        AuditEventUtil.remove();
    }

    /**
     *
     * @param clazz 类
     * @param method 方法
     * @param objects 方法入参
     * @param isSuccess 是否成功
     * @return Object[]
     */
    private Object[] doAfter(Class<?> clazz,Method method,Object[] objects, boolean isSuccess) {
        var auditMethod = method.getAnnotation(AuditMethod.class);
        var parameters = method.getParameters();
        // All parameters feed one flat object; putAll lets a later parameter silently replace an
        // earlier one's entry with the same label, and only repeats within one argument's fields
        // raise an error.
        var json = new JSONObject();
        for (int i = 0; i < parameters.length; i++) {
            var auditParam = parameters[i].getAnnotation(AuditParam.class);
            if(auditParam != null) {
                var resMap = gen(auditParam, objects[i]);
                json.putAll(resMap);
            }
        }
        AuditEventUtil.publish(json);
        AuditEventUtil.publish(json);
        return new Object[]{auditMethod.auditItemName(), json};
    }

    /**
     * Chooses one shape per argument: null adds nothing; a jsonClass parses the string form into
     * that class and spreads its AuditField entries at top level; an object with AuditField fields
     * is spread the same way; a list or array, or any other value in readable form, goes under the
     * parameter's label.
     */
    private Map<String,Object> gen(AuditParam auditParam, Object object) {
        Map<String,Object> map = new HashMap<>();

        if(object == null) {
            return map;
        }

        if(auditParam.jsonClass() != void.class) {
            Object obj = JSONObject.parseObject(object.toString(), auditParam.jsonClass());
            return this.genFields(obj);
        } else if(BeanCopyUtil.findFieldsByAnnotation(object.getClass(), AuditField.class).size() > 0) {
            return this.genFields(object);
        } else if(List.class.isAssignableFrom(object.getClass()) || object.getClass().isArray()) {
            List<Object> paramList = this.toList(object);
            List<Object> oList = new ArrayList<>();
            for(Object o : paramList) {
                Map<String,Object> extractObj = genFields(o);
                if(!extractObj.isEmpty()) {
                    oList.add(extractObj);
                }
            }

            if(!oList.isEmpty()) {
                var putObject = map.putIfAbsent(auditParam.value(), oList);
                this.checkRepeat(auditParam,putObject);
            } else {
                var putObject = map.putIfAbsent(auditParam.value(), paramList);
                this.checkRepeat(auditParam,putObject);
            }
        } else {
            var putObject =  map.putIfAbsent(auditParam.value(), AuditLogUtil.toReadableValue(auditParam, object));
            this.checkRepeat(auditParam,putObject);
        }

        return map;
    }

    /**
     * Arrays become a fixed-size List view through Arrays.asList; anything else must already be a
     * List.
     */
    private List<Object> toList(Object object) {
        List<Object> paramList;
        if(object.getClass().isArray()) {
            paramList = Arrays.asList((Object[]) object);
        } else {
            paramList = (List)object;
        }
        return paramList;
    }

    private void checkRepeat(AuditParam auditParam,Object putObject) {
        if(putObject != null) {
            throw CheckFailedException.newInstance(auditParam.value() + ":中文名称重复");
        }
    }
    /**
     * 同一层不能有相同的中文名  （类同名的在同一个方法里引入会重复）
     * @param object  类
     * @return Map<String,Object>
     */
    private Map<String,Object> genFields(Object object) {
        // Keys are AuditField.value(), or the field name when that is empty; null values are
        // skipped. E.g. a user with 姓名 set and an AuditField address whose class has 城市 gives
        // {"姓名": name, "address": {"城市": city}}.
        Map<String,Object> map = new HashMap<>();
        List<Field> fieldList = BeanCopyUtil.findFieldsByAnnotation(object.getClass(), AuditField.class);
        if(!fieldList.isEmpty()) {
            fieldList.forEach(field -> {
                AuditField annotation = field.getAnnotation(AuditField.class);
                try {
                    Object fieldObj = BeanCopyUtil.getProperty(object, field.getName());
                    if(fieldObj != null) {
                        String key = StringUtil.isEmpty(annotation.value()) ? field.getName() : annotation.value();
                        // Single values: nested objects with AuditField fields recurse and use
                        // put, so they replace an existing key without error; other values take a
                        // readable form, and a repeated key throws.
                        if(!List.class.isAssignableFrom(fieldObj.getClass()) && !fieldObj.getClass().isArray() ) {
                            List<Field> objectFieldList = BeanCopyUtil.findFieldsByAnnotation(fieldObj.getClass(), AuditField.class);
                            if(objectFieldList.size()>0) {
                                Map<String,Object> nestedObject = genFields(fieldObj);
                                if(!nestedObject.isEmpty() ) {
                                    map.put(key,nestedObject);
                                }
                            } else {
                                var putObject = map.putIfAbsent(key, AuditLogUtil.toReadableValue(annotation, object, field));
                                if (putObject != null) {
                                    throw CheckFailedException.newInstance(field.getName() + ":中文名称重复");
                                }
                            }
                        } else {
                            // Collections: empty ones are left out; each element recurses, and if
                            // none yields entries the raw list is kept, otherwise only the
                            // non-empty element maps.
                            List<Object> valueList = this.toList(fieldObj);
                            if(!valueList.isEmpty()) {
                                List<Map<String,Object>> array = new ArrayList<>();
                                for(Object o : valueList) {
                                    Map<String,Object> extractObj = genFields(o);
                                    if(!extractObj.isEmpty()) {
                                        array.add(extractObj);
                                    }
                                }
                                if(array.isEmpty()) {
                                    map.put(key,valueList);
                                } else {
                                    map.put(key,array);
                                }
                            }
                        }
                    }
                } catch(Exception e) {
                    // Any failure, including the repeated-name error above, is logged and rethrown
                    // as a new CheckFailedException with the same message, ending the collection
                    // for this call.
                    LOG.error("", e);
                    throw CheckFailedException.newInstance(e.getMessage());
                }
            });
        }
        return map;
    }
}
