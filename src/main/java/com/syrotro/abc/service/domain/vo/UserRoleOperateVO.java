/*
 * Carries one user gid with a list of role gids and checks that both are present and that no role
 * gid fails the same emptiness test; newInstance builds and checks in one step.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.List;

public class UserRoleOperateVO extends AbstractValueObject {

	private static final long serialVersionUID = 2386106597049721143L;

	private String userGid;
	private List<String> roleGids;

	/**
	 * Checks run in order, so a missing userGid is reported before an empty list. Objects built
	 * through the setters stay unchecked until this is called.
	 */
	public void check() {
		if (StringUtil.isNullOrTrimEmptyString(userGid)) {
			throw EmptyValueException.newInstance("参数错误：userGid为空。");
		}
		if (BlockCollectionUtil.isEmpty(roleGids)) {
			throw EmptyValueException.newInstance("参数错误：roleGids为空。");
		}
		// Counts all failing elements rather than stopping at the first; any count above zero
		// throws.
		long emptySize = roleGids.stream().filter(ele -> StringUtil.isNullOrTrimEmptyString(ele)).count();
		if(emptySize > 0) {
			throw EmptyValueException.newInstance("参数错误：roleGids元素包含空值。");
		}
	}

	public static UserRoleOperateVO newInstance(String userGid, List<String> roleGids) {
		UserRoleOperateVO entity = new UserRoleOperateVO();
		entity.setUserGid(userGid);
		entity.setRoleGids(roleGids);
		entity.check();
		return entity;
	}

	/** 获取用户gid **/
	public String getUserGid() {
		return userGid;
	}

	/** 设置用户gid **/
	public void setUserGid(String newUserGid) {
		this.userGid = newUserGid;
	}

	/** 获取角色gid的集合 **/
	public List<String> getRoleGids() {
		return roleGids;
	}

	/** 设置角色gid的集合 **/
	public void setRoleGids(List<String> newRoleGids) {
		this.roleGids = newRoleGids;
	}

}
