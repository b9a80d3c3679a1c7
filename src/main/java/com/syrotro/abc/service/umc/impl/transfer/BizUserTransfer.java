/*
 * Holds one shared converter between UserVO and UserBO; it declares no conversion methods of its
 * own, so all behavior comes from AbstractBaseTransfer, and callers reach it through getInstance.
 */
package com.syrotro.abc.service.umc.impl.transfer;

import com.syrotro.abc.service.domain.transfer.AbstractBaseTransfer;
import com.syrotro.abc.service.domain.vo.UserVO;
import com.syrotro.abc.service.umc.domain.bo.UserBO;

/**
 * 业务用户转换器
 *
 */
public class BizUserTransfer extends AbstractBaseTransfer<UserVO, UserBO> {

    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static final BizUserTransfer instance = new BizUserTransfer();

    /**
     * 获取业务用户转换器实例
     * @return
     */
    public static BizUserTransfer getInstance(){
        return instance;
    }

}
