/*
 * Spring service for UserInfo records that hands storage to UserInfoMapper and keeps the cache
 * named userInfo in step with it: every read is cached through redisKeyGenerator, and every write
 * evicts all entries. insert and modify check the required fields and reject a copy of an enabled
 * row with the same bill contact, company code and receive user. They then stamp audit fields,
 * mark the row enabled and store it through addObj. delete is a soft delete that flags rows as
 * disabled rather than removing them.
 */
package com.selbelor.base.info.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.info.dao.UserInfoMapper;
import com.selbelor.base.info.entity.UserInfo;
import com.selbelor.base.info.entity.UserInfoExample;
import com.selbelor.base.info.service.UserInfoService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultUserInfoService")
public class UserInfoServiceImpl implements UserInfoService {
	@Resource
	protected UserInfoMapper userInfoMapper;

	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void addObj(UserInfo t) {
		userInfoMapper.insertSelective(t);
	}

	@Transactional
	@CacheEvict(value = "userInfo", allEntries = true)
	public void addAll(List<UserInfo> list) {
		// A null or empty list returns before any insert, so no batch statement is issued.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Rows without an id get a generated UUID while rows that already have one keep it, so one
		// batch can mix both.
		list.stream().forEach((item) -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		userInfoMapper.insertBatch(list);
	}

	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		userInfoMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void deleteByExample(UserInfoExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Requiring at least one criteria group stops an example with no conditions from deleting
		// the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		userInfoMapper.deleteByExample(example);
	}

	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void modifyObj(UserInfo t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		userInfoMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "userInfo", keyGenerator = "redisKeyGenerator")
	@Override
	public UserInfo queryObjById(String id) {
		return userInfoMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "userInfo", keyGenerator = "redisKeyGenerator")
	@Override
	public List<UserInfo> queryAllObjByExample(UserInfoExample example) {
		return userInfoMapper.selectByExample(example);
	}

	@Cacheable(value = "userInfo", keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<UserInfo> queryObjByPage(UserInfoExample example) {
		// The caller must have set a PageView on the example; it is filled with the page's rows
		// and returned as the result.
		PageView<UserInfo> pageView = example.getPageView();
		pageView.setQueryResult(userInfoMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void insert(UserInfo userInfo, User user) {
		info(userInfo);
		exist(userInfo);
		userInfo.setCreateTime(new Date());
		userInfo.setCreateUser(user.getNickName());
		userInfo.setIsEnable(Constant.YES_INT);
		addObj(userInfo);	
	}

	/**
	 * Every enabled row is loaded and compared in memory; a row counts as a duplicate only when
	 * bill contact, company code and receive user all match, and disabled rows never conflict.
	 */
	private void exist(UserInfo userInfo) {
		UserInfoExample example = new UserInfoExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		List<UserInfo> list = userInfoMapper.selectByExample(example);
		List<UserInfo> userInfos = list.stream().filter(i -> userInfo.getBillContact().equals(i.getBillContact()) && userInfo.getCompanyCode().equals(i.getCompanyCode()) && userInfo.getReceiveUser().equals(i.getReceiveUser())).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(userInfos)) {
			throw new CommonException("对账联系人:" + userInfo.getBillContact() + "、公司代码:" + userInfo.getCompanyCode() + "、邮寄收件人:" + userInfo.getReceiveUser() + "已存在,保存失败！");
		}
	}

	private void info(UserInfo userInfo) {
		Assert.isNotBlank(userInfo.getBillContact(), "对账联系人不能为空！");
		Assert.isNotBlank(userInfo.getBillContactTel(), "联系电话不能为空！");
		Assert.isNotBlank(userInfo.getBusinessType(), "业务分类不能为空！");
		Assert.isNotBlank(userInfo.getInvoiceAddress(), "发票邮寄地址不能为空！");
		Assert.isNotBlank(userInfo.getReceiveUser(), "邮件收件人不能为空！");
		Assert.isNotBlank(userInfo.getReceiveUserTel(), "收件人电话不能为空！");
		Assert.isNotBlank(userInfo.getCompanyCode(), "公司代码不能为空！");
	}

	@Transactional
	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void modify(UserInfo userInfo, User user) {
		// The old row is deleted before the duplicate check so it cannot match itself. Because the
		// exceptions thrown here are unchecked, the transaction rolls that delete back if the
		// check or validation fails. Otherwise the row is reinserted under the same id with update
		// stamps and the enabled flag.
		deleteObjById(userInfo.getId());
		exist(userInfo);
		info(userInfo);
		userInfo.setUpdateTime(new Date());
		userInfo.setUpdateUser(user.getNickName());
		userInfo.setIsEnable(Constant.YES_INT);
		addObj(userInfo);	
	}

	@CacheEvict(value = "userInfo", allEntries = true)
	@Override
	public void delete(List<String> ids) {
		UserInfoExample example = new UserInfoExample();
		example.createCriteria().andIdIn(ids);
		// Only isEnable is set on this template, so the selective update disables the matching
		// rows and leaves their other columns as they were.
		UserInfo userInfo = new UserInfo();
		userInfo.setIsEnable(Constant.NO_INT);
		userInfoMapper.updateByExampleSelective(userInfo, example);
		
	}
}
