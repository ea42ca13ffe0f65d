/*
 * Implements the MaterialStoreDetailed service on MaterialStoreDetailedMapper, and all its methods
 * share one Spring cache named materialStoreDetailed. Reads are cached under keys from the
 * redisKeyGenerator bean, and each write evicts every entry, so the first read after an insert,
 * update or delete goes back to the mapper. addAll assigns missing ids and then runs one batch
 * insert inside a transaction, and deleteByExample refuses an example that has no criteria.
 */
package com.selbelor.base.materialstore.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.materialstore.dao.MaterialStoreDetailedMapper;
import com.selbelor.base.materialstore.entity.MaterialStoreDetailed;
import com.selbelor.base.materialstore.entity.MaterialStoreDetailedExample;
import com.selbelor.base.materialstore.service.MaterialStoreDetailedService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMaterialStoreDetailedService")
public class MaterialStoreDetailedServiceImpl implements MaterialStoreDetailedService {

    @Resource
    protected MaterialStoreDetailedMapper materialStoreDetailedMapper;

    /**
     * The record is passed on as given; unlike addAll, no id is generated here.
     */
    @CacheEvict(value = "materialStoreDetailed", allEntries = true)
    public void addObj(MaterialStoreDetailed t) {
        materialStoreDetailedMapper.insertSelective(t);
    }

    @CacheEvict(value = "materialStoreDetailed", allEntries = true)
    @Transactional
    public void addAll(List<MaterialStoreDetailed> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Ids are set before the batch insert because the list goes to insertBatch unchanged; ids
        // already present are kept.
        list.stream().forEach(e -> {
            if(StringUtils.isBlank(e.getId())){
                e.setId(UUIDGenerator.generateUUID());
            }
        });
        materialStoreDetailedMapper.insertBatch(list);
    }

    @CacheEvict(value = "materialStoreDetailed", allEntries = true)
    public void deleteObjById(String id) {
        materialStoreDetailedMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "materialStoreDetailed", allEntries = true)
    public void deleteByExample(MaterialStoreDetailedExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example with no ored criteria would match every row, so the delete is refused rather
        // than clearing the whole table.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        materialStoreDetailedMapper.deleteByExample(example);
    }

    @CacheEvict(value = "materialStoreDetailed", allEntries = true)
    public void modifyObj(MaterialStoreDetailed t) {
        // The update finds its row by id, so a blank id is rejected before the mapper is called.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        materialStoreDetailedMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * The entry is keyed by redisKeyGenerator and stays cached until the next write evicts all
     * entries.
     */
    @Cacheable(value = "materialStoreDetailed", keyGenerator = "redisKeyGenerator")
    public MaterialStoreDetailed queryObjById(String id) {
        return materialStoreDetailedMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "materialStoreDetailed", keyGenerator = "redisKeyGenerator")
    public List<MaterialStoreDetailed> queryAllObjByExample(MaterialStoreDetailedExample example) {
        return materialStoreDetailedMapper.selectByExample(example);
    }

    @Cacheable(value = "materialStoreDetailed", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialStoreDetailed> queryObjByPage(MaterialStoreDetailedExample example) {
        // The example must carry a PageView. That same object is filled with the page's rows and
        // returned, and it is also what gets cached.
        PageView<MaterialStoreDetailed> pageView = example.getPageView();
        pageView.setQueryResult(materialStoreDetailedMapper.selectByExampleByPage(example));
        return pageView;
    }
}
