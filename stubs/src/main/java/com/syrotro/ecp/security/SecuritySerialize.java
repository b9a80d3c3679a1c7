/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.security;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.framework.security.ISecuritySerialize;
import com.syrotro.jt.umc.security.crypto.CommonCryptoUtil;
import com.syrotro.jt.umc.security.crypto.cons.AgloEnum;

import java.util.Map;

import org.springframework.http.HttpHeaders;

/**
 * Decrypts, through {@link CommonCryptoUtil}, every string value of a JSON body (at any depth) that
 * starts with an {@link AgloEnum} id; a body that is not JSON is decrypted whole when it carries one.
 */
public class SecuritySerialize implements ISecuritySerialize {

    @Override
    public String decodeJsonString(String body, HttpHeaders headers) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return String.valueOf(decode(body));
        }
        return JSON.toJSONString(decode(JSON.parse(text)));
    }

    private Object decode(Object value) {
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                entry.setValue(decode(entry.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, decode(array.get(i)));
            }
        } else if (value instanceof String) {
            for (AgloEnum alg : AgloEnum.values()) {
                if (((String) value).startsWith(alg.getEnumId())) {
                    return new CommonCryptoUtil(alg.name()).decrypt((String) value);
                }
            }
        }
        return value;
    }
}
