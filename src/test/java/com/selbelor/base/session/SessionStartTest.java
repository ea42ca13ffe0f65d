/*
 * Starts the whole application and checks two of its stores. The database must answer a trivial
 * query, and a session saved through the session repository must appear in Redis under the
 * spring:session:sessions: key and read back with its attribute.
 */
package com.selbelor.base.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The whole program starts against MariaDB and Redis, and its session repository keeps sessions in
 * Redis under the configured namespace.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
public class SessionStartTest {

	@SuppressWarnings("rawtypes")
	@Autowired
	private SessionRepository sessionRepository;

	@Autowired
	@Qualifier("sessionRedisTemplate")
	private RedisTemplate<Object, Object> sessionRedisTemplate;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	@SuppressWarnings("unchecked")
	public void sessionIsStoredInRedis() {
		// select 1 only proves that the datasource connects; it touches no table.
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select 1", Integer.class));

		Session session = sessionRepository.createSession();
		session.setAttribute("who", "tester");
		sessionRepository.save(session);

		// The key is looked up directly in Redis through the session template, so the test fails
		// if sessions are kept anywhere else.
		assertTrue(sessionRedisTemplate.hasKey("spring:session:sessions:" + session.getId()));
		Session read = (Session) sessionRepository.findById(session.getId());
		assertEquals("tester", read.getAttribute("who"));
		// Deleted at the end so the session does not stay in Redis after the test.
		sessionRepository.deleteById(session.getId());
	}
}
