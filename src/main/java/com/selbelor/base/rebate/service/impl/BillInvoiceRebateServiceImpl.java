/*
 * Stores and reads invoice rebate rows through the mapper, with every write evicting all entries
 * of the "billInvoiceRebate" cache and the three reads caching their results there under keys from
 * "redisKeyGenerator". Deleting an invoice's rebates first selects rows matching its bill and
 * invoice ids, then removes each by primary key inside one transaction. The batch insert fills
 * blank ids with generated UUIDs before inserting each item. Paged queries fill the page view
 * carried by the example and return that same object.
 */
package com.selbelor.base.rebate.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.rebate.dao.BillInvoiceRebateMapper;
import com.selbelor.base.rebate.entity.BillInvoiceRebate;
import com.selbelor.base.rebate.entity.BillInvoiceRebateExample;
import com.selbelor.base.rebate.service.BillInvoiceRebateService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBillInvoiceRebateService")
public class BillInvoiceRebateServiceImpl implements BillInvoiceRebateService {

	@Resource
	protected BillInvoiceRebateMapper billInvoiceRebateMapper;

	@Override
	@CacheEvict(value = "billInvoiceRebate", allEntries = true)
	@Transactional
	public void deleteInvoiceRebate(BillInvoice billInvoice) {
		Assert.isNotNull(billInvoice, "发票信息不能为空！");
		Assert.isNotBlank(billInvoice.getId(), "发票ID信息不能为空！");
		Assert.isNotBlank(billInvoice.getBillId(), "对账清单ID不能为空！");
		BillInvoiceRebateExample billInvoiceRebateExample = new BillInvoiceRebateExample();
		// Both the bill id and invoice id must match, so rebates of the same invoice under another
		// bill are kept.
		billInvoiceRebateExample.createCriteria().andBillIdEqualTo(billInvoice.getBillId())
				.andBillInvoiceIdEqualTo(billInvoice.getId());
		List<BillInvoiceRebate> billInvoiceRebates = billInvoiceRebateMapper.selectByExample(billInvoiceRebateExample);
		// No matching rows means nothing is deleted and no error is raised.
		if (!CollectionUtils.isEmpty(billInvoiceRebates)) {
			for (BillInvoiceRebate billInvoiceRebate : billInvoiceRebates) {
				// Rows are deleted one at a time, and because the method is transactional, a
				// runtime exception on a later delete rolls back the earlier ones.
				billInvoiceRebateMapper.deleteByPrimaryKey(billInvoiceRebate.getId());
			}
		}
	}

	@Override
	@CacheEvict(value = "billInvoiceRebate", allEntries = true)
	public void addObj(BillInvoiceRebate t) {
		// Unlike addAll, no id is generated here, so the row is inserted with whatever id the
		// caller set.
		billInvoiceRebateMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "billInvoiceRebate", allEntries = true)
	public void deleteObjById(String id) {
		billInvoiceRebateMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = "billInvoiceRebate", allEntries = true)
	public void modifyObj(BillInvoiceRebate t) {
		// The update targets the row by primary key, so a blank id is rejected first; an empty or
		// whitespace id also raises a NullPointerException, not only a null one.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		billInvoiceRebateMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "billInvoiceRebate", keyGenerator = "redisKeyGenerator")
	public BillInvoiceRebate queryObjById(String id) {
		// Repeated calls are answered from the cache until any write in this class clears it.
		return billInvoiceRebateMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "billInvoiceRebate", keyGenerator = "redisKeyGenerator")
	public List<BillInvoiceRebate> queryAllObjByExample(BillInvoiceRebateExample example) {
		return billInvoiceRebateMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "billInvoiceRebate", keyGenerator = "redisKeyGenerator")
	public PageView<BillInvoiceRebate> queryObjByPage(BillInvoiceRebateExample example) {
		// The example must carry a page view; the query result is written into it in place.
		PageView<BillInvoiceRebate> pageView = example.getPageView();
		pageView.setQueryResult(billInvoiceRebateMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "billInvoiceRebate", allEntries = true)
	public void addAll(List<BillInvoiceRebate> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Ids are assigned on the caller's own objects, so an item with an empty id gets a new
			// UUID while one with "a1" keeps it.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
			// Inserts share the method's transaction, so a runtime exception on one item rolls
			// back the whole batch.
			billInvoiceRebateMapper.insertSelective(item);
		});
	}

	@Override
	@CacheEvict(value = "billInvoiceRebate", allEntries = true)
	public void deleteByExample(BillInvoiceRebateExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// At least one criteria group is required so the whole table cannot be deleted.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		billInvoiceRebateMapper.deleteByExample(example);
	}
}
