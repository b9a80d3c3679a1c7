/*
 * Masks personal data for display by keeping a few leading and trailing characters and replacing
 * the middle with asterisks. Each displayX method first checks for empty input and returns it
 * unchanged. It then picks how many characters to keep for its kind of data, and most of them pass
 * the work to wordMask, which builds the masked string. Telephone numbers, CVVs and two-character
 * names are masked inline instead. wordMask itself returns "" for blank input rather than the
 * input.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.tool.StringUtil;

import org.apache.commons.lang3.StringUtils;

public final class DesensUtil {
    
    private DesensUtil(){
        
    }
    
    /**
     * 
     * @功能:手机号脱敏
     * @param mobile
     * @return
     */
    public static String displayMobile(String mobile) {      
        // Keeps 3 leading and 2 trailing characters, so 13812345678 becomes 138******78; values of
        // 8 characters or fewer are returned unmasked.
        int startLength = 3;
        int endLength = 2;
        String maskChar = "*";
        if(!StringUtil.isEmpty(mobile) && mobile.length() > 8){
            return wordMask(mobile, startLength, endLength, maskChar);
        }
        
        return mobile;
    }
    
    /**
     * 
     * @功能:固定电话脱敏
     * @param telephone
     * @return
     */
    public static String displayTelephone(String telephone) {    
        if(StringUtil.isEmpty(telephone)){
            return telephone;
        }
        
        String result;
        int startLength = 3;
        int endLength = 4;
        // Longer numbers with a dash keep the part before the first dash and the last 4 characters
        // of the part after it, e.g. 010-12345678 gives 010****5678; without a dash the first 3
        // and last 4 are kept around a fixed four-star block.
        if(telephone.length() > 8){
            if(telephone.contains("-")){
                String[] temp = telephone.split("-");
                result = temp[0] + "****" + temp[1].substring(temp[1].length() - endLength, temp[1].length());
            }else{
                result = telephone.substring(0, startLength) + "****" + telephone.substring(telephone.length() - endLength, telephone.length());
            } 
            
        }else{
            // Numbers of 8 characters or fewer show only their last 4, e.g. 87654321 gives
            // ****4321; the star block is always four long whatever the real length.
            result = "****" + telephone.substring(telephone.length() - endLength, telephone.length());
        }
        
        return result;
    }
    
    /**
     * 
     * @功能:身份证号脱敏。前三后四显示
     * @param idCard
     * @return
     */
    public static String displayIDCard(String idCard) {        
        if(StringUtil.isEmpty(idCard)){
            return idCard;
        }
        
        // An 18-character ID keeps 3 + 4 characters around 11 stars.
        int startLength = 3;
        int endLength = 4;
        String maskChar = "*";
        
        return wordMask(idCard, startLength, endLength, maskChar);
    }

    /**
     * 
     * @功能:银行卡脱敏。前6后4显示
     * @param cardNo
     * @return
     */
    public static String displayBankCard(String cardNo) {       
        // Values shorter than 10 characters are returned unmasked; a 16-digit number keeps its
        // first 6 and last 4 around 6 stars.
        if(StringUtil.isEmpty(cardNo) || cardNo.length() < 10){
            return cardNo;
        }
        
        int startlength = 6;
        int endlength = 4; 
        String maskChar = "*";
        
        return wordMask(cardNo, startlength, endlength, maskChar);
    }
    
    /**
     * 邮件脱敏，邮件前缀长度大于4则只显示前四个，否则全部隐藏
     * @param email
     * @return
     */
    public static String displayEmail(String email){        
        if(StringUtil.isEmpty(email)){
            return email;
        }
        
        String maskChar = "*";
        String[] temp = email.split("@") ;
        String domain = temp.length > 1 ? "@" + temp[1] : "";
        String result;
        if(!StringUtil.isNullOrTrimEmptyString(temp[0]) && temp[0].length() <= 4){
            result = wordMask(temp[0], 0, 0, maskChar) + domain;
        }else{
            result = wordMask(temp[0], 4, 0, maskChar) + domain;
        }
        
        return result;
    }
    
    /**
     * 
     * @功能:姓名脱敏
     * @param name
     * @return
     */
    public static String displayName(String name){
        if(StringUtil.isEmpty(name) || name.length() == 1){
            return name;
        }
        
        // Two-character names hide the first character ("Al" gives "*l"); three or more keep the
        // first and last, so "Anna" gives "A**a".
        if(name.length() == 2){
            return "*" + name.substring(1, 2);
        }
        
        int startLength = 1;
        int endLength = 1;
        String maskChar = "*";
        
        return wordMask(name, startLength, endLength, maskChar);
    }
    
    public static String displayCvv(String cvv) {
        if(StringUtil.isEmpty(cvv)) {
            return cvv;
        }
        // Any non-empty CVV becomes exactly three stars, so its real length is not shown.
        return "***";
    }
    
    public static String displayExpdate(String expdate) {
        if(StringUtil.isEmpty(expdate)) {
            return expdate;
        }
        // Keeps 2 characters at each end: "12/25" gives "12*25", while a four-character value such
        // as "1225" has no middle and comes back unchanged.
        return wordMask(expdate, 2, 2, "*");
    }

    /**
     * 
     * @功能:字符串脱敏
     * @param word, startLength, endLength, fillChar
     * @return
     */
    public static String wordMask(String word, int startLength, int endLength,
            String fillChar) {
        // Whitespace-only input counts as blank here and yields "", not the input itself.
        if (StringUtil.isNullOrTrimEmptyString(word))
            return "";

        // When the kept ends would overlap, the whole word is replaced by length-1 fill
        // characters, e.g. a 5-character ID with 3 + 4 kept gives "****".
        if (startLength + endLength > word.length())
            return StringUtils.leftPad("", word.length() - 1, fillChar);

        // Otherwise the result has the input's length when fillChar is one character, because
        // leftPad on "" just repeats fillChar for the middle's length.
        String startStr = word.substring(0, startLength);
        String endStr = word.substring(word.length() - endLength,
                word.length());
        return startStr
                + StringUtils.leftPad(
                        "",
                        word.length() - startLength - endLength, fillChar)
                + endStr;
    }
}
