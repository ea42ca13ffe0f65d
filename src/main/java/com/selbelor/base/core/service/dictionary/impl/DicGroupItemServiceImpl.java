/*
 * Manages the items of dictionary groups: writes check required fields, lengths and that an item
 * code is unique within its group, then go to DicGroupItemMapper and clear the whole
 * "dicGroupItem" cache. Lookups by group code first resolve the group through DicGroupService,
 * which is cached under "dicGroup", and then read the items by group id. A missing group gives
 * null rather than an empty list, and more than one group or item for a code is treated as a data
 * error. queryItemByValue builds on queryItemsByGroupCode and relies on that null.
 */
package com.selbelor.base.core.service.dictionary.impl;

import com.selbelor.base.core.dao.dictionary.DicGroupItemMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("dicGroupItemService")
public class DicGroupItemServiceImpl implements DicGroupItemService{

	@Resource
	protected DicGroupItemMapper dicGroupItemMapper;
	
	@Resource
	protected DicGroupService dicGroupService;

	@Override
	@CacheEvict(value="dicGroupItem", allEntries = true)
	public void addObj(DicGroupItem t) {
		// Code and group id are required before anything is stored.
		if(StringUtils.isBlank(t.getCode()) ||  t.getGroupId()==null ) {
			throw new CommonException("参数不能为空","base_canot_be_null","参数");
		}
		
		if(t.getCode().length()>100 || t.getName().length()>100) {
			throw new CommonException("编码或名称长度不能超过100","length_canot_exceed","编码或名称","100");
		}
		
		// Uniqueness is per group: the count filters on both code and group id, so the same code
		// may exist in another group.
		DicGroupItemExample example=new DicGroupItemExample();
		example.createCriteria().andCodeEqualTo(t.getCode())
		.andGroupIdEqualTo(t.getGroupId());
		if(dicGroupItemMapper.countByExample(example)>0 ) {
			throw new CommonException("code值已存在", "base_is_exists","code值");	
		}
		dicGroupItemMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value="dicGroupItem", allEntries = true)
	public void deleteObjById(String id) {
		dicGroupItemMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value="dicGroupItem", allEntries = true)
	public void deleteItemsByGroupId(String dicGroupId) {
		DicGroupItemExample  example=new  DicGroupItemExample();
		example.createCriteria().andGroupIdEqualTo(dicGroupId);
		dicGroupItemMapper.deleteByExample(example);
	}
	

	@Override
	@CacheEvict(value="dicGroupItem", allEntries = true)
	public void modifyObj(DicGroupItem t) {
		// Unlike addObj, an update also needs a value and a name.
		if(t==null || t.getGroupId()==null|| StringUtils.isBlank(t.getCode()) || StringUtils.isBlank(t.getValue()) || StringUtils.isBlank(t.getName())) {
			throw new CommonException("参数不完整，请填写必要的信息","parameter_incomplete");
		}
		// The code must be one or more letters, digits, underscores or hyphens; for example
		// "color-red_1" passes and "red color" fails on the space.
		if(!t.getCode().matches("[\\w\\_\\-]+")) {
			throw new CommonException("编码的格式不正确", "base_invaild_format","编码");
		}
		if(t.getCode().length()>100 || t.getName().length()>100) {
			throw new CommonException("编码或名称长度不能超过100","length_canot_exceed","编码或名称","100");
		}
		DicGroupItemExample example=new DicGroupItemExample();
		example.createCriteria().andCodeEqualTo(t.getCode())
		.andGroupIdEqualTo(t.getGroupId());
		// Any row with this code in the group that is not the row being updated is a duplicate;
		// the row itself carries the same id and passes, so keeping an unchanged code is allowed.
		for(DicGroupItem item : dicGroupItemMapper.selectByExample(example)) {
			if(!item.getId().equals(t.getId())) {
				throw new CommonException("code值已存在", "base_is_exists","code值");
			}
		}
		dicGroupItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="dicGroupItem", keyGenerator = "redisKeyGenerator")
	public DicGroupItem queryObjById(String id) {
		return dicGroupItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="dicGroupItem", keyGenerator = "redisKeyGenerator")
	public List<DicGroupItem> queryAllObjByExample(DicGroupItemExample example) {
		return  dicGroupItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="dicGroupItem", keyGenerator = "redisKeyGenerator")
	public PageView<DicGroupItem> queryObjByPage(DicGroupItemExample example) {
		PageView<DicGroupItem> pageView=example.getPageView();
		pageView.setQueryResult(dicGroupItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value="dicGroupItem", keyGenerator = "redisKeyGenerator")
	public List<DicGroupItem> queryItemsByGroupCode(String dicGroupCode) {
		DicGroupExample dicGroupExample = new DicGroupExample();
		dicGroupExample.createCriteria().andCodeEqualTo(dicGroupCode);
		// Going through the group service means this lookup uses the "dicGroup" cache.
		List<DicGroup> groupList = dicGroupService.queryAllObjByExample(dicGroupExample);
		if(CollectionUtils.isEmpty(groupList)) {
			// Null, not an empty list, tells callers the group code does not exist.
			return null;
		}
		DicGroup dicGroup;
		if(groupList.size() > 1) {
			throw new RuntimeException("数据异常，dicGroupCode下,数据多余一条");
		} else {
			dicGroup = groupList.get(0);
		}
		DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
		dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId());
		// Items come back sorted by name, which also decides which item queryItemByValue finds
		// first.
		dicGroupItemExample.setOrderByClause("name ASC");
		return queryAllObjByExample(dicGroupItemExample);
	}

