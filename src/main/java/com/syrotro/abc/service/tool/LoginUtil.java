/*
 * Splits a login name of the form user, separator, tenant id into its parts, falling back to the
 * whole name or to PLATFORM_TENANT when no separator is found.
 */
package com.syrotro.abc.service.tool;

public final class LoginUtil {

    private LoginUtil() {
    }

    /**
     * This is the character with code 30. It has no regex meaning, so split treats it literally.
     */
    private static final String spliter = String.valueOf((char) 30);

    public static final String PLATFORM_TENANT = "-1";


    /**
     * 从多租户用户名种获取真实的用户名
     * 
     * @param paramUsername
     * @return
     */
    public static String getRealUsername(String paramUsername) {
        String[] params = paramUsername.split(spliter);
        // split drops trailing empty parts, so "user" followed only by the separator gives one
        // part, and the whole string, separator included, is returned.
        if (params.length > 1) {
            return params[0];
        }
        return paramUsername;
    }
    
    
    /**
     * 从多租户用户名种获取租户id
     * 
     * @param paramUsername
     * @return
     */
    public static String getTenantId(String paramUsername) {
        // Without a separator, the platform tenant marker comes back.
        String[] params = paramUsername.split(spliter);
        if (params.length > 1) {
            return params[1];
        }
        return PLATFORM_TENANT;
    }
  
}
