/*
 * Builds and sends audit log records. Helpers derive the item type, item ID, operation type and
 * event status from annotations, method names and Spring environment properties. Other helpers
 * turn annotated parameter and field values into readable text and mask sensitive values written
 * into log text. The save methods serialize an AuditLogVO to JSON and post it to AUDIT_LOG_URL
 * with a token found by getEcpToken, but only while PropertyConfigUtil reports audit logging as
 * active; saveAfterCommit defers save through TransactionSynchronizationUtil. AuditLogBuilder
 * prefills an AuditLogVO with defaults that callers override before build.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.annotation.AuditField;
import com.syrotro.abc.service.annotation.AuditItemLog;
import com.syrotro.abc.service.annotation.AuditMethod;
import com.syrotro.abc.service.annotation.AuditParam;
import com.syrotro.abc.service.audit.AuditFieldTransfer;
import com.syrotro.abc.service.audit.AuditParamTransfer;
import com.syrotro.abc.service.common.domain.vo.AuditDescribeDefinitionVO;
import com.syrotro.abc.service.common.types.AuditDescribeType;
import com.syrotro.abc.service.domain.vo.AuditLogVO;
import com.syrotro.abc.service.transaction.TransactionSynchronizationUtil;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.framework.spring.SpringContextHolder;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.ecp.service.tool.UuidUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 功能：审计日志Util
 */
