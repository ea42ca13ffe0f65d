/*
 * Implements QualificationsSMFlieService as a thin layer over QualificationsSMFlieMapper, behind a
 * Spring cache region named qualificationsSMFlie. Reads, selectTemplatId among them, are cached
 * under keys from the redisKeyGenerator bean. Every write, Softdeletions among them, evicts the
 * whole region, so cached lists and pages never show rows changed since. deleteByExample rejects a
 * null example or one without criteria, and addAll inserts a list in one transaction.
 */
package com.selbelor.base.certification.qualificationssm.service.impl;

import com.selbelor.base.certification.qualificationssm.dao.QualificationsSMFlieMapper;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlie;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlieExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMFlieService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean defaultQualificationsSMFlieService; injection by that name selects this
 * implementation.
 */
@Service("defaultQualificationsSMFlieService")
public class QualificationsSMFlieServiceImpl implements QualificationsSMFlieService{

	@Resource
	protected QualificationsSMFlieMapper qualificationsSMFlieMapper;

	/**
	 * Whole-region eviction is needed because cached list, page and selectTemplatId results may
	 * contain the new row.
	 */
	@Override
	@CacheEvict(value = "qualificationsSMFlie", allEntries = true)
	public void addObj(QualificationsSMFlie t) {
		qualificationsSMFlieMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "qualificationsSMFlie", allEntries = true)
	public void deleteObjById(String id) {
		qualificationsSMFlieMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "qualificationsSMFlie", allEntries = true)
	public void modifyObj(QualificationsSMFlie t) {
		// A null, empty or whitespace-only id stops the update before it reaches the mapper, and
		// the caller gets a NullPointerException rather than an update without a key.
		if(StringUtils.isBlank(t.getId())){
			throw new NullPointerException("id 为空，无法更新");
		}
		qualificationsSMFlieMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "qualificationsSMFlie", keyGenerator = "redisKeyGenerator")
	public QualificationsSMFlie queryObjById(String id) {
		return qualificationsSMFlieMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "qualificationsSMFlie", keyGenerator = "redisKeyGenerator")
	public List<QualificationsSMFlie> queryAllObjByExample(QualificationsSMFlieExample example) {
		return qualificationsSMFlieMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "qualificationsSMFlie", keyGenerator = "redisKeyGenerator")
	public PageView<QualificationsSMFlie> queryObjByPage(QualificationsSMFlieExample example) {
		// The PageView comes from the example and is returned after being filled with the page
		// rows; a null getPageView() makes the next line throw, and on a cache hit the stored
		// PageView is returned without a query.
		PageView<QualificationsSMFlie> pageView = example.getPageView();
		pageView.setQueryResult(qualificationsSMFlieMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * 根据ID软删除附件
	 */
    @Override
    @CacheEvict(value = "qualificationsSMFlie", allEntries = true)
    public int Softdeletions(String id) {
        // The mapper's int, the number of rows touched, is passed back unchanged; eviction follows
        // a normal return, so even a count of 0 clears the region.
        return  qualificationsSMFlieMapper.Softdeletions(id);
    }
    /**
     * 查询模板下面的所有附件
     */
    @Override
    @Cacheable(value = "qualificationsSMFlie", keyGenerator = "redisKeyGenerator")
    public List<QualificationsSMFlie> selectTemplatId(String id) {
        // The cached list stays current only because each write method in this class evicts the
        // whole region.
        return qualificationsSMFlieMapper.selectTemplatId(id);
    }

	@Override
	@CacheEvict(value = "qualificationsSMFlie", allEntries = true)
	public void deleteByExample(QualificationsSMFlieExample example) {
		// The null check must come first, since the next line calls getOredCriteria() on the
		// example.
		Assert.isNotNull(example,"参数不能为空");
		// An example whose ored criteria list is empty is refused before the delete; the message
		// states that a batch delete must not clear the whole table.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		qualificationsSMFlieMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "qualificationsSMFlie", allEntries = true)
	@Transactional
	public void addAll(List<QualificationsSMFlie> list) {
		// A null or empty list returns at once with no insert, though the cache is still evicted
		// after the return.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Records go in one at a time through insertSelective inside the transaction, so an
		// unchecked exception on any record rolls back the inserts already made in this call.
		list.forEach(record -> {
			qualificationsSMFlieMapper.insertSelective(record);
		});
	}
}
