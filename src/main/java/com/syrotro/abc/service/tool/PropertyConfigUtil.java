/*
 * Reads named settings from JVM system properties through a shared ConcurrentHashMap cache and
 * turns them into flags, numbers, enums and chain service URLs. Most lookups go through
 * getProperty or getStrictProperty, which try the cache first, fall back to System.getProperty and
 * cache what they find. setProperty writes both the cache and system properties, and clearCache
 * empties the cache so the next lookup rereads system properties. Each boolean getter maps a
 * missing or blank value to its own fixed default and otherwise compares the text against "true"
 * or "on", with case sensitivity differing between getters. The chain methods build one base URL
 * in getChainUrl, cache it, and fill path templates with channel name, chain name and caller
 * identifiers.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.common.types.EcpStorageType;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.PatternException;
import com.syrotro.abc.service.types.SystemEnum;
import com.syrotro.abc.service.types.SystemStateEnum;
import com.syrotro.ecp.service.config.DatabaseType;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统参数配置工具类。
 */
public final class PropertyConfigUtil {

    /**
     * 日志
     */
    private static final IEcpLog LOG = EcpLogFactory.getLog(PropertyConfigUtil.class);

    /**
     * 参数缓存。
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    /**
     * 参数：应用编号。
     */
    public static final String APPID_KEY = "cache.tenant.appid";

    /**
     * 参数：文件存储的类型。
     */
    public static final String ECP_STORAGE_TYPE_KEY = "ecp.default.storage";

    /**
     * 参数：运行类型。
     */
    public static final String RUNTYPE_KEY = "abc.runtype";

    /**
     * 参数：运行环境。
     */
    public static final String RUMTIME_ENVIRONMENT_KEY = "abc.runtime.environment";

    /**
     * 参数：当前系统。
     */
    public static final String SYSTEM_KEY = "abc.system";

    /**
     * 参数：当前系统状态（停服/正常）。
     */
    public static final String SYSTEM_STATE_KEY = "abc.system.state";

    /**
     * 参数：数据库类型。
     */
    public static final String DB_TYPE_KEY = "abc.database.type";

    /**
     * 参数：4A类型。
     */
    public static final String FOURA_TYPE_KEY = "abc.4a.type";

    /**
     * 参数：登录URL。
     */
    public static final String LOGIN_URL_KEY = "abc.login.url";

    /**
     * 参数：4A上链。
     */
    public static final String UPCHAIN_4A_KEY = "abc.4a.upchain.active";

    /**
     * 参数：上链开关。
     */
    public static final String UPCHAIN_KEY = "abc.upchain.switch";

    /**
     * 参数：二次认证。
     */
    public static final String AUTH_AGAIN_KEY = "abc.auth.again";

    /**
     * 参数：开发调试开关。
     */
    public static final String DEBUG_KEY = "abc.debug.switch";

    /**
     * 参数：方法追踪。
     */
    public static final String METHOD_TRACE_KEY = "abc.method.trace";

    /**
     * 参数：rest调用跟踪。
     */
    public static final String REST_TRACE_KEY = "abc.rest.trace";

    /**
     * 参数：单元测试。
     */
    public static final String UNIT_TEST_KEY = "abc.unit.test";

    /**
     * 参数：租户是否只允许有一个。
     */
    public static final String TENANT_ONLY_ONE_KEY = "abc.4a.tenant.onlyone";

    /**
     * 参数：新增组织时，是否新建管理员。
     */
    public static final String ORG_ADD_WITH_ADMIN_KEY = "abc.4a.org.add_with_admin";

    /**
     * 参数：新增组织时，是否需要审核。
     */
    public static final String ORG_ADD_WITH_APPROVE_KEY = "abc.4a.org.add_with_approve";


    /**
     * 参数：组织新建时营业执照是否校验。
     */
    public static final String ORG_BUSINESSNO_CHECK_KEY = "abc.4a.org.businessno.check";

    /**
     * 参数：组织新建时是否给组织角色默认系统组织管理员角色。
     */
    public static final String ORG_ADD_ADMIN_ROLE_KEY = "abc.4a.org.add_admin_role";

    /**
     * 特殊参数：组织新建时是否新建管理员为租户用户。
     */
    public static final String TENANT_USER_WITH_ORG_ADMIN = "abc.4a.tenant_user_with_org_admin";

    /**
     * 参数：用户新建时，是否要求必须身份证唯一。
     */
    public static final String USER_CARDID_CHECK_KEY = "abc.4a.user.cardid.check";

    /**
     * 参数：用户新建时，是否要求身份证不能为空。
     */
    public static final String USER_CARDID_REQUIRED_KEY = "abc.4a.user.cardid.required";

    /**
     * 参数：用户新建时，是否要求必须手机号唯一。
     */
    public static final String USER_MOVETEL_CHECK_KEY = "abc.4a.user.movetel.check";

    /**
     * 参数：用户新建时，是否要求手机号不能为空。
     */
    public static final String USER_MOVETEL_REQUIRED_KEY = "abc.4a.user.movetel.required";

    /**
     * 参数：是否需要对用户的敏感信息（逻辑账号、手机号、证件号码）进行加密。
     */
    public static final String ENCODE_USER_KEY_INFORMATION = "abc.4a.user.encode.key.information";

    /**
     * 参数：新增时自动审核。
     */
    public static final String ADD_AND_APPROVED_KEY = "abc.4a.add_and_approved";

    /**
     * 参数：角色模块。
     */
    public static final String ROLE_MODEL_KEY = "abc.4a.role_model";

    /**
     * 参数：角色重名检测。
     */
    public static final String ROLE_REPEAT_CHECK_KEY = "abc.4a.role.repeat.check";

    /**
     * 参数：是否拦截特殊字符。
     */
    public static final String SPECIAL_CHAR_KEY = "abc.intercept.special";

