package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.abc.service.domain.bo.OperateLogBO;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.cache.LoginContextRedisClient;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.service.tool.RedisUtil;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class OperateLogUtilTest {

    @Test
    void operateLogIsFilledFromTheLoginContext() {
        ExtendLoginContext context = new ExtendLoginContext();
        context.setUserId("logintest-u5");
        context.setUserGid("g5");
        context.setUserName("ann");
        context.setUserDisplayName("Ann");
        context.setLoginOrgGid("org5");
        LoginContextRedisClient.setLoginContext(context);
        ContextContainerRedisClient.INSTANCE.setToken("logintest-tk5", "logintest-u5");
        TokenHolder.INSTANCE.setToken("logintest-tk5");
        try {
            OperateLogBO log = OperateLogUtil.createOperateLogBO("EDIT", "changed a bill");
            assertEquals("ann", log.getUserName());
            assertEquals("Ann", log.getDisplayName());
            assertEquals("org5", log.getOrgGid());
            assertEquals("g5", log.getCreator());
            assertEquals("EDIT", log.getRemark());
            assertEquals("changed a bill", log.getOperateContent());
            assertSame(log.getOperateTime(), log.getCreateTime());
        } finally {
            TokenHolder.INSTANCE.clear();
            ContextContainerRedisClient.INSTANCE.delToken("logintest-tk5");
            RedisUtil.getRedisService().del("abc", "abc:lgncxt:obj:logintest-u5");
        }
    }
}
