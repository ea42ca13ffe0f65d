/*
 * Stores and reads quote-ladder rows through InquiryQuoteLadderMapper behind Spring's
 * inquiryQuoteLadder cache. Reads are @Cacheable with keys from the redisKeyGenerator bean, and
 * each write clears the whole cache via allEntries. So any insert, update or delete makes cached
 * lists, pages and lowest prices reload from the mapper. The helper queries build an
 * InquiryQuoteLadderExample in place to filter by item or target and to order the rows.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InquiryQuoteLadderMapper;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadderExample;
import com.selbelor.base.inquiry.enumclass.InquiryLadderBelongType;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultInquiryQuoteLadderService")
public class InquiryQuoteLadderServiceImpl implements InquiryQuoteLadderService {
	
	@Resource
	protected InquiryQuoteLadderMapper inquiryQuoteLadderMapper;

	@Override
	@CacheEvict(value = "inquiryQuoteLadder", allEntries = true)
	public void addObj(InquiryQuoteLadder t) {
		inquiryQuoteLadderMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "inquiryQuoteLadder", allEntries = true)
	public void deleteObjById(String id) {
		inquiryQuoteLadderMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "inquiryQuoteLadder", allEntries = true)
	public void modifyObj(InquiryQuoteLadder t) {
		// A blank id is rejected before the keyed update runs. Eviction happens only after a
		// normal return by default, so the cache is left as it was when this throws.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		inquiryQuoteLadderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "inquiryQuoteLadder", keyGenerator="redisKeyGenerator")
	public InquiryQuoteLadder queryObjById(String id) {
		return inquiryQuoteLadderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "inquiryQuoteLadder", keyGenerator="redisKeyGenerator")
	public List<InquiryQuoteLadder> queryAllObjByExample(InquiryQuoteLadderExample example) {
		return inquiryQuoteLadderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "inquiryQuoteLadder", keyGenerator="redisKeyGenerator")
	public PageView<InquiryQuoteLadder> queryObjByPage(InquiryQuoteLadderExample example) {
		// The example must already carry a PageView; that same object is filled with the page rows
		// and returned.
		PageView<InquiryQuoteLadder> pageView = example.getPageView();
		pageView.setQueryResult(inquiryQuoteLadderMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "inquiryQuoteLadder", allEntries = true)
    public void deleteByExample(InquiryQuoteLadderExample example){
		// A null example, or one without criteria sets, is skipped, so this path never deletes
		// without a condition.
		if(example != null &&  !CollectionUtils.isEmpty(example.getOredCriteria())){
			inquiryQuoteLadderMapper.deleteByExample(example);
		}
	}

	/**
	 * 此商品的最低报价
	 * @param itemId
	 * @return
	 */
	@Override
	@Cacheable(value = "inquiryQuoteLadder", keyGenerator="redisKeyGenerator")
	public BigDecimal queryLowestPriceForItem(String itemId) {
		InquiryQuoteLadderExample example = new InquiryQuoteLadderExample();
		example.createCriteria().andItemIdEqualTo(itemId);
		example.setOrderByClause("UNTAXED_UNIT_PRICE ASC");
		// This call goes through this, not through the Spring proxy, so under default proxy-based
		// caching the inner query is not cached on its own. Prices sort ascending: for 12.50, 9.80
		// and 15.00 the rows come back with 9.80 first, and 9.80 is returned.
		List<InquiryQuoteLadder> list = queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			// An item with no quote rows yields zero rather than null.
			return BigDecimal.ZERO;
		} else {
			return list.get(0).getUntaxedUnitPrice();
		}
	}

	/**
	 * 保存阶梯报价
	 * @param inquiryQuoteLadderList
	 */
	@Override
	@CacheEvict(value = "inquiryQuoteLadder", allEntries = true)
	public void addAll(List<InquiryQuoteLadder> inquiryQuoteLadderList) {
		if (CollectionUtils.isEmpty(inquiryQuoteLadderList)) {
			return;
		}
		// Blank ids get a new UUID on the caller's own objects, and ids that are already set are
		// kept.
		inquiryQuoteLadderList.forEach(ladderPrice->{
			if (StringUtils.isBlank(ladderPrice.getId())) {
				ladderPrice.setId(UUIDGenerator.generateUUID());
			}
		});
		inquiryQuoteLadderMapper.insertBatch(inquiryQuoteLadderList);
	}

	@Override
	@Cacheable(value = "inquiryQuoteLadder", keyGenerator="redisKeyGenerator")
	public List<InquiryQuoteLadder> queryByTargetId(String targetId) {
		InquiryQuoteLadderExample example = new InquiryQuoteLadderExample();
		// Matches both the target belong-type code and the target id, with no order clause.
		example.createCriteria().andBelongTypeEqualTo(InquiryLadderBelongType.BELONG_TO_TARGET.getCode()).andTargetIdEqualTo(targetId);
		return inquiryQuoteLadderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "inquiryQuoteLadder", keyGenerator="redisKeyGenerator")
	public List<InquiryQuoteLadder> queryByOrderItemId(String itemId) {
		InquiryQuoteLadderExample example = new InquiryQuoteLadderExample();
		// Sorted by NUMBER_LEVEL ascending, and this queries the mapper directly rather than
		// through queryAllObjByExample.
		example.setOrderByClause("NUMBER_LEVEL ASC");
		example.createCriteria().andItemIdEqualTo(itemId);
		return inquiryQuoteLadderMapper.selectByExample(example);
	}

	@Override
	@CacheEvict(value = "inquiryQuoteLadder", allEntries = true)
	public void modifyByExample(InquiryQuoteLadder t, InquiryQuoteLadderExample example) {
		// No criteria check is applied here, unlike deleteByExample.
		inquiryQuoteLadderMapper.updateByExampleSelective(t, example);
	}
}
