/*
 * Stores and reads purchase bargain configuration rows through PurchaseBargainConfigMapper, with
 * Spring caching over the reads. Every write evicts the whole purchaseBargainConfig cache.
 * queryObjById, queryAllObjByExample and queryObjByPage are cached under keys from
 * redisKeyGenerator, while findTreeByPage and determineBargainType go straight to the mapper.
 * config replaces a branch's rows in one transaction: it deletes them through deleteByExample and
 * then inserts the new list through addAll.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.PurchaseBargainConfigMapper;
import com.selbelor.base.purchase.entity.PurchaseBargainConfig;
import com.selbelor.base.purchase.entity.PurchaseBargainConfigExample;
import com.selbelor.base.purchase.service.PurchaseBargainConfigService;
import com.selbelor.base.purchase.vo.PurchaseBargainConfigVO;
import com.selbelor.base.purchase.vo.PurchaseBargainConfigVOExample;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseBargainConfigService")
public class PurchaseBargainConfigServiceImpl implements PurchaseBargainConfigService {

    @Resource
    protected PurchaseBargainConfigMapper purchaseBargainConfigMapper;

    @Override
    @CacheEvict(value = "purchaseBargainConfig", allEntries = true)
    public void addObj(PurchaseBargainConfig t) {
        purchaseBargainConfigMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseBargainConfig", allEntries = true)
    public void addAll(List<PurchaseBargainConfig> list) {
        // A null or empty list does nothing, so the mapper never receives an empty batch.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Rows without an id get a generated UUID before the batch insert, and ids that are
            // already set are kept.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseBargainConfigMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "purchaseBargainConfig", allEntries = true)
    public void deleteObjById(String id) {
        purchaseBargainConfigMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseBargainConfig", allEntries = true)
    public void deleteByExample(PurchaseBargainConfigExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is refused, so this method cannot delete the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        purchaseBargainConfigMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purchaseBargainConfig", allEntries = true)
    public void modifyObj(PurchaseBargainConfig t) {
        // The update is selective and keyed on the primary key, so the id must be present, and
        // fields left null on t are not written.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purchaseBargainConfigMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseBargainConfig", keyGenerator = "redisKeyGenerator")
    public PurchaseBargainConfig queryObjById(String id) {
        return purchaseBargainConfigMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseBargainConfig", keyGenerator = "redisKeyGenerator")
    public List<PurchaseBargainConfig> queryAllObjByExample(PurchaseBargainConfigExample example) {
        return purchaseBargainConfigMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseBargainConfig", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseBargainConfig> queryObjByPage(PurchaseBargainConfigExample example) {
        // The page settings arrive in the example's PageView, and that same object is filled with
        // the rows and returned.
        PageView<PurchaseBargainConfig> pageView = example.getPageView();
        pageView.setQueryResult(purchaseBargainConfigMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Transactional
    @Override
    @CacheEvict(value = "purchaseBargainConfig", allEntries = true)
    public void config(List<PurchaseBargainConfig> configList) {
        // configList must hold at least one entry. Only the first entry's branchId decides which
        // stored rows are deleted, so the entries are expected to share that branch. Example:
        // three rows for branch B delete every stored row of B and then insert the three.
        PurchaseBargainConfig config = configList.get(0);
        PurchaseBargainConfigExample example = new PurchaseBargainConfigExample();
        example.createCriteria().andBranchIdEqualTo(config.getBranchId());
        // Both steps run inside config's transaction, so a failed insert also undoes the delete.
        this.deleteByExample(example);
        this.addAll(configList);
    }

    @Override
    public PageView<PurchaseBargainConfigVO> findTreeByPage(PurchaseBargainConfigVOExample example) {
        // Uses the same PageView pattern as queryObjByPage, but runs the tree query and is not
        // cached.
        PageView<PurchaseBargainConfigVO> pageView = example.getPageView();
        pageView.setQueryResult(purchaseBargainConfigMapper.findTreeByExampleByPage(example));
        return pageView;

    }

    @Override
    public PurchaseBargainConfig determineBargainType(String branchId, BigDecimal amount) {
        // Leaves the choice entirely to the mapper query on branch and amount, and the result is
        // not cached.
        return purchaseBargainConfigMapper.determineBargainType(branchId, amount);
    }

}
