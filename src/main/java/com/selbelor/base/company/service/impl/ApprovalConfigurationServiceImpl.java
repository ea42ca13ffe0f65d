/*
 * Spring service that stores approval configurations through ApprovalConfigurationMapper behind
 * the approvalConfiguration cache. Reads by id, by example or by page are cached under keys from
 * the redisKeyGenerator bean. Every write method clears the whole cache, so no cached read
 * outlives a change made through this service. insertObj replaces the enabled set for one approver
 * model, company and project, and checks amount lengths with checkString first. addAll
 * batch-inserts the list and fills in any missing ids.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.dao.ApprovalConfigurationMapper;
import com.selbelor.base.company.entity.ApprovalConfiguration;
import com.selbelor.base.company.entity.ApprovalConfigurationExample;
import com.selbelor.base.company.service.ApprovalConfigurationService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultApprovalConfigurationService")
public class ApprovalConfigurationServiceImpl implements ApprovalConfigurationService {
	
    @Resource
    protected ApprovalConfigurationMapper approvalConfigurationMapper;
    
    @Override
    @CacheEvict(value = "approvalConfiguration", allEntries=true)
	public void addObj(ApprovalConfiguration t) {
		// No id is generated here, unlike addAll and insertObj; the record is inserted with
		// whatever id it carries.
		approvalConfigurationMapper.insertSelective(t);
	}
	
	@CacheEvict(value = "approvalConfiguration", allEntries=true)
	@Transactional
	public void addAll(List<ApprovalConfiguration> list) {
		
		// A null or empty list returns before any mapper call, and the cache is still cleared on
		// that normal return.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		
		// Only blank ids are replaced, so ids supplied by the caller are kept.
		list.stream().forEach(
				item -> {
					if (StringUtils.isBlank(item.getId())) {
						item.setId(UUIDGenerator.generateUUID());
					}
		});
		
		approvalConfigurationMapper.insertBatch(list);
		
	}
	
	@Override
	@CacheEvict(value = "approvalConfiguration", allEntries=true)
	public void deleteObjById(String id) {
		approvalConfigurationMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "approvalConfiguration", allEntries=true)
	public void deleteByExample(ApprovalConfigurationExample example) {
		Assert.isNotNull(example, "参数不能为空");
        // Empty criteria would match every row, so the delete is refused rather than clearing the
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        approvalConfigurationMapper.deleteByExample(example);
	}
	
	@Override
	@CacheEvict(value = "approvalConfiguration", allEntries=true)
	public void modifyObj(ApprovalConfiguration t) {
		// The primary key chooses the row to update, so a blank id is rejected before the mapper
		// is called.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		approvalConfigurationMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "approvalConfiguration", keyGenerator = "redisKeyGenerator")
	public ApprovalConfiguration queryObjById(String id) {
		return approvalConfigurationMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "approvalConfiguration", keyGenerator = "redisKeyGenerator")
	public List<ApprovalConfiguration> queryAllObjByExample(ApprovalConfigurationExample example) {
		return approvalConfigurationMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "approvalConfiguration", keyGenerator = "redisKeyGenerator")
	public PageView<ApprovalConfiguration> queryObjByPage(ApprovalConfigurationExample example) {
		// Page settings come from the example, and the same PageView object is filled with the
		// results and returned, so the cached value carries the page data.
		PageView<ApprovalConfiguration> pageView = example.getPageView();
        pageView.setQueryResult(approvalConfigurationMapper.selectByExampleByPage(example));
        return pageView;
	}

	/**
	 * 增加
	 */
	@Override
	@CacheEvict(value = "approvalConfiguration", allEntries = true)
	@Transactional //事务控制
	public void insertObj(List<ApprovalConfiguration> list, User loginUser, String purCompanyId, String projectId) {
		// Replaces the enabled set for one approver model: existing enabled rows of that model,
		// purchasing company and project (a null id matching null) are disabled, then the list is
		// inserted as the new enabled set, in one transaction. The
		// model is taken from the first item, so list.get(0) fails on an empty list before the
		// emptiness check below is reached.
		ApprovalConfiguration conf = null;

		String approverModel = list.get(0).getApproverModel();
		ApprovalConfigurationExample example = new ApprovalConfigurationExample();
		ApprovalConfigurationExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		criteria.andApproverModelEqualTo(approverModel);
		// A null purCompanyId is matched with the is-null criterion instead of equality, so rows
		// saved without a company are the ones disabled; projectId is handled the same way.
		if (purCompanyId == null) {
			criteria.andPurCompanyIdIsNull();
		} else {
			criteria.andPurCompanyIdEqualTo(purCompanyId);
		}
		if (projectId == null) {
			criteria.andProjectIdIsNull();
		} else {
			criteria.andProjectIdEqualTo(projectId);
		}
		conf = new ApprovalConfiguration();
		conf.setIsEnable(Constant.NO_INT);
		// 将已存在的，并且为“YES_INT”设置为没有的。
		approvalConfigurationMapper.updateByExampleSelective(conf, example);
		
		// 重新添加信息（传来的list数据要进行批量保存）
		if (CollectionUtils.isNotEmpty(list)) {
			// 使用lambda表达式
			list.forEach(c->{
				// 招标、询价类审批模式不校验金额
				if (!Arrays.asList("biddingConfigurationList", "inquiryBillConfigurationList","sendBiddingConfigurationList", "sendBiddingConfigurationListNot").contains(approverModel)) {
					// For other models both bounds go through checkString. For example, a
					// moneyFrom of 1234567890123.50 has 13 digits before the point and is
					// rejected.
					String strFrom = c.getMoneyFrom().toString();
					checkString (strFrom);
					String strTo = c.getMoneyTo().toString();
					checkString (strTo);
				}
				// Every item gets a fresh id, the given company and project, the enabled flag, the
				// creator and a timestamp, overriding what the caller sent. The inserted rows
				// therefore carry the same company and project that the disable step matched.
				c.setId(UUIDGenerator.generateUUID());
				c.setProjectId(projectId);
				c.setPurCompanyId(purCompanyId);
				c.setIsEnable(Constant.YES_INT);
				c.setCreater(loginUser.getLoginName());
				c.setCreateTime(new Date());
			});
			
			// The disable and the insert share one transaction. CommonException is thrown without
			// a throws clause, so it is unchecked, and Spring's default rollback undoes the
			// disable if an amount check fails.
			approvalConfigurationMapper.insertBatch(list);
		}
		
	}
	
	/**
	 * 对金额进行校验
	 * @param str
	 */
	private void checkString (String str) {
		// Counts the characters before the first point, or the whole string when there is none,
		// and rejects anything over 12. For example, 999999999999 (12 digits) passes while
		// 1000000000000 fails; digits after the point are not limited.
		if (str.contains(".")) {
			String string = str.substring(0, str.indexOf("."));
			if (string.length() > 12) {
				throw new CommonException("设定金额的整数位长度为12，你输入的金额：" + str + "长度已超出");
			}
		} else {
			// 如果是整数
			if (str.length() > 12) {
				throw new CommonException("设定金额的整数位长度为12，你输入的金额：" + str + "长度已超出");
			}
		}
	}
}
