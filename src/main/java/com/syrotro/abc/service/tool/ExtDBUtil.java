/*
 * Splits a string into UTF-8 fragments of at most MAX_BYTE_LENGTH bytes and wraps the fragments,
 * together with the original string, in a LargeObjectFragDetail.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.common.domain.bo.LargeObjectFragDetail;

import java.util.List;
import java.util.Objects;

/**
 * 处理存储extDB时service层通用组件
 **/
public class ExtDBUtil {

    private ExtDBUtil(){
    }

    /**
     * 字节上限
     **/
    private static final int MAX_BYTE_LENGTH = 3950; 
    
    /**
     * 按字节分割大型字符串
     **/
    public static LargeObjectFragDetail splitLargeObject(String str){
        // Null gives the empty instance instead of reaching the splitter, which fails on null.
        if(Objects.isNull(str)){
            return LargeObjectFragDetail.getEmptyInstance();
        }
        
        List<String> list = ExtStringUtil.splitByUTF8(str, MAX_BYTE_LENGTH);
        return LargeObjectFragDetail.newInstance(list, str);
    }
    
}
