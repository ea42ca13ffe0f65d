/*
 * Calls the bidding services in-process on the started application, without HTTP, and reads the
 * tables with JdbcTemplate to check what they wrote. One test builds a bidding from requisition
 * data, takes three bids from two companies and walks the winner, voiding and evaluation rules.
 * Each run uses a nanoTime suffix for names, materials and company ids so rows of earlier runs do
 * not match.
 */
package com.selbelor.base.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.bidding.entity.BiddingContent;
import com.selbelor.base.bidding.entity.BiddingContentMatter;
import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingOnline;
import com.selbelor.base.bidding.entity.BiddingOnlineExample;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.vo.BiddingBaseVo;
import com.selbelor.base.bidding.enums.TenderStatusEumn;
import com.selbelor.base.bidding.service.BiddingHeaderService;
import com.selbelor.base.bidding.service.BiddingOnlineService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.session.BaseStarterApplication;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * A bidding made from a purchase requisition, and the online bids on it: the price cut cap, one
 * winning bid, voiding, submitting the evaluation, and the company ranking.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
public class BiddingServicesTest {

	@Autowired
	private BiddingHeaderService biddingHeaderService;

	@Autowired
	private BiddingOnlineService biddingOnlineService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Only an in-memory company; id and code are the same string, the value later compared with
	 * each bid's supplier id.
	 */
	private static Company company(String id) {
		Company company = new Company();
		company.setId(id);
		company.setCompanyCode(id);
		company.setCompanyFullName("供应商" + id);
		return company;
	}

	/**
	 * Inserts as the admin user with the unit "%"; the later getId calls read the id the insert
	 * leaves on the returned object.
	 */
	private BiddingOnline bid(Company supplier, String biddingNo, String price, String before, String cut) {
		BiddingOnline bid = new BiddingOnline();
		bid.setBiddingNo(biddingNo);
		bid.setUntaxedUnitPrice(new BigDecimal(price));
		bid.setBeforeUntaxedPrice(before == null ? null : new BigDecimal(before));
		bid.setPriceCutPercentage(new BigDecimal(cut));
		bid.setAmplitudeUnit("%");
		User user = new User();
		user.setId("1");
		user.setLoginName("admin");
		user.setNickName("系统管理员");
		biddingOnlineService.insert(supplier, user, bid);
		return bid;
	}

	/**
	 * Passes only when the call throws CommonException with exactly this message; no throw fails
	 * the test, and any other exception escapes and errors it.
	 */
	private void expectRefusal(Runnable call, String message) {
		try {
			call.run();
			fail("accepted: " + message);
		} catch (CommonException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void biddingFromRequisitionTakesBidsAndOneWinner() {
		String s = String.valueOf(System.nanoTime());
		BiddingBaseVo vo = new BiddingBaseVo();
		BiddingHeader header = new BiddingHeader();
		header.setBiddingName("采购需求转招投标(" + s + ")");
		// Closing an hour ahead keeps the bidding open through the bids below.
		header.setBiddingEnddate(new Date(System.currentTimeMillis() + 3600_000L));
		vo.setBiddingHeader(header);
		BiddingContent content = new BiddingContent();
		BiddingContentMatter matter = new BiddingContentMatter();
		matter.setMaterialNo("MAT-" + s);
		content.setBiddingContentMatterList(Collections.singletonList(matter));
		vo.setBiddingContent(content);
		BiddingSupplier invited = new BiddingSupplier();
		invited.setSupCompanyId("A" + s);
		vo.setBiddingSupplierList(Collections.singletonList(invited));
		// The service fills the header's number and the content's id on the objects passed in,
		// which the next lines read.
		biddingHeaderService.biddingFromPurchaseRequisition(vo);
		String biddingNo = header.getBiddingNo();
		assertTrue(biddingNo.startsWith("ZB"));
		assertEquals("MAT-" + s, jdbcTemplate.queryForObject("select MATERIAL_NO from T_BIDDING_CONTENT_MATTER where CONTENT_ID = ?", String.class, content.getId()));

		Company a = company("A" + s);
		Company b = company("B" + s);
		BiddingOnline first = bid(a, biddingNo, "100", null, "0");
		// queryForObject needs exactly one supplier row for this number: the invited company,
		// flagged as having bid after A's first bid.
		assertEquals("1", jdbcTemplate.queryForObject("select SUP_BIDDING from T_BIDDING_SUPPLIER where BIDDING_NO = ?", String.class, biddingNo));
		// Cap from the earlier price 100 and a 5% cut: 100 × (1 − 0.05) = 95.00, so 96 is refused
		// and 95 below is taken.
		expectRefusal(() -> bid(b, biddingNo, "96", "100", "5"), "根据降价幅度，此次报价的不含税单价不能大于：95.00");
		BiddingOnline second = bid(b, biddingNo, "95", "100", "5");
		bid(a, biddingNo, "98", null, "0");
		BiddingOnlineExample example = new BiddingOnlineExample();
		example.createCriteria().andBiddingNoEqualTo(biddingNo);
		List<BiddingOnline> ranking = biddingOnlineService.queryAllObj(example);
		// B at 95 ranks ahead of A, whose row shows its later 98; compareTo is used because equals
		// would also compare scale, as 98 against 98.00.
		assertEquals(Arrays.asList(b.getId(), a.getId()), Arrays.asList(ranking.get(0).getSupCompanyId(), ranking.get(1).getSupCompanyId()));
		assertEquals(0, new BigDecimal("98").compareTo(ranking.get(1).getUntaxedUnitPrice()));

		// After B wins, A's bid cannot win; voiding it works once, and a second voiding or a win
		// on it is refused.
		biddingOnlineService.winTheBiddingById(second.getId());
		expectRefusal(() -> biddingOnlineService.winTheBiddingById(first.getId()), "已有一条报价中标，不能再选择其他报价");
		biddingOnlineService.batchInvalidationById(Collections.singletonList(first.getId()));
		expectRefusal(() -> biddingOnlineService.batchInvalidationById(Collections.singletonList(first.getId())), "所选报价信息包含无效竞价，作废失败");
		expectRefusal(() -> biddingOnlineService.winTheBiddingById(first.getId()), "所选报价信息为无效竞价或已中标状态，操作失败");

		List<BiddingOnline> result = Collections.singletonList(biddingOnlineService.queryObjById(second.getId()));
		// Evaluation is refused while the closing time is ahead; moving it into the past through
		// modifyObj, with only id and end date set, lets the same submit pass and marks the
		// bidding over.
		expectRefusal(() -> biddingOnlineService.submitResult(result), "最后一轮投标没结束，不能提交评标结果");
		BiddingHeader ended = new BiddingHeader();
		ended.setId(header.getId());
		ended.setBiddingEnddate(new Date(System.currentTimeMillis() - 1000));
		biddingHeaderService.modifyObj(ended);
		biddingOnlineService.submitResult(result);
		assertEquals(TenderStatusEumn.BIDOVER.getValue(), biddingHeaderService.queryObjById(header.getId()).getBiddingStatus());
		// Once evaluated, the win can no longer be withdrawn.
		expectRefusal(() -> biddingOnlineService.noWinTheBiddingById(second.getId()), "单据已评标，不能再修改中标状态");
	}
}
