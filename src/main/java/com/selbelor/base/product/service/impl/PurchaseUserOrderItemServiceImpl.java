/*
 * Manages PurchaseUserOrderItem records through the injected mapper. New items get a default
 * status, and deleteByIds is a soft delete that only sets a flag. Write methods clear the whole
 * purchaseUserOrderItem cache, and the basic read methods cache their results there. Cached reads
 * are therefore dropped after any insert, update or delete made through this service.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.product.dao.PurchaseUserOrderItemMapper;
import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExample;
import com.selbelor.base.product.service.PurchaseUserOrderItemService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseUserOrderItemService")
public class PurchaseUserOrderItemServiceImpl implements PurchaseUserOrderItemService {

	@Resource
	protected PurchaseUserOrderItemMapper purchaseUserOrderItemMapper;

	@Override
	@CacheEvict(value="purchaseUserOrderItem", allEntries = true)
	public void addObj(PurchaseUserOrderItem t){
		// Any status passed in is overwritten, so each single insert starts with Constant.NO_INT
		// as a string.
		t.setStatus(Constant.NO_INT.toString());
		purchaseUserOrderItemMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value="purchaseUserOrderItem", allEntries = true)
	public void addAll(List<PurchaseUserOrderItem> list) {
		if(CollectionUtils.isEmpty(list)){
            return;
        }
		list.stream().forEach(item-> {
			// Only items without an id get the default status. An item arriving with an id keeps
			// whatever status it carries, whereas addObj always resets it.
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
				//默认状态
				item.setStatus(Constant.NO_INT.toString());
			}
		});
		purchaseUserOrderItemMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value="purchaseUserOrderItem", allEntries = true)
	public void deleteObjById(String id){
		purchaseUserOrderItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value="purchaseUserOrderItem", allEntries = true)
	public void deleteByExample(PurchaseUserOrderItemExample example){
		Assert.isNotNull(example, "参数不能为空");
		// A non-empty criteria list is required, so an example with no conditions cannot remove
		// the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseUserOrderItemMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value="purchaseUserOrderItem", allEntries = true)
	public void modifyObj(PurchaseUserOrderItem t){
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purchaseUserOrderItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="purchaseUserOrderItem", keyGenerator="redisKeyGenerator")
	public PurchaseUserOrderItem queryObjById(String id){
		return purchaseUserOrderItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="purchaseUserOrderItem", keyGenerator="redisKeyGenerator")
	public List<PurchaseUserOrderItem> queryAllObjByExample(PurchaseUserOrderItemExample example){
		return purchaseUserOrderItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="purchaseUserOrderItem", keyGenerator="redisKeyGenerator")
	public PageView<PurchaseUserOrderItem> queryObjByPage(PurchaseUserOrderItemExample example){
		// The example's PageView holds the paging input and also receives the result rows, so it
		// must not be null.
		PageView<PurchaseUserOrderItem> pageView = example.getPageView();
		pageView.setQueryResult(purchaseUserOrderItemMapper.selectByExampleByPage(example));
		return pageView;
	}

    @Override
    @CacheEvict(value="purchaseUserOrderItem", allEntries = true)
    public void updateByExampleSelective(PurchaseUserOrderItem item, PurchaseUserOrderItemExample example) {
        // Only the non-null fields of item are written, to every row the example matches. The
        // cache is still cleared in full.
        purchaseUserOrderItemMapper.updateByExampleSelective(item, example);
    }

    @Override
    @CacheEvict(value="purchaseUserOrderItem", allEntries = true)
    public void deleteByIds(List<String> ids) {
        PurchaseUserOrderItemExample example = new PurchaseUserOrderItemExample();
        example.createCriteria().andIdIn(ids);
        //逻辑删除
        PurchaseUserOrderItem purchaseUserOrderItem = new PurchaseUserOrderItem();
        purchaseUserOrderItem.setIsDelete(Constant.YES_INT);
        purchaseUserOrderItemMapper.updateByExampleSelective(purchaseUserOrderItem,example);
    }
}
