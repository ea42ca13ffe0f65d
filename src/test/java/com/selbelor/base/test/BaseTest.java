/*
 * Base JUnit class for Spring MVC endpoint tests. A @Before hook builds one MockMvc from the
 * autowired web context and keeps it in a static field, and helper methods send requests through
 * it and check the reply. The post, get, findByPage and deleteByIds helpers each require HTTP 200
 * and a JSON field code equal to "200". create and edit build on post, and the one-argument
 * findByPage delegates to the two-argument one.
 */
package com.selbelor.base.test;

import com.selbelor.base.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringRunner.class)
public class BaseTest<T> {

    private static Logger logger = LoggerFactory.getLogger(BaseTest.class);

    /**
     * Static, so the instance built for the first test is reused by every later test and subclass
     * in the same JVM; it is null until initMockMvc runs.
     */
    private static MockMvc mockMvc;

    /**
     * Static and never set here, so a value one test stores stays visible to later tests.
     */
    protected static String id;
    @Autowired
    protected WebApplicationContext webContext;

    protected MockMvc getMockMvc() {
        return mockMvc;
    }

    @Before
    public void initMockMvc() {
        // Returns early once built, so every later request runs against the web context of the
        // first test.
        if(mockMvc != null) {
            return;
        }
        logger.info("start initMockMvc ......");
        mockMvc = MockMvcBuilders.webAppContextSetup(webContext).build();
        logger.info("end initMockMvc ......");
    }

    @Test
    public void test00InitMock() {
        logger.info("test00InitMock ......");
    }

    /**
     * Serializes t to JSON with JsonUtils and posts it; the test fails unless the reply has status
     * 200 and a code field equal to the string "200".
     */
    protected ResultActions post(String url, Object t) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url)
                .contentType(MediaType.APPLICATION_JSON).content(JsonUtils.writeValueAsString(t));
        ResultActions result = getMockMvc().perform(request);
        result.andDo(           //使用print方法打印相关信息;
                org.springframework.test.web.servlet.result.MockMvcResultHandlers.print());
        result.andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(MockMvcResultMatchers.jsonPath("code").value("200"));
        return result;
    }

    protected ResultActions get(String url) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        ResultActions result = getMockMvc().perform(request);
        result.andDo(           //使用print方法打印相关信息;
                org.springframework.test.web.servlet.result.MockMvcResultHandlers.print());
        result.andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(MockMvcResultMatchers.jsonPath("code").value("200"));
        return result;
    }

    /**
     * Always asks for page 1 with 10 rows. A non-blank id becomes the body {"id_$_eq": id}, while
     * a null or blank id sends no body. Unlike post and get, the exchange is not printed, and
     * data.queryResult must exist.
     */
    protected ResultActions findByPage(String url, String id) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).param("pageNo", "1")
                .param("pageSize", "10").contentType(MediaType.APPLICATION_JSON);
        if (StringUtils.isNotBlank(id)) {
            Map<String, String> queryWapper = new HashMap<String, String>();
            queryWapper.put("id_$_eq", id);
            request.content(JsonUtils.writeValueAsString(queryWapper));
        }
        ResultActions result = getMockMvc().perform(request).andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(MockMvcResultMatchers.jsonPath("code").value("200"))
                .andExpect(MockMvcResultMatchers.jsonPath("data.queryResult").exists());
        return result;
    }

    protected ResultActions create(String url, T t) throws Exception {
        Assert.assertNotNull("数据不能为空", t);
        ResultActions result = post(url, t);
        // Beyond post's checks, the reply's data field must be non-empty.
        result.andExpect(MockMvcResultMatchers.jsonPath("data").isNotEmpty());
        return result;
    }

    protected ResultActions edit(String url, T t) throws Exception {
        Assert.assertNotNull("数据不能为空", t);
        // Adds no checks beyond post's.
        ResultActions result = post(url, t);
        return result;
    }

    protected ResultActions deleteByIds(String url, List<String> ids) throws Exception {
        // The ids go as a JSON array body, so an empty list sends [].
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url)
                .contentType(MediaType.APPLICATION_JSON).content(JsonUtils.writeValueAsString(ids));
        return getMockMvc().perform(request).andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(MockMvcResultMatchers.jsonPath("code").value("200"));
    }

    protected ResultActions findByPage(String url) throws Exception {
        // A null id fails the blank check, so no body is sent.
        return findByPage(url, null);
    }

}
