/*
 * Spring service for query business modules that forwards each call to QueryBusinessMapper and
 * puts a cache named queryBusiness in front of it. Reads are cached with keys from the
 * redisKeyGenerator bean, and every write clears the whole cache, since one changed row can make
 * any cached count, list, page or lookup stale.
 */
package com.selbelor.base.query.business.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.query.business.dao.QueryBusinessMapper;
import com.selbelor.base.query.business.entity.QueryBusiness;
import com.selbelor.base.query.business.entity.QueryBusinessExample;
import com.selbelor.base.query.business.service.QueryBusinessService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultQueryBusinessService")
public class QueryBusinessServiceImpl implements QueryBusinessService {

    @Resource
    protected QueryBusinessMapper queryBusinessMapper;

    @Override
    @CacheEvict(value = "queryBusiness", allEntries = true)
    public int updateByExampleSelective(QueryBusiness record, QueryBusinessExample example) {
        Assert.isNotNull(record);
        return queryBusinessMapper.updateByExampleSelective(record, example);
    }

    @Override
    @Cacheable(value = "queryBusiness", keyGenerator = "redisKeyGenerator")
    public int countByExample(QueryBusinessExample example){
        return queryBusinessMapper.countByExample(example);
    }

    @Override
    @Cacheable(value = "queryBusiness", keyGenerator = "redisKeyGenerator")
    public QueryBusiness findByBusinessCode(String businessCode) {
        QueryBusinessExample example = new QueryBusinessExample();
        // Only rows with conditionFlag and isEnable both equal to YES_INT qualify, so a disabled
        // module is not found by its code.
        example.createCriteria().andConditionFlagEqualTo(Constant.YES_INT).andIsEnableEqualTo(Constant.YES_INT)
                .andConditionCodeEqualTo(businessCode);
        List<QueryBusiness> queryBusinesses = queryBusinessMapper.selectByExample(example);
        // With several matches the first returned row wins; with none the method returns null.
        if(CollectionUtils.isNotEmpty(queryBusinesses)){
            return queryBusinesses.get(0);
        }
        return null;
    }

    @Override
    @CacheEvict(value = "queryBusiness", allEntries = true)
    public void addObj(QueryBusiness t) {
        // Inserts the entity as given; unlike addAll, this method fills in no id.
        queryBusinessMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "queryBusiness", allEntries = true)
    public void addAll(List<QueryBusiness> list) {
    	// A null or empty list returns before the mapper is called, though the cache is still
    	// cleared.
    	if(CollectionUtils.isEmpty(list)) {
    		return;
		}
    	list.stream().forEach(item -> {
    		// Items with a null, empty or whitespace-only id get a generated UUID; existing ids
    		// are kept.
    		if(StringUtils.isBlank(item.getId())) {
    			item.setId(UUIDGenerator.generateUUID());
    		}
    	});
        queryBusinessMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "queryBusiness", allEntries = true)
    public void deleteObjById(String id) {
        queryBusinessMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "queryBusiness", allEntries = true)
    public void deleteByExample(QueryBusinessExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is rejected here before it
        // reaches the mapper.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");

        queryBusinessMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "queryBusiness", allEntries = true)
    public void modifyObj(QueryBusiness t) {
        // The id must be non-blank because the update targets the row by primary key.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        queryBusinessMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "queryBusiness", keyGenerator = "redisKeyGenerator")
    public QueryBusiness queryObjById(String id) {
        return queryBusinessMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "queryBusiness", keyGenerator = "redisKeyGenerator")
    public List<QueryBusiness> queryAllObjByExample(QueryBusinessExample example) {
        return queryBusinessMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "queryBusiness", keyGenerator = "redisKeyGenerator")
    public PageView<QueryBusiness> queryObjByPage(QueryBusinessExample example) {
        // The PageView taken from the example is filled with the page's rows and returned, so the
        // example must carry a PageView.
        PageView<QueryBusiness> pageView = example.getPageView();
        pageView.setQueryResult(queryBusinessMapper.selectByExampleByPage(example));
        return pageView;
    }

}