    /**
     * 参数：是否拦截敏感词汇。
     */
    public static final String SENSITIVE_WORD_KEY = "abc.intercept.sensitive";

    /**
     * 参数：敏感信息脱敏。
     */
    public static final String SENSITIVEINFO_DESENS_KEY = "abc.sensitiveInfo.desens";

    /**
     * 参数：url地址是否启用权限校验。
     */
    public static final String URL_PERMISSION_KEY = "abc.url.permission";

    /**
     * 参数：vip地址。
     */
    public static final String VIP_ADDRESS_KEY = "server.vipaddress";
    /**
     * 参数：Web项目部署地址。
     */
    public static final String WEB_VIP_ADDRESS_KEY = "abc.web.vip_address";

    /**
     * 参数：是否微服务部署。
     */
    public static final String ENTIRE_MAPP_KEY = "abc.entire.mapp";

    /**
     * 参数：审计日志。
     */
    public static final String AUDIT_LOG_KEY = "abc.auditlog.active";

    /**
     * 参数：大字段操作。
     */
    public static final String LARGE_OBJECT_KEY = "abc.db.largeobject";

    /**
     * 参数：redis服务器地址。
     */
    public static final String REDIS_SERVER_KEY = "abc.redis.server.url";

    /**
     * 参数：redis端口。
     */
    public static final String REDIS_PORT_KEY = "abc.redis.server.port";

    /**
     * 参数：redis数据库index。
     */
    public static final String REDIS_DBINDEX_KEY = "abc.redis.server.dbindex";

    /**
     * 参数：链码服务器appName。
     */
    public static final String CHAIN_APPNAME_KEY = "abc.chaincode.appName";

    /**
     * 参数：链码服务器appId。
     */
    public static final String CHAIN_APPID_KEY = "abc.chaincode.appId";

    /**
     * 参数：链码服务器appSecret。
     */
    public static final String CHAIN_APPSECRET_KEY = "abc.chaincode.appSecret";

    /**
     * 参数：链码服务器token有效时间。
     */
    public static final String CHAIN_TOKEN_EXPIRE_KEY = "abc.chaincode.tokenExpire";

    /**
     * 参数：链码服务器服务器地址。
     */
    public static final String CHAIN_SERVER_KEY = "abc.chaincode.server";

    /**
     * 参数：链码服务端口。
     */
    public static final String CHAIN_PORT_KEY = "abc.chaincode.port";

    /**
     * 参数：链码服务访问Url。
     */
    public static final String CHAIN_URL_KEY = "abc.chaincode.url";

    /**
     * 参数：链码名称。
     */
    public static final String CHAIN_NAME_KEY = "abc.chaincode.name";

    /**
     * 参数：链码版本。
     */
    public static final String CHAIN_VERSION_KEY = "abc.chaincode.version";

    /**
     * 参数：链码通道名称。
     */
    public static final String CHAIN_CHANNEL_NAME_KEY = "abc.chaincode.channelName";

    /**
     * 参数：上链企业编号。
     */
    public static final String CHAIN_ORG_NUMBER_KEY = "abc.upchain.orgnumber";

    /**
     * 参数：上链节点编号。
     */
    public static final String CHAIN_NODE_NUMBER_KEY = "abc.upchain.nodenumber";

    /**
     * 参数：UMC集成类型。
     */
    public static final String UMC_INTEGRATION_KEY = "abc.4a.integration";

    /**
     * 参数：菜单有效期。
     */
    public static final String USER_MENU_EXPIRE_KEY = "abc.4a.menu.expire";

    /**
     * 参数：菜单鉴权。
     */
    public static final String USER_MENU_CHECK_KEY = "abc.4a.menu.check";

    /**
     * 参数：UMC版本号。
     */
    public static final String UMC_VERSION_KEY = "abc.umc.version";

    /**
     * 参数：审计开关。
     */
    public static final String AUDIT_ABLE_KEY = "abc.audit.enable";

    /**
     * 参数：压力测试开关。
     */
    public static final String STRESS_TEST_KEY = "abc.stress.test";

   /**
    * 参数：敏感图片拦截开关。
    */
   public static final String INTERCEPT_SENSITIVE_IMAGE = "abc.intercept.sensitive.image";

   /**
    * 参数：敏感词汇拦截开关。
    */
   public static final String SENSITIVE_WORD_KEY_ENABLE = "abc.intercept.sensitive.enable";

   /**
    * 参数：数据安全开关。
    */
   public static final String SECURITY_SWITCH_KEY = "abc.security.switch";

    /**
     * 参数：文件最大上传大小开关。
     */
    public static final String FILE_MAX_SIZE_KEY = "abc.file.max_size";

    /**
     * 参数：管理员是否使用营业执照。
     */
    public static final String ADMIN_USE_BUSENESSNO_KEY = "abc.4a.admin.use_businessno";

    /**
     * 参数：新建企业时默认给组织管理员分配给角色包Id
     */
    public static final String ADMIN_ROLE = "abc.4a.admin.role";


    /**
     * 参数：短信开关。
     */
    public static final String SMS_ACTIVE_KEY = "sms.active";


    /**
     * 参数：CFCA证书类型。
     */
    public static final String CFCA_CERTIFICATE_TYPE = "abc.cfca.certificate.type";

    /**
     * 参数：Excel特殊字符替换成空。
     */
    public static final String EXCEL_SPECIALCHAR_REPLACEEMPTY_KEY = "abc.excel.specialchar.replaceempty";


    /**
     * 单文件默认最大类型。
     */
    public static final String FILE_MAX_SIZE = "100M";

    /**
     * true。
     */
    public static final String TRUE = "true";

    /**
     * false。
     */
    public static final String FALSE = "false";

    /**
     * 雪花ID是否本地化。
     */
    public static final String LOCAL_SNOWFLAKEID = "local";

