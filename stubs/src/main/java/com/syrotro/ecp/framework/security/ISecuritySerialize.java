/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.security;

import org.springframework.http.HttpHeaders;

/** Decodes a request body that the platform's transfer security may have encrypted. */
public interface ISecuritySerialize {

    /** The body with its encrypted values decrypted. */
    String decodeJsonString(String body, HttpHeaders headers);
}
