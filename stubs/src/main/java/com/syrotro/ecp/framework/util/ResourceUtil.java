/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.util;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Finds resources by location: classpath:, classpath*:, file: or a bare path (Spring's resolver). */
public final class ResourceUtil {

    private static final PathMatchingResourcePatternResolver RESOLVER = new PathMatchingResourcePatternResolver();

    private ResourceUtil() {
    }

    /** The URLs of the resources that exist at the location; empty when none does. */
    public static List<URL> findResources(String location) {
        List<URL> urls = new ArrayList<>();
        try {
            for (Resource resource : RESOLVER.getResources(location)) {
                if (resource.exists()) {
                    urls.add(resource.getURL());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return urls;
    }
}
