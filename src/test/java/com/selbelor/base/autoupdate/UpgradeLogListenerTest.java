/*
 * Runs the upgrade listener directly, twice per test, against a log reset to one success row whose
 * time precedes the stamps in the test SQL file names. The listener is switched on through its
 * isEnable field only inside try and switched back off in finally. The probe table is dropped
 * first, so its rows show which files ran.
 */
package com.selbelor.base.autoupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.autoupdate.event.listener.UpgradeLogListener;
import com.selbelor.base.msg.MsgTestSupport;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The start-up upgrade: with upgrading on, the SQL files of classpath:/sql dated after the last
 * success run in order through CommonMapper, each logged as done or failed with its reason, and
 * a done file is not run again.
 */
public class UpgradeLogListenerTest extends MsgTestSupport {

	@Autowired
	private UpgradeLogListener upgradeLogListener;

	@Test
	public void newerFilesRunOnceAndFailuresAreLogged() throws Exception {
		// With only this success row in the log, every test file stamped after its time is a
		// candidate for the run.
		jdbcTemplate.update("delete from T_UPGRADE_LOG");
		jdbcTemplate.update("insert into T_UPGRADE_LOG (ID, IS_SUCCESS, LAST_UPDATE_TIME) values (?, 1, '2019-12-31 00:00:00')", newId());
		jdbcTemplate.execute("drop table if exists T_UPGRADE_PROBE");
		clearCaches("upgradeLog");
		// The field holds a String; finally puts back "false" so the upgrade stays off for other
		// tests sharing this listener.
		ReflectionTestUtils.setField(upgradeLogListener, "isEnable", "true");
		try {
			upgradeLogListener.onApplicationEvent(null);
			// One probe row after the run; the log marks the first file done and the next one
			// failed, with a reason naming the table it could not use.
			assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_UPGRADE_PROBE", Integer.class));
			Map<String, Object> done = jdbcTemplate.queryForMap("select * from T_UPGRADE_LOG where SQL_FILE_NAME = 'msgtest-202001010000.sql'");
			assertEquals(1, done.get("IS_SUCCESS"));
			Map<String, Object> failed = jdbcTemplate.queryForMap("select * from T_UPGRADE_LOG where SQL_FILE_NAME = 'msgtest-202001010100.sql'");
			assertEquals(0, failed.get("IS_SUCCESS"));
			assertTrue(((String) failed.get("FAIL_REASON")).contains("T_NO_SUCH_TABLE"));

			jdbcTemplate.update("delete from T_UPGRADE_PROBE");
			upgradeLogListener.onApplicationEvent(null);
			// The probe stays empty after the rerun, so the file logged done was not run again.
			assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_UPGRADE_PROBE", Integer.class));
		} finally {
			ReflectionTestUtils.setField(upgradeLogListener, "isEnable", "false");
		}
	}

	@Test
	public void filesAfterAFailedOneWaitForIt() throws Exception {
		jdbcTemplate.update("delete from T_UPGRADE_LOG");
		jdbcTemplate.update("insert into T_UPGRADE_LOG (ID, IS_SUCCESS, LAST_UPDATE_TIME) values (?, 1, '2019-12-31 00:00:00')", newId());
		jdbcTemplate.execute("drop table if exists T_UPGRADE_PROBE");
		clearCaches("upgradeLog");
		ReflectionTestUtils.setField(upgradeLogListener, "isEnable", "true");
		try {
			upgradeLogListener.onApplicationEvent(null);
			// The third file has neither a probe row nor a log row: a failed file stops the files
			// after it.
			assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_UPGRADE_PROBE where ID = '202001010200'", Integer.class));
			assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_UPGRADE_LOG where SQL_FILE_NAME = 'msgtest-202001010200.sql'", Integer.class));
			upgradeLogListener.onApplicationEvent(null);
			// The failed file is logged a second time, so a failure is retried on each run rather
			// than passed over.
			assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_UPGRADE_LOG where SQL_FILE_NAME = 'msgtest-202001010100.sql'", Integer.class));
		} finally {
			ReflectionTestUtils.setField(upgradeLogListener, "isEnable", "false");
		}
	}
}
