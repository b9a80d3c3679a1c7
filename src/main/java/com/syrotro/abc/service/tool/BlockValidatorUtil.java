/*
 * Checks ID card numbers, mobile numbers and UUIDs by delegating to Hutool validators. It also
 * validates file names: blank names and the two dot entries are refused before FileNameUtil looks
 * for invalid characters.
 */
package com.syrotro.abc.service.tool;

import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.IdcardUtil;

import com.syrotro.ecp.service.tool.StringUtil;

/**
 * 功能描述：常用格式校验（身份证号、手机号、UUID、文件名）。
 */
public final class BlockValidatorUtil {

    private BlockValidatorUtil() {
    }

    /**
     * 校验身份证号（18位含校验位，或15位）。
     */
    public static boolean validateCardNo(String cardNo) {
        return IdcardUtil.isValidCard(cardNo);
    }

    /**
     * 校验手机号码（中国大陆，可带86/+86前缀）。
     */
    public static boolean checkMovetel(String movetel) {
        return Validator.isMobile(movetel);
    }

    /**
     * 校验UUID（带横线的36位或不带横线的32位）。
     */
    public static boolean validateUuid(String uuid) {
        return Validator.isUUID(uuid);
    }

    /**
     * 校验文件名：不为空，不含路径分隔符及 \ / : * ? " &lt; &gt; | 等非法字符，且不为 "." 或 ".."。
     */
    public static boolean checkFileName(String fileName) {
        // Names that are only whitespace are refused here as well.
        if (StringUtil.isNullOrTrimEmptyString(fileName)) {
            return false;
        }
        // "." and ".." contain no invalid characters, so they must be refused explicitly.
        // Otherwise they would pass and refer to the current or parent directory.
        if (".".equals(fileName) || "..".equals(fileName)) {
            return false;
        }
        return !FileNameUtil.containsInvalid(fileName);
    }
}
