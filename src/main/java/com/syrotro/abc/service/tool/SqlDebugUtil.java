/*
 * Renders a SQL statement with its named bind variables replaced by literal values, for logging
 * and debugging. sqlWithValue scans for :name placeholders and looks each name up in the parameter
 * map. It hands each value found to transferSQLValue, which quotes strings, formats dates for the
 * current database and joins arrays and lists with commas. Unknown names stay as written, and an
 * exception during the scan yields a fixed error text instead of being thrown.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.DBUtil;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * @Package com.syrotro.abc.service.tool<br>
 * @Description: SQL调试工具类 <br/>
 */
public class SqlDebugUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(SqlDebugUtil.class);

    private static final String SINGLE_QUOTES = "\'";

    private static final String COMMA = ",";

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String ORACLE_TO_DATE = "TO_DATE('%s','YYYY-MM-DD HH24:MI:SS')";

    /**
     * 执行SQL填充绑定变量，正则表达式方式。
     *
     * @param sql 待转换的SQL
     * @param param 绑定参数params
     * @return 转换后的SQL
     */
    public static String sqlWithValue(String sql, Map<String, Object> param) {
        // Blank SQL is the only input that throws. It is checked before the try, so it is not
        // turned into the error text.
        if (StringUtil.isNullOrTrimEmptyString(sql)) {
            throw new EcpCheckException("", EcpI18nUtil.localizedString("SqlDebugUtil_sqlWithValue_59","传入SQL错误，为空。"));
        }
        try {
            StringBuilder sb = new StringBuilder();
            //  : 开头，字母或者数字结束的字符串
            String patternStr = "\\:\\w+";
            // \w covers letters, digits and underscore, so ":user_id" yields key "user_id". In
            // "a::int" the match is ":int", which is kept as written unless the map has a key
            // "int".
            Pattern p = Pattern.compile(patternStr);
            Matcher m = p.matcher(sql);
            // index marks the end of the text already copied. The gap from index to each match
            // start is copied verbatim before the replacement.
            int index = 0;
            int start = 0;
            int end = 0;
            while (m.find()) {
                String paramKey = m.group().substring(1);
                start = m.start();
                end = m.end();
                if (start > index) {
                    sb.append(sql.subSequence(index, start));
                }
                // A key mapped to null is treated like an absent key, so the placeholder stays in
                // the output. A null param map throws here and ends in the catch below.
                if (param.get(paramKey) == null) {
                    LOG.warn("\n根据正则表达式找到的KEY=" + paramKey + "，在param中找不到对应的VALUE。");
                    sb.append(m.group());
                } else {
                    // Example: "where id=:id and name=:name" with id=5 and name "O'Neil" becomes
                    // "where id=5 and name='O''Neil'".
                    sb.append(transferSQLValue(param.get(paramKey)));
                }
                index = end;
            }
            // Copies the tail after the last placeholder, or the whole SQL when no placeholder was
            // found.
            if (index < sql.length()) {
                sb.append(sql.substring(index));
            }
            return sb.toString();
        } catch (Exception e) {
            if (LOG.isErrorEnabled()) {
                LOG.error("\n待转换的SQL=" + sql + "\n绑定参数params=" + param, e);
            }
            // Returns a message in place of SQL so a debug call never makes the caller fail. The
            // cause appears only in the log.
            return "转换SQL发生错误。";
        }
    }

    /**
     * Returns the value ready to append. Numbers and other types pass through unchanged and are
     * rendered by their toString.
     */
    private static Object transferSQLValue(Object paramValue) {
        // The String check is exact; any java.util.Date, including subclasses such as
        // java.sql.Timestamp, takes the date branch.
        if (paramValue.getClass().equals(String.class)) {
            return valueOfString((String) paramValue);
        }
        if (paramValue instanceof Date) {
            return valueOfDate((Date) paramValue);
        }
        // Arrays and lists become comma-separated literals without brackets, so a statement such
        // as "in (:ids)" must supply its own parentheses.
        if (paramValue instanceof Object[]) {
            return valueOfArray((Object[]) paramValue);
        }
        if (paramValue instanceof List) {
            return valueOfList((List) paramValue);
        }
        return paramValue;
    }

    static String valueOfString(String strValue) {
        StringBuilder sb = new StringBuilder();
        sb.append(SINGLE_QUOTES);
        // escapeSql doubles single quotes, so the value stays inside the one pair of quotes added
        // around it.
        sb.append(StringEscapeUtils.escapeSql(strValue));
        sb.append(SINGLE_QUOTES);
        return sb.toString();
    }

    static String valueOfDate(Date date) {
        // A new formatter is created per call because SimpleDateFormat keeps mutable state between
        // calls, and sharing one across threads can garble its output.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        StringBuilder sb = new StringBuilder();
        // On Oracle the text is wrapped in TO_DATE with a matching mask so it compares as a date.
        // Other databases get a quoted "yyyy-MM-dd HH:mm:ss" string.
        if (isOracle()) {
            String dateSql = String.format(ORACLE_TO_DATE, dateFormat.format(date));
            sb.append(dateSql);
        } else {
            sb.append(SINGLE_QUOTES + dateFormat.format(date) + SINGLE_QUOTES);
        }
        return sb.toString();
    }

    private static boolean isOracle() {
        return DBUtil.isOracle();
    }

    /**
     * Example: {"a", 3} becomes "'a',3" and an empty array gives an empty string. A null element
     * throws, and sqlWithValue turns that into its error text.
     */
    static String valueOfArray(Object[] array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            Object obj = array[i];
            if (obj.getClass().equals(String.class)) {
                String objStr = valueOfString((String) obj);
                sb.append(objStr);
            } else {
                sb.append(obj instanceof Date ? valueOfDate((Date) obj) : obj);
            }
            if (i != array.length - 1) {
                sb.append(COMMA);
            }
        }
        return sb.toString();
    }

    /**
     * Follows the same rules as valueOfArray, reading the list by index.
     */
    static String valueOfList(List list) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj.getClass().equals(String.class)) {
                String objStr = valueOfString((String) obj);
                sb.append(objStr);
            } else {
                sb.append(obj instanceof Date ? valueOfDate((Date) obj) : obj);
            }
            if (i != list.size() - 1) {
                sb.append(COMMA);
            }
        }
        return sb.toString();
    }

}
