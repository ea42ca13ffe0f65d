/*
 * Jackson deserializer that consumes whatever value sits at the parser's position and always
 * yields null, so the property bound to it is left empty.
 */
package com.selbelor.base.utils.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class IgnoreDeserialzer extends JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        // Reading the value as a tree moves the parser past the whole value, nested objects and
        // arrays included, so parsing resumes at the next token.
        p.readValueAsTree();
        return null;
    }
}
