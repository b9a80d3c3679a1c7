/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.rest.json;

/** Jackson: reads a date written as "yyyy-MM-dd HH:mm:ss", or as epoch milliseconds. */
public class JsonTimestampDeserializer extends JsonDateDeserializer {

    @Override
    protected String pattern() {
        return JsonTimestampSerializer.PATTERN;
    }
}
