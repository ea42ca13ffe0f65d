/*
 * Stores and queries material file notices through the notice mapper and also supplies the badge
 * count for one menu entry. Each write clears the whole "materialFileNotice" cache, and reads are
 * cached under "redisKeyGenerator" keys. As a menu tip generator it answers only the
 * "designDocumentSup" code, taking the count from the notice controller's confirmed-page query.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.service.IMenuTipGenerator;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialFileNoticeMapper;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.material.entity.MaterialFileNoticeExample;
import com.selbelor.base.material.service.MaterialFileNoticeService;
import com.selbelor.base.material.web.controller.MaterialFileNoticeController;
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
 * MaterialFileNotice 基础服务实现
 */
@Service("defaultMaterialFileNoticeService")
public class MaterialFileNoticeServiceImpl
		implements MaterialFileNoticeService, IMenuTipGenerator {

	@Resource
	protected MaterialFileNoticeMapper materialFileNoticeMapper;
	/**
	 * Controller injected so that generate can reuse its paged query for the menu count.
	 */
	@Resource
	protected MaterialFileNoticeController materialFileNoticeController;

	@Override
	@CacheEvict(value = "materialFileNotice", allEntries = true)
	public void addObj(MaterialFileNotice t) {
		materialFileNoticeMapper.insertSelective(t);
	}

	/**
	 * Blank ids are filled with fresh UUIDs before the batch insert, so every row has a key, and
	 * ids already set are kept. With three items where one has id A and two are blank, A stays and
	 * the other two get new UUIDs.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "materialFileNotice", allEntries = true)
	public void addAll(List<MaterialFileNotice> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		materialFileNoticeMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "materialFileNotice", allEntries = true)
	public void deleteObjById(String id) {
		materialFileNoticeMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialFileNotice", allEntries = true)
	public void deleteByExample(MaterialFileNoticeExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialFileNoticeMapper.deleteByExample(example);
	}

	/**
	 * Selective update: null fields in t leave the stored columns unchanged.
	 */
	@Override
	@CacheEvict(value = "materialFileNotice", allEntries = true)
	public void modifyObj(MaterialFileNotice t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialFileNoticeMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialFileNotice", keyGenerator = "redisKeyGenerator")
	public MaterialFileNotice queryObjById(String id) {
		return materialFileNoticeMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialFileNotice", keyGenerator = "redisKeyGenerator")
	public List<MaterialFileNotice> queryAllObjByExample(MaterialFileNoticeExample example) {
		return materialFileNoticeMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialFileNotice", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialFileNotice> queryObjByPage(MaterialFileNoticeExample example) {
		PageView<MaterialFileNotice> pageView = example.getPageView();
		pageView.setQueryResult(materialFileNoticeMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Returns the notices of one supplier company whose confirm status equals Constant.NO_INT and
	 * whose material code is in the list. The result is cached per argument pair until a write
	 * through this service clears the cache.
	 */
	@Override
	@Cacheable(value = "materialFileNotice", keyGenerator = "redisKeyGenerator")
	public List<MaterialFileNotice> selectUnConfirmByMaterialCodes(List<String> materialCodes, String supCompanyId) {
		MaterialFileNoticeExample example = new MaterialFileNoticeExample();
		example.createCriteria().andSupCompanyIdEqualTo(supCompanyId).andConfirmStatusEqualTo(Constant.NO_INT)
				.andMaterialCodeIn(materialCodes);
		return materialFileNoticeMapper.selectByExample(example);
	}

	/**
	 * Applies the non-null fields of notice to every row the example matches.
	 */
	@Override
	@CacheEvict(value = "materialFileNotice", allEntries = true)
	public void modifyByExmaple(MaterialFileNotice notice, MaterialFileNoticeExample example) {
		materialFileNoticeMapper.updateByExampleSelective(notice, example);
	}

	/**
	 * Returns null for a null menu, otherwise a count as text. For "designDocumentSup" it is the
	 * rowCount of the PageView in the controller response's data, and for any other code it is
	 * "0". The menu code must be non-null, because a switch on a null String throws
	 * NullPointerException. This method is not cached, so each call runs the controller query.
	 */
	public String generate(Menu menu) {
		if (menu == null) {
			return null;
		}
		long rowCount = 0;
		switch (menu.getMenuCode()) {
			case "designDocumentSup":
				rowCount = ((PageView) materialFileNoticeController.supFindByPageConfrimed().getData()).getRowCount();
				break;
			default:
				break;
		}
		return String.valueOf(rowCount);
	}

	/**
	 * Matches exactly the one case that generate handles.
	 */
	public boolean isMatchMenuCode(String menuCode) {
		return "designDocumentSup".equals(menuCode);
	}
}