	@Override
	@Cacheable(value="dicGroupItem", keyGenerator = "redisKeyGenerator")
	public DicGroupItem queryItems(String dicGroupCode, String dicGroupItemCode) {
		// Both codes are required; a blank one throws NullPointerException rather than
		// CommonException.
		if(StringUtils.isBlank(dicGroupCode) || StringUtils.isBlank(dicGroupItemCode)) {
			throw new NullPointerException("dicGroupCode, dicGroupItemCode参数都不能为空");
		}
		DicGroupExample dicGroupExample = new DicGroupExample();
		dicGroupExample.createCriteria().andCodeEqualTo(dicGroupCode);
		List<DicGroup> groupList = dicGroupService.queryAllObjByExample(dicGroupExample);
		if(CollectionUtils.isEmpty(groupList)) {
			return null;
		}
		DicGroup dicGroup;
		if(groupList.size() > 1) {
			throw new RuntimeException("数据异常，dicGroupCode下,数据多于一条");
		} else {
			dicGroup = groupList.get(0);
		}
		DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
		// The item code is matched only inside the resolved group, so an item with the same code
		// in another group is never returned.
		dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId()).andCodeEqualTo(dicGroupItemCode);
		dicGroupExample.setOrderByClause("name ASC");
		List<DicGroupItem> dicGroupItemList = dicGroupItemMapper.selectByExample(dicGroupItemExample);
		if(CollectionUtils.isEmpty(dicGroupItemList)) {
			return null;
		}
		// Zero matches give null and two or more throw, so only a single match is returned.
		if(dicGroupItemList.size() > 1) {
			throw new RuntimeException("数据异常，dicGroupCode dicGroupItemCode 下,数据多于一条");
		}
		return dicGroupItemList.get(0);
	}

	@Override
	public DicGroupItem queryItemByValue(String dicGroupCode, String dicGroupItemValue) {
		if(StringUtils.isBlank(dicGroupCode) || StringUtils.isBlank(dicGroupItemValue)) {
			throw new NullPointerException("dicGroupCode, dicGroupItemValue参数都不能为空");
		}
		List<DicGroupItem> list = queryItemsByGroupCode(dicGroupCode);
		// 分组不存在时没有任何分组项
		if(list == null) {
			return null;
		}
		// Linear scan in name order: if two items share the value, the one whose name sorts first
		// is returned, and no match gives null.
		for (int i = 0; i < list.size(); i++) {
			DicGroupItem dicGroupItem = list.get(i);
			if(dicGroupItemValue.equals(dicGroupItem.getValue())) {
				return dicGroupItem;
			}
		}
		return null;
	}

}
