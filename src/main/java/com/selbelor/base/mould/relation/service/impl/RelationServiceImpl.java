/*
 * Relation service built on RelationMapper, with imported data checked against the mould and
 * material services. Every write evicts all entries of the relation cache. Reads and counts are
 * cached there under redisKeyGenerator keys, so a cached result stays until the next write through
 * this class. The import parses rows and requires each mould number to exist. It fills fields in
 * completeInfo, clears any matching relation marked N, then inserts the row.
 */
package com.selbelor.base.mould.relation.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.relation.dao.RelationMapper;
import com.selbelor.base.mould.relation.entity.Relation;
import com.selbelor.base.mould.relation.entity.RelationExample;
import com.selbelor.base.mould.relation.service.RelationService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 模具与物料关系SERVICE结构层接口实现类
 */
@Service("defaultRelationService")
public class RelationServiceImpl implements RelationService {

	@Resource
	protected RelationMapper relationMapper;
	
	@Resource
	protected MouldService mouldService;
	
	@Resource
	protected MaterialService materialService;

    @Override
    @CacheEvict(value = "relation",allEntries = true)
    public void addObj(Relation t) {
        relationMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "relation", allEntries = true)
    public void addAll(List<Relation> list) {
    	// A null or empty list returns before any mapper call.
    	if(CollectionUtils.isEmpty(list)) {
    		return;
    	}
    	list.stream().forEach(item->{
    		// Only blank ids are replaced, so ids the caller already set are kept.
    		if(StringUtils.isBlank(item.getId())) {
    			item.setId(UUIDGenerator.generateUUID());
    		}
    	});
    	relationMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "relation",allEntries = true)
    public void deleteObjById(String id) {
        relationMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "relation",allEntries = true)
    public void deleteByExample(RelationExample example) {
    	Assert.isNotNull(example, "参数不能为空");
    	// With no criteria the delete would match every row, so an empty criteria list is
    	// rejected.
    	Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        relationMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "relation",allEntries = true)
    public void modifyObj(Relation t) {
    	// The update is keyed on id, so a blank id is rejected before the mapper runs.
    	Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        relationMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "relation",keyGenerator = "redisKeyGenerator")
    public Relation queryObjById(String id) {
        return relationMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "relation",keyGenerator = "redisKeyGenerator")
    public List<Relation> queryAllObjByExample(RelationExample example) {
        return relationMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "relation",keyGenerator = "redisKeyGenerator")
    public PageView<Relation> queryObjByPage(RelationExample example) {
        // The example must carry a PageView. The page result is stored into it, and that same
        // object is returned and cached.
        PageView<Relation> pageView = example.getPageView();
        pageView.setQueryResult(relationMapper.selectByExampleByPage(example));
        return pageView;
    }

	@Override
	@CacheEvict(value = "relation", allEntries = true)
	public void deleteByids(List<String> ids, User user) {
		RelationExample example = new RelationExample();
		// No row is deleted here: rows with the given ids get isEnable Y plus the update time and
		// user nickname.
		example.createCriteria().andIdIn(ids);
		Relation relation = new Relation();
		relation.setIsEnable("Y");
		relation.setUpdateTime(new Date());
		relation.setUpdateUserName(user.getNickName());
		relationMapper.updateByExampleSelective(relation, example);
	}

    /**
     * Under Spring's default rollback rules, a runtime exception on any row undoes the rows this
     * import already wrote.
     */
    @Override
    @Transactional
    @CacheEvict(value = "relation", allEntries = true)
    public int importExcel(MultipartFile filePath, List<TitleAndModelKey> titleAndModelKeys,User user) throws IOException, Exception {
        List<Relation> relations = null;
        relations = ExcelUtils.importExcelDataToMap(filePath.getInputStream(), 0, 1,
                0, titleAndModelKeys, Relation.class);
        // An empty parse result fails the whole import before any database work.
        Assert.isNotEmpty(relations,"导入的数据不能为空");
        for (Relation relation : relations) {
        	Assert.isNotBlank(relation.getMouldNo(), "模具编号不能为空");
        	Assert.isNotBlank(relation.getMaterialNo(), "物料编号不能为空");
        	MouldExample example = new MouldExample();
			example.createCriteria().andMouldNoEqualTo(relation.getMouldNo());
			List<Mould> moulds = mouldService.queryAllObjByExample(example);
			// The mould number must match at least one mould in master data.
			Assert.isNotEmpty(moulds, "模具编号"+relation.getMouldNo()+"未在主数据维护,请先维护主数据!");
			// The sheet's id is replaced here, and isEnable is set to N, the value the lookup
			// below matches.
			completeInfo(relation,ProjectUtils.getProjectId(),user);
            RelationExample example2 = new RelationExample();
			// Only relations with the same mould, material and isEnable N are cleared, so those
			// marked Y stay. Each imported row is stored as N, so a file holding M1/P1 twice keeps
			// just the second row, yet the method returns 2.
			example2.createCriteria().andMouldNoEqualTo(relation.getMouldNo()).andMaterialNoEqualTo(relation.getMaterialNo()).andIsEnableEqualTo("N");
			int i = relationMapper.countByExample(example2);
			if (i>0) {
				relationMapper.deleteByExample(example2);
			}
            // addObj is called on this instance, not through the Spring proxy, so its own
            // annotation does not run; the eviction on importExcel covers the cache.
            addObj(relation);
        }
        // This counts rows parsed from the sheet, not rows left in the table.
        return relations.size();
    }
    
    private void completeInfo(Relation relation,String projectId,User user) {
    	relation.setId(UUIDGenerator.generateUUID());
    	relation.setCreateTime(new Date());
    	relation.setCreateUserName(user.getNickName());
    	relation.setProjectId(ProjectUtils.getProjectId());
    	relation.setIsEnable("N");
    	MaterialExample example2 = new MaterialExample();
		example2.createCriteria().andMaterialCodeEqualTo(relation.getMaterialNo());
		// The description and category come from the first material whose code equals the material
		// number; no match fails the row.
		List<Material> list = materialService.queryAllObjByExample(example2);
		Assert.isNotEmpty(list, "物料主数据找不到对应的物料编号:"+relation.getMaterialNo()+",导入失败!");
		relation.setMaterialDesc(list.get(0).getDescription());
		relation.setCategory(list.get(0).getMaterialCategory());
    }

	@Override
	@Cacheable(value = "relation", keyGenerator = "redisKeyGenerator")
	public int countByexample(RelationExample example) {
		return relationMapper.countByExample(example);
	}
}
