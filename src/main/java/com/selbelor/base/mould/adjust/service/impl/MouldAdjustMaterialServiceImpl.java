/*
 * Implements the adjustment-material service over MouldAdjustMaterialMapper in the same way as the
 * detail service. Reads are cached in the mouldAdjustMaterial cache, and every write evicts that
 * whole cache. The bulk insert assigns UUIDs inside one transaction, and the example delete is
 * guarded. Materials link to their detail through adjustDetailId, which deleteByDetailId uses to
 * remove all of a detail's materials in one statement.
 */
package com.selbelor.base.mould.adjust.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.adjust.dao.MouldAdjustMaterialMapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;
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
@Service("defaultMouldAdjustMaterialService")
public class MouldAdjustMaterialServiceImpl implements MouldAdjustMaterialService {
	
	@Resource
	protected MouldAdjustMaterialMapper mouldAdjustMaterialMapper;

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries = true)
	public void addObj(MouldAdjustMaterial t) {
		// The record is inserted as given, and no id is assigned here, unlike addAll.
		mouldAdjustMaterialMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries = true)
	public void deleteObjById(String id) {
		mouldAdjustMaterialMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries = true)
	public void modifyObj(MouldAdjustMaterial t) {
		// Rejects a null or blank id before the update, because the by-key update has nothing else
		// to match on.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldAdjustMaterialMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "mouldAdjustMaterial", keyGenerator = "redisKeyGenerator")
	public MouldAdjustMaterial queryObjById(String id) {
		return mouldAdjustMaterialMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mouldAdjustMaterial", keyGenerator = "redisKeyGenerator")
	public List<MouldAdjustMaterial> queryAllObjByExample(MouldAdjustMaterialExample example) {
		return mouldAdjustMaterialMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mouldAdjustMaterial", keyGenerator = "redisKeyGenerator")
	public PageView<MouldAdjustMaterial> queryObjByPage(MouldAdjustMaterialExample example) {
		// Paging settings travel inside the example, so the example must hold a PageView; its
		// query result is filled in place, and the same PageView is returned and cached.
		PageView<MouldAdjustMaterial> pageView = example.getPageView();
		pageView.setQueryResult(mouldAdjustMaterialMapper.selectByExampleByPage(example));
		return pageView;
	}

    @Override
    @CacheEvict(value = "mouldAdjustMaterial", allEntries = true)
    public void deleteByDetailId(String id) {
        MouldAdjustMaterialExample example = new MouldAdjustMaterialExample();
        // Selects materials by their parent detail's id, so every material of that detail is
        // removed. A detail with no materials deletes zero rows.
        example.createCriteria().andAdjustDetailIdEqualTo(id);
        mouldAdjustMaterialMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "mouldAdjustMaterial", allEntries = true)
    public void addAll(List<MouldAdjustMaterial> list) {
        // A null or empty list does nothing.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.stream().forEach(item -> {
            // Records that already have an id are skipped, not updated. Each new record gets a
            // UUID written onto the caller's object before the insert, so the caller can read the
            // ids afterwards.
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
                mouldAdjustMaterialMapper.insertSelective(item);
            }
        });
    }

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries = true)
	public void deleteByExample(MouldAdjustMaterialExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria groups is rejected, which stops a delete from reaching every
		// material row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mouldAdjustMaterialMapper.deleteByExample(example);
	}
}
