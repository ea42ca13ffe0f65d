/*
 * Checks each sign-in path against the running security filters, each test starting from the
 * MockMvc built in SignedInTestSupport. A password sign-in yields a session that later requests
 * send; a token sign-in takes its session from the /sso redirect request. Refusals are checked as
 * HTTP 401, and on the protected route also as the body code "401".
 */
package com.selbelor.base.auth;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * Sign-in by name and password (/login) and by signed token (/sso?token=), and a route that needs
 * a signed-in user.
 */
public class SignInTest extends SignedInTestSupport {

	private static final String ROUTE = "/userRight/service/findByPage";

	/**
	 * The same secret /sso verifies with, so each token built here passes or fails on its other
	 * claims alone.
	 */
	@Value("${auth.sso.secret}")
	private String secret;

	@Test
	public void routeIsRefusedWithoutSignIn() throws Exception {
		mockMvc.perform(post(ROUTE).contentType(MediaType.APPLICATION_JSON)).andExpect(status().isUnauthorized())
				.andExpect(jsonPath("code").value("401"));
	}

	@Test
	public void passwordSignInOpensTheRoutesAndAWrongPasswordIsRefused() throws Exception {
		MockHttpSession session = signIn();
		mockMvc.perform(post(ROUTE).session(session).contentType(MediaType.APPLICATION_JSON))
				.andExpect(status().isOk()).andExpect(jsonPath("code").value("200"));

		// A wrong password for a known user and the right password for an unknown user are refused
		// alike with 401.
		mockMvc.perform(post("/login").param("username", "admin").param("password", "wrong"))
				.andExpect(status().isUnauthorized());
		mockMvc.perform(post("/login").param("username", "nobody").param("password", "123456"))
				.andExpect(status().isUnauthorized());
	}

	@Test
	public void tokenSignedWithTheSecretForAKnownUserSignsIn() throws Exception {
		// A valid token: subject admin, expiry one minute ahead, HMAC512 over the configured
		// secret.
		String token = JWT.create().withSubject("admin").withExpiresAt(new Date(System.currentTimeMillis() + 60000))
				.sign(Algorithm.HMAC512(secret));
		// Success answers with a redirect; the session taken from that request holds the sign-in
		// and opens the route below.
		MockHttpSession session = (MockHttpSession) mockMvc.perform(get("/sso").param("token", token))
				.andExpect(status().is3xxRedirection()).andReturn().getRequest().getSession();
		mockMvc.perform(post(ROUTE).session(session).contentType(MediaType.APPLICATION_JSON))
				.andExpect(status().isOk()).andExpect(jsonPath("code").value("200"));
	}

	@Test
	public void blankUndecodableExpiredWronglySignedOrUnknownTokensAreRefused() throws Exception {
		Date later = new Date(System.currentTimeMillis() + 60000);
		// Each token fails on one point: empty, not a JWT, expired a second ago, signed with
		// another key, and a subject no user has.
		String[] tokens = { "", "not-a-token",
				JWT.create().withSubject("admin").withExpiresAt(new Date(System.currentTimeMillis() - 1000))
						.sign(Algorithm.HMAC512(secret)),
				JWT.create().withSubject("admin").withExpiresAt(later).sign(Algorithm.HMAC512("another-secret")),
				JWT.create().withSubject("nobody").withExpiresAt(later).sign(Algorithm.HMAC512(secret)) };
		for (String token : tokens) {
			mockMvc.perform(get("/sso").param("token", token)).andExpect(status().isUnauthorized());
		}
	}
}
