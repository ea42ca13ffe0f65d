/*
 * Replaces the session repository bean of RedisHttpSessionConfiguration with one built on the
 * sessionRedisTemplate bean, under the same enable property as the connection config. The
 * repository gets the event publisher, JDK value serialization, the timeout in seconds, a fixed
 * key namespace, save-time flushing and a validated database index.
 */
package com.selbelor.base.session.config;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.session.data.redis.RedisFlushMode;
import org.springframework.session.data.redis.RedisOperationsSessionRepository;
import org.springframework.session.data.redis.config.annotation.web.http.RedisHttpSessionConfiguration;

/**
 * redis-session设置类<br/>
 * 主要用于自定义bean: “RedisOperationsSessionRepository”
 *
 */
@ConditionalOnProperty(name="http.session.redis.enable", havingValue="true", matchIfMissing=true)
@Configuration
public class SessionRedisConfiguration extends RedisHttpSessionConfiguration {

    /**
     * Injected by name, so this is the template from RedisClientConfig and not another
     * RedisTemplate bean.
     */
    @Autowired
    @Qualifier("sessionRedisTemplate")
    private RedisTemplate<Object, Object> sessionRedisTemplate;

    /**
     * Handed to the repository so that session events are published through the application
     * context.
     */
    @Autowired
    ApplicationEventPublisher applicationEventPublisher;

    /* session失效时间，单位秒 默认1800，半个小时 */
    @Value("${http.session.redis.timeout:1800}")
    int maxInactiveIntervalInSeconds;
    
    /**
     * 数据库编号
     */
    @Value("${http.session.redis.database:0}")
    protected String database;

    /**
     * Overrides the parent's bean method of the same name, so this configured repository is the
     * one registered.
     */
    @Bean
    public RedisOperationsSessionRepository sessionRepository() {
        RedisOperationsSessionRepository sessionRepository = new RedisOperationsSessionRepository(sessionRedisTemplate);
        sessionRepository.setApplicationEventPublisher(applicationEventPublisher);
        // Session attribute values are written with JDK serialization, so they must be
        // Serializable.
        sessionRepository.setDefaultSerializer(new JdkSerializationRedisSerializer());
        // With the default of 1800, a session expires after 30 minutes without access.
        sessionRepository.setDefaultMaxInactiveInterval(maxInactiveIntervalInSeconds);
        /*
         * 配置在redis中使用的key的前缀对应的命名空间，以防止Key相互覆盖
         */
        sessionRepository.setRedisKeyNamespace("spring:session");
        /*
         * 仅在保存session时才写入redis
         */
        sessionRepository.setRedisFlushMode(RedisFlushMode.ON_SAVE);
        // Reads the same property as the connection's database with the same rule: "0" passes,
        // while "-1" fails isNumeric and aborts bean creation.
        if(!StringUtils.isNumeric(this.database)|| Integer.valueOf(this.database) < 0) {
        	throw new RuntimeException("配置 http.session.redis.database 只能是正整数");
        }
        // Set after all other options, so the repository is complete when it is returned.
        sessionRepository.setDatabase(Integer.valueOf(database));

        return sessionRepository;
    }

}
