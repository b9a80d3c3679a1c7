package com.syrotro.abc.service.login.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 微信上下文对象
 *
 * 用于传递微信相关信息
 *
 */
public class WechatContextVO implements IValueObject {
	private static final long serialVersionUID = -5154991503185859041L;
	
	/** 用户的OpenID */
	private String openId;
	/** 区域标识 */
	private String ecpLocale;
	
	/**
	 * 默认静态构造
	 * 
	 * @param openId 用户OpenID
	 * @param ecpLocale 区域标识
	 * @return 微信上下文对象
	 */
	public static WechatContextVO newInstance(String openId, String ecpLocale) {
		//1. 新建微信上下文对象
		WechatContextVO context = new WechatContextVO();
		//2. 设置属性
		context.setOpenId(openId);
		// Neither argument is checked, so a null or empty openId or locale is stored unchanged.
		context.setEcpLocale(ecpLocale);
		//3. 返回信息
		return context;
	}
	
	/**
	 * 获取用户的OpenID
	 * @return 用户的OpenID
	 */
	public String getOpenId() {
		return openId;
	}
	
	/**
	 * 设置用户的OpenID
	 * @param openId 用户OpenID
	 */
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * 获取区域标识
	 * @return 区域标识
	 */
	public String getEcpLocale() {
		return ecpLocale;
	}

	/**
	 * 设置区域标识
	 * @param ecpLocale 区域标识
	 */
	public void setEcpLocale(String ecpLocale) {
		this.ecpLocale = ecpLocale;
	}
	
}
