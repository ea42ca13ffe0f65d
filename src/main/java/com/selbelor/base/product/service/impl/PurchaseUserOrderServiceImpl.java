/*
 * Handles PurchaseUserOrder records by passing each operation to the injected mapper. Writes evict
 * the entire purchaseUserOrder cache. The generic reads are cached in that region under
 * redisKeyGenerator keys. queryByOrderNo reads through the mapper on every call without caching,
 * and it raises an error when no record matches.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseUserOrderMapper;
import com.selbelor.base.product.entity.PurchaseUserOrder;
import com.selbelor.base.product.entity.PurchaseUserOrderExample;
import com.selbelor.base.product.service.PurchaseUserOrderService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseUserOrderService")
public class PurchaseUserOrderServiceImpl implements PurchaseUserOrderService {

	@Resource
	protected PurchaseUserOrderMapper purchaseUserOrderMapper;

	@Override
	@CacheEvict(value="purchaseUserOrder", allEntries = true)
	public void addObj(PurchaseUserOrder t){
		// No id is generated here, so t is inserted with whatever id it already carries.
		purchaseUserOrderMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value="purchaseUserOrder", allEntries = true)
	public void addAll(List<PurchaseUserOrder> list) {
		if(CollectionUtils.isEmpty(list)){
            return;
        }
		// Blank ids are replaced with generated UUIDs on the caller's objects before the batch
		// insert, which runs in one transaction.
		list.stream().forEach(item-> {
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purchaseUserOrderMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value="purchaseUserOrder", allEntries = true)
	public void deleteObjById(String id){
		purchaseUserOrderMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value="purchaseUserOrder", allEntries = true)
	public void deleteByExample(PurchaseUserOrderExample example){
		Assert.isNotNull(example, "参数不能为空");
		// An example without criteria is rejected, so this call cannot delete all order rows.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseUserOrderMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value="purchaseUserOrder", allEntries = true)
	public void modifyObj(PurchaseUserOrder t){
		// The id must be non-blank because the update targets one row by primary key. Only the
		// non-null fields are written.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purchaseUserOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="purchaseUserOrder", keyGenerator="redisKeyGenerator")
	public PurchaseUserOrder queryObjById(String id){
		return purchaseUserOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="purchaseUserOrder", keyGenerator="redisKeyGenerator")
	public List<PurchaseUserOrder> queryAllObjByExample(PurchaseUserOrderExample example){
		return purchaseUserOrderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="purchaseUserOrder", keyGenerator="redisKeyGenerator")
	public PageView<PurchaseUserOrder> queryObjByPage(PurchaseUserOrderExample example){
		// The example must carry a PageView. That object receives the page rows and is returned.
		PageView<PurchaseUserOrder> pageView = example.getPageView();
		pageView.setQueryResult(purchaseUserOrderMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * This method is not cached, so each lookup reads the current row, including changes written
	 * outside this service.
	 */
	@Override
	public PurchaseUserOrder queryByOrderNo(String orderNo) {
		PurchaseUserOrderExample example = new PurchaseUserOrderExample();
		example.createCriteria().andOrderNoEqualTo(orderNo);
		List<PurchaseUserOrder> purchaseUserOrders = purchaseUserOrderMapper.selectByExample(example);
		// No match raises CommonException instead of returning null. When several rows match, the
		// first row in the mapper's result is returned.
		if(CollectionUtils.isEmpty(purchaseUserOrders)){
			throw new CommonException("找不到订单头数据");
		}
		return purchaseUserOrders.get(0);
	}
}
