/*
 * Persists and reads template file-name maintenance records through FileNameMaintainMapper, with a
 * Spring cache named fileNameMaintain in front of the read methods. Every write method evicts all
 * entries of that cache, because reads are keyed by redisKeyGenerator on their arguments and a
 * changed row may sit in any cached single lookup, list or page. batchAdd and addAll each run in
 * one transaction, so a failure part way through a list rolls back the rows already written in
 * that call.
 */
package com.selbelor.base.certification.maintain.service.impl;

import com.selbelor.base.certification.maintain.dao.FileNameMaintainMapper;
import com.selbelor.base.certification.maintain.entity.FileNameMaintain;
import com.selbelor.base.certification.maintain.entity.FileNameMaintainExample;
import com.selbelor.base.certification.maintain.service.FileNameMaintainService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * * 业务接口实现类: 供应商准入-模版文件名称及必填项维护 --> Service 实现类
 * 
 *
 */
@Service("defaultFileNameMaintainService")
public class FileNameMaintainServiceImpl implements FileNameMaintainService {

	@Resource
	protected FileNameMaintainMapper fileNameMaintainMapper;

	/**
	 * Items without an id are new: each gets a generated UUID, the user's nickname as creator, the
	 * enabled flag, a create time and the given projectId before insert. Items with an id only get
	 * an update time, and the selective update writes just their non-null fields, so stored
	 * projectId and creator are kept. For [{id:null}, {id:"a1"}] the first is inserted and a1 is
	 * updated. user must be non-null whenever an item lacks an id.
	 */
	@Override
	@Transactional()
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void batchAdd(List<FileNameMaintain> fileNameMaintainList, User user, String projectId) {
		Assert.isNotEmpty(fileNameMaintainList, "数据为空，保存失败");
		fileNameMaintainList.forEach(file -> {
			if (StringUtils.isBlank(file.getId())) {
				file.setId(UUIDGenerator.generateUUID());
				file.setCreater(user.getNickName());
				file.setIsEnable(Constant.YES_INT);
				file.setCreateTime(new Date());
				file.setProjectId(projectId);
				fileNameMaintainMapper.insertSelective(file);
			} else {
				file.setUpdateTime(new Date());
				fileNameMaintainMapper.updateByPrimaryKeySelective(file);
			}
		});
	}


	/**
	 * Flips isEffective, not isEnable: a stored YES_INT becomes NO_INT and any other value, null
	 * included, becomes YES_INT. The controller's list queries filter on isEnable, so a row
	 * switched here still shows in them.
	 */
	@Override
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void invalid(String id) {
		Assert.isNotBlank(id, "id为空，作废失败");
		FileNameMaintain fileNameMaintain = queryObjById(id);
		FileNameMaintain file = new FileNameMaintain();
		file.setId(id);
		if (null != fileNameMaintain) {
			if (Constant.YES_INT.equals(fileNameMaintain.getIsEffective())) {
				file.setIsEffective(Constant.NO_INT);
			} else {
				file.setIsEffective(Constant.YES_INT);
			}
		}
		fileNameMaintainMapper.updateByPrimaryKeySelective(file);
	}

	@Override
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void addObj(FileNameMaintain t) {
		fileNameMaintainMapper.insertSelective(t);
	}

	@Override
	@Transactional()
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void addAll(List<FileNameMaintain> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId()))
				item.setId(UUIDGenerator.generateUUID());
		});
		fileNameMaintainMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void deleteObjById(String id) {
		fileNameMaintainMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void deleteByExample(FileNameMaintainExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would delete every row, so an empty criteria list is refused
		// before the mapper is called.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		fileNameMaintainMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "fileNameMaintain", allEntries = true)
	public void modifyObj(FileNameMaintain t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		fileNameMaintainMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "fileNameMaintain", keyGenerator = "redisKeyGenerator")
	public FileNameMaintain queryObjById(String id) {
		return fileNameMaintainMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "fileNameMaintain", keyGenerator = "redisKeyGenerator")
	public List<FileNameMaintain> queryAllObjByExample(FileNameMaintainExample example) {
		return fileNameMaintainMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "fileNameMaintain", keyGenerator = "redisKeyGenerator")
	public PageView<FileNameMaintain> queryObjByPage(FileNameMaintainExample example) {
		// The caller must set the PageView on the example first; this method fills it with the
		// page of rows and returns that same object.
		PageView<FileNameMaintain> pageView = example.getPageView();
		pageView.setQueryResult(fileNameMaintainMapper.selectByExampleByPage(example));
		return pageView;
	}

}
