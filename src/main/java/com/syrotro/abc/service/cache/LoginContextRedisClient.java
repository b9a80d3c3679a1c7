/*
 * Keeps a user's login context in Redis under namespace "abc" in two independent forms, all
 * through static methods. setCache and getObject store a LoginContextVO as one JSON string under
 * VO_PREFIX + userId. setLoginContext and getLoginContext store an ExtendLoginContext as a Redis
 * hash under OBJECT_PREFIX + userId with a time-to-live. Every method first rejects a null or
 * blank userId with EmptyValueException code ABC.0001 before touching Redis. With the prefixes as
 * set here, the two forms never share a key, so a value written by one pair is not visible to the
 * other.
 */
package com.syrotro.abc.service.cache;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrotro.abc.service.exception.AbcJsonParseException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.RecordNoneExistException;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.alibaba.fastjson.JSON;
import com.syrotro.ecp.service.cache.IRedisService;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * Static helpers that keep a user's login context in Redis under namespace "abc", keyed
 * OBJECT_PREFIX + userId, e.g. "u1" gives "abc:lgncxt:obj:u1" (the VO of setCache: VO_PREFIX + userId).
 */
@Component
public final class LoginContextRedisClient {

  private static IEcpLog LOG = EcpLogFactory.getLog(LoginContextRedisClient.class);

  private static ObjectMapper om = new ObjectMapper();

  /**
   * Prefix of the hash keys written by setLoginContext and read by getLoginContext.
   */
  public static String OBJECT_PREFIX = "abc:lgncxt:obj:";

  /** setCache的VO（JSON字符串）与setLoginContext的hash分开存放 */
  public static String VO_PREFIX = "abc:lgncxt:vo:";

  /**
   * 登录上下文缓存失效时间8小时
   */
  private static final int LOGIN_CONTEXT_EXPIRE_SECONDS = 8*60*60;

  @PostConstruct
  private void init(){
  }

  /**
   * Callers use the static methods, so instances are never needed for storage.
   */
  private LoginContextRedisClient(){}

  /**
   * 功能描述：缓存登录上下文（兼容方法）
   * @param loginContextVO 上下文VO，userId字段必须有值
   */
  public static void setCache(LoginContextVO loginContextVO){

    if(null == loginContextVO){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_setCache_96", "参数错误：loginContextVO为空。");
      if(LOG.isErrorEnabled()){
        LOG.error(msg);
      }
      // Validation happens before any Redis call, so invalid input leaves the cache untouched.
      throw new EmptyValueException("ABC.0001", msg);
    }

    if(StringUtil.isNullOrTrimEmptyString(loginContextVO.getUserId())){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_setCache_103", "参数错误：loginContextVO的userId为空。");
      if(LOG.isErrorEnabled()){
        LOG.error(msg);
      }
      throw new EmptyValueException("ABC.0001",msg);
    }

    IRedisService redis = RedisUtil.getRedisService();
    // For userId "u1" the key is "abc:lgncxt:vo:u1", which is also the key getObject reads.
    String objectKey = VO_PREFIX + loginContextVO.getUserId();
    // Stored as one JSON string with no expiry set here.
    redis.set("abc", objectKey, JSON.toJSONString(loginContextVO));

  }

  /**
   * 功能描述：根据userId获取登录上下文。
   * @param userId 用户ID
   * @param check 如果未找到，是否抛出异常；true:是、false:否
   * @return 登录上下文，未找到时为null
   */
  public static LoginContextVO getObject(String userId, boolean check){

    if(StringUtil.isNullOrTrimEmptyString(userId)){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_getObject_141", "参数错误：userId为空。");
      if(LOG.isErrorEnabled()){
        LOG.error(msg);
      }
      throw new EmptyValueException("ABC.0001", msg);
    }

    IRedisService redis = RedisUtil.getRedisService();
    String objectKey = VO_PREFIX + userId;
    String voJson = redis.get("abc", objectKey);

    // With check true, a missing or blank value raises ABC.0004; with check false it falls through
    // to the null return below.
    if(check && StringUtil.isNullOrTrimEmptyString(voJson)){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_getObject_154", "错误：指定userId登录上下文对象不存在。");
      throw new RecordNoneExistException("ABC.0004", msg);
    }

    if(StringUtil.isNullOrTrimEmptyString(voJson)){
      return null;
    }

    // fastjson parsing here is the inverse of the JSON.toJSONString call in setCache.
    return JSON.parseObject(voJson,LoginContextVO.class);
  }