    /**
     * 开启。
     */
    public static final String ON = "on";

    /**
     * 关闭。
     */
    public static final String OFF = "off";

    /**
     * 是否正式环境。
     */
    public static final String RUNTYPE_PRODUCT = "0";

    /**
     * 是否UMC1X版本。
     */
    public static final String UMC_VERSION_1X = "1";

    /**
     * 是否UMC2X版本。
     */
    public static final String UMC_VERSION_2X = "2";

    /**
     * 链码请求路径模板。
     */
    private static final String CHAIN_REQUEST_URL_PATTERN = "%s/chainApi/%s/%s";

    /**
     * 按txid查询交易路径模板。
     */
    private static final String TRANSACTION_BY_TXID_URL_PATTERN = "%s/channelApi/getTransactionByTxId?channelName=%s&transactionId=%s";

    /**
     * 区块链信息路径模板。
     */
    private static final String BLOCK_CHAIN_INFO_URL_PATTERN = "%s/channelApi/getBlockChainInfo?channelName=%s";

    /**
     * 交易总数路径模板。
     */
    private static final String CHAIN_TRANS_TOTAL_NUMBER_PATTERN = "%s/channelApi/getTransactionTotalNum";

    /**
     * 入库历史路径模板。
     */
    private static final String CHAIN_INSTOCK_HISTORY_PATTERN = "%s/channelApi/%s/%s/instock/getEntityListByGid?gid=%s";

    /**
     * 新版链码请求路径模板。
     */
    private static final String LATEST_CHAIN_REQUEST_URL_PATTERN = "%s/contract/mapp/rest/assets/chainApi/%s/%s";

    /**
     * 新版按txid查询交易路径模板。
     */
    private static final String LATEST_TRANSACTION_BY_TXID_URL_PATTERN = "%s/contract/mapp/rest/assets/query/channelApi/getTransactionByTxId?channelName=%s&transactionId=%s";

    /**
     * 新版区块链信息路径模板。
     */
    private static final String LATEST_BLOCK_CHAIN_INFO_URL_PATTERN = "%s/contract/mapp/rest/assets/query/channelApi/getBlockChainInfo?channelName=%s";

    /**
     * 新版交易总数路径模板。
     */
    private static final String LATEST_CHAIN_TRANS_TOTAL_NUMBER_PATTERN = "%s/contract/mapp/rest/assets/query/transactionStatisticsApi/getTransactionTotalNum";

    /**
     * 私有构造函数。
     */
    private PropertyConfigUtil() {
    }

    /**
     * 清空缓存。
     */
    public static void clearCache() {
        // Only the cache is emptied and system properties stay as they are, so the next getter
        // rereads System.getProperty and picks up changes made there; the base chain URL joined by
        // getChainUrl is also dropped and rebuilt on next use.
        CACHE.clear();
    }

    /**
     * 设置参数值。
     * 
     * @param key 键。
     * @param value 值。
     */
    public static void setProperty(String key, String value) {
        // Both arguments are checked before either store is written.
        PreconditionUtil.checkNotTrimEmpty(key, "参数key为空。");
        PreconditionUtil.checkNotTrimEmpty(value, "参数value为空。");
        // Writing the cache and the system properties together keeps them in step: getters answer
        // from the cache, while direct System.getProperty readers and any lookup after clearCache
        // still see the new value.
        CACHE.put(key, value);
        System.setProperty(key, value);
    }

