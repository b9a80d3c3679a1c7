/*
 * Builds an operate-log business object from the current login context together with the given
 * operation type and content.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.domain.bo.OperateLogBO;
import com.syrotro.abc.service.login.ExtendContextContainer;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;

import java.util.Date;

/**
 * 操作日志工具类
 *
 */
public class OperateLogUtil {

    /**
     * 描述：创建操作日志BO
     * @param operateType 操作类型
     * @param operateContent 操作内容
     * @return 操作日志BO
     */
    public static OperateLogBO createOperateLogBO(final String operateType, final String operateContent) {
        // Without a login context this throws CheckFailedException.
        ExtendLoginContext context = ExtendContextContainer.getLoginContext(true);
        OperateLogBO operateLogBO = new OperateLogBO();
        // One Date fills both operateTime and createTime, so the two always hold the same instant.
        Date nowDate = new Date();

        operateLogBO.setUserName(context.getUserName());
        operateLogBO.setDisplayName(context.getUserDisplayName());
        operateLogBO.setOrgGid(context.getLoginOrgGid());
        operateLogBO.setOperateType(operateType);
        operateLogBO.setOperateTime(nowDate);
        operateLogBO.setOperateContent(operateContent);
        // The remark repeats the operation type rather than carrying separate text.
        operateLogBO.setRemark(operateType);
        operateLogBO.setCreateTime(nowDate);
        // Creator takes the user's gid, while userName takes the login name from the same context.
        operateLogBO.setCreator(context.getUserGid());


        return operateLogBO;
    }

}
