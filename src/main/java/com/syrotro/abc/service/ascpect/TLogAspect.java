/*
 * Logs calls to methods annotated TLog. On entry it writes the method name and each argument, and
 * can optionally reject null or blank arguments. It writes the annotation's text before and after
 * the call, then the elapsed milliseconds. The two class sets are filled once by init after
 * construction and then only read, to choose how each argument is rendered. In stress-test mode
 * the advice only proceeds and writes nothing. If the target throws, the closing and timing lines
 * are skipped and the exception passes through.
 */
package com.syrotro.abc.service.ascpect;

import com.alibaba.fastjson.JSON;
import com.syrotro.abc.service.annotation.TLog;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class TLogAspect {

    private static final IEcpLog LOG = EcpLogFactory.getLog(TLogAspect.class);

    /**
     * 打印方法入参时info信息的最大长度。
     */
    private static final int MAX_INFO_LENGTH = 1000;

    /**
     * Argument classes logged with plain toString. Lookup is by exact runtime class; primitive
     * parameters arrive boxed, so they match here.
     */
    private final Set<Class<?>> baseClasses = new HashSet<Class<?>>();
    /**
     * Servlet request, response and session types are never serialized to JSON. They are matched
     * by assignability in checkExcluded, so implementing classes count too.
     */
    private final Set<Class<?>> excludeClasses = new HashSet<Class<?>>();


    @PostConstruct
    private void init() {
        addBaseClass();
        addExcludeClass();
    }

    /**
     * 基础类型类
     */
    private void addBaseClass() {
        this.baseClasses.add(Integer.class);
        this.baseClasses.add(Double.class);
        this.baseClasses.add(Float.class);
        this.baseClasses.add(Long.class);
        this.baseClasses.add(Short.class);
        this.baseClasses.add(Boolean.class);
        this.baseClasses.add(Byte.class);
        this.baseClasses.add(Character.class);
        this.baseClasses.add(String.class);
    }

    /**
     * 需要排除的的类
     */
    private void addExcludeClass() {
        this.excludeClasses.add(ServletResponse.class);
        this.excludeClasses.add(ServletRequest.class);
        this.excludeClasses.add(HttpSession.class);
    }

    /**
     * 定义pointcut
     */
    @Pointcut("@annotation(com.syrotro.abc.service.annotation.TLog)")
    public void logPointCut() {
    }

    @Around(value = "logPointCut()")
    public Object around(ProceedingJoinPoint point) throws Throwable{
        if(PropertyConfigUtil.isStressTest()){
            return point.proceed();
        }
        String className = point.getTarget().getClass().getName();
        MethodSignature signature = (MethodSignature) point.getSignature();
        TLog tLog = signature.getMethod().getAnnotation(TLog.class);
        String methodName = signature.getName();
        String fullMethodName = className + "." + methodName;
        info("进入方法[" + fullMethodName + "].");
        long beginTime = System.currentTimeMillis();
        Object[] args = point.getArgs();
        String[] params = signature.getParameterNames();
        // Arguments are printed before the empty check, so a rejected call still has its values in
        // the log.
        printParams(args, params);
        if(tLog.checkArguments()){
            checkEmpty(args, params);
        }
        if(!"".equals(tLog.text().trim())){
            info("开始执行:" + tLog.text());
        }
        Object result = point.proceed();
        if(!"".equals(tLog.text().trim())){
            info("结束执行:" + tLog.text());
        }
        // The time covers argument printing, the empty check and the target call.
        long time = System.currentTimeMillis() - beginTime;
        info("方法[" + fullMethodName + "]耗时[" + time + "ms].");
        info("方法[" + fullMethodName + "]执行完毕.");
        return result;
    }

    /**
     * 检测方法入参是否为null或空字符串
     * @param args 入参数组
     * @param params 入参参数名数组
     */
    private void checkEmpty(Object[] args, String[] params){
        for(int j=0; j<args.length;j++){
            // The message is built for every parameter before checking and names that parameter;
            // code ABC.0001 is used for both null and blank.
            String msg = EcpI18nUtil.localizedString("TLogAspect_around_130", "参数错误：{0}为空。", new Object[] { params[j] });
            if(null == args[j]){
                throw new EmptyValueException("ABC.0001", msg);
            }
            // Only an exact String counts as blank: "  " is rejected, while an empty StringBuilder
            // or an empty collection passes.
            if(String.class == args[j].getClass() && "".equals(String.valueOf(args[j]).trim())){
                throw new EmptyValueException("ABC.0001", msg);
            }
        }
    }

    /**
     * 打印方法入参
     *
     * @param args 方法入参
     * @param params 入参的参数名
     */
    private void printParams(Object[] args, String[] params) {
        // With no parameters nothing is logged, not even the braces.
        if (params.length < 1) {
            return;
        }
        info("方法入参{");
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            String value = null;
            if (null != args[i]) {
                value = args[i].toString();
                // Objects that are neither base nor excluded are rendered as JSON with fastjson;
                // if serialization throws, a fixed placeholder replaces the value.
                if (!baseClasses.contains(args[i].getClass())
                        && !checkExcluded(args[i].getClass())) {
                    try {
                        value = JSON.toJSONString(args[i]);
                    } catch (Exception e) {
                        value = "(无法转换为json字符串)";
                    }
                }
            }
            info("\t" + param + ":");
            if (null == value) {
                info("null");
            } else {
                shortInfo(value);
            }
        }
        info("}.");
    }

    /**
     * Checks the level first, so nothing is written when INFO is off.
     */
    private void info(String msg) {
        if (LOG.isInfoEnabled()) {
            LOG.info(msg);
        }
    }

    private void shortInfo(String msg) {
        if (LOG.isInfoEnabled()) {
            // Example: a 1500-character value logs its first 1000 characters followed by six dots.
            if (msg.length() > MAX_INFO_LENGTH) {
                LOG.info(msg.substring(0, MAX_INFO_LENGTH) + "......");
            } else {
                LOG.info(msg);
            }
        }
    }

    private boolean checkExcluded(Class<? extends Object> clazz) {
        for (Class<?> cls : this.excludeClasses) {
            if (cls.isAssignableFrom(clazz)) {
                return true;
            }
        }
        return false;
    }
}
