/*
 * Implements the adjustment-detail service over MouldAdjustDetailMapper, with Spring caching in
 * the mouldAdjustDetail cache. Reads are cached under keys from the redisKeyGenerator bean, and
 * every write method evicts the whole cache, so a later read goes back to the database. The bulk
 * insert runs in one transaction and assigns UUIDs. The example delete refuses a criteria list
 * with no groups.
 */
package com.selbelor.base.mould.adjust.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.adjust.dao.MouldAdjustDetailMapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustDetailService;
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
 * 模具调整业务类接口实现类
 *
 */
@Service("defaultMouldAdjustDetailService")
public class MouldAdjustDetailServiceImpl implements MouldAdjustDetailService {
	
	@Resource
	protected MouldAdjustDetailMapper mouldAdjustDetailMapper;

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries = true)
	public void addObj(MouldAdjustDetail t) {
		// Unlike addAll, no id is generated here, and the record is inserted with whatever id it
		// already has.
		mouldAdjustDetailMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries = true)
	public void deleteObjById(String id) {
		mouldAdjustDetailMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries = true)
	public void modifyObj(MouldAdjustDetail t) {
		// A by-key update needs an id, so a null, empty or whitespace-only id fails here, before
		// the mapper is called.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldAdjustDetailMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "mouldAdjustDetail", keyGenerator = "redisKeyGenerator")
	public MouldAdjustDetail queryObjById(String id) {
		return mouldAdjustDetailMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mouldAdjustDetail", keyGenerator = "redisKeyGenerator")
	public List<MouldAdjustDetail> queryAllObjByExample(MouldAdjustDetailExample example) {
		return mouldAdjustDetailMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mouldAdjustDetail", keyGenerator = "redisKeyGenerator")
	public PageView<MouldAdjustDetail> queryObjByPage(MouldAdjustDetailExample example) {
		// The example must carry a PageView; the page query fills that same object's result, and
		// that object is returned and cached.
		PageView<MouldAdjustDetail> pageView = example.getPageView();
		pageView.setQueryResult(mouldAdjustDetailMapper.selectByExampleByPage(example));
		return pageView;
	}

    @Override
    @CacheEvict(value = "mouldAdjustDetail", allEntries = true)
    public void deleteByAdjustId(String id) {
        MouldAdjustDetailExample example = new MouldAdjustDetailExample();
        // Matches every detail whose adjustId equals the given id; when nothing matches, nothing
        // is deleted.
        example.createCriteria().andAdjustIdEqualTo(id);
        mouldAdjustDetailMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "mouldAdjustDetail", allEntries = true)
    public void addAll(List<MouldAdjustDetail> list) {
        // A null or empty list returns at once, with no inserts.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.stream().forEach(item -> {
            // Only items without an id are inserted, each with a fresh UUID set on the caller's
            // own object. Items that already have an id are skipped and not updated, so a list of
            // 3 items with 1 preset id inserts 2 rows.
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
                mouldAdjustDetailMapper.insertSelective(item);
            }
        });
    }

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries = true)
	public void deleteByExample(MouldAdjustDetailExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// At least one criteria group is required, which keeps this method from deleting every
		// row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mouldAdjustDetailMapper.deleteByExample(example);
	}
}
