/*
 * Publishes a Jedis connection factory bean by fetching the existing bean named
 * httpSessionRedisConnectionFactory through SpringContextHolder and casting it, rather than
 * building a new connection.
 */
package com.selbelor.base.session;

import com.selbelor.base.utils.SpringContextHolder;

import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;

/**
 * 说明描述：这个把我们配置的把session通过
 * Redis存储的配置认别出来自动配置
 */
public class McodingRedisHttpSessionConfig {

    @Bean
    public JedisConnectionFactory connectionFactory() {
        return (JedisConnectionFactory) SpringContextHolder.getBean("httpSessionRedisConnectionFactory");
    }
}
