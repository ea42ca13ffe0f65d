package com.selbelor.base.msg;

import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.stub.aliyun.AliyunSmsServer;
import com.selbelor.stub.wechat.WechatMpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContext;

/**
 * The started program signed in as admin, with the outside servers on localhost: an SMTP server
 * (GreenMail), the Aliyun SMS stand-in and the WeChat API stand-in, each on a free port that the
 * settings point at.
 */
public abstract class MsgTestSupport extends SignedInTestSupport {

	protected static final GreenMail SMTP;

	protected static final AliyunSmsServer SMS;

	protected static final WechatMpServer WECHAT;

	static {
		// A static block runs when the class is first loaded, before the application context is
		// built, so these servers and the system properties below already exist when the settings
		// are read.
		try {
			SMTP = new GreenMail(new ServerSetup(freePort(), "localhost", ServerSetup.PROTOCOL_SMTP));
			SMTP.start();
			SMS = new AliyunSmsServer(freePort());
			WECHAT = new WechatMpServer(freePort());
		} catch (IOException e) {
			// Static initializers cannot throw checked exceptions. A failure here fails class
			// loading, and with it every test in every subclass.
			throw new IllegalStateException(e);
		}
		System.setProperty("aliyun.domain", "localhost:" + SMS.getPort());
		System.setProperty("wechat.mp.appId", "wx-test-app");
		System.setProperty("wechat.mp.apiHost", "http://localhost:" + WECHAT.getPort());
	}

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	@Autowired
	private CacheManager cacheManager;

	/** Rows written here bypass the services, so their cached reads are dropped. */
	protected void clearCaches(String... names) {
		for (String name : names) {
			// If the cache manager gives null for a name it does not know, this call fails with a
			// NullPointerException.
			cacheManager.getCache(name).clear();
		}
	}

	/**
	 * Port 0 makes the operating system pick any free port. The socket closes on return, leaving
	 * the port free for the server to bind.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	protected static String newId() {
		// Gives 32 hex characters, with the dashes of the UUID dropped.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A user with the given e-mail address and mobile phone; returns its id. */
	protected String addUser(String email, String mobile) {
		String id = newId();
		// Login and nick names come from the start of the fresh id, so repeated calls do not
		// collide on them. The user is always inserted as enabled.
		jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, MOBILE_PHONE, IS_ENABLE) values (?,?,?,?,?,1)",
				id, "u" + id.substring(0, 12), "用户" + id.substring(0, 4), email, mobile);
		return id;
	}

	/** A company mail account on the local SMTP server, which knows its password; returns its id. */
	protected String addMailAccount(String companyId, String userId, String address, int isSystemDefault) throws Exception {
		// The SMTP server takes this address as both login and mailbox, with the same password
		// that the row below stores encrypted.
		SMTP.setUser(address, address, "secret");
		// Cleared so that the next read of mail accounts sees the row inserted below.
		clearCaches("mailAccount");
		String id = newId();
		jdbcTemplate.update("insert into T_MAIL_ACCOUNT (ID, COMPANY_ID, USER_ID, USER_NAME, MAIL_ADDRESS, PASSWORD, STMP_SERVER_HOST,"
				+ " STMP_SERVER_PORT, STMP_SERVER_IS_SSL, IS_DEFAULT, IS_SYSTEM_DEFAULT, CREATE_TIME) values (?,?,?,?,?,?,?,?,0,1,?,now())",
				id, companyId, userId, "发件人", address, DESUtils.encrypt("secret", "CHANGEME"), "localhost",
				SMTP.getSmtp().getPort(), isSystemDefault);
		return id;
	}

	/** The id of the user signed in on the session. */
	protected static String userId(MockHttpSession session) {
		// The key under which Spring Security keeps the context in the session. A session that
		// never signed in gives null here, and the next line fails.
		SecurityContext context = (SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT");
		return ((User) context.getAuthentication().getPrincipal()).getId();
	}

	/** Waits up to ten seconds for a condition that an asynchronous sender makes true. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		await(condition, 10);
	}

	protected static void await(Callable<Boolean> condition, int seconds) throws Exception {
		// Checks first, then sleeps 100 ms between checks: ten seconds allow about 100 checks.
		// With zero or fewer seconds the condition is never checked and the call fails at once.
		for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(100)) {
			// A null result counts as false and polling goes on.
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
		}
		fail("condition not met within " + seconds + " s");
	}
}