    /**
     * 返回系统参数。
     * 
     * @param key 参数key。
     * @return 参数值。
     */
    public static String getProperty(String key) {
        // A blank key is rejected before the cache is touched; this also keeps a null key away
        // from ConcurrentHashMap, which would refuse it with NullPointerException.
        if (StringUtil.isNullOrTrimEmptyString(key)) {
            String msg = EcpI18nUtil.localizedString("PropertyConfigUtil_getProperty_208", "参数key为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // A cached value wins over the current system property, so a property changed through
        // System.setProperty alone is not seen until clearCache runs.
        if (CACHE.containsKey(key)) {
            return CACHE.get(key);
        }
        String value = System.getProperty(key);
        // Only non-null values are cached, so a missing key is reread on every call and is found
        // once it is set later. An empty or blank value is non-null and is cached as is; each
        // caller's own blank check decides what it means.
        if (!Objects.isNull(value)) {
            CACHE.put(key, value);
        }
        return value;
    }

    /**
     * 返回系统参数。
     * 
     * @param key 参数key。
     * @return 参数值。
     */
    public static String getStrictProperty(String key) {
        // Same key rule as getProperty.
        if (StringUtil.isNullOrTrimEmptyString(key)) {
            String msg = EcpI18nUtil.localizedString("PropertyConfigUtil_getStrictProperty_236", "参数key为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // The cache is checked before the blank test below, so a blank value cached earlier by
        // getProperty is returned here without that test.
        if (CACHE.containsKey(key)) {
            return CACHE.get(key);
        }
        String value = System.getProperty(key);
        // Missing, empty and whitespace-only values all throw, and the key is formatted into the
        // localized message so the log names the setting that is absent.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            String i18nKey = "PropertyConfigUtil_getStrictProperty_245";
            String localMsg = "未配置参数，请在application.properties中配置(%s)参数";
            String msg =
                    String.format(EcpI18nUtil.localizedString(i18nKey, localMsg), key);

            throw new EmptyValueException("ABC.0001", msg);
        }
        // Only a value that passed the blank test is cached on this path.
        CACHE.put(key, value);
        return value;
    }



    /**
     * 获取应用编号。
     * 
     * @return 系统编号。
     */
    public static String getAppId() {
        // Returns a fixed value; neither the cache nor APPID_KEY is consulted.
        return "-1";
    }

    /**
     * 是否为真。
     * 
     * @param val 参数值。
     * @return true：为真；false：为假。
     */
    public static boolean isTrue(String val) {
        // The constant is the receiver, so a null argument yields false instead of an exception,
        // and "TRUE" or "True" count as true.
        return TRUE.equalsIgnoreCase(val);
    }

    /**
     * 是否扩展统一会话协议。
     * 
     * @return true：扩展统一会话协议；false：安全会话协议。
     */
    public static boolean isExtendUMC() {
        String value = getProperty(UMC_INTEGRATION_KEY);
        // Unset or blank defaults to the extended protocol; otherwise only the exact,
        // case-sensitive text "extend" does, so "Extend" returns false.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return true;
        }
        return "extend".equals(value);
    }

    /**
     * 获取运行类型。
     * 
     * @return 运行类型。
     */
    public static String getRunType() {
        String runType = getProperty(RUNTYPE_KEY);
        // Blank falls back to RUNTYPE_PRODUCT ("0"); any other text is returned unchanged and not
        // checked against known run types.
        if (StringUtil.isNullOrTrimEmptyString(runType)) {
            return RUNTYPE_PRODUCT;
        }
        return runType;
    }

    /**
     * 是否是开发环境。
     * 
     * @return true:开发环境；false:非开发环境。
     */
    public static boolean isDevelopEnvironment() {
        String value = getProperty(RUMTIME_ENVIRONMENT_KEY);
        // Unset means not development. With the opposite default in isProductEnvironment, an unset
        // environment counts as production only, while a value such as "test" makes both methods
        // return false.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return "dev".equalsIgnoreCase(value);
    }

    /**
     * 是否是生产环境。
     * 
     * @return true:生产环境；false:非生产环境。
     */
    public static boolean isProductEnvironment() {
        String value = getProperty(RUMTIME_ENVIRONMENT_KEY);
        // Unset means production; otherwise only "prod" in any case.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return true;
        }
        return "prod".equalsIgnoreCase(value);
    }

    /**
     * 获取系统。
     * 
     * @return 系统enum。
     */
    @Deprecated
    public static SystemEnum getSystem() {
        // Strict lookup, so an unset system key throws EmptyValueException before parsing.
        String value = getStrictProperty(SYSTEM_KEY);

        // The value is an ordinal index into SystemEnum.values(): "0" selects the first constant.
        // Non-numeric text throws NumberFormatException and an index past the last constant throws
        // ArrayIndexOutOfBoundsException; neither is caught here.
        return SystemEnum.values()[Integer.valueOf(value)];
    }

    /**
     * 获取系统状态。
     * 
     * @return 系统状态。
     */
    public static SystemStateEnum getSystemState() {
        String value = getProperty(SYSTEM_STATE_KEY);
        // Blank means running; below, only "off" in any case means shutdown, so "on" or any other
        // text also yields RUNNING.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return SystemStateEnum.RUNNING;
        }
        if (OFF.equalsIgnoreCase(value)) {
            return SystemStateEnum.SHUTDOWN;
        }
        return SystemStateEnum.RUNNING;
    }

    /**
     * 获取数据库类型。
     * 
     * @return 数据库类型。
     */
    public static DatabaseType getDatabaseType() {
        String value = getProperty(DB_TYPE_KEY);
        // Blank selects Oracle without parsing anything.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return DatabaseType.Oracle;
        }

