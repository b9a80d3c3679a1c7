/*
 * Provides static SM4 and SM4CBC text encryption and decryption, checks for whether a string is
 * already encrypted, and a configuration switch for transfer encryption. Encryption goes through
 * one CommonCryptoUtil per algorithm name, created on first use and cached in a concurrent map so
 * later calls and threads reuse it. Decryption first looks for an older brace-tagged prefix and
 * sends such values to SM4CBCUtil.decodeWithHeader, otherwise it uses the cached CommonCryptoUtil.
 * Null or blank input is returned unchanged by every encrypt and decrypt method and counts as not
 * encrypted.
 */
package com.syrotro.abc.service.sensitive.util;

import com.syrotro.abc.service.security.sm4.SM4CBCUtil;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.jt.umc.security.crypto.CommonCryptoUtil;
import com.syrotro.jt.umc.security.crypto.cons.AgloEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 传输加密工具类
**/
public final class TransferEncryptUtils {
    
    /** 加密缓存 */
    static final Map<String, CommonCryptoUtil> cachedCommonCryptoUtilMap = new ConcurrentHashMap<>();

    /**
     * Prefix of values in the older SM4 form, tested by checkIsOldSM4Encrypt.
     */
    private static final String SM4_START = "{SM4}";

    /**
     * Prefix of values in the older SM4CBC form; "{SM4CBC}" does not start with "{SM4}", so the
     * two old checks cannot both match.
     */
    private static final String SM4CBC_START = "{SM4CBC}";

    /**
     * 私有构造
     */
    private TransferEncryptUtils() {
    }

    /**
     * 是否启用传输加密
     * 
     * 配置参数：abc.transfer.encrypt
     * 
     * 启动了自动加密：
     *      1、配置没有配置自动产生true，
     *      2、配置了等于true，则为true
     *      
     * @return result
     */
    public static boolean isTransferEncrypt() {
        // A missing or blank setting counts as enabled; otherwise only an exact, case-sensitive
        // "true" enables it, so "TRUE" or " true" turn it off.
        final String value = PropertyConfigUtil.getProperty("abc.transfer.encrypt");
        if(StringUtil.isNullOrTrimEmptyString(value)) {
            return true;
        }
        return "true".equals(value);
    }

    /**
     * sm4cbc加密
     *
     * @param data the data
     * @return result
     */
    public static String sm4cbcEncrypt(String data) {
        // Blank input such as "" or "   " is returned as is, so blanks are never encrypted and
        // checkIsSm4cbcEncrypt still reports them as not encrypted.
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return data;
        }
        // computeIfAbsent on the concurrent map builds the SM4CBC helper at most once for this
        // key, even when first calls race, and every later call shares it.
        final CommonCryptoUtil sm4CBCCommonCryptoUtil =
            cachedCommonCryptoUtilMap.computeIfAbsent("SM4CBC", k -> new CommonCryptoUtil("SM4CBC"));
        return sm4CBCCommonCryptoUtil.encrypt(data);
    }

    /**
     * sm4cbc解密
     *
     * @param data the data
     * @return result
     */
    public static String sm4cbcDecrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return data;
        }
        // Values in the older "{SM4CBC}" form go to SM4CBCUtil so data stored that way can still
        // be read; all other values go to the shared CommonCryptoUtil.
        if(checkIsOldSM4CBCEncrypt(data)) {
            return SM4CBCUtil.getInstance().decodeWithHeader(data);
        }
        final CommonCryptoUtil sm4CBCCommonCryptoUtil =
            cachedCommonCryptoUtilMap.computeIfAbsent("SM4CBC", k -> new CommonCryptoUtil("SM4CBC"));
        return sm4CBCCommonCryptoUtil.decrypt(data);
    }

    /**
     * 校验是否是sm4cbc加密数据
     *
     * @param data the data
     * @return result
     */
    public static Boolean checkIsSm4cbcEncrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return false;
        }
        // A value counts as encrypted when it starts with the SM4CBC identifier from AgloEnum or
        // with the older "{SM4CBC}" tag.
        return data.startsWith(AgloEnum.SM4CBC.getEnumId()) || checkIsOldSM4CBCEncrypt(data);
    }

    /**
     * sm4加密
     *
     * @param data the data
     * @return result
     */
    public static String sm4Encrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return data;
        }
        final CommonCryptoUtil sm4CommonCryptoUtil =
            cachedCommonCryptoUtilMap.computeIfAbsent("SM4", k -> new CommonCryptoUtil("SM4"));
        return sm4CommonCryptoUtil.encrypt(data);
    }



    /**
     * sm4解密
     *
     * @param data the data
     * @return result
     */
    public static String sm4Decrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return data;
        }
        // Older "{SM4}"-tagged values are decoded with SM4CBCUtil.decodeWithHeader, the same
        // routine used for the older SM4CBC form.
        if(checkIsOldSM4Encrypt(data)) {
            return SM4CBCUtil.getInstance().decodeWithHeader(data);
        }
        final CommonCryptoUtil sm4CommonCryptoUtil =
            cachedCommonCryptoUtilMap.computeIfAbsent("SM4", k -> new CommonCryptoUtil("SM4"));
        return sm4CommonCryptoUtil.decrypt(data);
    }

    /**
     * 校验是否是sm4加密数据
     *
     * @param data the data
     * @return result
     */
    public static Boolean checkIsSm4Encrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return false;
        }
        // A value counts as encrypted when it starts with the SM4 identifier from AgloEnum or with
        // the older "{SM4}" tag.
        return data.startsWith(AgloEnum.SM4.getEnumId()) || checkIsOldSM4Encrypt(data);
    }

    /**
     * Returns a Boolean that is never null, with false for null or blank input.
     */
    private static Boolean checkIsOldSM4Encrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return false;
        }
        return data.startsWith(SM4_START);
    }

    private static Boolean checkIsOldSM4CBCEncrypt(String data) {
        if (StringUtil.isNullOrTrimEmptyString(data)) {
            return false;
        }
        return data.startsWith(SM4CBC_START);
    }


    /**
     * 测试
     *
     * @param args the args
     */
    public static void main(String[] args) {
        String sm4cbcStr = TransferEncryptUtils.sm4cbcEncrypt("123456");
        System.out.println(sm4cbcStr);
        System.out.println(TransferEncryptUtils.checkIsSm4cbcEncrypt(sm4cbcStr));
        System.out.println(TransferEncryptUtils.sm4cbcDecrypt(sm4cbcStr));
        String sm4Str = TransferEncryptUtils.sm4Encrypt("123456");
        System.out.println(sm4Str);
        System.out.println(TransferEncryptUtils.checkIsSm4Encrypt(sm4Str));
        System.out.println(TransferEncryptUtils.sm4Decrypt(sm4Str));
        String encode = "JT0006DAA80B698C1C8C7541413F6FC588C82DEABDF4D8CCA29DAD184C3AB06FAE215D",
            sm4Decode = TransferEncryptUtils.sm4Decrypt("JT0006DAA80B698C1C8C7541413F6FC588C82DEABDF4D8CCA29DAD184C3AB06FAE215D");
        System.out.println("解密前："+"JT0006DAA80B698C1C8C7541413F6FC588C82DEABDF4D8CCA29DAD184C3AB06FAE215D");
        System.out.println("解密后："+sm4Decode);
    }

}
