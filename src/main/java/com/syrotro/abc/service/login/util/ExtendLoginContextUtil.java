/*
 * Supplies the current ExtendLoginContext and substitutes a minimal one for WeChat visitors. The
 * no-argument getLoginContext reads ExtendContextContainer; when that gives null and
 * WechatContextContainer holds a non-empty OpenID, it returns a new context whose user GID and
 * display name are that OpenID. In every other case it returns the container's value, which may be
 * null. The boolean overload goes straight to the container with no WeChat fallback.
 */
package com.syrotro.abc.service.login.util;

import com.syrotro.abc.service.login.ExtendContextContainer;
import com.syrotro.abc.service.login.WechatContextContainer;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Objects;

public class ExtendLoginContextUtil {

	/**
	 * 锁定构造函数，保障不会被实例化
	 */
	private ExtendLoginContextUtil() {
		super();
	}
	
	/**
	 * 此方法主要处理微信登录，对登录数据进行Mock，方便后续操作
	 * 
	 * @return 当前登录上下文
	 */
	public static ExtendLoginContext getLoginContext() {
		//1. 获取当前上下文中扩展上下文对象
		ExtendLoginContext loginContext = ExtendContextContainer.getLoginContext();
		//2. 如果未登录，获取微信信息
		if (Objects.isNull(loginContext)) {
			//2.1 获取微信用户OpenID
			String openId = WechatContextContainer.getInstance().getOpenId();
			//2.2 存在微信用户OpenID时，创建扩展登录对象进行覆写
			if (StringUtil.isNotEmptyString(openId)) {
				//2.2.1 新建对象
				ExtendLoginContext mockLoginContext = new ExtendLoginContext();
				//2.2.2 微信类型用户，用户GID和显示名称均为OpenID
				mockLoginContext.setUserGid(openId);
				mockLoginContext.setUserDisplayName(openId);
				//2.2.3 返回
				return mockLoginContext;
			}
		}
		//3. 未有微信被处理时，直接返回当前登录上下文
		return loginContext; 
	}

	/**
	 * 获取扩展的线程登录上下文对象
	 *
	 * @param check 是否进行登录检查
	 * @return 线程登录上下文对象
	 */
	public static ExtendLoginContext getLoginContext(boolean check) {
		return ExtendContextContainer.getLoginContext(check);
	}
}
