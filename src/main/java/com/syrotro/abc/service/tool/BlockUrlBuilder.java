/*
 * Assembles a request URL: on(path) starts a builder with an empty HashMap, appendArgument stores
 * each name/value pair, a repeated name replacing the earlier value, and build joins them as
 * path?name=value&... in the map's iteration order rather than insertion order. Values are
 * appended as given, without URL encoding. Two static helpers work on whole strings: replaceArgs
 * fills {placeholder} segments by position from its arguments, and parsePath returns the part
 * before the first '?'.
 */
package com.syrotro.abc.service.tool;

import com.google.common.collect.Maps;
import com.syrotro.abc.service.annotation.TLog;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拼装URL工具。<br>
 * <li>通过 {@link #on(String)}实例化URL。</li>
 * <li>通过{@link #appendArgument(String, String)}追加参数</li>
 */
public class BlockUrlBuilder
{
    // 路径参数分隔符
    private static final String PATH_SPLIT = "?";
    // 参数分隔符
    private static final String ARGUMENT_SPLIT = "&";
    // 参数名值连接符
    private static final String NAME_VALUE_JOIN = "=";

    // URL参数
    private static final Pattern URL_ARGUMENT = Pattern.compile("\\{\\S+?\\}");

    // URL
    private final String path;
    // URL参数列表
    private final Map<String, String> args;

    /**
     * Keeps the map it is given and changes it through appendArgument; on supplies a new map for
     * each builder.
     */
    private BlockUrlBuilder(String path, Map<String, String> args)
    {
        this.path = path;
        this.args = args;
    }

    /**
     * 实例化构造工具，比如/abc/mapp/energy/delay/upload
     * 
     * @param path
     * @return
     */
    @TLog
	public static BlockUrlBuilder on(String path)
    {
        return new BlockUrlBuilder(path, Maps.newHashMap());
    }

    /**
     * 追加URL参数，比如ctx_token=2d21-ds432-dsdf-dsf
     * 
     * @param name
     * @param value
     * @return
     */
    public BlockUrlBuilder appendArgument(String name, String value)
    {
        if (StringUtil.isNullOrTrimEmptyString(name))
        {
            String msg = EcpI18nUtil.localizedString("BlockUrlBuilder_appendArgument_81", "参数错误：name为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }

        // A null value throws EmptyValueException ABC.0001, but an empty value is accepted and
        // yields name= in the URL.
        if (null == value)
        {
            String msg = EcpI18nUtil.localizedString("BlockUrlBuilder_appendArgument_85", "构建URL-参数（" + name + "）对应的value为null。", new Object[]{name});
            throw new EmptyValueException("ABC.0001", msg);
        }

        args.put(name, value);

        return this;
    }

    /**
     * 构建完整URL，/abc/mapp/energy/delay/upload?ctx_token=222&xx=yy
     * 
     * @return
     */
    public String build()
    {
        StringBuilder sb = new StringBuilder();

        // The ? is always written, so a builder with no arguments returns path?.
        sb.append(path).append(PATH_SPLIT);

        args.forEach(
                // 遍历Map的方法实现
                (key, val) ->
                {
                    sb.append(key).append(NAME_VALUE_JOIN).append(val).append(ARGUMENT_SPLIT);
                });
        String url = sb.toString();

        // 去除最后一个&
        if (url.endsWith(ARGUMENT_SPLIT))
        {
            // Every pair ends with &, so dropping the last character leaves a=1&b=2.
            return url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * 替换URL中预先配置的{var},比如
     * ?channelName={name}&txId={txId}中{name}和{txId}<br>
     * 
     * @param url 包含别名的地址
     * @param args 参数列表
     * @return 替换后的地址，比如?channelName=XXX&txId=YYY
     */
    public static String replaceArgs(String url, String ...args)
    {
        if (StringUtil.isNullOrTrimEmptyString(url))
        {
            String msg = EcpI18nUtil.localizedString("BlockUrlBuilder_replaceArgs_119", "参数错误：url为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }

        try
        {
            // Placeholders are filled in order of appearance, not by name: ?a={x}&b={x} with aa
            // and cd gives ?a=aa&b=cd, and extra args are ignored.
            Matcher regexMatcher = URL_ARGUMENT.matcher(url);

            StringBuilder sb = new StringBuilder();

            int index = 0;
            int argIndex = 0;
            while (regexMatcher.find())
            {
                int start = regexMatcher.start();
                int end = regexMatcher.end();

                sb.append(url.substring(index, start));

                // With fewer args than placeholders this index runs past the array; that failure,
                // like any other here, is reported as AbcServiceException ABC.0015.
                sb.append(args[argIndex++]);
                index = end;
            }

            sb.append(url.substring(index));

            return sb.toString();
        }
        catch (Exception e)
        {
            String msg = EcpI18nUtil.localizedString("BlockUrlBuilder_replaceArgs_142", "替换url参数失败。");
            throw new AbcServiceException("ABC.0015", msg);
        }
    }
    /**
     * 解析Path,
     * @param url
     * @return
     */
    public static String parsePath(String url) {
    	PreconditionUtil.checkNotTrimEmpty(url, "参数错误：url为空。");
		// Only the first ? counts: /a/b?x=1 gives /a/b, and a url without ? comes back unchanged.
		int idx = url.indexOf('?');
		if (idx > -1)
		{
			return url.substring(0, idx);
		}
		return url;
    }
    public static void main(String[] args)
    {
        // Sample run; the order of pairs in the printed url follows HashMap iteration.
        String url = BlockUrlBuilder.on("/abc/mapp/energy/ammeter/query/find-ammeter-quantity")
                .appendArgument("ctx_token","666")
                .appendArgument("ammeterID","114a-554d-5544")
                .appendArgument("yearMonth", "201901")
                .build();

        System.out.println("url=" + url);

        
        String url1 = "http://203.0.113.12:9090/assets/blockchain/getTranInfo.json?channelName={name}&txId={txId}";
        
        System.out.println(replaceArgs(url1, "aa", "cd"));
    }
}
