/*
 * Builds confirmation letters on a schedule: it groups enabled bills by supplier and company code,
 * asks SAP for each pair's balance at last month's end, and creates a letter as a fixed system
 * user wherever SAP returns one.
 */
package com.selbelor.base.finance.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.finance.letterSap.ZSRMRFCDZHS01;
import com.selbelor.base.finance.service.LetterSapService;
import com.selbelor.base.finance.service.LetterTimeService;
import com.selbelor.base.letter.entity.Letter;
import com.selbelor.base.letter.service.LetterService;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Service;

@Service
public class LetterTimeServiceImpl implements LetterTimeService {

	@Resource
	private LetterSapService letterSapService;

	@Resource
	private LetterService letterService;

	@Resource
	private BillService billService;

	@Resource
	private CompanyService companyService;

	/**
	 * For every supplier and company code of the enabled bills, the balance SAP holds up to the end
	 * of last month; where SAP has one, a letter for the supplier to confirm.
	 */
	@Override
	public void createLetter() {
		Calendar cale = Calendar.getInstance();
		// Day 0 is read leniently as the last day of the previous month, so the cut-off is last
		// month's end whatever today's date is.
		cale.set(Calendar.DAY_OF_MONTH, 0);
		String endTime = DateFormatUtils.format(cale.getTime(), "yyyy-MM-dd");
		BillExample example = new BillExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		// Bills missing a supplier id or company code are dropped; the set removes duplicate
		// codes, so each supplier and company pair is asked of SAP once.
		Map<String, Set<String>> companyCodes = billService.queryAllObjByExample(example).stream()
				.filter(bill -> StringUtils.isNotEmpty(bill.getSupCompanyId()) && StringUtils.isNotEmpty(bill.getCompanyCode()))
				.collect(Collectors.groupingBy(Bill::getSupCompanyId, Collectors.mapping(Bill::getCompanyCode, Collectors.toSet())));
		// Letters are created under this fixed user with id "1".
		User user = new User();
		user.setId("1");
		user.setNickName("超级管理员");
		for (Map.Entry<String, Set<String>> entry : companyCodes.entrySet()) {
			Company supCompany = companyService.queryObjById(entry.getKey());
			// Suppliers that are gone or have no SAP code are skipped, since SAP is queried by
			// that code.
			if (supCompany == null || StringUtils.isEmpty(supCompany.getCompanySapCode())) {
				continue;
			}
			for (String companyCode : entry.getValue()) {
				ZSRMRFCDZHS01 balance = letterSapService.importBySap(supCompany.getCompanySapCode(), companyCode, endTime, "timeWork");
				// Only the presence of a balance matters here; the letter itself carries just
				// supplier and company code.
				if (balance != null) {
					Letter letter = new Letter();
					letter.setSupCompanyId(supCompany.getId());
					letter.setCompanyCode(companyCode);
					letterService.createLetter(letter, user, supCompany);
				}
			}
		}
	}
}
