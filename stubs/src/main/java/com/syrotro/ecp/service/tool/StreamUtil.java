/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public final class StreamUtil {

    private StreamUtil() {
    }

    /** Closes quietly; null is ignored. */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
            // closing quietly is the point
        }
    }

    /** Reads the stream to its end; the caller closes it. */
    public static byte[] getBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
