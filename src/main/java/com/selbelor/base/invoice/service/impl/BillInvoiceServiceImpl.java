/*
 * Records supplier invoices against bills, validates and titles them, and keeps the linked bill
 * items' invoice state in step. Reads are cached in the "billInvoice" cache, and every write
 * evicts that whole cache. Creation runs in a fixed order: validate, build the title, copy tax
 * fields and amounts from the voucher items, insert, then tag each voucher item with the invoice
 * id. Deletion resets those item tags. On the purchaser side, an invoice whose distribution marker
 * is empty is voided (marker set to "0") instead of being removed.
 */
package com.selbelor.base.invoice.service.impl;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.invoice.dao.BillInvoiceMapper;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;
import com.selbelor.base.invoice.service.BillInvoiceService;
import com.selbelor.base.supGroup.entity.SupGroupRef;
import com.selbelor.base.supGroup.entity.SupGroupRefExample;
import com.selbelor.base.supGroup.service.SupGroupRefService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "defaultBillInvoiceService". Most methods delegate directly to
 * BillInvoiceMapper.
 */
@Service("defaultBillInvoiceService")
public class BillInvoiceServiceImpl implements BillInvoiceService {
	Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);
	
	@Resource
	protected BillInvoiceMapper billInvoiceMapper;
	
	@Resource
	protected BillItemService billItemService;
	
	@Resource
	protected BillService billServie;
	@Resource
    protected CompanyService companyService;
	@Resource
	protected SupGroupRefService supGroupRefService;
	/**
	 * Cached per key from "redisKeyGenerator", so repeated calls with the same billId skip the
	 * database until a write evicts the cache. billId must be non-blank.
	 */
	@Cacheable(value ="billInvoice",keyGenerator = "redisKeyGenerator")
	@Transactional
	@Override
	public List<BillInvoice> queryByBillId(String billId) {
		Assert.isNotBlank(billId, "发票ID不能为空！");
		BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
		billInvoiceExample.createCriteria().andBillIdEqualTo(billId);
		return billInvoiceMapper.selectByExample(billInvoiceExample);
	}
	@CacheEvict(value ="billInvoice", allEntries = true)
	@Transactional
	@Override
	public void edit(Project project, Company company, User loginUser, BillInvoice billInvoice) {
		// Validation runs first, so a duplicate invoice number or a missing id aborts before any
		// row changes. The selective update writes only the non-null fields.
		editBillInvoiceFilter(billInvoice);
		billInvoiceMapper.updateByPrimaryKeySelective(billInvoice);
	}
	
	private void editBillInvoiceFilter(BillInvoice billInvoice) {
		Assert.isNotNull(billInvoice, "发票信息不能为空！");
		Assert.isNotBlank(billInvoice.getId(), "发票ID不能为空！");
		Assert.isNotNull(billInvoice.getBillId(), "开票清单ID不能为空！");
		Assert.isNotBlank(billInvoice.getInvoiceNo(), "发票编码不能为空！");
		
		BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
		// Excludes the invoice's own id, so saving an invoice with its unchanged number does not
		// count as a duplicate.
		billInvoiceExample.createCriteria().andInvoiceNoEqualTo(billInvoice.getInvoiceNo()).andIdNotEqualTo(billInvoice.getId());
		int i = billInvoiceMapper.countByExample(billInvoiceExample);
		if(i > 0) {
			throw new com.selbelor.base.core.exception.CommonException("发票号已经存在了，请检查！");
		}
	}
	@CacheEvict(value ="billInvoice", allEntries = true)
	@Transactional
	@Override
	public void create(Project project, Company company, boolean purCompany,User loginUser, BillInvoice billInvoice) {
		// Purchaser-created invoices are stamped with distribution "1". deleteObjByIds later uses
		// this non-empty marker to delete the row rather than void it.
		if (purCompany) {
			billInvoice.setInvoiceDistribution("1");
		}
		// The title is built before insert. initBillInvoice must also run before insertSelective,
		// because it fills in the tax, currency, create-time, isBack and amount fields that get
		// persisted.
		createBillInvoiceFilter(billInvoice);
		initBillInvoice(billInvoice, purCompany);
		billInvoiceMapper.insertSelective(billInvoice);
		
		// Runs after the insert so the items receive this invoice's id. It asserts that the
		// voucher list, loaded here or passed in, is non-empty.
		updateBillItemForInvoiceCreate(billInvoice, Constant.YES_INT, purCompany);
	}
	
	private void initBillInvoice(BillInvoice billInvoice, boolean purCompany) {
		// If the caller passed no voucher items, all enabled items of the bill are used.
		if(CollectionUtils.isEmpty(billInvoice.getBillVoucherList())) {
			BillItemExample example = new BillItemExample();
			example.createCriteria().andBillIdEqualTo(billInvoice.getBillId()).andIsEnableEqualTo(Constant.YES_INT);
			List<BillItem> items = billItemService.queryAllObjByExample(example);
			billInvoice.setBillVoucherList(items);
		}
		List<BillItem> billVoucherList = billInvoice.getBillVoucherList();
		// The first voucher item supplies the invoice's tax rate, tax code and currency, so the
		// list needs at least one entry.
		BillItem billItem1 = billVoucherList.get(0);
		billInvoice.setTaxRate(billItem1.getTaxRate());
		billInvoice.setTaxCode(billItem1.getTaxCode());
		billInvoice.setCurrencyType(billItem1.getCurrencyType());
		billInvoice.setCreateTime(new Date());
		// isBack is NO for purchaser-created invoices and YES otherwise.
		if (purCompany) {
			billInvoice.setIsBack(Constant.NO_INT);
		} else {
			billInvoice.setIsBack(Constant.YES_INT);
		}
		// 重新计算发票金额
		CalculateBillUtil.calculateInvoiceAmount(billInvoice, billVoucherList);
	}
	
	private void createBillInvoiceFilter(BillInvoice billInvoice) {
		Assert.isNotNull(billInvoice, "发票信息不能为空！");
		Assert.isNotNull(billInvoice.getBillId(), "开票清单ID不能为空！");
		Assert.isNotBlank(billInvoice.getInvoiceNo(), "发票编码不能为空！");
		Assert.isNotNull(billInvoice.getInvoiceTime(), "发票日期不能为空！");
		
		BillExample billExample = new BillExample();
		// Counts the bill with this id whose supplier-confirm status is not YES. A count of zero
		// rejects creation.
		billExample.createCriteria().andIdEqualTo(billInvoice.getBillId())
			.andSupConfirmBillStatusNotEqualTo(Constant.YES_INT);
		if(0 >= billServie.countByExample(billExample)) {
			throw new com.selbelor.base.core.exception.CommonException("采购方尚未确认，");
		}
		
		
		BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
		billInvoiceExample.createCriteria().andInvoiceNoEqualTo(billInvoice.getInvoiceNo());
		int i = billInvoiceMapper.countByExample(billInvoiceExample);
		if(i > 0) {
			throw new com.selbelor.base.core.exception.CommonException("发票号已经存在了，请检查！");
		}
		BillExample example = new BillExample();
		// The bill is fetched by bill number, not by billId, and the first match supplies the
		// posting end time, the supplier company and the supplier name.
		example.createCriteria().andBillNoEqualTo(billInvoice.getBillNo());
		Bill bill = billServie.queryAllObjByExample(example).get(0);
		// The posting end time is formatted as "yyyy-MM" for the title.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(bill.getPostingEndTime());
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		String postingMonth = format.format(calendar.getTime());
		Company company =companyService.queryObjById(bill.getSupCompanyId());
		String invoiceNo = billInvoice.getInvoiceNo();
		String invoiceNoPrefix = null;
		// The title uses at most the first 8 characters of the invoice number. For example,
		// "1234567890" gives "12345678", and "123" is kept whole.
		if(invoiceNo.length() < 8) {
			invoiceNoPrefix = invoiceNo;
		} else {
			invoiceNoPrefix = invoiceNo.substring(0,8);
		}
		String titlePrefix="收发票";
		String supAccountGroup = company.getSupAccountGroup();
		SupGroupRefExample refExample = new SupGroupRefExample();
		refExample.createCriteria().andAccountGroupEqualTo(supAccountGroup);
		List<SupGroupRef> refs = supGroupRefService.queryAllObjByExample(refExample);
		String accountGroupSuffix = null;
		// Without a matching supplier group reference the suffix is just "-". Otherwise it is "-"
		// plus the first match's description.
		if(CollectionUtils.isEmpty(refs)) {
			accountGroupSuffix = "-";
		}else {
			accountGroupSuffix = "-"+refs.get(0).getAccountGroupDesc();
		}
		
		
		// The title is the fixed prefix, then the posting month, the supplier name, the group
		// suffix and the number prefix. With group description "A" and number "1234567890", it
		// ends in "-A12345678".
		billInvoice.setInvoiceTitle(titlePrefix+postingMonth+bill.getSupCompanyName()+accountGroupSuffix+invoiceNoPrefix);
		
	}
	
	/**
	 * Each voucher item gets two writes. modifyObj stores the invoice id and the passed flag, then
	 * a selective update by item id sets the invoice flag to YES and, for purchasers, projectTypes
	 * to "1".
	 */
	private void updateBillItemForInvoiceCreate(BillInvoice billInvoice, Integer flag, boolean purCompany) {
		logger.info("一、修改入退库状态");
		List<BillItem> billVoucherList = billInvoice.getBillVoucherList();
		Assert.isNotEmpty(billVoucherList, "入退库凭证不能为空！");
		for (BillItem billItem : billVoucherList) {
			billItem.setBillInvoiceId(billInvoice.getId());
			billItem.setBillInvoiceFlag(flag);
			billItemService.modifyObj(billItem);
			BillItemExample itemExample = new BillItemExample();
			itemExample.createCriteria().andIdEqualTo(billItem.getId());
			BillItem item = new BillItem();
			item.setBillInvoiceFlag(Constant.YES_INT);
			if (purCompany) {
				item.setProjectTypes("1");
			}
			billItemService.updateByExampleSelective(item,itemExample);
		}
	}
	
	@CacheEvict(value ="billInvoice", allEntries = true)
	@Transactional
	@Override
	public void deleteObjByIds(List<String> ids, boolean purCompany) {
		BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
		billInvoiceExample.createCriteria().andIdIn(ids);
		List<BillInvoice> billInvoices = billInvoiceMapper.selectByExample(billInvoiceExample);
		// Fails if none of the given ids match an invoice. Ids that do not match are skipped
		// silently.
		Assert.isNotEmpty(billInvoices, "发票信息不存在");
		// Each update or delete below targets only the current invoice by its id.
		for (BillInvoice billInvoice : billInvoices) {
			if (purCompany) {
				//作废发票
				if (StringUtils.isEmpty( billInvoice.getInvoiceDistribution())) {
					BillInvoice invoice = new BillInvoice();
					invoice.setId(billInvoice.getId());
					invoice.setInvoiceDistribution("0");
					billInvoiceMapper.updateByPrimaryKeySelective(invoice);
					InvoiceDeleteForPur(billInvoice);
				} else {
					// Invoices carrying a distribution marker, such as the "1" set at purchaser
					// creation, are fully undone: projectTypes cleared, item flags reset to NO,
					// row deleted.
					InvoiceDeleteForPur(billInvoice);
					updateBillItemForInvoiceDelete(billInvoice, Constant.NO_INT);
					billInvoiceMapper.deleteByPrimaryKey(billInvoice.getId());
				}
			} else {
				// 恢复入退库状态
				updateBillItemForInvoiceDelete(billInvoice, Constant.NO_INT);
				billInvoiceMapper.deleteByPrimaryKey(billInvoice.getId());
			}
		}
	}
	
	/**
	 * Clears projectTypes on the enabled items linked to this invoice. The invoice id on each item
	 * is rewritten with the same value.
	 */
	private void InvoiceDeleteForPur(BillInvoice billInvoice) {
		Assert.isNotBlank(billInvoice.getId(), "订单ID不能为空！");
		BillItemExample billItemExample = new BillItemExample();
		billItemExample.createCriteria().andBillInvoiceIdEqualTo(billInvoice.getId()).andIsEnableEqualTo(Constant.YES_INT);
		List<BillItem> billItems = billItemService.queryAllObjByExample(billItemExample);
		if(CollectionUtils.isNotEmpty(billItems)) {
			for (BillItem billItem : billItems) {
				billItem.setBillInvoiceId(billInvoice.getId());
				billItem.setProjectTypes("");
				billItemService.modifyObj(billItem);
			}
		}
	}
	
	/**
	 * Only the invoice flag changes. The items keep their billInvoiceId pointing at the invoice id
	 * even after the row is deleted.
	 */
	private void updateBillItemForInvoiceDelete(BillInvoice billInvoice, Integer flag) {
		Assert.isNotBlank(billInvoice.getId(), "订单ID不能为空！");
		BillItemExample billItemExample = new BillItemExample();
		billItemExample.createCriteria().andBillInvoiceIdEqualTo(billInvoice.getId()).andIsEnableEqualTo(Constant.YES_INT);
		List<BillItem> billItems = billItemService.queryAllObjByExample(billItemExample);
		if(CollectionUtils.isNotEmpty(billItems)) {
			for (BillItem billItem : billItems) {
				billItem.setBillInvoiceId(billInvoice.getId());
				billItem.setBillInvoiceFlag(flag);
				billItemService.modifyObj(billItem);
			}
		}
	}
	
	@CacheEvict(value ="billInvoice", allEntries = true)
	@Override
	public void addObj(BillInvoice t) {
		billInvoiceMapper.insertSelective(t);
	}

	@CacheEvict(value ="billInvoice", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		billInvoiceMapper.deleteByPrimaryKey(id);

	}

	@CacheEvict(value ="billInvoice", allEntries = true)
	@Override
	public void modifyObj(BillInvoice t) {
		// Guards the selective update so it never runs without a primary key.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		billInvoiceMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value ="billInvoice",keyGenerator = "redisKeyGenerator")
	@Override
	public BillInvoice queryObjById(String id) {
		return billInvoiceMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value ="billInvoice",keyGenerator = "redisKeyGenerator")
	@Override
	public List<BillInvoice> queryAllObjByExample(BillInvoiceExample example) {
		return billInvoiceMapper.selectByExample(example);
	}

	@Cacheable(value ="billInvoice",keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<BillInvoice> queryObjByPage(BillInvoiceExample example) {
		// The page settings come from the example itself, so the example must carry a PageView.
		// That same object is returned, filled with the query result.
		PageView<BillInvoice> pageView = example.getPageView();
		pageView.setQueryResult(billInvoiceMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value ="billInvoice", allEntries = true)
	@Transactional
	@Override
	public int updateByExampleSelective(BillInvoice record, BillInvoiceExample example) {
		return billInvoiceMapper.updateByExampleSelective(record, example);
	}
	
	/**
	 * REQUIRES_NEW commits the deduction amount in its own transaction, independent of any
	 * caller's transaction. Only id and deductionAmount are copied, so the selective update
	 * touches just that column.
	 */
	@CacheEvict(value ="billInvoice", allEntries = true)
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	@Override
	public void updateDeductionAmount(BillInvoice invoice) {
		BillInvoice invoice2 = new BillInvoice();
		invoice2.setId(invoice.getId());
		invoice2.setDeductionAmount(invoice.getDeductionAmount());
		billInvoiceMapper.updateByPrimaryKeySelective(invoice2);
	}

	@CacheEvict(value ="billInvoice", allEntries = true)
	@Override
	public void deleteByExample(BillInvoiceExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would delete every row, so an empty criteria list is
		// rejected.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		billInvoiceMapper.deleteByExample(example);
		
	}
	
	@CacheEvict(value ="billInvoice", allEntries = true)
	@Transactional
	public void addAll(List<BillInvoice> list) {
		// A null or empty list returns without evicting anything. Otherwise records are inserted
		// one at a time inside one transaction.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> billInvoiceMapper.insertSelective(record));
	}

	@Override
	public int countByExample(BillInvoiceExample example) {
		return billInvoiceMapper.countByExample(example);
	}

	@CacheEvict(value ="billInvoice", allEntries = true)
	@Override
	public void updateBillInvoiceFlag(List<String> billIds, Integer invoiceFlag) {
		// Sets invoiceFlag on every invoice whose billId is in the list. Only that column is
		// written, because the other fields of the record stay null.
		BillInvoice record = new BillInvoice();
		record.setInvoiceFlag(invoiceFlag);
		BillInvoiceExample example = new BillInvoiceExample();
		example.createCriteria().andBillIdIn(billIds);
		billInvoiceMapper.updateByExampleSelective(record, example);
	}
}