  /**
   * 功能描述：保存扩展的登录上下文。
   * @param extendLoginContext userId字段必须有值。
   */
  public static void setLoginContext(ExtendLoginContext extendLoginContext){

    if(null == extendLoginContext){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_setLoginContext_179", "参数错误：extendLoginContext为空。");
      throw new EmptyValueException("ABC.0001",msg);
    }

    String userId = extendLoginContext.getUserId();
    if(StringUtil.isNullOrTrimEmptyString(userId)){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_setLoginContext_184", "登录上下文中userId为空。");
      throw new EmptyValueException("ABC.0001", msg);
    }

    IRedisService redis = RedisUtil.getRedisService();
    String objectKey = OBJECT_PREFIX + userId;

    // HMSET sets only the fields present in toExtendMap and leaves any other fields already in the
    // hash unchanged.
    String hmsetResult = redis.hmset("abc", objectKey, extendLoginContext.toExtendMap());

    IRedisService redisForExpire = RedisUtil.getRedisService();
    // The expiry is applied after every save, so each call restarts the countdown. Without this
    // step the hash would never expire.
    Long expireResult = redisForExpire.expire("abc", objectKey, getLoginContextExpireSeconds());

    // Success requires non-null results from both calls. Otherwise ABC.0017 is thrown, even though
    // the hash fields may already have been written.
    if(null != hmsetResult && null != expireResult){
      return;
    }

    throw new AbcJsonParseException("ABC.0017","缓存登录上下文失败。");
  }

  /**
   * 功能说明：获取登录上下文缓存时间（秒）
   */
  private static int getLoginContextExpireSeconds(){
    // The property is read in seconds on every call. When it is missing or blank the default is
    // 8*60*60 = 28800 seconds; otherwise the value is converted by CastUtil.getInteger.
    String value = PropertyConfigUtil.getProperty("abc.basic4a.login_context_expire");
    if(StringUtil.isNullOrTrimEmptyString(value)){
      return LOGIN_CONTEXT_EXPIRE_SECONDS;
    }
    return CastUtil.getInteger(value);
  }

  /**
   * 功能描述：根据userId获取扩展的登录上下文。
   * @param userId 用户ID
   * @param check 如果未找到，是否抛出异常；true:是、false:否
   * @return 扩展的登录上下文，未找到时为null
   */
  public static ExtendLoginContext getLoginContext(String userId, boolean check){

    if(StringUtil.isNullOrTrimEmptyString(userId)){
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_getLoginContext_214", "参数错误：userId为空。");
      throw new EmptyValueException("ABC.0001",msg);
    }

    IRedisService redis = RedisUtil.getRedisService();
    String objectKey = OBJECT_PREFIX + userId;

    Map<String, String> map = redis.hgetAll("abc", objectKey);

    // Only a null map triggers the check exception. An empty map does not throw even when check is
    // true, and it reaches the warning and null return below.
    if(check && Objects.isNull(map)) {
      String msg = EcpI18nUtil.localizedString("LoginContextRedisClient_getLoginContext_226", "错误：指定userId登录上下文对象不存在。");
      throw new RecordNoneExistException("ABC.0004", msg);
    }

    // Only a non-empty map is turned back into an ExtendLoginContext by fromMap.
    if(!Objects.isNull(map) && (!map.isEmpty())) {
      return ExtendLoginContext.fromMap(map);
    }

    // Reached when the map is null, or when it is empty, whether or not check is true; the userId
    // is logged so the missing entry can be traced.
    if (LOG.isWarnEnabled()) {
        LOG.warn("###>指定userId(" + userId + ")登录上下文对象不存在。");
    }
        return null;
    }
}
