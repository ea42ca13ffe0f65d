/*
 * Spring service that turns mould adjust detail operations into calls on the injected mapper and
 * caches reads in the "mouldAdjustDetail" cache. Each cacheable read uses keys built by the
 * "redisKeyGenerator" bean. Every write method clears that whole cache, so later reads go back to
 * the mapper. Writes and reads share no state besides the cache and the mapper.
 */
package com.selbelor.base.mould.adjust.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.mould.adjust.dao.MouldAdjustDetailMapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustDetailService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMouldAdjustDetailService")
public class MouldAdjustDetailServiceImpl implements MouldAdjustDetailService {

	@Resource
	protected MouldAdjustDetailMapper mouldAdjustDetailMapper;

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries=true)
	public void addObj(MouldAdjustDetail mouldAdjustDetail) {
		mouldAdjustDetailMapper.insertSelective(mouldAdjustDetail);
	}

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries=true)
	public void deleteObjById(String id) {
		mouldAdjustDetailMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries=true)
	public void modifyObj(MouldAdjustDetail mouldAdjustDetail) {
		// A null, empty or whitespace-only id stops the update before the mapper is called, so it
		// never runs without a key.
		if (StringUtils.isBlank(mouldAdjustDetail.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldAdjustDetailMapper.updateByPrimaryKeySelective(mouldAdjustDetail);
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
		// The page view comes from the example itself. The query result is set on that same
		// object, which is then returned and cached.
		PageView<MouldAdjustDetail> pageView = example.getPageView();
		pageView.setQueryResult(mouldAdjustDetailMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "mouldAdjustDetail", allEntries=true)
	public void deleteByAdjustId(String adjustId) {
		// The criteria match every detail row whose adjust id equals the argument. None, one or
		// many rows may be deleted.
		MouldAdjustDetailExample example = new MouldAdjustDetailExample();
		example.createCriteria().andAdjustIdEqualTo(adjustId);
		mouldAdjustDetailMapper.deleteByExample(example);
	}

}
