/*
 * Carries one role gid and the menu gids to act on for that role. newInstance sets both and then
 * runs check, which rejects a blank role gid, an empty list, or any blank element by throwing
 * EmptyValueException. The setters do not re-run check, so values changed after construction are
 * unvalidated.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.List;

/**
 * ClassName:RoleMenuOperateVO ,表角色菜单的操作（授权跟解除授权）.<br/>
 * Description: 表角色菜单的操作（授权跟解除授权）.<br/>
 *
 */
public class RoleMenuOperateVO extends AbstractValueObject{
    private static final long serialVersionUID = -4698172889458786806L;
    /** 角色gid(角色id) */
    private String roleGid;
    /** 菜单gid(菜单Id) */
    private List<String> menuGids;

    /**
     * Checks in a fixed order and stops at the first failure: role gid, then the list, then its
     * elements. Each failure carries its own message.
     */
    public void check() {

        if (StringUtil.isNullOrTrimEmptyString(this.roleGid)) {
            throw EmptyValueException.newInstance("参数错误：roleGid为空。");
        }
        if (BlockCollectionUtil.isEmpty(this.menuGids)) {
            throw EmptyValueException.newInstance("参数错误：menuGids为空。");
        }else {
            // Counts elements that are null or only whitespace. For ["a", " ", null] the count is
            // 2, so the element check fails.
            long emptySize = this.menuGids.stream().filter(ele -> StringUtil.isNullOrTrimEmptyString(ele)).count();
            if(emptySize>0){
                throw EmptyValueException.newInstance("参数错误：menuGids元素包含空值。");
            }
        }
    }

    /**
     * Validation runs before returning, so an invalid argument makes this throw instead of
     * yielding an instance.
     */
    public static RoleMenuOperateVO newInstance(String roleGid, List<String> menuGids) {
        RoleMenuOperateVO entity = new RoleMenuOperateVO();
        entity.setRoleGid(roleGid);
        entity.setMenuGids(menuGids);
        entity.check();
        return entity;
    }

    public String getRoleGid() {
        return roleGid;
    }

    public void setRoleGid(String newRoleGid) {
        this.roleGid = newRoleGid;
    }

    public List<String> getMenuGids() {
        return menuGids;
    }

    public void setMenuGids(List<String> newMenuGids) {
        this.menuGids = newMenuGids;
    }
}
