/*
 * Holds three property names used as lookup keys; it has no private constructor, unlike the other
 * constant holders.
 */
package com.syrotro.abc.service.consts;

/**
 * 类名：SystemPropertyConst<br>
 * 描述：系统属性常量<br>
 */
public final class SystemPropertyConst {
	public static final String NAME_SYSTEM_TYPE="system_type";
	
	//行内系统
	public static final String NAME_BC_IP="bc_ip";
	public static final String NAME_BC_REST_USER_PORT="bc_user_port";
}
