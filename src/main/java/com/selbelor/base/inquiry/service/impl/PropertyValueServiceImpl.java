/*
 * Reads and writes property value rows through a mapper. Every query is cached in the
 * "propertyValue" cache, and each write clears that whole cache, so cached reads never outlast a
 * change made through this service. Single inserts need a code and a type, while batch inserts
 * only add rows that have no id yet. isContainTpl tells whether any value row exists for a
 * template id and type pair.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.PropertyValueMapper;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.PropertyValueExample;
import com.selbelor.base.inquiry.service.PropertyValueService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPropertyValueService")
public class PropertyValueServiceImpl implements PropertyValueService{

	@Resource
	protected PropertyValueMapper propertyValueMapper;

    @Override
    @CacheEvict(value = "propertyValue", allEntries = true)
    public void addObj( PropertyValue t) {
    	// Only code and type are required; insertSelective writes just the fields that are
    	// non-null.
    	Assert.isNotBlank(t.getCode(),"字段编码不能为空");
    	Assert.isNotBlank(t.getType(),"字段类型不能为空");
        propertyValueMapper.insertSelective( t );
    }

    @Override
    @CacheEvict(value = "propertyValue", allEntries = true)
    public void deleteObjById( String id ) {
        propertyValueMapper.deleteByPrimaryKey( id );
    }

    @Override
    @CacheEvict(value = { "propertyValue"}, allEntries = true)
    public void modifyObj( PropertyValue t) {
        if ( StringUtils.isBlank( t.getId() ) ) {
            throw new NullPointerException( "id 为空，无法更新" );
        }
        propertyValueMapper.updateByPrimaryKeySelective( t );
    }

    @Override
    @Cacheable(value = "propertyValue", keyGenerator = "redisKeyGenerator")
    public PropertyValue queryObjById( String id ) {
        return propertyValueMapper.selectByPrimaryKey( id );
    }

    @Override
    @Cacheable(value = "propertyValue", keyGenerator = "redisKeyGenerator")
    public List < PropertyValue > queryAllObjByExample( PropertyValueExample example) {
        return propertyValueMapper.selectByExample( example );
    }

    @Override
    @Cacheable(value = "propertyValue", keyGenerator = "redisKeyGenerator")
    public PageView < PropertyValue > queryObjByPage( PropertyValueExample example) {
        // The example must carry a PageView; it is filled with this page's rows and returned as
        // is.
        PageView< PropertyValue> pageView = example.getPageView();
        pageView.setQueryResult( propertyValueMapper.selectByExampleByPage( example ) );
        return pageView;
    }

	@Override
	@Cacheable(value = "propertyValue", keyGenerator = "redisKeyGenerator")
	public boolean isContainTpl(String tplId, String propertyDefTplTypeCode) {
		PropertyValueExample example = new PropertyValueExample();
		example.createCriteria().andTplIdEqualTo(tplId).andTplTypeEqualTo(propertyDefTplTypeCode);
		// A count is enough because only existence matters; the boolean stays cached until the
		// next write through this service clears the cache.
		return propertyValueMapper.countByExample(example)  > 0;
	}
	@Override
	@Transactional
	@CacheEvict(value = { "propertyValue"}, allEntries = true)
	public void addAll(List<PropertyValue> list) {
		// A null or empty list returns before anything is written, and no exception is raised.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(item -> {
			// Items that already have an id are skipped, not updated. Each new item gets a UUID
			// and its own insert, and the transaction rolls back earlier inserts if a later one
			// throws.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
				propertyValueMapper.insertSelective(item);
			}
		});
	}

	@Override
	@CacheEvict(value = { "propertyValue"}, allEntries = true)
	public void deleteByExample( PropertyValueExample propertyValueExample ){
		propertyValueMapper.deleteByExample( propertyValueExample );
	}
}
