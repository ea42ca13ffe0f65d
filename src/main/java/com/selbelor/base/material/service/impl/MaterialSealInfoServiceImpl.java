/*
 * Spring service that creates, changes, deletes and reads seal info records through
 * MaterialSealInfoMapper while keeping the materialSealInfo cache region in step. All six write
 * methods clear the whole region, because one changed row can appear in many cached lists and
 * pages whose keys come from the redisKeyGenerator bean. The three read methods fill that region
 * and reach the mapper only on a miss. Bulk delete and stop-use select their rows through an
 * example object's criteria groups.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialSealInfoMapper;
import com.selbelor.base.material.entity.MaterialSealInfo;
import com.selbelor.base.material.entity.MaterialSealInfoExample;
import com.selbelor.base.material.service.MaterialSealInfoService;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 关封信息详情 基础服务实现
 */
@Service("defaultMaterialSealInfoService")
public class MaterialSealInfoServiceImpl implements MaterialSealInfoService {

	@Resource
	protected MaterialSealInfoMapper materialSealInfoMapper;

	@Override
	@CacheEvict(value = "materialSealInfo", allEntries = true)
	public void addObj(MaterialSealInfo t) {
		materialSealInfoMapper.insertSelective(t);
	}

	/**
	 * Runs every insert of the call in one transaction, so under Spring's default rollback rule an
	 * unchecked failure on any record undoes the records inserted before it.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "materialSealInfo", allEntries = true)
	public void addAll(List<MaterialSealInfo> list) {
		// A null or empty list returns at once, and the cache is still cleared, since eviction
		// follows any normal return.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> materialSealInfoMapper.insertSelective(record));
	}

	@Override
	@CacheEvict(value = "materialSealInfo", allEntries = true)
	public void deleteObjById(String id) {
		materialSealInfoMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialSealInfo", allEntries = true)
	public void deleteByExample(MaterialSealInfoExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria groups would match every row, so it is refused before the
		// mapper runs.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialSealInfoMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "materialSealInfo", allEntries = true)
	public void modifyObj(MaterialSealInfo t) {
		// The id selects the row to update, so a blank id is refused before the mapper is called.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialSealInfoMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialSealInfo", keyGenerator = "redisKeyGenerator")
	public MaterialSealInfo queryObjById(String id) {
		return materialSealInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialSealInfo", keyGenerator = "redisKeyGenerator")
	public List<MaterialSealInfo> queryAllObjByExample(MaterialSealInfoExample example) {
		return materialSealInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialSealInfo", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialSealInfo> queryObjByPage(MaterialSealInfoExample example) {
		// The example must carry a PageView, or this line throws a NullPointerException. The page
		// rows are stored into that same object, which is then returned and cached.
		PageView<MaterialSealInfo> pageView = example.getPageView();
		pageView.setQueryResult(materialSealInfoMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "materialSealInfo", allEntries = true)
	public void stopUse(MaterialSealInfoExample example) {
		Assert.isNotEmpty(example.getOredCriteria(), "停用条件不能为空");
		MaterialSealInfo record = new MaterialSealInfo();
		// The record has only isStopUse set, so the selective update writes that one column on the
		// matched rows and keeps the rows.
		record.setIsStopUse(Constant.YES_INT);
		materialSealInfoMapper.updateByExampleSelective(record, example);
	}
}