public final class AuditLogUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(AuditLogUtil.class);
    /**
     * 记录审计日志endpoint
     */
    public static final String AUDIT_LOG_URL = "/necp/mapp/4a/auditlog/addAuditLog?ecp_token={0}";
    /**
     * token的请求头/请求参数名
     */
    public static final String ECP_TOKEN_KEY = "ecp_token";

    // 隐藏默认构造器
    private AuditLogUtil() {
    }

    // ========================================================================
    // 获取审计项相关
    // ========================================================================

    /**
     * 获取默认审计项类型：取微服务的名称/组件名称，把微服务的路由中的'/'替换成'.'。
     * @return 默认审计项类型
     */
    public static String getDefaultItemType() {
        // Reads server.vipaddress from the Spring Environment bean, e.g. "/abc/service" becomes
        // "abc.service"; a missing or empty property yields an empty string.
        Environment environment = SpringContextHolder.INSTANCE.getApplicationContext().getBean("environment", Environment.class);
        String serverName = environment.getProperty("server.vipaddress");
        if (StringUtils.isEmpty(serverName)) {
            return "";
        }
        if (serverName.startsWith("/")) {
            serverName = serverName.substring(1);
        }
        return serverName.replace("/", ".");
    }

    /**
     * 获取审计项类型：如果未指定，取默认审计项类型；如果是${...}占位符，从配置中取值。<br>
     * @return 审计项类型
     */
    public static String getItemType(String itemType) {
        if (StringUtils.isEmpty(itemType)) {
            return getDefaultItemType();
        }
        String serverName = itemType;
        // Accepts one ${...} holding a dotted identifier path such as ${spring.application.name}.
        // Only the first match is used, and when one is found the whole itemType, not just the
        // placeholder, is replaced by the property value.
        Pattern p = Pattern.compile("\\$\\{(([a-zA-Z_$][a-zA-Z\\d_$]*\\.)*[a-zA-Z_$][a-zA-Z\\d_$]*)\\}");
        Matcher m = p.matcher(itemType);
        // Without a placeholder the input comes back unchanged, e.g. "abc.svc" stays "abc.svc".
        if (m.find()) {
            String content = m.group(1);
            Environment environment = SpringContextHolder.INSTANCE.getApplicationContext().getBean("environment", Environment.class);
            serverName = environment.getProperty(content);
            // A missing property is only logged; the empty or null value is still returned.
            if (StringUtils.isEmpty(serverName)) {
                LOG.warn("获取审计项类型ID失败。auditItemType=" + itemType);
            }
            // Slash handling matches getDefaultItemType: a property value "/abc/svc" gives
            // "abc.svc".
            if (StringUtils.isNotEmpty(serverName) && serverName.contains("/")) {
                if (serverName.startsWith("/")) {
                    serverName = serverName.substring(1);
                }
                serverName = serverName.replace("/", ".");
            }
        }
        return serverName;
    }

    /**
     * 取操作类型：
     * 根据方法上的AuditMethod注解上的operateType
     * 如果AuditMethod注解的operateType为空，将按照method的名称自动判断。<br>
     * @param auditMethod 方法上的AuditMethod注解
     * @param method 当前方法
     * @return 操作类型
     */
    public static String getOperateType(AuditMethod auditMethod, Method method) {
        // Empty is returned only when both arguments are null; a non-empty operateType on the
        // annotation takes priority over any name matching.
        if (null == auditMethod && null == method) {
            LOG.warn("获取审计项操作类型：AuditMethod注解为空或Method为空，返回空。");
            return "";
        }
        if (null != auditMethod && StringUtils.isNotEmpty(auditMethod.operateType())) {
            return auditMethod.operateType();
        }
        // Prefixes are tested in this order and the first hit wins, so only the start of the name
        // counts. For example, "saveOrder" gives "add", "deleteUser" gives "delete", "getUser"
        // gives "query", any name starting with "sta" such as "statByDay" gives
        // "statisticalAnalysis", and an unmatched name gives "other".
        String methodName = method.getName();
        if (methodName.indexOf("add") == 0
                || methodName.indexOf("save") == 0
                || methodName.indexOf("insert") == 0) {
            return "add";
        }
        if (methodName.indexOf("del") == 0) {
            return "delete";
        }
        if (methodName.indexOf("edit") == 0
                || methodName.indexOf("alter") == 0
                || methodName.indexOf("update") == 0) {
            return "edit";
        }
        if (methodName.indexOf("query") == 0
                || methodName.indexOf("find") == 0
                || methodName.indexOf("get") == 0) {
            return "query";
        }
        if (methodName.indexOf("upload") == 0) {
            return "unload";
        }
        if (methodName.indexOf("download") == 0) {
            return "download";
        }

        if (methodName.indexOf("import") == 0) {
            return "import";
        }
        if (methodName.indexOf("export") == 0) {
            return "export";
        }
        if (methodName.indexOf("stop") == 0) {
            return "stop";
        }
        if (methodName.indexOf("sta") == 0) {
            return "statisticalAnalysis";
        }
        if (methodName.indexOf("recover") == 0) {
            return "recover";
        }
        if (methodName.indexOf("approve") == 0) {
            return "approve";
        }
        if (methodName.indexOf("verify") == 0) {
            return "verify";
        }

        return "other";
    }

    /**
     * 取事件状态：成功/异常<br>
     * @param isSuccess 是否执行成功
     * @return 事件状态
     */
    public static String getEventStatus(boolean isSuccess) {
        if (isSuccess) {
            return "0";
        }
        return "1";
    }

    /**
     * 获取审计项ID
     * @param clazz 类
     * @param method 方法
     * @param isSuccess 是否成功，或者异常
     * @return 审计项ID
     */
    public static String getAuditItemId(Class<?> clazz, Method method, boolean isSuccess) {
        // An explicit auditItemId on the method's AuditMethod wins; otherwise the ID is built from
        // the class's AuditItemLog type, the class name and the method name.
        if (null == clazz || null == method) {
            LOG.warn("获取审计项ID：class或method为空，返回空。");
            return "";
        }
        AuditItemLog auditClazzAnnotation = clazz.getAnnotation(AuditItemLog.class);
        AuditMethod auditMethodAnnotation = method.getAnnotation(AuditMethod.class);
        if (StringUtil.isNotEmpty(auditMethodAnnotation.auditItemId())) {
            return auditMethodAnnotation.auditItemId();
        }

        StringBuilder sb = new StringBuilder();
        String serverName = getItemType(auditClazzAnnotation.auditItemType());
        String className = BeanCopyUtil.getClassSimpleName(clazz);
        String methodName = method.getName();
        sb.append(serverName).append("@").append(className).append("@").append(methodName);
        if (isSuccess) {
            sb.append(".success");
        } else {
            sb.append(".fail");
        }
        return sb.toString();
    }

    /**
     * 根据@AuditParam转换可读的值<br>
     * 先使用formate，然后使用transferUsing。
     * @param auditParamAnnotation @AuditParam
     * @return 可读的值
     */
    public static Object toReadableValue(AuditParam auditParamAnnotation, Object value) {
        // A format is applied only to Date values; for any other value it is ignored and the
        // transferUsing step decides.
        String formatPattern = auditParamAnnotation.format();
        if (StringUtils.isNotEmpty(formatPattern) && value instanceof Date) {
            return BlockDateTimeUtil.formate((Date) value, formatPattern);
        }

        Class<?> clazz = auditParamAnnotation.transferUsing();
        // Void.class means no converter: Dates get the fixed pattern "yyyy-MM-dd HH:mm:ss" and
        // other values pass through unchanged.
        if (clazz == Void.class) {
            // 默认转换
            if (value instanceof Date) {
                return BlockDateTimeUtil.formate((Date) value, "yyyy-MM-dd HH:mm:ss");
            }
            return value;
        }
        try {
            // A new converter is built through its no-argument constructor on every call. A class
            // that is not an AuditParamTransfer gives back the raw value, and so does any failure
            // in creating or running it, after the failure is logged.
            Object transferInstance = clazz.newInstance();
            if (!(transferInstance instanceof AuditParamTransfer)) {
                return value;
            }
            AuditParamTransfer instance = (AuditParamTransfer) transferInstance;
            return instance.transfer(value);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return value;
        }
    }

    /**
     * Reads the value from the object by the field's name through ObjectPropertyUtil, and treats
     * the field as a date only when its declared type is exactly Date.class.
     */
    public static Object toReadableValue(AuditField auditFieldAnnotation, Object object, Field field) {
    	String formatPattern = auditFieldAnnotation.format();
    	if (StringUtils.isNotEmpty(formatPattern) && field.getType() == Date.class) {
    		Date date = (Date) ObjectPropertyUtil.getValue(object, field.getName());
    		return BlockDateTimeUtil.formate(date, formatPattern);
    	}

    	Class<?> clazz = auditFieldAnnotation.transferUsing();
    	if (clazz == Void.class) {
    		// 默认转换
    		if (field.getType() == Date.class) {
    			Date date =(Date) ObjectPropertyUtil.getValue(object, field.getName());
                return BlockDateTimeUtil.formate(date, "yyyy-MM-dd HH:mm:ss");
    		}
    		return ObjectPropertyUtil.getValue(object, field.getName());
    	}
    	try {
    		// The fallback is the same as in the parameter variant, here the plain property value.
    		// An AuditFieldTransfer receives the whole object and the Field rather than the value.
    		Object transferInstance = clazz.newInstance();
    		if (transferInstance instanceof AuditFieldTransfer) {
                AuditFieldTransfer instance = (AuditFieldTransfer) transferInstance;
                return instance.transfer(object, field);
    		}
    		return ObjectPropertyUtil.getValue(object, field.getName());
    	} catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return ObjectPropertyUtil.getValue(object, field.getName());
    	}
    }

    // ========================================================================
    // 打印日志
    // ========================================================================

    /**
     * 构造方法，输出审计混淆过的日志。
     * @param pageNo 第几页
     * @param pageSize 每页行数
     * @param sort 排序字段
     * @param dsc 排序方式
     * @param json 值
     * @param fieldNameMap 字段描述定义
     * @return 非明文日志
     */
    public static String buildAuditText(int pageNo, int pageSize, String sort, String dsc, String json, Map<String, AuditDescribeDefinitionVO> fieldNameMap) {
        // Puts paging and sort details in front of the masked field text. For example, page 2,
        // size 10, sort "name" and order "asc" give "第2页，每页10行，排序字段name，排序规则asc" followed directly
        // by the fields.
        return "第" + pageNo + "页，每页" + pageSize + "行，排序字段" + sort + "，排序规则" + dsc + buildAuditText(json, fieldNameMap);
    }

    /**
     * 构造方法，输出审计混淆过的日志。
     * @param json 值
     * @param fieldNameMap 字段描述定义
     * @return 非明文日志
     */
    public static String buildAuditText(String json, Map<String, AuditDescribeDefinitionVO> fieldNameMap) {
        // Only keys listed in fieldNameMap are read from the JSON, in the map's iteration order;
        // each non-empty masked value is written as "text:value,".
        StringBuilder sb = new StringBuilder();
        JSONObject jsonObject = JSONUtil.fromJsonString(json, JSONObject.class);
        for (Map.Entry<String, AuditDescribeDefinitionVO> entry : fieldNameMap.entrySet()) {
            AuditDescribeDefinitionVO definitionVO = entry.getValue();
            String fieldName = entry.getKey();
            String fieldText = definitionVO.getText();
            String fieldValue = cover(definitionVO.getType(), jsonObject.getString(fieldName));
            if (StringUtil.isNotEmptyString(fieldValue)) {
                sb.append(fieldText).append(":").append(fieldValue).append(",");
            }
        }
        // The trailing comma is cut, so one or more fields give e.g. "名称:abc" with no end mark,
        // while no written fields give just "。".
        String result = sb.toString();
        if (result.endsWith(",")) {
            return result.substring(0, result.length() - 1);
        } else {
            return result + "。";
        }
    }

    /**
     * 根据类型，转换明文为非明文
     * @param type 类型
     * @param value 明文
     * @return 非明文
     */
    public static String cover(AuditDescribeType type, String value) {
        // Null values and values whose type reports isText() are returned as-is. Other types are
        // masked by regex replacement, and a type with no branch below is also returned unchanged.
        if (null == value || type.isText()) {
            return value;
        }
        if (type.isCardNO()) {
            // Keeps the first 3 and last 4 characters of an 18-character run, e.g.
            // "110101199001011234" becomes "110*********1234".
            return value.replaceAll("(\\d{3})\\d{11}(\\w{4})", "$1*********$2");
        }
        if (type.isMovetel()) {
            // An 11-digit run keeps 3 leading and 2 trailing digits, e.g. "13812345678" becomes
            // "138******78".
            return value.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
        }
        if (type.isBankNO()) {
            // The greedy \d* backs off to leave exactly two trailing word characters, e.g.
            // "6222021234567890" becomes "622******90" whatever the length in between.
            return value.replaceAll("(\\d{3})\\d*(\\w{2})", "$1******$2");
        }
        if (type.isEmail()) {
            return value.replaceAll("(\\w{2})\\w+@(\\w+)", "$1***@$2");
        }
        if (type.isAddress()) {
            // Every run of digits becomes a single "*", e.g. "No. 12 Road 305" gives "No. * Road
            // *".
            return value.replaceAll("\\d+", "*");
        }
        if (type.isBrithday()) {
            // Keeps the first and last two digits, e.g. "19900101" becomes "19*******01".
            return value.replaceAll("(\\d{2})\\d*(\\d{2})", "$1*******$2");
        }
        if (type.isMoney()) {
            // Money is always fully hidden, whatever the value.
            return "****";
        }
        return value;
    }


    // ========================================================================
    // 持久AuditLogVO
    // ========================================================================

    /**
     * 简易的保存，仅需提供审计项ID和日志内容即可
     *
     * @param auditItemId 审计项ID
     * @param logContent  日志内容
     */
    public static void save(String auditItemId, String logContent) {
        // These checks run before the try block, so whatever they throw reaches the caller instead
        // of being logged.
        PreconditionUtil.checkNotTrimEmpty(auditItemId, "auditItemId为空。");
        PreconditionUtil.checkNotTrimEmpty(logContent, "logContent为空。");

        // Every later failure, including the HTTP post, is logged as a warning and swallowed, so a
        // failed audit write does not break the caller's operation.
        try {
            AuditLogVO auditLogVO = new AuditLogVO();
            auditLogVO.setAuditItemId(auditItemId);
            auditLogVO.setLogContext(logContent);
            // Only the host IP comes from the login context; without one it is not set here.
            ILoginContext loginContext = LoginContextUtil.getLoginContext();
            if (!Objects.isNull(loginContext)) {
                auditLogVO.setHostIp(loginContext.getIp());
            }
            // When audit logging is switched off, nothing is serialized or sent and no token is
            // looked up.
            if (PropertyConfigUtil.isActiveAuditLog()) {
                String json = BlockJSONUtil.toEcpJson(auditLogVO);
                MappServiceUtil.doPostReturnVoid(AUDIT_LOG_URL, json, getEcpToken());
            }

        } catch (Exception e) {
            if (LOG.isWarnEnabled()) {
                LOG.warn("审计日志写入失败。", e);
            }
        }
    }

    /**
     * Calls save once the surrounding transaction commits (never on rollback; at once outside a
     * transaction).
     */
    public static void saveAfterCommit(String auditItemId, String logContent) {
        // save's checks and error handling run only when the callback fires, so a blank argument
        // shows up at commit time rather than at this call.
        TransactionSynchronizationUtil.afterCommit(o -> {
            save(auditItemId, logContent);
            return null;
        });
    }

    /**
     * 不推荐使用，应使用AuditLogUtil.save(String auditItemId, String logContent)方法。
     *
     * 通过TokenHolder.INSTANCE.getToken()获取token，如果未获取到，则尝试从HttpServletRequest中获取。
     *
     * @param auditLogVO AuditLogVO
     */
    @Deprecated
    public static void save(AuditLogVO auditLogVO) {
        // Unlike save(String, String), this overload has no try/catch, so a posting failure
        // propagates, and it sets no host IP itself.
        PreconditionUtil.checkNotNull(auditLogVO, "auditLogVO为null。");

        if (PropertyConfigUtil.isActiveAuditLog()) {
            String json = BlockJSONUtil.toEcpJson(auditLogVO);
            MappServiceUtil.doPostReturnVoid(AUDIT_LOG_URL, json, getEcpToken());
        }
    }

    /**
     * 获取token：先通过TokenHolder.INSTANCE.getToken()获取，如果未获取到，
     * 则依次尝试从HttpServletRequest的header和parameter中获取。
     *
     * @return token
     */
    private static String getEcpToken() {
        // The lookup order is the thread-bound TokenHolder, then the request header, then the
        // request parameter; the first non-empty value wins.
        String                ecpToken = null;

        // 从当前Thread单例获取
        ecpToken = TokenHolder.INSTANCE.getToken();
        if (StringUtil.isNotEmptyString(ecpToken)) {
            if (LOG.isInfoEnabled()) {
                LOG.info("手动获取ecp_token");
            }
            return ecpToken;
        }

        // 从Request header中获取
        HttpServletRequest             request  = ((ServletRequestAttributes) RequestContextHolder
        .getRequestAttributes()).getRequest();
        ecpToken = request.getHeader(ECP_TOKEN_KEY);
        if (StringUtil.isNotEmptyString(ecpToken)) {
            if (LOG.isInfoEnabled()) {
                LOG.info("手动获取ecp_token");
            }
            return ecpToken;
        }

        // 从Request parameter中获取
        ecpToken = request.getParameter(ECP_TOKEN_KEY);
        if (StringUtil.isNotEmptyString(ecpToken)) {
            if (LOG.isInfoEnabled()) {
                LOG.info("手动获取ecp_token");
            }
            return ecpToken;
        }
        // When all three sources are empty, the parameter lookup's own result, null or an empty
        // string, is returned.
        return ecpToken;
    }

    // ========================================================================
    // AuditLogBuilder
    // ========================================================================

    /**
     * 建造模式
     */
    public static class AuditLogBuilder {

        /**
         * The field initializer runs before the constructor body, so the defaults, including the
         * request-derived host IP, are set before the auditItemId.
         */
        private AuditLogVO auditLogVO = newDefaultAuditLogVO();

        /**
         * Package-private, so only code in this package can start a builder.
         */
        AuditLogBuilder(String auditItemId) {
            auditLogVO.setAuditItemId(auditItemId);
        }

        AuditLogVO newDefaultAuditLogVO() {
            AuditLogVO model = new AuditLogVO();
            model.setGid(UuidUtil.newUUID());
            // These are fixed defaults for app, tenant, host type, operator and operating unit,
            // and the setters override them. operateTime is the builder's creation time, not the
            // build time.
            model.setAppId("-1");
            model.setTenantId("-1");
            model.setHostType("PC");
            model.setHostIp(getHostIp());
            model.setOperator("4999");
            model.setOperateUnit("9999");
            model.setOperateTime(new Date());
            return model;
        }

        /**
         * Takes the client address through CommonUtil.getRemortIP on the current request; an empty
         * string is returned when the request is null.
         */
        private String getHostIp() {
            HttpServletRequest  request  = ((ServletRequestAttributes) RequestContextHolder
            .getRequestAttributes()).getRequest();
            if (null != request) {
                return CommonUtil.getRemortIP(request);
            }
            return "";
        }

        public AuditLogBuilder setTenantId(String tenantId) {
            // Only tenant ID, app ID and log content are checked for blank input; the other
            // setters accept any value, null included.
            PreconditionUtil.checkNotTrimEmpty(tenantId, "tenantId为空。");
            auditLogVO.setTenantId(tenantId);
            return this;
        }

        public AuditLogBuilder setAppId(String appId) {
            PreconditionUtil.checkNotTrimEmpty(appId, "appId为空。");
            auditLogVO.setAppId(appId);
            return this;
        }

        public AuditLogBuilder setLogContent(String logContent) {
            PreconditionUtil.checkNotTrimEmpty(logContent, "logContent为空。");
            auditLogVO.setLogContext(logContent);
            return this;
        }

        public AuditLogBuilder setHostIp(String hostIp) {
            auditLogVO.setHostIp(hostIp);
            return this;
        }

        public AuditLogBuilder setHostMac(String hostMac) {
            auditLogVO.setHostMac(hostMac);
            return this;
        }

        public AuditLogBuilder setHostName(String hostName) {
            auditLogVO.setHostName(hostName);
            return this;
        }

        public AuditLogBuilder setHostType(String hostType) {
            auditLogVO.setHostType(hostType);
            return this;
        }

        public AuditLogBuilder setOperator(String operator) {
            auditLogVO.setOperator(operator);
            return this;
        }

        public AuditLogBuilder setOperateUnit(String operateUnit) {
            auditLogVO.setOperateUnit(operateUnit);
            return this;
        }

        public AuditLogBuilder setOperateTime(Date operateTime) {
            auditLogVO.setOperateTime(operateTime);
            return this;
        }

        /**
         * Returns the same instance every time, so setter calls made after build still change the
         * returned record.
         */
        public AuditLogVO build() {
            return auditLogVO;
        }
    }

}
