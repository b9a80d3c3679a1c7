/*
 * Writes an audit entry through AuditLogUtil, either at once or after the current transaction
 * commits, and puts TOURIST_PREFIX in front of the content when no login context is present, so
 * visits without a login are marked in the log text itself.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;

public final class AuditLogExtendUtil {

    /**
     * 游客前缀
     */
    private static final String TOURIST_PREFIX = "游客访问：";

    /**
     * 保存：自动区分是否游客
     *
     * @param auditItemId 审计项ID
     * @param logContent  日志内容
     */
    public static void save(String auditItemId, String logContent) {
        ILoginContext loginContext = LoginContextUtil.getLoginContext();
        // The prefix is joined before AuditLogUtil's blank check runs, so an empty logContent from
        // a visitor still passes as the prefix alone.
        if (null == loginContext) {
            AuditLogUtil.save(auditItemId, TOURIST_PREFIX + logContent);
            return;
        }
        AuditLogUtil.save(auditItemId, logContent);
    }

    /**
     * 保存：自动区分是否游客（数据提交后再写入）
     *
     * @param auditItemId 审计项ID
     * @param logContent  日志内容
     */
    public static void saveAfterCommit(String auditItemId, String logContent) {
        ILoginContext loginContext = LoginContextUtil.getLoginContext();
        if (null == loginContext) {
            AuditLogUtil.saveAfterCommit(auditItemId, TOURIST_PREFIX + logContent);
            return;
        }
        AuditLogUtil.saveAfterCommit(auditItemId, logContent);
    }
}
