/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.rest.json;

/** Jackson: writes a date as "yyyy-MM-dd HH:mm:ss". */
public class JsonTimestampSerializer extends JsonDateSerializer {

    static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    @Override
    protected String pattern() {
        return PATTERN;
    }
}
