/*
 * Recognises image types by comparing a bare file extension, ignoring case, with a fixed list of
 * six.
 */
package com.syrotro.abc.service.tool;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class FileTypeUtil {
    
    private final static List<String> IMG_SUFFIX = ImmutableList.of("jpg","jpeg","png","gif","tif","bmp");
    
    /**
     * Expects the suffix without a dot: "JPG" matches, ".jpg" does not, and null returns false.
     */
    public static boolean isImage(String btype) {
        for(String suffix:IMG_SUFFIX) {
            if(suffix.equalsIgnoreCase(btype)) {
                return true;
            }
        }
        return false;
    }
    
}
