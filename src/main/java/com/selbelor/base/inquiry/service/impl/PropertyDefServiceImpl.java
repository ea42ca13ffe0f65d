/*
 * Manages field definitions that belong to a template, keyed by a template id and a template type,
 * through a MyBatis-style mapper. Single and batch inserts check the code and name first. Reads
 * are cached in the "propertyDef" cache, and every writing method clears that whole cache, so
 * later reads go back to the database. A template's definitions can be deleted outright. They can
 * also be copied into a history table and removed by moveAllToHisByTpl, then read back with
 * queryHisPropertyDefList.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.PropertyDefMapper;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyDefExample;
import com.selbelor.base.inquiry.service.PropertyDefService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.service.TplOrderItemDetailService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPropertyDefService")
public class PropertyDefServiceImpl implements PropertyDefService{

	@Resource
	protected PropertyDefMapper propertyDefMapper;
	
	@Resource
	protected TemplateConfService templateConfService;
	
	@Resource
	protected TplOrderItemDetailService tplOrderItemDetailService;

    @Override
    @CacheEvict(value = "propertyDef", allEntries = true)
    public void addObj( PropertyDef t) {
    	// The blank checks run first, so the pattern match and length check below never see a null
    	// code.
    	Assert.isNotBlank( t.getCode(), "字段的编码不能为空" );
    	Assert.isNotBlank( t.getName(), "字段的名称不能为空" );
    	// matches() must cover the whole code, so only letters, digits, underscore and hyphen are
    	// allowed; for example "item_no-1" passes, while "item no" fails on the space.
    	if( !t.getCode().matches( "[\\w_-]+" ) ) {
    		throw new CommonException("项目代码只能使用英文、数字、下划线、横线");
    	}
    	// Length is checked after the character check: a valid 32-character code is inserted, and
    	// a 33-character one is rejected.
    	if( t.getCode().length() > 32 ) {
    		throw new CommonException("编码最多只支持32个字符");
    	}

    	// This method assigns no id, unlike addAll; the row is written with whatever id the caller
    	// put on t.
    	propertyDefMapper.insertSelective( t );
    }

    @Override
    @CacheEvict(value = "propertyDef", allEntries = true)
    public void deleteObjById( String id ) {
        propertyDefMapper.deleteByPrimaryKey( id );
    }

    @Override
    @CacheEvict(value = { "propertyDef"}, allEntries = true)
    public void modifyObj( PropertyDef t) {
        if ( StringUtils.isBlank( t.getId() ) ) {
            throw new NullPointerException( "id 为空，无法更新" );
        }
        propertyDefMapper.updateByPrimaryKeySelective( t );
    }

    @Override
    @Cacheable(value = "propertyDef", keyGenerator = "redisKeyGenerator")
    public PropertyDef queryObjById( String id ) {
        return propertyDefMapper.selectByPrimaryKey( id );
    }

    @Override
    @Cacheable(value = "propertyDef", keyGenerator = "redisKeyGenerator")
    public List < PropertyDef > queryAllObjByExample( PropertyDefExample example) {
        return propertyDefMapper.selectByExample( example );
    }

    @Override
    @Cacheable(value = "propertyDef", keyGenerator = "redisKeyGenerator")
    public PageView < PropertyDef > queryObjByPage( PropertyDefExample example) {
        // The page settings travel inside the example, so the example must already carry a
        // PageView; that same object is filled with the matching rows and returned.
        PageView< PropertyDef> pageView = example.getPageView();
        pageView.setQueryResult( propertyDefMapper.selectByExampleByPage( example ) );
        return pageView;
    }

	@Override
	@Cacheable(value = "propertyDef", keyGenerator = "redisKeyGenerator")
	public List<PropertyDef> queryPropertyDefList(String templateId, String tplType) {
		PropertyDefExample example = new PropertyDefExample();
		example.createCriteria().andTplIdEqualTo(templateId).andTplTypeEqualTo(tplType);
		// Rows come back in ascending SORT_NO order; the history query below sets no ordering.
		example.setOrderByClause("SORT_NO ASC");
		return queryAllObjByExample(example);
	}

	@Override
	@Cacheable(value = "propertyDef", keyGenerator = "redisKeyGenerator")
	public List<PropertyDef> queryHisPropertyDefList(String templateId, String tplType) {
		PropertyDefExample example = new PropertyDefExample();
		example.createCriteria().andTplIdEqualTo(templateId).andTplTypeEqualTo(tplType);
		// Reads the history rows that moveAllToHisByTpl writes, using the same template id and
		// type filter.
		return propertyDefMapper.selectHisByExample(example);
	}

	@Override
	@CacheEvict(value = { "propertyDef"}, allEntries = true)
	public void removeAllByTpl(String tplId, String propertyTplTypeCod) {
		Assert.isNotNull(tplId, "模板id不能为空");
		Assert.isNotNull(tplId, "模板类型不能为空");
		PropertyDefExample propertyDefExample = new PropertyDefExample();
		propertyDefExample.createCriteria().andTplIdEqualTo(tplId).andTplTypeEqualTo(propertyTplTypeCod);
		propertyDefMapper.deleteByExample(propertyDefExample);
	}

	@Override
	@Transactional
	@CacheEvict(value = { "propertyDef"}, allEntries = true)
	public void moveAllToHisByTpl(String tplId, String propertyTplTypeCod) {
		Assert.isNotNull(tplId, "模板id不能为空");
		Assert.isNotNull(tplId, "模板类型不能为空");
		PropertyDefExample propertyDefExample = new PropertyDefExample();
		propertyDefExample.createCriteria().andTplIdEqualTo(tplId).andTplTypeEqualTo(propertyTplTypeCod);
		//直接插入历史记录 根据tplId 和tplType
		propertyDefMapper.insertHisByExample(propertyDefExample);
		// The delete runs after the copy so the rows still exist when history is written; the
		// transaction rolls both steps back together if either one throws.
		propertyDefMapper.deleteByExample(propertyDefExample);
	}

	@Override
	@Transactional
	@CacheEvict(value = { "propertyDef"}, allEntries = true)
	public void addAll(List<PropertyDef> propertyDefList) {
		// Every element is checked before the single batch insert, so one bad element keeps the
		// whole list out of the database, though earlier elements already hold their new ids.
		Assert.isNotEmpty(propertyDefList, "字段定义不能为空");
		for(PropertyDef t : propertyDefList) {
			Assert.isNotBlank( t.getCode(), "字段的编码不能为空" );
	    	Assert.isNotBlank( t.getName(), "字段的名称不能为空" );
	    	// Any id supplied by the caller is replaced with a fresh UUID.
	    	t.setId(UUIDGenerator.generateUUID());
		}
		propertyDefMapper.insertBatch(propertyDefList);
	}
	@Override
	@CacheEvict(value = { "propertyDef"}, allEntries = true)
	public void deleteByExample( PropertyDefExample example ){
		Assert.isNotNull(example,"参数不能为空");
		// An example with no criteria groups is rejected here, so the mapper never gets a delete
		// that has no filter groups at all.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		propertyDefMapper.deleteByExample( example );
	}
	
}
