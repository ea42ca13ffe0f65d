/*
 * Builds the Lettuce connection factory and the string-keyed RedisTemplate that session storage
 * uses. Both beans exist only when http.session.redis.enable is missing or "true". All settings
 * are injected as strings and checked only when the factory bean is created. The isCluster flag
 * picks either one host, port and database, or a semicolon-separated list of cluster nodes. The
 * template takes the factory by bean name, and SessionRedisConfiguration builds its repository on
 * that template.
 */
package com.selbelor.base.session.config;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisConfiguration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.session.data.redis.config.annotation.SpringSessionRedisConnectionFactory;

/**
 * session使用的Redis连接配置
 *
 */
@ConditionalOnProperty(name="http.session.redis.enable", havingValue="true", matchIfMissing=true)
@Configuration
public class RedisClientConfig {

    /**
     * 默认值为无密码，既默认密码为空
     */
    private static final String DEFALUT_NO_PASSWORD = "_default_empty";

    /**
     * 最大连接数 默认50个
     */
    @Value("${http.session.redis.pool.maxTotal:50}")
    protected String maxTotal;

    /**
     * 最大空闲连接数 默认10个
     */
    @Value("${http.session.redis.pool.maxIdle:10}")
    protected String maxIdle;

    /**
     * 获取连接时的最大等待毫秒数(如果设置为阻塞时BlockWhenExhausted,如果超时会抛异常,小于零无限等待)
     */
    @Value("${http.session.redis.pool.maxWaitMillis:300000}")
    protected String maxWaitMillis;

    /**
     * 在获取连接的时候检查有效性, 默认true
     */
    @Value("${http.session.redis.pool.testOnBorrow:true}")
    protected String testOnBorrow;

    /**
     * Redis服务的主机名
     */
    @Value("${http.session.redis.hostname}")
    protected String hostName;

    /**
     * Redis服务的端口号
     */
    @Value("${http.session.redis.port}")
    protected String port;

    /**
     * Redis服务的登录密码(若无则填空字符串，和配置文件里的配置对应)
     */
    @Value("${http.session.redis.password:_default_empty}")
    protected String password;
    
    /**
     * 数据库编号
     */
    @Value("${http.session.redis.database:0}")
    protected String database;

	/**
	 * 是否为集群模式
	 */
	@Value("${http.session.redis.cluster.is.enable:false}")
	protected String isCluster;

	/**
	 * 集群模式下的多个结点的地址，格式为：ip+":"+port+";"+ip+":"+port ，例如： 127.0.0.1:6669;127.0.0.1:6668;127.0.0.1:6667
	 */
	@Value("${http.session.redis.cluster.nodes:false}")
	protected String nodes;

	

    /**
     * 连接工厂对象
     * 而SpringSessionRedisConnectionFactory注解的bean将用于提供给"redisSessionRepository"的类
     */
    @SpringSessionRedisConnectionFactory
    @Bean("springSessionRedisConnectionFactory")
    public LettuceConnectionFactory sessionRedisConnectionFactory() {
        // isCluster is trimmed and compared ignoring case, so " TRUE " selects cluster mode, and
        // any other value, including the default "false", selects standalone.
        RedisConfiguration config = null;
        //判断单机版和集群版  
        if(!"true".equalsIgnoreCase(this.isCluster.trim())){
            //单机版
        	config = this.getStandaloneConfiguration();
    	}else{
    		//集群版
    		config = this.getClusterConfig();
    	}
        
        // Both branches yield a RedisConfiguration, so one constructor covers standalone and
        // cluster.
        return new LettuceConnectionFactory(config);
    }

    /**
     * 单机版配置
     */
    private RedisConfiguration getStandaloneConfiguration() {
        // hostname and port have no @Value default, so they must be configured; these checks also
        // reject blank values.
        Assert.isNotBlank(hostName, "配置 http.session.redis.hostname 不能为空");
        Assert.isNotBlank(port, "配置 http.session.redis.port 不能为空");
        // isNumeric accepts digits only, so "-1" and "6379 " fail here; "0" passes isNumeric but
        // fails the greater-than-zero test.
        if(!StringUtils.isNumeric(this.port) || Integer.valueOf(this.port) <= 0) {
        	throw new RuntimeException("配置 http.session.redis.port 只能是正整数");
        }
        // Zero is accepted: "0" selects database 0, while "-1" fails isNumeric.
        if(!StringUtils.isNumeric(this.database)|| Integer.valueOf(this.database) < 0) {
        	throw new RuntimeException("配置 http.session.redis.database 只能是正整数");
        }
        RedisStandaloneConfiguration config = new RedisStandaloneConfiguration(hostName,Integer.valueOf(port));
        config.setDatabase(Integer.valueOf(database));
        // A password is sent only when the value is not blank and not the "_default_empty"
        // default, so an absent property connects without one.
        if(StringUtils.isNotBlank(password) && !DEFALUT_NO_PASSWORD.equals(password)) {
        	config.setPassword(password);
		}
        return config;
    }
    
    /**
     * 获取集群配置
	 */
	private RedisClusterConfiguration getClusterConfig() {
		Assert.isNotBlank(nodes, "配置http.session.redis.cluster.nodes 不能为空");
		
		String[] nodeArray = nodes.split(";");
		Set<String> nodeSet = new HashSet<>();
		for (String node : nodeArray) {
			String[] ipAndPort = node.split(":");
			if(ipAndPort.length != 2) {
				throw new CommonException(String.format("集群中，ip与端口的配置错误: {%s}", node));
			}
			
			// The port must be digits only; unlike standalone mode, zero is not rejected here.
			if(!StringUtils.isNumeric(ipAndPort[1])) {
				throw new CommonException(String.format("集群中，ip与端口的配置错误: {%s}", node));
			}
			
			if(!ipAndPort[0].matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+.?")) {
				throw new CommonException(String.format("集群中，ip与端口的配置错误: {%s}", node));
			}
			
			// Nodes are kept as the original "host:port" strings, which RedisClusterConfiguration
			// parses itself.
			nodeSet.add(node);
		}
		RedisClusterConfiguration clusterConfiguration = new RedisClusterConfiguration(nodeSet);
		// Same password rule as standalone mode.
		if(StringUtils.isNotBlank(password) && !DEFALUT_NO_PASSWORD.equals(password)) {
			clusterConfiguration.setPassword(password);
		}
		return clusterConfiguration;
	}
	
    /**
     * 生命sessionRedisTemplate，供其他文件使用
     * @param redisConnectionFactory
     */
    @Bean("sessionRedisTemplate")
    public RedisTemplate<Object, Object> sessionRedisTemplate(@Qualifier("springSessionRedisConnectionFactory") RedisConnectionFactory redisConnectionFactory) {
        // Only the key serializer is set; values use the template's default serializer.
        RedisTemplate<Object, Object> sessionRedisTemplate = new RedisTemplate<Object, Object>();
        //key使用字符串序列化
        sessionRedisTemplate.setKeySerializer(new StringRedisSerializer());
        // The qualifier binds this to the springSessionRedisConnectionFactory bean built above.
        sessionRedisTemplate.setConnectionFactory(redisConnectionFactory);
        return sessionRedisTemplate;
    }
}