        // Ordinal lookup as in getSystem: "1" selects the second constant of
        // DatabaseType.values(), so the meaning of a configured number follows the enum's
        // declaration order.
        return DatabaseType.values()[Integer.valueOf(value)];
    }

    /**
     * 获取4A类型。
     * 
     * @return 4A类型。
     */
    public static String get4AType() {
        // Strict lookup; throws when the setting is absent or blank.
        return getStrictProperty(FOURA_TYPE_KEY);
    }

    /**
     * 获取登录的URL。
     * 
     * @return 登录的URL。
     */
    public static String getLoginUrl() {
        return getStrictProperty(LOGIN_URL_KEY);
    }

    /**
     * 是否4A上链。
     * 
     * @return true:是；false:否。
     */
    public static boolean is4AUpchain() {
        String value = getProperty(UPCHAIN_4A_KEY);
        // Compared with equals, so only the exact lowercase "true" enables it and "TRUE" yields
        // false; unset or blank yields true.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * url地址是否启用权限校验。
     * 
     * @return true:是；false:否。
     */
    public static boolean isUrlPermission() {
        String value = getProperty(URL_PERMISSION_KEY);
        // Unset means off; "on" matches in any case, and "true" does not count.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 获取服务VIP地址。
     * 
     * @return 服务VIP地址。
     */
    public static String getVipAddress() {
        return getStrictProperty(VIP_ADDRESS_KEY);
    }

    /**
     * 获取Web部署地址。
     * 
     * @return Web部署地址。
     */
    public static String getWebVipAddress() {
        return getStrictProperty(WEB_VIP_ADDRESS_KEY);
    }

    /**
     * 是否微服务部署。
     * 
     * @return true：是；false：否。
     */
    public static boolean isEntireMapp() {
        String value = getProperty(ENTIRE_MAPP_KEY);
        // Same on/off rule: unset is false, "ON" or "on" is true.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否上链。
     * 
     * @return true:是；false:否。
     */
    public static boolean isUpchain() {
        String value = getProperty(UPCHAIN_KEY);
        // Unlike most on/off switches here, unset means enabled; "on" in any case is true, and
        // "true" is false because the comparison is against ON.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return true;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否二次认证。
     * 
     * @return true:是；false:否。
     */
    public static boolean isAuthAgain() {
        String value = getProperty(AUTH_AGAIN_KEY);
        // Off unless the value is "on" in any case.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否调试状态。
     * 
     * @return true:是；false:否。
     */
    public static boolean isDebug() {
        String value = getProperty(DEBUG_KEY);
        // Same on/off rule with default off.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否追踪方法调用。
     * 
     * @return true:是；false:否。
     */
    public static boolean isTraceMethod() {
        String value = getProperty(METHOD_TRACE_KEY);
        // Same on/off rule with default off.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否跟踪rest调用。
     * 
     * @return true:是；false:否。
     */
    public static boolean isTraceRest() {
        String value = getProperty(REST_TRACE_KEY);
        // Same on/off rule with default off.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否单元测试。
     * 
     * @return true:是；false:否。
     */
    public static boolean isUnitTest() {
        String value = getProperty(UNIT_TEST_KEY);
        // Same on/off rule with default off.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return ON.equalsIgnoreCase(value);
    }

    /**
     * 是否为UMC1.x版本。
     * 
     * @return true:是；false:否。
     */
    public static boolean isUmcVersion1X() {
        String value = getProperty(UMC_VERSION_KEY);
        // Unset counts as version 1.x; otherwise only the exact text "1", so "2" or "1.0" yield
        // false.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return true;
        }
        return UMC_VERSION_1X.equals(value);
    }

    /**
     * 租户是否只允许有一个。
     * 
     * @return true:是；false:否。
     */
    public static boolean isTenantOnlyOne() {
        String value = getProperty(TENANT_ONLY_ONE_KEY);
        // Only the exact "true" enables this; unset or blank yields false.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 新增组织时，是否新建管理员。
     * 
     * @return true:是；false:否。
     */
    public static boolean isOrgAddWithAdmin() {
        String value = getProperty(ORG_ADD_WITH_ADMIN_KEY);
        // Defaults to true when unset; once set, only the exact "true" keeps it on, so "TRUE"
        // turns it off.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * 新增组织时，是否需要审核。
     * @return true：是；false：否。
     */
    public static boolean isOrgAddWithApprove() {
        String value = getProperty(ORG_ADD_WITH_APPROVE_KEY);
        // Defaults to false; only the exact "true" enables it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 组织新建时营业执照是否校验。
     * 
     * @return true:是；false:否。
     */
    public static boolean isOrgBusinessNoCheck() {
        String value = getProperty(ORG_BUSINESSNO_CHECK_KEY);
        // Defaults to true when unset; set values other than the exact "true" disable it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * 组织新建时是否新建管理员为租户用户。
     * 
     * @return true:是；false:否。
     */
    public static boolean isTenantUserWithOrgAdmin() {
        String value = getProperty(TENANT_USER_WITH_ORG_ADMIN);
        // Defaults to false; only the exact "true" enables it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * <pre>用户新建时，是否判断身份证唯一。</pre>
     * 
     * @return true:是；false:否。
     */
    public static boolean isUserCardIdCheck() {
        String value = getProperty(USER_CARDID_CHECK_KEY);
        // Defaults to true when unset; set values other than the exact "true" disable it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * 是否敏感信息脱敏。
     * 
     * @return true:是；false:否。
     */
    public static boolean isSensitiveInfoDesens() {
        String value = getProperty(SENSITIVEINFO_DESENS_KEY);
        // Defaults to false; only the exact "true" enables it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 用户新建时，是否要求身份证不能为空。
     * 
     * @return true:是；false:否。
     */
    public static boolean isUserCardIdRequired() {
        String value = getProperty(USER_CARDID_REQUIRED_KEY);
        // Defaults to true when unset; set values other than the exact "true" disable it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * <pre>用户新建时，是否要求手机号不能为空。</pre>
     * 
     * @return true:是；false:否。
     */
    public static boolean isUserMovetelRequired() {
        String value = getProperty(USER_MOVETEL_REQUIRED_KEY);
        // Defaults to true when unset; set values other than the exact "true" disable it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * <pre>是否启动菜单鉴权。</pre>
     * 
     * @return true:是；false:否。
     */
    public static boolean isUserMenuCheck() {
        String value = getProperty(USER_MENU_CHECK_KEY);
        // Defaults to false; only the exact "true" enables it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * <pre>菜单有效期（秒），配置值以m、h、d结尾。</pre>
     * 
     * @return 菜单有效期。
     */
    public static int getMenuExpire() {
        String value = getProperty(USER_MENU_EXPIRE_KEY);
        // Only a non-blank value is parsed; an unset one skips straight to the default below.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            int num;
            try {
                // After trimming, the last character is the unit and everything before it is the
                // number.
                String val = value.trim();
                // "30m" gives num 30; a lone "m" leaves an empty number part, and Integer.valueOf
                // throws NumberFormatException, which the catch below turns into a
                // PatternException.
                num = Integer.valueOf(val.substring(0, val.length() - 1));

                String unit = val.substring(val.length() - 1);
                // The unit match is case-sensitive, so "30M" or "2H" fall through to the default
                // branch.
                switch (unit) {
                case "h":
                    // Hours to seconds: "2h" returns 7200.
                    return num * 60 * 60;
                case "m":
                    // Minutes convert and break, so the result is returned after the try: "30m"
                    // returns 1800.
                    num = num * 60;
                    break;
                case "d":
                    // Days to seconds: "1d" returns 86400.
                    return num * 24 * 60 * 60;

                default:
                    // Any other unit, such as "90s" or a plain "90", throws here; the catch below
                    // logs it and throws again with the same code.
                    throw new PatternException("ABC.0039",
                            String.format(EcpI18nUtil.localizedString("PropertyConfigUtil_getMenuExpire_430","abc.4a.menu.expire配置错误：%s"),
                                    value));
                }
            } catch (Exception e) {
                // The catch routes both NumberFormatException and the default-branch
                // PatternException into one logged PatternException carrying the raw configured
                // text.
                String msg = String.format(EcpI18nUtil.localizedString("PropertyConfigUtil_getMenuExpire_438","abc.4a.menu.expire配置错误：%s"),
                        value);
                if (LOG.isErrorEnabled()) {
                    LOG.error(msg);
                }
                throw new PatternException("ABC.0039", msg);
            }
            return num;
        }
        // Unset yields 1800 seconds, the same as configuring "30m".
        return 1800;
    }

    /**
     * 用户新建时，是否要求必须手机号唯一。
     * 
     * @return true:是；false:否。
     */
    public static boolean isUserMovetelCheck() {
        String value = getProperty(USER_MOVETEL_CHECK_KEY);
        // Defaults to true when unset; set values other than the exact "true" disable it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return true;
    }

    /**
     * 是否需要对用户的敏感信息（逻辑账号、手机号、证件号码）进行加密。
     * 
     * @return true:是；false:否。
     */
    public static boolean isEncodeUserKeyInformation() {
        String value = getProperty(ENCODE_USER_KEY_INFORMATION);
        // Defaults to false; only the exact "true" enables it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 是否拦截特殊字符。
     * 
     * @return true：是；false：否。
     */
    public static boolean isInterceptSpecial() {
        String value = getProperty(SPECIAL_CHAR_KEY);
        // Defaults to false; only the exact "true" enables it, not "on".
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return TRUE.equals(value);
    }

    /**
     * 是否拦截敏感词汇。
     * 
     * @return true：是；false：否。
     */
    public static boolean isInterceptSensitive() {
        String value = getProperty(SENSITIVE_WORD_KEY);
        // Defaults to false; only the exact "true" enables it.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        return TRUE.equals(value);
    }

    /**
     * 是否开启审计日志。
     * 
     * @return true：是；false：否。
     */
    public static boolean isActiveAuditLog() {
        String value = getProperty(AUDIT_LOG_KEY);
        // Unlike its neighbours, unset means active; once set, only the exact "true" keeps it on.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return true;
        }
        return TRUE.equals(value);
    }

    /**
     * 是否允许大字段操作。
     * 
     * @return true：是；false：否。
     */
    public static boolean isAllowLargeObject() {
        String value = getProperty(LARGE_OBJECT_KEY);
        // Defaults to false when unset.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        // Compared with equals against a literal, so only the lowercase "on" enables large objects
        // and "ON" yields false, unlike the getters that use ON.equalsIgnoreCase.
        return "on".equals(value);
    }

    /**
     * 新增时自动审核。
     * 
     * @return true：是；false：否。
     */
    public static boolean isAddAndApproved() {
        String value = getProperty(ADD_AND_APPROVED_KEY);
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return false;
        }
        // Goes through isTrue, so this flag, unlike its neighbours, accepts "true" in any case.
        return isTrue(value);
    }


    /**
     * 返回redis服务器地址。
     * 
     * @return redis服务器地址。
     */
    public static String getRedisIP() {
        // Strict lookup; throws when the address is absent.
        return getStrictProperty(REDIS_SERVER_KEY);
    }

    /**
     * 返回redis端口。
     * 
     * @return redis端口。
     * @throws AbcServiceException 抛出异常。
     */
    public static int getRedisPort() {
        // Strict lookup, so an absent port throws EmptyValueException before any parsing.
        String value = getStrictProperty(REDIS_PORT_KEY);
        try {
            // The raw value is parsed without trimming, so "6379 " fails with
            // NumberFormatException just like non-numeric text.
            return Integer.valueOf(value);
        } catch (Exception e) {
            String msg = String.format(EcpI18nUtil.localizedString("PropertyConfigUtil_getRedisPort_513","redis端口配置(%s)，非法数字(%s)。"),
                    REDIS_PORT_KEY, value);
            // The parse failure becomes an AbcServiceException whose message names both the key
            // and the rejected text.
            throw new AbcServiceException("ABC.0015", msg);
        }
    }

    /**
     * 返回redis数据库index。
     * 
     * @return redis数据库index。
     * @throws AbcServiceException 抛出异常。
     */
    public static int getRedisDBIndex() {
        // Strict lookup, then the same parse-and-wrap handling as getRedisPort.
        String value = getStrictProperty(REDIS_DBINDEX_KEY);
        try {
            // "0" returns 0; text that Integer.valueOf rejects, including padded digits, lands in
            // the catch below.
            return Integer.valueOf(value);
        } catch (Exception e) {
            String msg = String
                    .format(EcpI18nUtil.localizedString("PropertyConfigUtil_getRedisDBIndex_527","redis数据库index配置(%s)，非法数字(%s)。"), REDIS_DBINDEX_KEY, value);
            throw new AbcServiceException("ABC.0015", msg);
        }
    }

    /**
     * 获取上链平台项目组织编号。
     * 
     * @return 上链平台项目组织编号。
     */
    public static final String getUpchainOrgNum() {
        // Strict lookup; throws when the setting is absent.
        return getStrictProperty(CHAIN_ORG_NUMBER_KEY);
    }

    /**
     * 获取上链平台项目节点编号。
     * 
     * @return 上链平台项目节点编号。
     */
    public static final String getUpchainNodeNum() {
        return getStrictProperty(CHAIN_NODE_NUMBER_KEY);
    }

    /**
     * 获取审计属性值
     * 
     * @return 审计属性。
     */
    public static boolean getAuditableKey() {
        String value = getProperty(AUDIT_ABLE_KEY);
        // Defaults to false; only the exact "true" enables auditing.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 获取文件最大上传类型
     * 
     * @return 默认最大上传类型是：100M
     */
    public static String getFileMaxSize() {
        String value = getProperty(FILE_MAX_SIZE_KEY);
        // The size is returned as text such as "100M" and is not converted to bytes here; callers
        // interpret the suffix.
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            return FILE_MAX_SIZE;
        }
        return value;
    }

   /**
    * 是否开启压力测试。
    * 
    * @return true：开启；false：未开启
    */
   public static boolean isStressTest() {
       String value = getProperty(STRESS_TEST_KEY);
       // Defaults to false; only the exact "true" enables it.
       if (StringUtil.isNullOrTrimEmptyString(value)) {
           return false;
       }
       return TRUE.equals(value);
   }

   /**
    * 是否开启敏感图片拦截测试。
    * 
    * @return true：开启；false：未开启
    */
   public static boolean isInterceptSensitiveImageTest() {
       String value = getProperty(INTERCEPT_SENSITIVE_IMAGE);
       // Defaults to false; only the exact "true" enables it.
       if (StringUtil.isNullOrTrimEmptyString(value)) {
           return false;
       }
       return TRUE.equals(value);
   }

   /**
    * 是否开启敏感词汇拦截测试。
    *
    * @return true：开启；false：未开启
    */
   public static boolean isInterceptSensitiveWordTest() {
       String value = getProperty(SENSITIVE_WORD_KEY_ENABLE);
       // Defaults to false; only the exact "true" enables it.
       if (StringUtil.isNullOrTrimEmptyString(value)) {
           return false;
       }
       return TRUE.equals(value);
   }

   /**
    * 是否开启数据安全。
    * 
    * @return true：开启；false：未开启。
    */
   public static boolean isOpenSecurity() {
       String value = getProperty(SECURITY_SWITCH_KEY);
       // Defaults to false when unset.
       if (StringUtil.isNullOrTrimEmptyString(value)) {
           return false;
       }
       // Compared with equals, so only the lowercase "on" enables it; "ON" yields false.
       return ON.equals(value);
   }


    /**
     * 新建企业时默认给组织管理员分配的角色包Id。
     *
     * @return 角色包Id。
     */
    public static String getDefaultAdminRole() {
        // Plain lookup with no default, so the result is null when the setting is absent.
        return getProperty(ADMIN_ROLE);
    }

   /**
    * 获取链码appName
    *
    * @return 链码appName。
    */
   public static String getChainAppName() {
       // Strict lookup; throws when the name is absent.
       return getStrictProperty(CHAIN_APPNAME_KEY);
   }

   /**
    * 获取链码appId
    *
    * @return 链码appid。
    */
   public static String getChainAppId() {
       // Strict lookup; throws when the id is absent.
       return getStrictProperty(CHAIN_APPID_KEY);
   }

   /**
    * 获取链码appSecret
    *
    * @return 链码appSecret。
    */
   public static String getChainAppSecret() {
       // Strict lookup; throws when the secret is absent.
       return getStrictProperty(CHAIN_APPSECRET_KEY);
   }

   /**
    * 获取链码链码通道名称。
    *
    * @return 链码所属通道名称。
    */
   public static String getChainChannelName() {
       // Strict lookup; every path builder that needs the channel throws when it is absent.
       return getStrictProperty(CHAIN_CHANNEL_NAME_KEY);
   }

    public static String getChainName() {
        // Strict chain name lookup shared by getChainRequestUrl, getLatestChainRequestUrl and
        // getChainUrlOfInstockHistory, so each of them throws when the name is absent.
        return getStrictProperty(CHAIN_NAME_KEY);
    }

    /**
     * 获取链码Url。
     *
     * @return 链码Url。
     */
    public static String getChainUrl() {
        // Reads CACHE directly first, so a URL joined below from server and port is reused without
        // rereading either property until clearCache runs.
        if (CACHE.containsKey(CHAIN_URL_KEY)) {
            return CACHE.get(CHAIN_URL_KEY);
        }

        String url = getProperty(CHAIN_URL_KEY);
        // A configured full URL takes precedence over server and port; getProperty has already
        // cached it, and the put below stores it again under the same key.
        if(StringUtil.isNotEmptyString(url)) {
            CACHE.put(CHAIN_URL_KEY, url);
            return url;
        }

        // Server and port are required only when no full URL is configured; strict lookups make
        // either one missing throw.
        String server = getStrictProperty(CHAIN_SERVER_KEY);
        String port = getStrictProperty(CHAIN_PORT_KEY);

        String joinUrl = String.format("%s:%s", server, port);
        if (LOG.isInfoEnabled()) {
            String msg = String.format("链码url=%s", joinUrl);
            LOG.info(msg);
        }
        // The joined URL is cached under the chain URL key itself, so a later getProperty for that
        // key also returns it instead of null.
        CACHE.put(CHAIN_URL_KEY, joinUrl);
        return joinUrl;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getChainRequestUrl() {
        // Base URL, channel and chain name are resolved in this order, and each may throw when its
        // settings are absent, before anything is formatted.
        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();
        String chainName = getChainName();

        String url = String.format(CHAIN_REQUEST_URL_PATTERN, chainUrl, channelName, chainName);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码requestUrl=%s", url);
            LOG.info(msg);
        }
        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getLatestChainRequestUrl() {
        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();
        String chainName = getChainName();

        String url = String.format(LATEST_CHAIN_REQUEST_URL_PATTERN, chainUrl, channelName, chainName);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码requestUrl=%s", url);
            LOG.info(msg);
        }
        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getChainUrlOfTransactionByTxId(final String txid) {
        // The blank txid check runs before any configuration lookup, so a bad argument is reported
        // even when the chain settings are complete.
        if (StringUtil.isNullOrTrimEmptyString(txid)) {
            String msg = EcpI18nUtil.localizedString("PropertyConfigUtil_getChainUrlOfTransactionByTxId_626","参数错误：txid为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();

        String url = String.format(TRANSACTION_BY_TXID_URL_PATTERN,chainUrl, channelName, txid);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getTransactionByTxId=%s", url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getLatestChainUrlOfTransactionByTxId(final String txid) {
        // Same argument check as getChainUrlOfTransactionByTxId, with the same message key.
        if (StringUtil.isNullOrTrimEmptyString(txid)) {
            String msg = EcpI18nUtil.localizedString("PropertyConfigUtil_getChainUrlOfTransactionByTxId_626","参数错误：txid为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();

        // The newer template puts "/contract/mapp/rest/assets/query" between the base URL and
        // "/channelApi/getTransactionByTxId".
        String url = String.format(LATEST_TRANSACTION_BY_TXID_URL_PATTERN,chainUrl, channelName, txid);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getTransactionByTxId=%s", url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getChainUrlOfBlockTotalHeight() {
        // Needs only the base URL and channel; the chain name is not part of this path.
        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();

        String url = String.format(BLOCK_CHAIN_INFO_URL_PATTERN, chainUrl, channelName);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getBlockChainInfo=%s", url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getLatestChainUrlOfBlockTotalHeight() {
        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();

        // Same query under the newer "/contract/mapp/rest/assets/query" prefix.
        String url = String.format(LATEST_BLOCK_CHAIN_INFO_URL_PATTERN, chainUrl, channelName);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getBlockChainInfo=%s", url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getChainUrlOfTransactionTotalNumber() {
        // Only the base URL is needed, so no channel or chain name setting is required for this
        // path.
        String chainUrl = getChainUrl();

        String url = String.format(CHAIN_TRANS_TOTAL_NUMBER_PATTERN, chainUrl);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getChainUrlOfTransactionTotalNumber=%s",  url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getLatestChainUrlOfTransactionTotalNumber() {
        String chainUrl = getChainUrl();

        // The newer template uses a transactionStatisticsApi path rather than channelApi.
        String url = String.format(LATEST_CHAIN_TRANS_TOTAL_NUMBER_PATTERN, chainUrl);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getChainUrlOfTransactionTotalNumber=%s",  url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 链码请求路径。
     *
     * @return 链码请求路径。
     */
    public static String getChainUrlOfInstockHistory(final String gid) {
        // A blank gid is rejected before any configuration lookup.
        if (StringUtil.isNullOrTrimEmptyString(gid)) {
            String msg = EcpI18nUtil.localizedString("PropertyConfigUtil_getChainUrlOfTransactionByTxId_677","参数错误：gid为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }

        String chainUrl = getChainUrl();
        String channelName = getChainChannelName();
        String chainName = getChainName();

        String url = String.format(CHAIN_INSTOCK_HISTORY_PATTERN, chainUrl, channelName, chainName, gid);
        if (LOG.isInfoEnabled()) {
            String msg = String.format( "链码getChainUrlOfInstockHistory=%s",  url);
            LOG.info(msg);
        }

        return url;
    }

    /**
     * 是否新建企业时使用营业执照。
     * 
     * @return true：是；false：否。
     */
    public static boolean isAdminUseBusinessNo() {
        String value = getProperty(ADMIN_USE_BUSENESSNO_KEY);
        // Defaults to false; only the exact "true" enables it.
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 获取链码版本。
     *
     * @return 链码版本。
     */
    public static String getChainVersion() {
        // Strict lookup; throws when the version is absent.
        return getStrictProperty(CHAIN_VERSION_KEY);
    }

    /**
     * 获取到的链码版本是否为3.0。
     *
     * @return true:是；false:否。
     */
    public static boolean isVersion3Chaincode() {
        // getChainVersion is strict, so an unset version throws instead of yielding false.
        String chainVersion = getChainVersion();
        // Only the exact text "3" matches; "3.0" or "3 " yield false.
        return !StringUtil.isNullOrTrimEmptyString(chainVersion) && "3".equals(chainVersion);
    }

    /**
     * 新建组织是否初始化管理员角色。
     * 
     * @return true:是；false:否。
     */
    public static boolean isOrgAddAdminRole() {
        String value = getProperty(ORG_ADD_ADMIN_ROLE_KEY);
        if (!StringUtil.isNullOrTrimEmptyString(value)) {
            // Defaults to false; only the exact "true" enables it.
            return TRUE.equals(value);
        }
        return false;
    }

    /**
     * 是否短信验证。
     * 
     * @return true:是；false:否。
     */
    public static boolean isSMSActive() {
        String value = getProperty(SMS_ACTIVE_KEY);
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            // Unlike most exact-"true" flags, unset means SMS is active; a set value disables it
            // unless it is exactly "true".
            return true;
        }
        return TRUE.equals(value);
    }

    /**
     * 获取文件存储的类型。
     * 
     * @return 文件存储的类型。
     */
    public static EcpStorageType getStorageType() {
        String value = getProperty(ECP_STORAGE_TYPE_KEY);
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            // Blank selects database storage; any other text is handed to EcpStorageType.parse.
            return EcpStorageType.DB;
        }
        return EcpStorageType.parse(value);
    }
    
    /**
     * 获取CFCA证书类型。
     * 
     * @return CFCA证书类型。
     */
    public static String getCfcaCertificateType() {
        // Plain lookup with no default; null when the setting is absent.
        return getProperty(CFCA_CERTIFICATE_TYPE);
    }
    
    /**
     * 获取链码服务token有效期。
     *
     * @return  默认为3
     */
    public static int getChainTokenExpire() {

        String value = getProperty(CHAIN_TOKEN_EXPIRE_KEY);
        // The configured value is used only when StringUtil.isNumeric accepts it; an unset or
        // non-numeric value falls through to the default of 3.
        if (StringUtil.isNumeric(value)) {
            return Integer.parseInt(value);
        }

        return 3;
    }

    /**
     * 角色重复判断。
     * 
     * @return true:是；false:否。
     */
    public static boolean isRoleRepeatCheck() {
        String value = getProperty(ROLE_REPEAT_CHECK_KEY);
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            // Unset means duplicate role names are checked; once set, only the exact "true" keeps
            // the check on.
            return true;
        }
        return TRUE.equals(value);
    }
    
}
