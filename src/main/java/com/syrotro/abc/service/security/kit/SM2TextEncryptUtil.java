/*
 * Encrypts or decrypts chosen String properties of objects in place, either with plain SM2 or with
 * an SM2-plus-SM3 integrity envelope. The single-object encrypt and decrypt read each named field
 * reflectively, transform a non-empty String value, and write the result back through the matching
 * public setter. The List and Page overloads just loop over those. encryptWithSM3 builds the
 * envelope as two SM2 ciphertexts joined by '&', and decryptWithSM3 splits it and recomputes the
 * SM3 digest to check it. SM2 itself is delegated to SM2Encryptor, and any failure in the object
 * methods is logged and rethrown as AbcServiceException.
 */
package com.syrotro.abc.service.security.kit;

import cn.hutool.core.text.StrBuilder;
import cn.hutool.core.util.StrUtil;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.ecp.mapp.common.service.crypto.util.SignUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 功能描述：敏感字段的特殊处理。
 */
public class SM2TextEncryptUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(SM2TextEncryptUtil.class);

    /**
     * 功能描述：国密sm2加密
     */
    public static String encryptSM2(String originalText) {
        return SM2Encryptor.encrypt(originalText);
    }

    /**
     * 功能描述：国密sm2解密
     */
    public static String decryptSM2(String cipherText) {
        return SM2Encryptor.decrypt(cipherText);
    }

    /**
     * 功能描述：加密对象中指定的字符串属性，并通过 setter 回写。<br>
     *
     * @param desOneObj 目标对象
     * @param onlySM2   为 true 时仅做 SM2 加密，否则附带 SM3 摘要
     * @param fields    属性名
     */
    public static <T> void encrypt(T desOneObj, boolean onlySM2, String... fields) {
        // ObjectUtils.isEmpty treats null as empty, so a null target is a no-op.
        if (ObjectUtils.isEmpty(desOneObj)) {
            return;
        }
        // Spring's StringUtils.isEmpty(Object) is true only for null or "", so only a null array
        // returns here; an empty array just runs no iterations.
        if (StringUtils.isEmpty(fields)) {
            return;
        }

        Class<?> desCls = desOneObj.getClass();
        try {
            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i];
                // Only fields declared on the runtime class itself are found, not inherited ones.
                // An unknown name throws NoSuchFieldException, which ends the loop and is rethrown
                // below, leaving fields listed after it untouched while earlier ones are already
                // changed.
                Field field = desCls.getDeclaredField(fieldName);
                if (ObjectUtils.isEmpty(field)) {
                    continue;
                }
                // Needed so private fields can be read directly.
                field.setAccessible(true);

                Object value = field.get(desOneObj);
                // Null values, empty strings and non-String values are skipped, so an empty field
                // stays empty rather than turning into ciphertext.
                if (ObjectUtils.isEmpty(value) || !(value instanceof String)) {
                    continue;
                }

                String strVal = String.valueOf(value);
                // 加密
                String cipherText = null;
                if (onlySM2) {
                    cipherText = encryptSM2(strVal);
                } else {
                    cipherText = encryptWithSM3(strVal);
                }

                // 使用反射去更新值
                String curSetMethodName = new StringBuffer().append("set")
                        .append(field.getName().substring(0, 1).toUpperCase()).append(field.getName().substring(1))
                        .toString();
                // The setter name upper-cases the first letter, e.g. field mobile gives setMobile.
                // getMethod only finds a public method taking exactly one String, otherwise
                // NoSuchMethodException aborts the loop.
                Method curPropertyMethod = desCls.getMethod(curSetMethodName, String.class);
                curPropertyMethod.setAccessible(true);
                curPropertyMethod.invoke(desOneObj, cipherText);
            }
        } catch (Exception ex) {
            // Any failure, whether reflective or from encryption, is logged with its stack and
            // turned into an AbcServiceException that carries only the message.
            LOG.error("处理指定属性值异常：", ex);
            throw AbcServiceException.newInstance(ex.getMessage());
        }
    }

    /**
     * 功能描述：解密对象中指定的字符串属性，并通过 setter 回写。<br>
     *
     * @param desOneObj 目标对象
     * @param onlySM2   为 true 时仅做 SM2 解密，否则同时校验 SM3 摘要
     * @param fields    属性名
     * @param <T>
     */
    public static <T> void decrypt(T desOneObj, boolean onlySM2, String... fields) {
        if (ObjectUtils.isEmpty(desOneObj)) {
            return;
        }
        if (StringUtils.isEmpty(fields)) {
            return;
        }

        Class<?> desCls = desOneObj.getClass();
        try {
            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i];
                Field field = desCls.getDeclaredField(fieldName);
                if (ObjectUtils.isEmpty(field)) {
                    continue;
                }
                field.setAccessible(true);

                // Uses the same lookup and skip rules as encrypt: only non-empty String values are
                // decrypted.
                Object value = field.get(desOneObj);
                if (ObjectUtils.isEmpty(value) || !(value instanceof String)) {
                    continue;
                }

                String cipherText = String.valueOf(value);
                // 解密
                String originalText = null;
                if (onlySM2) {
                    originalText = decryptSM2(cipherText);
                } else {
                    // In envelope mode a missing part or a digest mismatch throws
                    // CheckFailedException, which the catch below converts to AbcServiceException.
                    originalText = decryptWithSM3(cipherText);
                }

                // 使用反射去更新值
                String curSetMethodName = new StringBuffer().append("set")
                        .append(field.getName().substring(0, 1).toUpperCase()).append(field.getName().substring(1))
                        .toString();
                Method curPropertyMethod = desCls.getMethod(curSetMethodName, String.class);
                curPropertyMethod.setAccessible(true);
                curPropertyMethod.invoke(desOneObj, originalText);
            }
        } catch (Exception ex) {
            LOG.error("处理指定属性值异常：", ex);
            throw AbcServiceException.newInstance(ex.getMessage());
        }
    }

    /**
     * 功能描述：逐个加密列表中对象的指定属性。<br>
     *
     * @param listDesObj 目标对象列表
     * @param fields     属性名
     */
    public static <T> void encrypt(List<T> listDesObj, boolean onlySM2, String... fields) {
        // Null or empty lists return at once. Each element goes through the single-object encrypt,
        // so a failure on one element stops the rest while earlier elements stay encrypted.
        if (CollectionUtils.isEmpty(listDesObj)) {
            return;
        }
        if (StringUtils.isEmpty(fields)) {
            return;
        }

        listDesObj.forEach(desOneObj -> {
            encrypt(desOneObj, onlySM2, fields);
        });
    }

    /**
     * 功能描述：逐个解密列表中对象的指定属性。
     *
     * @param listDesObj 目标对象列表
     * @param onlySM2    为 true 时仅做 SM2 解密
     * @param fields     属性名
     */
    public static <T> void decrypt(List<T> listDesObj, boolean onlySM2, String... fields) {
        // Same per-element rules as the list encrypt, but through the single-object decrypt.
        if (CollectionUtils.isEmpty(listDesObj)) {
            return;
        }
        if (StringUtils.isEmpty(fields)) {
            return;
        }

        listDesObj.forEach(desOneObj -> {
            decrypt(desOneObj, onlySM2, fields);
        });
    }

    /**
     * 功能描述：加密分页内容中对象的指定属性。<br>
     *
     * @param pageDesObj 分页数据
     * @param fields     属性名
     * @return 重新包装后的分页数据
     */
    public static <T> Page encrypt(Page<T> pageDesObj, Pageable pageable, boolean onlySM2, String... fields) {
        // A null page, or one with no content, is returned as is.
        if (ObjectUtils.isEmpty(pageDesObj) || CollectionUtils.isEmpty(pageDesObj.getContent())) {
            return pageDesObj;
        }

        List<T> listDesObj = pageDesObj.getContent();
        // Objects in the page content are changed in place.
        listDesObj.forEach(desOneObj -> {
            encrypt(desOneObj, onlySM2, fields);
        });
        // Rewraps the same list with the caller's pageable and the original total, so the paging
        // metadata follows the supplied Pageable rather than the input page's.
        return new PageImpl(listDesObj, pageable, pageDesObj.getTotalElements());
    }

    /**
     * 功能描述：SM2附带SM3加密<br>
     *
     * @param originalText
     * @return java.lang.String
     */
    public static String encryptWithSM3(String originalText) {
        // Null or empty input comes back unchanged. Otherwise the result is SM2(SM3(text)) + "&" +
        // SM2(text), the layout decryptWithSM3 expects.
        String result = originalText;
        if (!StringUtils.isEmpty(originalText)) {
            // 1、加密源信息
            String sm2 = encryptSM2(originalText);
            // 2、将源信息SM3处理
            String sm3Hash = SignUtil.doSm3Hash(originalText);
            // 3、将SM3处理后信息SM2加密
            String sm2sm3 = encryptSM2(sm3Hash);
            // 4、信息整合 SM3摘要密文（SM2）&源信息SM2密文，“&”分隔
            result = StrBuilder.create().append(sm2sm3).append("&").append(sm2).toString();
        }
        return result;
    }

    /**
     * 功能描述：SM2附带SM3解密<br>
     *
     * @param cipherText
     * @return java.lang.String
     */
    public static String decryptWithSM3(String cipherText) {
        String result = cipherText;
        LOG.info("SM2附带SM3解密==>" + cipherText);
        if (!StringUtils.isEmpty(cipherText)) {
            // Only the first two parts are used: index 0 holds the encrypted digest and index 1
            // the encrypted text; any further parts are ignored.
            String[] split = cipherText.split("&");
            // 1、解密源信息
            String original = split.length > 1 ? StrUtil.utf8Str(decryptSM2(split[1])) : null;
            // The text part is checked first, so input without '&' fails here before the digest is
            // touched. For example, "x&" splits to a single element because String.split drops
            // trailing empty strings.
            if (StringUtils.isEmpty(original)) {
                LOG.error(" SM2附带SM3密文消息&后面的SM2密文缺失");
                throw CheckFailedException.newInstance("传入参数有误，解密后为空");
            }
            // 2、解密SM3摘要信息
            String utf8StrSM3 = StrUtil.utf8Str(decryptSM2(split[0]));
            // 3、原文SM3摘要信息
            String doSm3Hash = SignUtil.doSm3Hash(original);
            // 4、摘要比较
            if (!utf8StrSM3.equals(doSm3Hash)) {
                // The digest decrypted from the first part must equal the SM3 digest recomputed
                // from the decrypted text; a change to either part fails this check.
                throw CheckFailedException.newInstance("完整性校验不通过。");
            }
            result = original;
        }
        return result;
    }

}
