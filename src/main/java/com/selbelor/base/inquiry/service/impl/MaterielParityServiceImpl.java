/*
 * Manages materiel parity rows, which are grouped by order item, through MaterielParityMapper.
 * Reads are cached in materielParity, and every write method clears that whole cache, because
 * cached list and page results could otherwise go stale. batchModify is the main write path:
 * inside one transaction it replaces all rows of one order item by deleting them and inserting the
 * given list. Deleting by example refuses a missing example or empty criteria by throwing from
 * Assert, not by returning quietly.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.MaterielParityMapper;
import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.MaterielParityExample;
import com.selbelor.base.inquiry.service.MaterielParityService;
import com.selbelor.base.inquiry.web.vo.MaterielParityVo;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service("defaultMaterielParityService")
public class MaterielParityServiceImpl implements MaterielParityService {

    @Resource
    protected MaterielParityMapper materielParityMapper;

    @Override
    @CacheEvict(value = "materielParity", allEntries = true)
    public void addObj(MaterielParity t) {
        materielParityMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materielParity", allEntries = true)
    public void deleteObjById(String id) {
        materielParityMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materielParity", allEntries = true)
    public void modifyObj(MaterielParity t) {
        // A blank id throws NullPointerException before the selective update, which writes only
        // the fields that are not null.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materielParityMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materielParity", keyGenerator="redisKeyGenerator")
    public MaterielParity queryObjById(String id) {
        return materielParityMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materielParity", keyGenerator="redisKeyGenerator")
    public List<MaterielParity> queryAllObjByExample(MaterielParityExample example) {
        return materielParityMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materielParity", keyGenerator="redisKeyGenerator")
    public PageView<MaterielParity> queryObjByPage(MaterielParityExample example) {
        // Paging settings come from the example's PageView. That same object receives the rows and
        // is returned.
        PageView<MaterielParity> pageView = example.getPageView();
        pageView.setQueryResult(materielParityMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = "materielParity", allEntries = true)
    public void batchModify(MaterielParityVo materielParityVo) {
        // The order item id is required because it is both the delete filter and the value stamped
        // on every new row. A blank one stops with CommonException before anything is removed.
        String orderItemId = materielParityVo.getOrderItemId();
        if (StringUtils.isBlank(orderItemId)) {
            throw new CommonException("行项目id不能为空");
        }
        MaterielParityExample example = new MaterielParityExample();
        example.createCriteria().andOrderItemIdEqualTo(orderItemId);
        // The delete comes before the inserts, so the item ends with exactly the given rows; a
        // null or empty list leaves it with none. Both steps share the transaction, so an
        // unchecked failure during the inserts also rolls back the delete.
        materielParityMapper.deleteByExample(example);
        if (!CollectionUtils.isEmpty(materielParityVo.getMaterielParitys())) {
            materielParityVo.getMaterielParitys().forEach(materielParity -> {
                materielParity.setOrderItemId(orderItemId);
                // This call is made on this, so it does not pass through the Spring proxy and
                // addObj's own cache eviction does not run here. The cache is cleared by
                // batchModify's annotation after the method returns.
                this.addObj(materielParity);
            });
        }
    }

    /**
     * 批量新增
     */
    @Override
    @Transactional
    @CacheEvict(value = "materielParity", allEntries = true)
    public void addAll(List<MaterielParity> list){
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Only items with a blank id get a UUID and are inserted. Items that already carry an id
        // are skipped entirely.
        list.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
                materielParityMapper.insertSelective(item);
            }
        });
    }

    @Override
    @CacheEvict(value = "materielParity", allEntries = true)
    public void deleteByExample(MaterielParityExample example) {
        // Both checks throw instead of returning, so an example without criteria can never reach
        // the mapper and delete the whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materielParityMapper.deleteByExample(example);
    }

}
