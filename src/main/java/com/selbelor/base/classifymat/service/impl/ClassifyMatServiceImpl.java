/*
 * Stores tax-classification customer material codes through ClassifyMatMapper, adding argument
 * checks around the writes. Reads are @Cacheable in the classifyMat cache, with keys from the
 * redisKeyGenerator bean. Writes carry @CacheEvict with allEntries, so any insert, update or
 * delete clears every cached entry instead of one key. Cached lists, counts and pages are keyed on
 * whole examples, and this blanket eviction stops them from going stale after a write.
 */
package com.selbelor.base.classifymat.service.impl;

import com.selbelor.base.classifymat.dao.ClassifyMatMapper;
import com.selbelor.base.classifymat.entity.ClassifyMat;
import com.selbelor.base.classifymat.entity.ClassifyMatExample;
import com.selbelor.base.classifymat.service.ClassifyMatService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 税务分类客户物料码表
 */
@Service("defaultClassifyMatService")
public class ClassifyMatServiceImpl implements ClassifyMatService {

    @Resource
    protected ClassifyMatMapper classifyMatMapper;

    @Override
    @CacheEvict(value = "classifyMat", allEntries = true)
    public void addObj(ClassifyMat t) {
        classifyMatMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "classifyMat", allEntries = true)
    public void deleteObjById(String id) {
        classifyMatMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "classifyMat", allEntries = true)
    public void modifyObj(ClassifyMat t) {
        // updateByPrimaryKeySelective targets the row by id alone, so the id is checked before the
        // update.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        classifyMatMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "classifyMat", keyGenerator = "redisKeyGenerator")
    public ClassifyMat queryObjById(String id) {
        return classifyMatMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "classifyMat", keyGenerator = "redisKeyGenerator")
    public List<ClassifyMat> queryAllObjByExample(ClassifyMatExample example) {
        return classifyMatMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "classifyMat", keyGenerator = "redisKeyGenerator")
    public PageView<ClassifyMat> queryObjByPage(ClassifyMatExample example) {
        // The caller must put a PageView on the example first. A null one makes setQueryResult
        // throw a NullPointerException. The same PageView is filled and returned, and the cached
        // value includes its results.
        PageView<ClassifyMat> pageView = example.getPageView();
        pageView.setQueryResult(classifyMatMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "classifyMat", allEntries = true)
    public void addmat(List<ClassifyMat> mat) {
        for (ClassifyMat classifyMat:mat){
            // insert writes every column, nulls included, unlike the insertSelective used by
            // addObj and addAll. Each record is sent as a separate statement.
            classifyMatMapper.insert(classifyMat);
        }
    }

    @Override
    @Cacheable(value = "classifyMat", keyGenerator = "redisKeyGenerator")
    public int countByExample(ClassifyMatExample matExample) {
        return classifyMatMapper.countByExample(matExample);
    }

    @Override
    @Cacheable(value = "classifyMat", keyGenerator = "redisKeyGenerator")
    public List<ClassifyMat> queryByTaxId(String id) {
        Assert.isNotBlank(id,"税务分类码id不能为空");
        ClassifyMatExample example = new ClassifyMatExample();
        // The filter matches rows whose taxId equals the given id, which Assert checks for
        // blankness beforehand. The result is cached under a key for this id until the next write.
        example.createCriteria().andTaxIdEqualTo(id);
        return classifyMatMapper.selectByExample(example);
    }

    @Override
    @CacheEvict(value = "classifyMat", allEntries = true)
    public void deleteByTaxid(String id) {
        ClassifyMatExample example = new ClassifyMatExample();
        example.createCriteria().andTaxIdEqualTo(id);
        classifyMatMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "classifyMat",allEntries = true)
    public void deleteByExample(ClassifyMatExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups would give a delete with no conditions, so an empty
        // oredCriteria is rejected before the mapper is called.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");

        classifyMatMapper.deleteByExample(example);
    }

    @CacheEvict(value = "classifyMat",allEntries = true)
	@Transactional
	public void addAll(List<ClassifyMat> list) {
		// CollectionUtils.isEmpty treats null like an empty list, so neither one runs an insert.
		if(CollectionUtils.isEmpty(list))
			return ;
		// @Transactional runs all these inserts in one transaction, so a runtime failure on one
		// record also rolls back those inserted before it.
		list.forEach(record -> classifyMatMapper.insertSelective(record));
	}
}
