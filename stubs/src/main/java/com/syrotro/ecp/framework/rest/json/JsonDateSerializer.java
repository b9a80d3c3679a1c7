/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.rest.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Jackson: writes a date as "yyyy-MM-dd". */
public class JsonDateSerializer extends JsonSerializer<Date> {

    static final String PATTERN = "yyyy-MM-dd";

    /** The text form this serializer writes. */
    protected String pattern() {
        return PATTERN;
    }

    @Override
    public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(new SimpleDateFormat(pattern()).format(value));
    }
}
