/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.mapp.common.service.crypto.util;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

/** The platform's SM3 digest, through BouncyCastle. */
public final class SignUtil {

    private SignUtil() {
    }

    /** SM3 of the text's UTF-8 bytes, as 64 lower-case hex digits; null stays null. */
    public static String doSm3Hash(String text) {
        if (text == null) {
            return null;
        }
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(in, 0, in.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
