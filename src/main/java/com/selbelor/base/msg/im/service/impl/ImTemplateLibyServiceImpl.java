/*
 * Implements the template library service by passing each call to the mapper, wrapped in Spring
 * cache rules. Every write method evicts all entries of the imTemplateLiby cache, so reads cached
 * by id, by example or by page are dropped after any write made through this class. Reads are
 * cached under keys built by redisKeyGenerator.
 */
package com.selbelor.base.msg.im.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.im.dao.ImTemplateLibyMapper;
import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.ImTemplateLibyExample;
import com.selbelor.base.msg.im.service.ImTemplateLibyService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
* @description: ImTemplateLibyService接口实现类
*/
@Service("defaultImTemplateLibyService")
public class ImTemplateLibyServiceImpl implements ImTemplateLibyService {


/**
* im模板库Dao
*/
@Resource
protected ImTemplateLibyMapper imTemplateLibyMapper;

/**
* 添加一条数据
* @param imTemplateLiby:要添加的对象
*/
@Override
@CacheEvict(value = "imTemplateLiby",allEntries = true)
public void addObj(ImTemplateLiby imTemplateLiby) {
// No id is generated here, unlike addAll; the record is inserted with whatever id it already
// carries.
imTemplateLibyMapper.insertSelective(imTemplateLiby);
}

/**
* 批量添加
* @param list
*/
@Transactional
@CacheEvict(value = "imTemplateLiby",allEntries = true)
public void addAll(List<ImTemplateLiby> list) {
// A null or empty list returns before any insert, though the cache eviction on this method still
// applies.
if(CollectionUtils.isEmpty(list)){
return;
}

//判断有无id，无则设置
list.stream().forEach(item->{
// Only blank ids get a generated UUID; ids already set are kept, so callers may supply their own
// keys.
if(StringUtils.isBlank(item.getId())){
item.setId(UUIDGenerator.generateUUID());
}
});
imTemplateLibyMapper.insertBatch(list);
}

/**
* 根据id删除一条记录
* @param id:要删除的对象的Id
*/
@Override
@CacheEvict(value = "imTemplateLiby",allEntries = true)
public void deleteObjById(String id) {
imTemplateLibyMapper.deleteByPrimaryKey(id);
}

/**
* 根据条件批量删除
*
* @param example
*/
@Override
@CacheEvict(value = "imTemplateLiby",allEntries = true)
public void deleteByExample(ImTemplateLibyExample example) {
// Both checks guard the delete: a null example, or one with no criteria groups, would match every
// row of the table.
Assert.isNotNull(example, "参数不能为空");
Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");

imTemplateLibyMapper.deleteByExample(example);
}

/**
* 修改一条数据
* @param imTemplateLiby:要修改的对象
*/
@Override
@CacheEvict(value = "imTemplateLiby",allEntries = true)
public void modifyObj(ImTemplateLiby imTemplateLiby) {
// The id is required because the update is matched by primary key, so a blank id is stopped before
// any SQL runs.
Assert.isNotBlank(imTemplateLiby.getId(),"id 为空，无法修改");
imTemplateLibyMapper.updateByPrimaryKeySelective(imTemplateLiby);
}

/**
* 根据id查询一条记录
* @param id:对象的id
* @return
*/
@Override
@Cacheable(value = "imTemplateLiby",keyGenerator = "redisKeyGenerator")
public ImTemplateLiby queryObjById(String id) {
ImTemplateLiby query = imTemplateLibyMapper.selectByPrimaryKey(id);
return query;
}

/**
* 查询所有记录
* @param example:使用构造对象的Example
* @return
*/
@Override
@Cacheable(value = "imTemplateLiby",keyGenerator = "redisKeyGenerator")
public List<ImTemplateLiby> queryAllObjByExample(ImTemplateLibyExample example) {
return imTemplateLibyMapper.selectByExample(example);
}

/**
* 根据条件分页查询
* @param example:查询条件构造对象
* @return
*/
@Override
@Cacheable(value = "imTemplateLiby",keyGenerator = "redisKeyGenerator")
public PageView<ImTemplateLiby> queryObjByPage(ImTemplateLibyExample example) {
// The example must already carry a PageView, which the controller sets. It brings page number and
// size into the query and is returned holding the result list.
PageView<ImTemplateLiby> pageView = example.getPageView();
pageView.setQueryResult(imTemplateLibyMapper.selectByExampleByPage(example));
return pageView;
}
}
