/*
 * Tests user creation, application events, the Redis-backed cache, dictionary uniqueness rules and
 * the command invoker against the fully started application. Each test runs in a transaction that
 * is rolled back, except failedCommandRollsBack, which runs without one so the invoker's own
 * rollback is what gets checked. The Redis cache is not part of that rollback, so tests that fill
 * the dictionary caches clear them in finally.
 */
package com.selbelor.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.BaseCommandInvoker;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.base.core.event.user.UserCreatedEvent;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.session.BaseStarterApplication;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ApplicationEventMulticaster;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Users, events, the Redis cache and the command invoker, from the started application.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
@Transactional
public class CoreServicesTest {

	@Resource
	private UserService userService;

	@Resource
	private DicGroupService dicGroupService;

	@Resource
	private DicGroupItemService dicGroupItemService;

	@Resource
	private DicGroupMapper dicGroupMapper;

	@Resource
	private BaseCommandInvoker invoker;

	@Resource
	private CacheManager cacheManager;

	@Resource
	private ConfigurableApplicationContext context;

	@Test
	public void addedUserIsStoredAndReachesTheListener() {
		List<User> created = new ArrayList<>();
		// The listener is added to the live context. created is checked right after addObj
		// returns, so the event must be delivered during that call.
		BaseListener<UserCreatedEvent> listener = new BaseListener<UserCreatedEvent>() {
			@Override
			public void onApplicationEvent(UserCreatedEvent event) {
				created.add(event.getUser());
			}
		};
		context.addApplicationListener(listener);
		try {
			String loginName = "Tester_" + System.nanoTime();
			userService.addObj(newUser(loginName));
			assertEquals(1, created.size());
			User user = created.get(0);
			// The login name is expected to be stored in lower case.
			assertEquals(loginName.toLowerCase(), userService.queryObjById(user.getId()).getLoginName());
			assertTrue(userService.checkPassword(user.getId(), "secret"));
			// The password check is case-sensitive: "Secret" must not match "secret".
			assertFalse(userService.checkPassword(user.getId(), "Secret"));
			try {
				userService.addObj(newUser(loginName));
				fail("the same account twice");
			} catch (CommonException e) {
				assertEquals("base_the_same_account", e.getCode());
			}
		} finally {
			// The listener is removed through the multicaster bean so it stops collecting events
			// in later tests that share the context.
			context.getBean("applicationEventMulticaster", ApplicationEventMulticaster.class)
					.removeApplicationListener(listener);
		}
	}

	@Test
	public void cachedQueryIsAnsweredFromRedisUntilAWrite() {
		assertTrue(cacheManager instanceof RedisCacheManager);
		String code = "cache_" + System.nanoTime();
		DicGroupExample example = new DicGroupExample();
		example.createCriteria().andCodeEqualTo(code);
		try {
			assertTrue(dicGroupService.queryAllObjByExample(example).isEmpty());
			dicGroupMapper.insertSelective(group(code));
			assertTrue("answered from the cache", dicGroupService.queryAllObjByExample(example).isEmpty());
			// Adding a different group through the service is expected to evict cached queries,
			// including this one, so the directly inserted row is found.
			dicGroupService.addObj(group(code + "_other"));
			assertEquals("evicted by the write", 1, dicGroupService.queryAllObjByExample(example).size());
		} finally {
			cacheManager.getCache("dicGroup").clear();
		}
	}

	@Test
	public void groupCodeChangeIsSeenByItemLookupsAndStaysUnique() {
		String code = "rename_" + System.nanoTime();
		DicGroup renamed = group(code), other = group(code + "_other");
		dicGroupService.addObj(renamed);
		dicGroupService.addObj(other);
		dicGroupItemService.addObj(item(renamed.getId(), "a"));
		try {
			assertEquals(1, dicGroupItemService.queryItemsByGroupCode(code).size());
			renamed.setCode(code + "_new");
			renamed.setName(null);
			dicGroupService.modifyObj(renamed);
			// After the rename, the lookup by the old code returns null, not an empty list, and
			// the item is found under the new code.
			assertEquals(null, dicGroupItemService.queryItemsByGroupCode(code));
			assertEquals(1, dicGroupItemService.queryItemsByGroupCode(code + "_new").size());
			other.setCode(code + "_new");
			try {
				// The other group may not take a code that a renamed group now uses.
				dicGroupService.modifyObj(other);
				fail("another group's code");
			} catch (CommonException e) {
				assertEquals("base_is_exists", e.getCode());
			}
		} finally {
			cacheManager.getCache("dicGroup").clear();
			cacheManager.getCache("dicGroupItem").clear();
		}
	}

	@Test
	public void itemCodeStaysUniqueInItsGroupOnUpdate() {
		DicGroup group = group("items_" + System.nanoTime());
		dicGroupService.addObj(group);
		dicGroupItemService.addObj(item(group.getId(), "a"));
		DicGroupItem second = item(group.getId(), "b");
		dicGroupItemService.addObj(second);
		second.setCode("a");
		try {
			// The code "a" is already used by the first item in the same group, so the update must
			// be refused with base_is_exists.
			dicGroupItemService.modifyObj(second);
			fail("another item's code in the group");
		} catch (CommonException e) {
			assertEquals("base_is_exists", e.getCode());
		} finally {
			cacheManager.getCache("dicGroup").clear();
			cacheManager.getCache("dicGroupItem").clear();
		}
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void failedCommandRollsBack() {
		String code = "command_" + System.nanoTime();
		try {
			invoker.invoke(new BaseCommand<Void>() {
				@Override
				public Void execute(ICommandInvoker commandInvoker) {
					dicGroupMapper.insertSelective(group(code));
					throw new CommonException("命令失败");
				}
			});
			fail("the command throws");
		} catch (CommonException e) {
			DicGroupExample example = new DicGroupExample();
			example.createCriteria().andCodeEqualTo(code);
			assertEquals(0, dicGroupMapper.countByExample(example));
		}
	}

	private static User newUser(String loginName) {
		User user = new User();
		user.setLoginName(loginName);
		user.setNickName("tester");
		user.setPassword("secret");
		// The user is created under project code "default".
		user.setProjectCode("default");
		return user;
	}

	private static DicGroupItem item(String groupId, String code) {
		DicGroupItem item = new DicGroupItem();
		item.setGroupId(groupId);
		item.setCode(code);
		item.setName(code);
		item.setValue(code);
		return item;
	}

	private static DicGroup group(String code) {
		DicGroup group = new DicGroup();
		group.setCode(code);
		group.setName(code);
		return group;
	}
}
