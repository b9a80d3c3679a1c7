/*
 * At Spring startup, after this bean's properties are set, builds SQL insert statements for the
 * audit type and audit item tables and prints them to standard output. It walks the objects that
 * BeanCopyUtil.getAnnotationClass returns for AuditItemLog and collects each one's AuditMethod
 * methods. It emits one type row per distinct type ID and two item rows per method. The statements
 * are only printed, never executed here, and only when info logging is enabled.
 */
package com.syrotro.abc.service.component;

import com.syrotro.abc.service.annotation.AuditItemLog;
import com.syrotro.abc.service.annotation.AuditMethod;
import com.syrotro.abc.service.tool.AuditLogUtil;
import com.syrotro.abc.service.tool.BeanCopyUtil;
import com.syrotro.ecp.service.tool.UuidUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

@Component
public class SqlGenComponent implements InitializingBean{

    /**
     * Used only as a gate for whether the statements are printed.
     */
    public final static Logger LOG = LoggerFactory.getLogger(SqlGenComponent.class);

    // 根据审计注解生成审计类型和审计项目的插入语句，并输出到控制台
    public void afterPropertiesSet() throws Exception {
        List<Object>targetList = BeanCopyUtil.getAnnotationClass(AuditItemLog.class);
        List<String> typeIdList = new ArrayList<>();
        List<String> itemSqlList = new ArrayList<>();
        List<String> typeSqlList = new ArrayList<>();
        for(Object o : targetList){
            List<Method>methodList = BeanCopyUtil.findMethodByAnnotation(o.getClass(),AuditMethod.class);
            AuditItemLog auditLog = o.getClass().getAnnotation(AuditItemLog.class);
            String typeId = AuditLogUtil.getItemType(auditLog.auditItemType());
            // Deduplicates by type ID, so the first class with a given ID supplies the name, order
            // and owner of the type row. Later classes with that ID add item rows only.
            if(!typeIdList.contains(typeId)){
                typeIdList.add(typeId);
                typeSqlList.add(getAuditTypeSql(auditLog));
            }
            // Two statements per method, for success and failure, which differ in event status and
            // in the item ID from getAuditItemId. Example: three annotated methods give six item
            // rows.
            for(Method m : methodList){
                AuditMethod auditMethod =(AuditMethod) BeanCopyUtil.findMethodAnnotation(o.getClass(),m,AuditMethod.class);
                String sqlSuccess = getAuditItemSql(auditLog,auditMethod,o.getClass(),m,true);
                itemSqlList.add(sqlSuccess);
                String sqlFailed = getAuditItemSql(auditLog,auditMethod,o.getClass(),m,false);
                itemSqlList.add(sqlFailed);
            }
        }
        // Output goes to System.out, not through the logger. Each section is skipped when its list
        // is empty.
        if(LOG.isInfoEnabled() && CollectionUtils.isNotEmpty(typeSqlList)){
            System.out.println("// ==============【审计类型】==============");
            typeSqlList.forEach(System.out::println);
            System.out.println();
        }
        if(LOG.isInfoEnabled() && CollectionUtils.isNotEmpty(itemSqlList)){
            System.out.println("// ==============【审计项目】==============");
            itemSqlList.forEach(System.out::println);
            System.out.println();
        }
    }

    private String getAuditTypeSql(AuditItemLog auditLog){
        StringBuilder sb = new StringBuilder();
        // Annotation values are spliced verbatim between single quotes.
        sb.append("insert into necp_umc_audit_itemtype (TYPEID, OWNERID, PTYPEID, TYPE_NAME, TYPEORDER, APPID, GID, S_LAST_TIME, S_CREATE_TIME)");
        sb.append(" values('");
        sb.append(AuditLogUtil.getItemType(auditLog.auditItemType()));
        sb.append("', '");
        sb.append(auditLog.ownerId());
        sb.append("', '");
        // PTYPEID is the same fixed parent for every type row.
        sb.append("extend.businessManage");
        sb.append("', '");
        sb.append(auditLog.auditItemTypeName());
        sb.append("', '");
        sb.append(auditLog.auditItemTypeOrder());
        sb.append("', '");
        sb.append(auditLog.appId());
        sb.append("', '");
        // A fresh UUID per statement, so each startup prints different GIDs for the same rows.
        sb.append(UuidUtil.newUUID());
        // The last-modified and creation times are left NULL in the generated row.
        sb.append("', NULL, NULL);");
        return sb.toString();
    }

    private String getAuditItemSql(AuditItemLog auditLog, AuditMethod auditMethod, Class<?> clazz, Method method, boolean isSuccess){

        // All three derived values come from AuditLogUtil. The item ID also depends on isSuccess,
        // which keeps the success and failure rows distinct.
        String auditItemType = AuditLogUtil.getItemType(auditLog.auditItemType());
        String operateType = AuditLogUtil.getOperateType(auditMethod,method);
        String auditItemId = AuditLogUtil.getAuditItemId(clazz,method,isSuccess);
        StringBuilder sb = new StringBuilder();
        sb.append("insert into necp_umc_audit_item (GID, OWNERID, APPID, AUDITITEMLEVEL, AUDITITEMNAME, AUDITITEMTYPE, STOPFLAG, " +
                "OPERATETYPE, EVENTSTATUS, EVENTTYPE, AUDITITEMID, S_LAST_TIME, S_CREATE_TIME)");
        sb.append(" values('");
        sb.append(UuidUtil.newUUID());
        sb.append("', '");
        sb.append(auditLog.ownerId());
        sb.append("', '");
        sb.append(auditLog.appId());
        sb.append("', '");
        sb.append(auditLog.auditItemLevel());
        sb.append("', '");
        sb.append(auditMethod.auditItemName());
        sb.append("', '");
        sb.append(auditItemType);
        sb.append("', '");
        sb.append(auditLog.stopFlag());
        sb.append("', '");
        sb.append(operateType);
        sb.append("', '");
        // Status derived from isSuccess. The rest of the row matches its twin.
        sb.append(AuditLogUtil.getEventStatus(isSuccess));
        sb.append("', '");
        sb.append(auditLog.eventType());
        sb.append("', '");
        sb.append(auditItemId);
        sb.append("', NULL, NULL);");
        return sb.toString();
    }
}
