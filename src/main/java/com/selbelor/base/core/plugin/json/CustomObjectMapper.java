/*
 * Jackson mapper with relaxed parsing: input like {'name':'a<literal tab>b','extra':1}, with
 * single quotes, a raw tab in a string and an unknown field, maps onto a type having only name.
 */
package com.selbelor.base.core.plugin.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 自定义的Json序列化和反序列化组件
 */
public class CustomObjectMapper extends ObjectMapper {

    private static final long serialVersionUID = -6098428888177199153L;

    public CustomObjectMapper() {

        // 允许出现特殊字符和转义符
        configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        // 允许出现单引号
        configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        // 忽略没有对应的属性
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
