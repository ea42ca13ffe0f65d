/*
 * Manages order item detail template records through the mapper, behind a Spring cache region
 * named tplOrderItemDetail. Every write method evicts the whole region, while the three query
 * methods cache their results under keys from redisKeyGenerator, so a cached read stays valid only
 * until the next write. Codes must be unique among rows whose isHis is NO_INT, and history rows
 * are ignored by that check. Reading one record also attaches its property definitions, taken from
 * different sources for current rows and history rows.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.dao.TplOrderItemDetailMapper;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.TplOrderItemDetail;
import com.selbelor.base.inquiry.entity.TplOrderItemDetailExample;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.PropertyDefService;
import com.selbelor.base.inquiry.service.TplOrderItemDetailService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultTplOrderItemDetailService")
public class TplOrderItemDetailServiceImpl implements TplOrderItemDetailService {

	@Resource
	protected TplOrderItemDetailMapper tplOrderItemDetailMapper;
	
	@Resource
	protected PropertyDefService propertyDefService;
	
	@Override
	@CacheEvict(value = { "tplOrderItemDetail" }, allEntries = true)
	public void addObj(TplOrderItemDetail t) {
		Assert.isNotBlank(t.getCode(), "编码不能为空");
		TplOrderItemDetailExample example = new TplOrderItemDetailExample();
		// Only current rows (isHis equal to NO_INT) are counted, so a history row with the same
		// code does not block the insert.
		example.createCriteria().andCodeEqualTo(t.getCode()).andIsHisEqualTo(Constant.NO_INT);
		if (tplOrderItemDetailMapper.countByExample(example) > 0) {
			throw new CommonException("编码已存在");
		}
		tplOrderItemDetailMapper.insertSelective(t);
		
	}
	@Override
	@CacheEvict(value = { "tplOrderItemDetail" }, allEntries = true)
	public void deleteObjById(String id) {
		tplOrderItemDetailMapper.deleteByPrimaryKey(id);
	}
	@Override	
	@CacheEvict(value = { "tplOrderItemDetail" }, allEntries = true)
	public void modifyObj(TplOrderItemDetail t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// A null code means the update leaves the code untouched, so the check is skipped.
		// Excluding the row's own id keeps it from matching itself: saving row A again with its
		// unchanged code X counts zero rows.
		if (t.getCode() != null) {
			TplOrderItemDetailExample example = new TplOrderItemDetailExample();
			example.createCriteria().andCodeEqualTo(t.getCode()).andIdNotEqualTo(t.getId()).andIsHisEqualTo(Constant.NO_INT);
			if (tplOrderItemDetailMapper.countByExample(example) > 0) {
				throw new CommonException("编码已存在");
			}
		}
		tplOrderItemDetailMapper.updateByPrimaryKeySelective(t);
	}
	@Override
	@Cacheable(value = { "tplOrderItemDetail" }, keyGenerator = "redisKeyGenerator")
	public TplOrderItemDetail queryObjById(String id) {
		TplOrderItemDetail tplOrderItemDetail = tplOrderItemDetailMapper.selectByPrimaryKey(id);
		if(tplOrderItemDetail == null) {
			return null;
		}
		
		// Any isHis value other than YES_INT, including null, is treated as a current row whose
		// definitions come from PropertyDefUtils. History rows load the definitions stored for
		// their id under the order detail template type.
		if(!Constant.YES_INT.equals(tplOrderItemDetail.getIsHis())) {
			tplOrderItemDetail.setPropertyDefList(PropertyDefUtils.queryOrderItemDetailProDef(tplOrderItemDetail));
		}else {
			List<PropertyDef> propertyDefList = propertyDefService.queryHisPropertyDefList(tplOrderItemDetail.getId(), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
			tplOrderItemDetail.setPropertyDefList(propertyDefList);
		}
		return tplOrderItemDetail;
	}
	@Override
	@Cacheable(value = { "tplOrderItemDetail" }, keyGenerator = "redisKeyGenerator")
	public List<TplOrderItemDetail> queryAllObjByExample(TplOrderItemDetailExample example) {
		return tplOrderItemDetailMapper.selectByExample(example);
	}
	@Override
	@Cacheable(value = { "tplOrderItemDetail" }, keyGenerator = "redisKeyGenerator")
	public PageView<TplOrderItemDetail> queryObjByPage(TplOrderItemDetailExample example) {
		// The example must carry its PageView, because the page rows are set on that same object,
		// which is then returned.
		PageView<TplOrderItemDetail> pageView = example.getPageView();
		pageView.setQueryResult(tplOrderItemDetailMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = { "tplOrderItemDetail" }, allEntries = true)
	public void addAll(List<TplOrderItemDetail> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Only items without an id get a fresh UUID and are inserted, without the code check that
		// addObj makes. Items that already have an id are left untouched. Under @Transactional, a
		// failing insert rolls back the earlier ones.
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
				tplOrderItemDetailMapper.insertSelective(item);
			}
		});
	}

	@Override
	@CacheEvict(value={"tplOrderItemDetail"},allEntries=true)
	public void deleteByExample(TplOrderItemDetailExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Empty criteria would match every row, so they are refused.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		tplOrderItemDetailMapper.deleteByExample(example);		
	}

}
