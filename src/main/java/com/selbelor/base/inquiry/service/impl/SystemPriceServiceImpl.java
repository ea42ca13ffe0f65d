/*
 * Keeps system prices, each tied to a material code and a supplier SAP code, with an effective
 * start and end time. CRUD goes through a mapper, reads are cached in "systemPrice", and every
 * write clears that whole cache. The main lookup returns one price whose effective window contains
 * a given time. When several windows overlap, it picks the most recently created row.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.SystemPriceMapper;
import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.base.inquiry.entity.SystemPriceExample;
import com.selbelor.base.inquiry.service.SystemPriceService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

	@Service("defaultSystemPriceService")
	public class SystemPriceServiceImpl implements SystemPriceService{

		@Resource
		protected SystemPriceMapper systemPriceMapper;

	    @Override
	    @CacheEvict(value = "systemPrice", allEntries = true)
	    public void addObj( SystemPrice t) {
	    	// Only a null object is rejected; no field is checked before the selective insert.
	    	Assert.isNotNull(t,"要保存的参数为空");
	        systemPriceMapper.insertSelective( t );
	    }

	    @Override
	    @CacheEvict(value = "systemPrice", allEntries = true)
	    public void deleteObjById( String id ) {
	        systemPriceMapper.deleteByPrimaryKey( id );
	    }

	    @Override
	    @CacheEvict(value = { "systemPrice"}, allEntries = true)
	    public void modifyObj( SystemPrice t) {
	        if ( StringUtils.isBlank( t.getId() ) ) {
	            throw new NullPointerException( "id 为空，无法更新" );
	        }
	        systemPriceMapper.updateByPrimaryKeySelective( t );
	    }

	    @Override
	    @Cacheable(value = "systemPrice", keyGenerator = "redisKeyGenerator")
	    public SystemPrice queryObjById( String id ) {
	        return systemPriceMapper.selectByPrimaryKey( id );
	    }

	    @Override
	    @Cacheable(value = "systemPrice", keyGenerator = "redisKeyGenerator")
	    public List < SystemPrice > queryAllObjByExample( SystemPriceExample example) {
	        return systemPriceMapper.selectByExample( example );
	    }

	    @Override
	    @Cacheable(value = "systemPrice", keyGenerator = "redisKeyGenerator")
	    public PageView < SystemPrice > queryObjByPage( SystemPriceExample example) {
	        PageView< SystemPrice> pageView = example.getPageView();
	        pageView.setQueryResult( systemPriceMapper.selectByExampleByPage( example ) );
	        return pageView;
	    }
		
		/**
		 * 根据物料编码、供应商的sap编码查找 时间在最新周期内的价格
		 */
		@Override
		@Cacheable(value = "systemPrice", keyGenerator = "redisKeyGenerator")
		public SystemPrice queryByMaterialAndSupCompany(String materialCode, String companySapCode, Date createTime) {
			// Any missing input returns null without a query, which is the same result as finding
			// no match.
			if(StringUtils.isBlank(materialCode) || StringUtils.isBlank(companySapCode) || createTime == null) {
				return null;
			}
			SystemPriceExample systemPriceExample = new SystemPriceExample();
			//根据 物料编码 供应商编码 时间范围查找
			systemPriceExample.createCriteria()
								.andMaterialCodeEqualTo(materialCode)
								.andCompanySapCodeEqualTo(companySapCode)
								.andPriceEffectiveStartTimeLessThanOrEqualTo(createTime)
								.andPriceEffectiveEndTimeGreaterThanOrEqualTo(createTime);
			// Both bounds are inclusive: a price with start S and end E matches when S <=
			// createTime <= E, so a time exactly equal to E still matches. Sorting by newest
			// creation time means the later-created row wins when two windows both cover the time.
			systemPriceExample.setOrderByClause("CREATE_TIME DESC");
			List<SystemPrice> systemPriceList = systemPriceMapper.selectByExample(systemPriceExample);
			if(CollectionUtils.isEmpty(systemPriceList)) {
				return null;
			}
			// Only the first row is returned, and older overlapping prices are ignored.
			return systemPriceList.get(0);
		}

		@Override
		@Transactional
		@CacheEvict(value = { "systemPrice"}, allEntries = true)
		public void addAll(List<SystemPrice> list) {
			if (CollectionUtils.isEmpty(list)) {
				return;
			}
			list.stream().forEach(item -> {
				// Rows that already have an id are skipped, not updated; each new row gets a UUID
				// and its own insert, and the transaction rolls back earlier inserts if a later
				// one throws.
				if (StringUtils.isBlank(item.getId())) {
					item.setId(UUIDGenerator.generateUUID());
					systemPriceMapper.insertSelective(item);
				}
			});
		}

		@Override
		@CacheEvict(value = { "systemPrice"}, allEntries = true)
		public void deleteByExample( SystemPriceExample example ) {
			Assert.isNotNull(example,"参数不能为空");
			// Rejects an example with no criteria groups, so the mapper never gets a delete that
			// has no filter groups.
			Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
			systemPriceMapper.deleteByExample( example );
		}
	}
