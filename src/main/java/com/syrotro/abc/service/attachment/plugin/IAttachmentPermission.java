package com.syrotro.abc.service.attachment.plugin;

/**
 * <b>功能：</b>
 * <p>
 *提供附件权限判断接口。
 * <b>用法：</b>
 * <p>
 *提供附件权限判断接口。
 */
public interface IAttachmentPermission {

	/**
	 * 判断附件是否可读。
	 * @param resid 附件id。
	 */
	void canRead(String resid);
	
}
