/*
 * Jackson ObjectMapper preset to accept single-quoted strings and raw control characters inside
 * strings, so lenient JSON parses instead of failing.
 */
package com.selbelor.base.core.plugin.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CustomObjectMapper extends ObjectMapper {

	private static final long serialVersionUID = -6098428888177199153L;

	public CustomObjectMapper() {
        //允许特殊和转义符
        this.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        //允许单引号
        this.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
    }
}
