/*
 * Manages dictionary groups through DicGroupMapper, keeping each group code unique across all
 * groups and no longer than 100 characters. Groups and items are linked by group id. Deleting a
 * group also deletes its items through the injected DicGroupItemService, whose own cache eviction
 * then runs because the call goes through that bean. The two services reference each other through
 * field injection.
 */
package com.selbelor.base.core.service.dictionary.impl;

import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Group writes clear the "dicGroup" cache, a group update also clears "dicGroupItem", and item
 * writes clear "dicGroupItem" on their own.
 */
@Service("dicGroupService")
public class DicGroupServiceImpl implements DicGroupService {
	
	@Resource
	protected DicGroupMapper dicGroupMapper;
	@Resource
	protected  DicGroupItemService   dicGroupItemService;
	
	@Override
	@CacheEvict(value="dicGroup", allEntries = true)
	public void addObj(DicGroup t) {
		
		// Unlike item codes, group codes are unique across the whole table, so the count filters
		// on code alone.
		if(StringUtils.isBlank(t.getCode())) {
			throw new CommonException("code值不能为空", "base_canot_be_null","code值");
		}
		DicGroupExample example=new DicGroupExample();
		example.createCriteria().andCodeEqualTo(t.getCode());
		if(dicGroupMapper.countByExample(example)>0) {
			throw new CommonException("code值已存在", "base_is_exists","code值");
		}
		
		if(t.getCode().length()>100 || t.getName().length()>100) {
			throw new CommonException("编码或名称长度不能超过100","length_canot_exceed","编码或名称","100");
		}
		
		dicGroupMapper.insertSelective(t);
		
	}
	
	

	@Override
	@CacheEvict(value="dicGroup", allEntries = true)
	@Transactional
	public void deleteObjById(String id) {
		// Both deletes share one transaction, so an unchecked failure while removing the items
		// also rolls back the group row. The item service is called instead of a mapper so that
		// the "dicGroupItem" cache is cleared as well.
		dicGroupMapper.deleteByPrimaryKey(id);
		//删除同组item
		dicGroupItemService.deleteItemsByGroupId(id);
	}

	@Override
	@CacheEvict(value={"dicGroup", "dicGroupItem"}, allEntries = true)
	public void modifyObj(DicGroup t) {
		// Only the id is required; a blank code skips the length and duplicate checks below.
		if(t==null || t.getId() == null) {
			throw new CommonException("id 不能为空","id_is_blank");
		}
		
		if(StringUtils.isNotBlank(t.getCode())) {
			// The name is optional on update and is length-checked only when present.
			if(t.getCode().length()>100 || (t.getName()!=null && t.getName().length()>100)) {
				throw new CommonException("编码或名称长度不能超过100","length_canot_exceed","编码或名称","100");
			}
			DicGroupExample example=new DicGroupExample();
			example.createCriteria().andCodeEqualTo(t.getCode());
			// Another group already holding this code is a conflict; the group's own row has the
			// same id and passes.
			for(DicGroup g : dicGroupMapper.selectByExample(example)) {
				if(!t.getId().equals(g.getId())) {
					throw new CommonException("code值已存在", "base_is_exists","code值");
				}
			}
		}
		
		dicGroupMapper.updateByPrimaryKeySelective(t); 
	}

	@Override
	@Cacheable(value="dicGroup", keyGenerator = "redisKeyGenerator")
	public DicGroup queryObjById(String id) {
		return dicGroupMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="dicGroup", keyGenerator = "redisKeyGenerator")
	public List<DicGroup> queryAllObjByExample(DicGroupExample example) {
		return  dicGroupMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="dicGroup", keyGenerator = "redisKeyGenerator")
	public PageView<DicGroup> queryObjByPage(DicGroupExample example) {
		// The example's PageView is filled with this page's rows and returned.
		PageView<DicGroup> pageView=example.getPageView();
		pageView.setQueryResult(dicGroupMapper.selectByExampleByPage(example));
		return pageView;
	}

	

}
