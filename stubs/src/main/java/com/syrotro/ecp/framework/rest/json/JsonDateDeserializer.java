/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.rest.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Jackson: reads a date written as "yyyy-MM-dd", or as epoch milliseconds. */
public class JsonDateDeserializer extends JsonDeserializer<Date> {

    /** The text form this deserializer reads. */
    protected String pattern() {
        return JsonDateSerializer.PATTERN;
    }

    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken().isNumeric()) {
            return new Date(p.getLongValue());
        }
        String text = p.getValueAsString();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern()).parse(text.trim());
        } catch (ParseException e) {
            return (Date) ctxt.handleWeirdStringValue(Date.class, text, "expected " + pattern());
        }
    }
}
