/*
 * Unit tests that call JitPlanUtils static methods directly, with no Spring context or database.
 * windows() gives a factory's windows chained over the day, and initArryValTimeAndLockByMerge and
 * mergeDemands are then checked against dates built relative to today's midnight, so results are
 * compared as whole dates or hours.
 */
package com.selbelor.base.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeTime;
import com.selbelor.base.plan.entity.JITMaterialDemand;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

/**
 * The JIT plan merge: a factory's receiving windows chained over the day, a demand's arrival time and
 * lock from the window its demand time falls in, and demands of one factory, material and arrival
 * merged into one plan.
 */
public class JitPlanMergeTest {

	/**
	 * Builds a local date relative to today's midnight, for example at(5, 10, 30) is 10:30 five
	 * days from today; seconds and milliseconds stay at zero because of the truncation.
	 */
	private static Date at(int daysFromToday, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.truncate(new Date(), Calendar.DATE));
		c.add(Calendar.DATE, daysFromToday);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		return c.getTime();
	}

	/**
	 * A window on today's date; the tests read only its hours.
	 */
	private static JITDemandMergeTime window(int startHour, int endHour) {
		JITDemandMergeTime time = new JITDemandMergeTime();
		time.setStartTime(at(0, startHour, 0));
		time.setEndTime(at(0, endHour, 0));
		return time;
	}

	/** The windows of one factory: 14:00-18:00 and 08:00-12:00, given out of order. */
	private static List<JITDemandMerge> windows() {
		JITDemandMerge merge = new JITDemandMerge();
		merge.setFactoryCode("F1");
		// setMergeFinalTime returns the windows as merge rows for the factory; the tests below
		// read start and final times from the list it returns.
		return JitPlanUtils.setMergeFinalTime(merge, Arrays.asList(window(14, 18), window(8, 12)));
	}

	private static JITMaterialDemand demandAt(Date demandTime) {
		JITMaterialDemand demand = new JITMaterialDemand();
		demand.setDemandTime(demandTime);
		return demand;
	}

	@Test
	public void windowsAreSortedAndEachRunsToTheNextStart() {
		List<JITDemandMerge> merges = windows();
		// The 08:00 window comes first and runs to 14:00, the next start. The 14:00 window runs on
		// to 08:00, wrapping around to the first start.
		assertEquals(8, hour(merges.get(0).getStartTime()));
		assertEquals(14, hour(merges.get(0).getFinalTime()));
		assertEquals(14, hour(merges.get(1).getStartTime()));
		assertEquals(8, hour(merges.get(1).getFinalTime()));
	}

	@Test
	public void overlappingWindowsAreRefused() {
		JITDemandMerge merge = new JITDemandMerge();
		try {
			// 08:00-15:00 and 14:00-18:00 overlap because 14 is before 15, so a CommonException
			// with the overlap message is expected.
			JitPlanUtils.setMergeFinalTime(merge, Arrays.asList(window(8, 15), window(14, 18)));
			fail("overlapping windows accepted");
		} catch (CommonException e) {
			assertEquals("收货窗口时间不能重叠", e.getMessage());
		}
	}

	@Test
	public void demandArrivesAtTheStartOfItsWindowAndIsLockedOnlyWithinTwoDays() {
		List<JITDemandMerge> merges = windows();

		// 10:30 falls in the window that starts at 08:00, so the arrival is 08:00 that day. Five
		// days out, the lock stays "N".
		JITMaterialDemand late = demandAt(at(5, 10, 30));
		JitPlanUtils.initArryValTimeAndLockByMerge(merges, late);
		assertEquals(at(5, 8, 0), late.getArryvalTime());
		assertEquals("N", late.getIsLock());

		// before the first window of the day: the previous day's window that runs overnight
		JITMaterialDemand early = demandAt(at(5, 6, 0));
		JitPlanUtils.initArryValTimeAndLockByMerge(merges, early);
		assertEquals(at(4, 14, 0), early.getArryvalTime());

		// 16:45 tomorrow falls in the 14:00 window, and being this close it is locked with "F".
		JITMaterialDemand soon = demandAt(at(1, 16, 45));
		JitPlanUtils.initArryValTimeAndLockByMerge(merges, soon);
		assertEquals(at(1, 14, 0), soon.getArryvalTime());
		assertEquals("F", soon.getIsLock());
	}

	@Test
	public void demandsOfOneFactoryMaterialAndArrivalMakeOnePlan() {
		// Two M1 demands at the same arrival, of 5 and 7, must merge into one plan of 12. The
		// earlier M1 demand and the M2 demand each stay a plan of their own, which gives 3 plans.
		JITMaterialDemand first = demand("M1", at(3, 8, 0), "5");
		JITMaterialDemand second = demand("M1", at(3, 8, 0), "7");
		JITMaterialDemand earlier = demand("M1", at(2, 14, 0), "4");
		JITMaterialDemand other = demand("M2", at(3, 8, 0), "1");

		List<DeliveryPlan> plans = JitPlanUtils.mergeDemands(Arrays.asList(first, second, earlier, other));

		assertEquals(3, plans.size());
		// The test expects the plan with the earliest arrival at index 0.
		assertEquals(at(2, 14, 0), plans.get(0).getArryvalTime());
		assertEquals(0, new BigDecimal("4").compareTo(plans.get(0).getConsumeMunber()));
		DeliveryPlan merged = plans.stream().filter(p -> "M1".equals(p.getMaterialCode()) && p.getArryvalTime().equals(at(3, 8, 0)))
				.findFirst().get();
		assertEquals(0, new BigDecimal("12").compareTo(merged.getConsumeMunber()));
		assertEquals("N", merged.getIsLock());
	}

	/**
	 * The quantity is set as a string; the merged plan's quantity is read back as a BigDecimal.
	 */
	private static JITMaterialDemand demand(String material, Date arrival, String quantity) {
		JITMaterialDemand demand = new JITMaterialDemand();
		demand.setFactoryCode("F1");
		demand.setMaterialCode(material);
		demand.setArryvalTime(arrival);
		demand.setConsumeMunber(quantity);
		return demand;
	}

	/**
	 * Hour of day in the default time zone, the same zone at() builds dates in.
	 */
	private static int hour(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY);
	}
}
