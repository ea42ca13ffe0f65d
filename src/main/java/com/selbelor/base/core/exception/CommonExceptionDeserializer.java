/*
 * Jackson deserializer for CommonException; deserialize reads no tokens from the parser and
 * returns null whatever the input.
 */
package com.selbelor.base.core.exception;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class CommonExceptionDeserializer extends JsonDeserializer<CommonException> {

	@Override
	public CommonException deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException, JsonProcessingException {

		return null;
	}
}
