/*
 * Stores links between materials and seals and imports them in bulk. The import looks up each
 * incoming link by company, project, customs number and material code, then updates the status
 * fields of the matching rows or inserts the link when none match. Writes evict all of the
 * materialSealRef cache; reads by id and by example are cached there, but paged reads are not.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.dao.MaterialSealRefMapper;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;
import com.selbelor.base.material.service.MaterialSealRefService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialSealRefService")
public class MaterialSealRefServiceImpl implements MaterialSealRefService {

	@Resource
	protected MaterialSealRefMapper materialSealRefMapper;
    @Resource
    protected MaterialMapper materialMapper;

	@CacheEvict(value = "materialSealRef", allEntries = true)
	@Transactional
	@Override
	public void addObj(MaterialSealRef t) {
		this.materialSealRefMapper.insertSelective(t);
	}

	@CacheEvict(value = "materialSealRef", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		this.materialSealRefMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "materialSealRef", allEntries = true)
	@Override
	public void modifyObj(MaterialSealRef t) {
        if(StringUtils.isBlank(t.getId()))
            throw new NullPointerException("id 为空，无法更新");
		this.materialSealRefMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "materialSealRef", keyGenerator = "redisKeyGenerator")
	@Override
	public MaterialSealRef queryObjById(String id) {
		return this.materialSealRefMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "materialSealRef", keyGenerator = "redisKeyGenerator")
	@Override
	public List<MaterialSealRef> queryAllObjByExample(MaterialSealRefExample example) {
		return this.materialSealRefMapper.selectByExample(example);
	}

	@Override
	public PageView<MaterialSealRef> queryObjByPage(MaterialSealRefExample example) {
		PageView<MaterialSealRef> pageView = example.getPageView();
		// Any ordering the caller set on the example is replaced, so pages come newest-created
		// first, and the caller's example is changed by this call.
		example.setOrderByClause(" create_time desc ");
		pageView.setQueryResult(this.materialSealRefMapper.selectByExampleByPage(example));
		return pageView;
	}

    @CacheEvict(value = "materialSealRef", allEntries = true)
    @Override
    public void importMaterailRefSeal(List<MaterialSealRef> materialSeals) {
        // A null list does nothing. Each element is handled on its own, so a link repeated within
        // one import is inserted the first time and updated from the second copy.
        if (materialSeals != null) {
            for (MaterialSealRef ms : materialSeals) {
                //判断是否存在
                MaterialSealRefExample example = new MaterialSealRefExample();
                MaterialSealRefExample.Criteria criteria = example.createCriteria();
                criteria.andCompanyIdEqualTo(ms.getCompanyId());
                criteria.andProjectIdEqualTo(ms.getProjectId());
                criteria.andCustomsNoEqualTo(ms.getCustomsNo());
                criteria.andMaterialCodeEqualTo(ms.getMaterialCode());
                List<MaterialSealRef> lists = materialSealRefMapper.selectByExample(example);
                if (lists != null && !lists.isEmpty()) {
                    //更新字段：修改时间、失效时间、启用状态、处置状态。
                    for (MaterialSealRef temp : lists) {
                        temp.setModifyTime(ms.getModifyTime());
                        temp.setDisabledDate(ms.getDisabledDate());
                        temp.setIsEnable(ms.getIsEnable());
                        temp.setDisabledState(ms.getDisabledState());
                        // modifyObj and addObj are called on this instance rather than through the
                        // Spring proxy, so their own cache and transaction annotations do not
                        // apply; the eviction on this method still clears the cache once the
                        // import returns.
                        modifyObj(temp);
                    }
                } else {
                    //新增
                    addObj(ms);
                }
            }
        }
    }
}
