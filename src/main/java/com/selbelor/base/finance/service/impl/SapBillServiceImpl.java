/*
 * Imports goods-receipt vouchers and account dealings from SAP into local records and writes bill
 * deductions back. Every SAP call goes through the shared command invoker, whose commands return
 * the JAXB answer types; voucher rows are mapped by toVoucher and stored by saveVouchers, while
 * dealings rows are mapped inline. Both imports look records up by their SAP key and update the
 * first match or insert a new one, so a key already stored does not get a second row. saveVouchers
 * is public because the scheduled voucher service also calls it.
 */
package com.selbelor.base.finance.service.impl;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.dealings.entity.BillDealings;
import com.selbelor.base.dealings.entity.BillDealingsExample;
import com.selbelor.base.dealings.service.BillDealingsService;
import com.selbelor.base.finance.command.ComandInvoker;
import com.selbelor.base.finance.command.GetDealingsListCommand;
import com.selbelor.base.finance.command.GetSapVoucherListCommand;
import com.selbelor.base.finance.command.WriteBackDeductionCommand;
import com.selbelor.base.finance.deductionSap.ZSRMRFCRET;
import com.selbelor.base.finance.sap.TABLEOFZSRMRFCRKPZ;
import com.selbelor.base.finance.sap.ZSRMRFCRKPZ;
import com.selbelor.base.finance.sap.ZSRMRFCWLZ;
import com.selbelor.base.finance.service.SapBillService;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.voucher.VoucherBillTypeEnum;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.selbelor.base.voucher.utils.BillVoucherEnum;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SapBillServiceImpl implements SapBillService {

	/**
	 * Injected by name; the field name matches the invoker's component name.
	 */
	@Resource
	private ComandInvoker billFinaceComandInvoker;

	@Resource
	private BillVoucherService billVoucherService;

	@Resource
	private BillDealingsService billDealingsService;

	@Resource
	private CompanyService companyService;

	@Resource
	private DepartmentService departmentService;

	@Override
	@Transactional
	public void importByVoucherDate(String companyCode, String supCompanySapCode, String startTime, String endTime) {
		// The whole voucher save runs in one transaction, so a failure in any row, such as a bad
		// date, rolls back rows saved earlier in the call.
		saveVouchers(billFinaceComandInvoker.invoke(new GetSapVoucherListCommand(companyCode, supCompanySapCode, startTime, endTime)));
	}

	/** SAP flags the bill's vouchers; an answer of type E is SAP refusing it. */
	@Override
	public void deductionBackSap(Bill bill) {
		ZSRMRFCRET info = billFinaceComandInvoker.invoke(new WriteBackDeductionCommand(bill)).getESINFO();
		// Any other type, including a missing one, counts as success.
		if ("E".equals(info.getType())) {
			throw new SapException("收货凭证冲销回写sap失败:" + info.getMessage());
		}
	}

	/** Each SAP line is kept once (company, voucher, year, line); a line read again takes SAP's latest values, e.g. its clearing. */
	@Override
	@Transactional
	public void importByDealings(Date startTime, Date endTime) {
		// One SAP call returns all rows for the range; each row is saved as soon as it is read.
		for (ZSRMRFCWLZ row : billFinaceComandInvoker.invoke(new GetDealingsListCommand(startTime, endTime)).getItem()) {
			BillDealings dealings = new BillDealings();
			dealings.setCompanyCode(row.getBukrs());
			dealings.setCompanyName(row.getButxt());
			dealings.setSupCompanySapCode(row.getLifnr());
			dealings.setSupCompanySapName(row.getName1());
			dealings.setPostingDate(parseDate(row.getBudat()));
			dealings.setVoucherType(row.getBlart());
			dealings.setSubject(row.getHkont());
			dealings.setSubjectRemark(row.getTxt50());
			dealings.setVoucherNo(row.getBelnr());
			dealings.setAccountingYear(row.getGjahr());
			dealings.setVoucherItemNo(row.getBuzei());
			dealings.setDirection(row.getShkzg());
			dealings.setLocalCurrencyPrice(row.getDmbtr());
			dealings.setLocalCurrency(row.getHwaer());
			dealings.setRemark(row.getSgtxt());
			// A missing clearing document is stored as an empty string rather than null, for both
			// new and updated rows.
			dealings.setClearingMark(row.getAugbl() == null ? "" : row.getAugbl());
			BillDealingsExample example = new BillDealingsExample();
			example.createCriteria().andCompanyCodeEqualTo(row.getBukrs()).andVoucherNoEqualTo(row.getBelnr())
					.andAccountingYearEqualTo(row.getGjahr()).andVoucherItemNoEqualTo(row.getBuzei());
			List<BillDealings> known = billDealingsService.queryAllObjByExample(example);
			// Only a new row gets the enable flag, the current project and company, and a creation
			// time; an update carries SAP's fields onto the existing id.
			if (known.isEmpty()) {
				dealings.setIsEnable(Constant.YES_INT);
				dealings.setPurCompanyId(ProjectUtils.getCompanyId());
				dealings.setProjectId(ProjectUtils.getProjectId());
				dealings.setCreateTime(new Date());
				billDealingsService.addObj(dealings);
			} else {
				dealings.setId(known.get(0).getId());
				billDealingsService.modifyObj(dealings);
			}
		}
	}

	/**
	 * Keeps SAP's voucher rows as bill vouchers, one per material voucher line: a line already in a
	 * bill stays as it is, an open one takes SAP's values. Returns the rows open for a bill.
	 */
	public List<BillVoucher> saveVouchers(TABLEOFZSRMRFCRKPZ table) {
		List<BillVoucher> open = new ArrayList<>();
		// A null table yields an empty list rather than an error.
		if (table == null) {
			return open;
		}
		for (ZSRMRFCRKPZ row : table.getItem()) {
			BillVoucherExample example = new BillVoucherExample();
			// Matching uses the material voucher number and line, counting only enabled records.
			example.createCriteria().andMaterialVoucherNoEqualTo(row.getMblnr()).andMaterialVoucherItemNoEqualTo(row.getZeile())
					.andIsEnableEqualTo(Constant.YES_INT);
			List<BillVoucher> known = billVoucherService.queryAllObjByExample(example);
			// If any match is already in a bill, the line is skipped and not returned; e.g. two
			// matches with one billed leave both untouched.
			if (known.stream().anyMatch(v -> Constant.YES_INT.equals(v.getBillFlag()))) {
				continue;
			}
			BillVoucher voucher = toVoucher(row);
			if (known.isEmpty()) {
				billVoucherService.addObj(voucher);
			} else {
				// With several unbilled matches, only the first takes SAP's values.
				voucher.setId(known.get(0).getId());
				billVoucherService.modifyObj(voucher);
			}
			// Both new and updated vouchers are returned as open.
			open.add(voucher);
		}
		return open;
	}

	private BillVoucher toVoucher(ZSRMRFCRKPZ row) {
		BillVoucher voucher = new BillVoucher();
		voucher.setCompany(row.getBukrs());
		voucher.setSupCompanySapCode(row.getLifnr());
		// Supplier fields stay empty when no company has this SAP code.
		Company supCompany = companyService.queryCompanyBySapCode(row.getLifnr());
		if (supCompany != null) {
			voucher.setSupCompanyId(supCompany.getId());
			voucher.setSupCompanySrmCode(supCompany.getCompanyCode());
			voucher.setSupCompanyName(supCompany.getCompanyName());
			voucher.setSupCompanyFullName(supCompany.getCompanyFullName());
		}
		voucher.setMaterialVoucherNo(row.getMblnr());
		voucher.setMaterialVoucherItemNo(row.getZeile());
		// 折让单按移动类型查询，其余为系统对账凭证；贷方（H）为退货冲减
		voucher.setBillType(BillVoucherEnum.REBATE.getCode().equals(row.getBwart()) ? row.getBwart() : VoucherBillTypeEnum.SYSTEM_BILL.getCode());
		voucher.setMark("H".equals(row.getShkzg()) ? "-" : "+");
		voucher.setPostingTime(parseDate(row.getBudat()));
		voucher.setPurchaseOrderNo(row.getEbeln());
		voucher.setPurchaseOrderItemNo(row.getEbelp());
		voucher.setMaterialNo(row.getMatnr());
		voucher.setMaterialDesc(row.getMaktx());
		voucher.setMaterialQuantity(row.getMenge());
		// Both quantity fields start from SAP's quantity.
		voucher.setQuantity(row.getMenge());
		voucher.setMaterialUnit(row.getMeins());
		voucher.setCurrencyType(row.getWaers());
		voucher.setTaxCode(row.getMwskz());
		voucher.setNotIncludeTaxAmount(row.getWrbtr());
		voucher.setTaxAmount(row.getWmwst());
		// The tax-included amount is net plus tax, with missing tax read as zero: 100 and 13 give
		// 113, and 100 with no tax gives 100; the order amount copies it.
		voucher.setIncludeTaxAmount(row.getWrbtr().add(row.getWmwst() == null ? BigDecimal.ZERO : row.getWmwst()));
		voucher.setOrderAmount(voucher.getIncludeTaxAmount());
		voucher.setOrderPrice(row.getNetpr());
		// The percent rate becomes a fraction: 13 gives 0.13.
		voucher.setTaxRate(row.getKbetr().movePointLeft(2));
		voucher.setSortKey(row.getZuonr());
		voucher.setInputDate(parseDate(row.getCpudt()));
		// The input date is SAP's entry date; the input time is when this import ran.
		voucher.setInputTime(new Date());
		// 业务范围是采购方组织的编码，组织所属的公司即采购方
		DepartmentExample departmentExample = new DepartmentExample();
		departmentExample.createCriteria().andDepartmentCodeEqualTo(row.getGsber());
		List<Department> organizations = departmentService.queryAllObjByExample(departmentExample);
		// With several organisations sharing the code, the first is used; with none, organisation
		// and purchaser fields stay empty.
		if (!organizations.isEmpty()) {
			Department organization = organizations.get(0);
			voucher.setInTheOrganizationId(organization.getId());
			voucher.setInTheOrganizationName(organization.getDepartmentName());
			Company purCompany = companyService.queryObjById(organization.getCompanyId());
			voucher.setPurCompanyId(purCompany.getId());
			voucher.setPurCompanySrmCode(purCompany.getCompanyCode());
			voucher.setPurCompanyName(purCompany.getCompanyName());
			voucher.setPurCompanyFullName(purCompany.getCompanyFullName());
		}
		// Each saved voucher is marked as not yet in a bill, latest and enabled; saveVouchers
		// reads the billed flag on later runs.
		voucher.setBillFlag(Constant.NO_INT);
		voucher.setIsLatest(Constant.YES_INT);
		voucher.setIsEnable(Constant.YES_INT);
		return voucher;
	}

	/**
	 * Accepts only yyyy-MM-dd; any other text becomes a SapException naming the value, which
	 * aborts the surrounding import.
	 */
	private static Date parseDate(String date) {
		try {
			return DateUtils.parseDate(date, new String[] {"yyyy-MM-dd"});
		} catch (ParseException e) {
			throw new SapException("SAP返回的日期格式不对:" + date);
		}
	}
}
