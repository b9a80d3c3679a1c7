package com.syrotro.abc.service.login.domain.vo;

import com.syrotro.ecp.core.framework.context.ILoginContext;

/**
 * 增加一部分属性的ILoginContext定义
 */
public interface IExtraLoginContext extends ILoginContext {
	/**
	 * 获取用户GID
	 * <p>
	 * GID，Global IDentification，全局唯一标识
	 * </p>
	 *
	 * @return 用户GID
	 */
	public String getUserGid();

	/**
	 * 获取登录部门GID
	 * <p>
	 * GID，Global IDentification，全局唯一标识
	 * </p>
	 *
	 * @return 登录部门GID
	 */
	public String getLoginOrgGid();

	/**
	 * 是否是多租户或纯平台信息
	 *
	 * @return 是多租户或纯平台信息时返回true
	 */
	public boolean platform();

}
