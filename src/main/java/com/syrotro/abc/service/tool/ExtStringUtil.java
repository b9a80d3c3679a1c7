/*
 * Provides string helpers for byte-limited splitting, masking sensitive values by type,
 * placeholder substitution and UTF-8 conversion. splitByUTF8 cuts a string into pieces whose UTF-8
 * encoding fits a byte limit, testing candidate cut points at a coarse step. coverUpSensitive
 * applies one regular-expression mask chosen by the InformationType flags, and format replaces
 * {:key} placeholders from a map. The methods share only constants, and splitting or formatting
 * failures are rethrown as AbcServiceException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.common.types.InformationType;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExtStringUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(ExtStringUtil.class);
    
    private static final String EMPTY_STRING = "";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int MIN_STEP = 1;
    
    private ExtStringUtil(){
    }
    
    /**
     * 按照UTF-8编码截取字符串
     */
    public static List<String> splitByUTF8(String str,  int byteLength){
        List<String> list = new ArrayList<>();
        // 步长
        int step = Math.max(byteLength/10, MIN_STEP);
        // 第一次按较大步长拆分
        String remainString = splitByUTF8(list, str, byteLength, step);
        
        if(StringUtil.isNotEmptyString(remainString)){
            // 未拆分完成时，按最小步长再次拆分
            splitByUTF8(list, str, byteLength, MIN_STEP);
        }
        
        return list;
    }
    
    private static String splitByUTF8(List<String> result, String str, int byteLength, int step){
        // A null string fails in getBytes and is rethrown as AbcServiceException like any other
        // error.
        try{
            // A string that already fits is added whole as the only fragment.
            if(str.getBytes(UTF_8).length <= byteLength){
                result.add(str);
                return "";
            }
            
            // 剩余的字符串
            String remainString = str;
            do {
                int beginIndex = 0;
                int endIndex = 0;
                // Candidate cut points are 1, 1+step, 1+2*step… characters, and byteLength+1 last. A
                // fragment therefore ends at the last candidate that fits and can be shorter than
                // the limit allows.
                int lastIndex = byteLength + 1;
                // With limit 3950 and step 395 the candidates are 1, 396, …, 3556, 3951: pure
                // ASCII text overflows at 3951 and gives a 3556-character fragment, while
                // three-byte characters overflow at 1581 and give 1186 characters (3558 bytes).
                for(int i = 1; i <= lastIndex; i = (i < lastIndex) ? Math.min(i + step, lastIndex) : i + 1){
                    // 步进可能越过剩余字符串末尾，截取位置不超过其长度
                    String splitString = remainString.substring(beginIndex, Math.min(i, remainString.length()));
                    if(splitString.getBytes(UTF_8).length > byteLength){
                        // 大于上限时，取前面的字符串
                        splitString = remainString.substring(beginIndex, endIndex);
                        remainString = remainString.substring(endIndex);
                        result.add(splitString);
                        break;
                    }else{
                        endIndex = i;
                    }
                }
                
            } while (remainString.getBytes(UTF_8).length > byteLength);
         
            // 剩余的字符串，最后一次性被添加到结果中
            result.add(remainString);
            remainString = "";
            return remainString;
        }catch(Exception e){
            throw AbcServiceException.newInstance("分割字符串失败。", e);
        }
    }
    
    /**
     * 根据不同类型的敏感信息匹配正则表达式
     */
    public static String coverUpSensitive(String value, InformationType type){
        if(StringUtil.isNullOrTrimEmptyString(value)){
            return value;
        }
        
        // The checks run in a fixed order and the first flag that is set decides the mask;
        // replaceAll masks every match in the value, not just the first.
        if(type.isText()){
            return value;
        }
        
        if(type.isCardNO()){
            // 123456789012345678 becomes 123*********5678.
            return value.replaceAll("(\\d{3})\\d{11}(\\w{4})", "$1*********$2");
        }
        
        if(type.isMovetel()){
            // 13812345678 becomes 138******78.
            return value.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
        }
        
        if(type.isBankNO()){
            // The greedy \d* leaves only the last two characters, so 6222020012345678 becomes
            // 622******78 whatever the length.
            return value.replaceAll("(\\d{3})\\d*(\\w{2})", "$1******$2");
        }
        
        if(type.isEmail()){
            return value.replaceAll("(\\w{2})\\w+@(\\w+)", "$1***@$2");
        }
        
        if(type.isAddress()){
            // Each run of digits shrinks to one star, so "No. 45, Room 1203" becomes "No. *, Room
            // *".
            return value.replaceAll("\\d+", "*");
        }
        
        if(type.isBrithday()){
            // 19900101 becomes 19*******01.
            return value.replaceAll("(\\d{2})\\d*(\\d{2})", "$1*******$2");
        }
        
        if(type.isMoney()){
            // Amounts are replaced entirely, so not even their length is shown.
            return "****";
        }
        
        return value;
    }
    
    /**
     * 格式化
     * 
     * @return 将形如{:key}的占位符替换为param中对应的值
     */
    public static String format(String text, Map<String, String> param){
        if(StringUtil.isNullOrTrimEmptyString(text)){
            return text ;
        }
        try{
            StringBuilder sb = new StringBuilder();
            // Keys are word characters only, so {:user_id} is a placeholder and {:user-id} is not.
            Pattern p = Pattern.compile("\\{\\:(\\w+)\\}");
            Matcher m = p.matcher(text);
            int index = 0,start = 0,end = 0;
            while(m.find()){
                String paramKey = m.group(1);
                start = m.start();
                end = m.end();
                if(start > index){
                    sb.append(text.subSequence(index, start));
                }
                // A key missing from param, or mapped to null, leaves the placeholder text as it
                // was and logs a warning: "Hi {:user}" with user=Tom gives "Hi Tom", without it
                // stays "Hi {:user}".
                if(null == param.get(paramKey)){//对于在参数param中查找不到的变量..
                    LOG.warn("\n根据正则表达式找到的KEY="+paramKey+"，在param中找不到对应的VALUE。");
                    //则不进行替换
                    sb.append(m.group());//输出"\\{\\:(\\w+)\\}"本身的内容
                }else{
                    sb.append(param.get(paramKey));// 进行替换
                }
                index = end;// 更新索引
            }
            if(index < text.length()){
                sb.append(text.substring(index));// 添加剩余字符串
            }
            
            return sb.toString();
        }catch(Exception e){
            // A null param fails only when the text contains a placeholder; the text and params
            // are logged and the error is rethrown.
            if(LOG.isErrorEnabled()){
                LOG.error("\n待转换的字符串="+text+"\n绑定参数params="+param);
            }
            throw AbcServiceException.newInstance("根据指定参数格式化字符串失败。",e);
        }
    }
    
    /**
     * 字符串转换为bytes
     */
    public static byte[] toByteArray(String str){
        // Null passes through as null instead of failing; encoding is always UTF-8, matching
        // toString.
        if(str==null){
            return null;
        }
        
        return str.getBytes(UTF_8);
    }
    
    /**
     * bytes转换为字符串
     */
    public static String toString(byte[] data){
        // Decodes as UTF-8, the counterpart of toByteArray; malformed bytes become replacement
        // characters.
        if(data==null){
            return null;
        }
        
        return new String(data, UTF_8);
    }
}
