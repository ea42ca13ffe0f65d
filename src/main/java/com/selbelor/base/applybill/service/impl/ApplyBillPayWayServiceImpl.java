/*
 * Manages the payment plan rows of apply bills through ApplyBillPayWayMapper: lookups by bill id,
 * CRUD, and updates and deletes by example. Writes evict all of "applyBillPayWay", while reads
 * here go to the mapper without a cache. payAppliyBill marks the chosen plans paid. It then counts
 * each affected bill's enabled plans that are still unpaid and stores the bill's resulting pay
 * status through ApplyBillService.modifyObj, all inside its transaction.
 */
package com.selbelor.base.applybill.service.impl;

import com.selbelor.base.applybill.dao.ApplyBillPayWayMapper;
import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillPayWay;
import com.selbelor.base.applybill.entity.ApplyBillPayWayExample;
import com.selbelor.base.applybill.service.ApplyBillPayWayService;
import com.selbelor.base.applybill.service.ApplyBillService;
import com.selbelor.base.applybill.utils.ApplyBillPayStatusEnum;
import com.selbelor.base.applybill.utils.PlanStatusEnum;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultApplyBillPayWayService")
public class ApplyBillPayWayServiceImpl implements ApplyBillPayWayService {

    @Resource
    protected ApplyBillPayWayMapper applyBillPayWayMapper;

    /**
     * Used only by payAppliyBill, to write the recomputed pay status back to the parent bill.
     */
    @Resource
    protected ApplyBillService applyBillService;

    /**
     * 更新付款申请单
     *
     * @param record
     * @param applyBillPayWayExample
     * @return
     */
    @Override
    @CacheEvict(value = "applyBillPayWay", allEntries = true)
    public int updateByExampleSelective(ApplyBillPayWay record, ApplyBillPayWayExample applyBillPayWayExample) {
        return applyBillPayWayMapper.updateByExampleSelective(record,applyBillPayWayExample);
    }

	@Override
	public List<ApplyBillPayWay> queryObjByApplyBillId(String applyBillId) {
		// A blank id is rejected here. The id is then wrapped in a one-element list so that both
		// lookups share the query below.
		Assert.isNotBlank(applyBillId,"付款申请ID，不能为空！");
		List<String> applyBillIds =  new ArrayList<>();
		applyBillIds.add(applyBillId);
		return queryObjByApplyBillIds(applyBillIds);
	}

	@Override
	public List<ApplyBillPayWay> queryObjByApplyBillIds(List<String> applyBillIds) {
		ApplyBillPayWayExample applyBillPayWayExample = new ApplyBillPayWayExample();
        // Only plans whose isEnable equals Constant.YES_INT are returned, so disabled plans are
        // left out of both by-bill lookups.
        applyBillPayWayExample.createCriteria().andApplyBillIdIn(applyBillIds).andIsEnableEqualTo(Constant.YES_INT);
		return applyBillPayWayMapper.selectByExample(applyBillPayWayExample);
	}

	/**
	 * 添加对象
	 */
	@Override
	@CacheEvict(value = "applyBillPayWay", allEntries = true)
	public void addObj(ApplyBillPayWay applyBillPayWay) {
		applyBillPayWayMapper.insertSelective(applyBillPayWay);
	}

	/**
	 * 根据id，删除对象
	 */
	@Override
	@CacheEvict(value = "applyBillPayWay", allEntries = true)
	public void deleteObjById(String id) {
		applyBillPayWayMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 修改对象
	 */
	@Override
	@CacheEvict(value = "applyBillPayWay", allEntries = true)
	public void modifyObj(ApplyBillPayWay applyBillPayWay) {
		if (StringUtils.isBlank(applyBillPayWay.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		applyBillPayWayMapper.updateByPrimaryKeySelective(applyBillPayWay);
	}

	/**
	 * 根据id，获取对象和关联信息
	 */
	@Override
	public ApplyBillPayWay queryObjById(String id) {
		return applyBillPayWayMapper.selectByPrimaryKey(id);
	}

	/**
	 * 无分页，根据条件查询对象列表
	 */
	@Override
	public List<ApplyBillPayWay> queryAllObjByExample(ApplyBillPayWayExample example) {
		return applyBillPayWayMapper.selectByExample(example);
	}

	/**
	 * 根据条件，分页查询对象列表
	 */
	@Override
	public PageView<ApplyBillPayWay> queryObjByPage(ApplyBillPayWayExample example) {
		PageView<ApplyBillPayWay> pageView = example.getPageView();
		pageView.setQueryResult(applyBillPayWayMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "applyBillPayWay", allEntries = true)
	public void deleteApplyBillPayWayByExample(ApplyBillPayWayExample example) {
		applyBillPayWayMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "applyBillPayWay", allEntries = true)
	public void modifyByExample(ApplyBillPayWay record, ApplyBillPayWayExample example) {
		applyBillPayWayMapper.updateByExampleSelective(record, example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "applyBillPayWay", allEntries = true)
	public void payAppliyBill(List<ApplyBillPayWay> applyBillPayWayList) {
		// An empty list leaves idList empty, and the assert below stops the call before get(0) is
		// reached; a null list fails here at stream().
		List<String> idList = applyBillPayWayList.stream().map(ApplyBillPayWay::getId).collect(Collectors.toList());
		Assert.isNotEmpty(idList, "计划的ID为空");

		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
		example.createCriteria().andIdIn(idList);
		ApplyBillPayWay payWay = new ApplyBillPayWay();
		// The payer's id and nickname come from the logged-in user, so this call needs an
		// authenticated security context.
		payWay.setPurPaidUserId(SpringSecurityUtils.getLoginUserId());
		payWay.setPurPaidUserName(SpringSecurityUtils.getLoginUser().getNickName());
		// 所有计划统一使用第一条的实际支付时间
		if (applyBillPayWayList.get(0).getPayDate() == null) {
			// If the first plan has no pay date, the whole batch is refused, even when later plans
			// carry one.
			throw new CommonException("实际支付时间为空,不可付款");
		}
		payWay.setPayDate(applyBillPayWayList.get(0).getPayDate());
		// Only the payer, the pay date and the PAID status are set, so the selective update leaves
		// every other column of the matched plans as it was.
		payWay.setPlanStatus(PlanStatusEnum.PAID.getCode());
		applyBillPayWayMapper.updateByExampleSelective(payWay, example);
		// Taking distinct ids means each parent bill is recomputed once, even when several of its
		// plans are in the list.
		List<String> applyBillIdList = applyBillPayWayList.stream().map(ApplyBillPayWay::getApplyBillId).distinct().collect(Collectors.toList());
		for (String applyBillId : applyBillIdList) {
			ApplyBillPayWayExample checkExample = new ApplyBillPayWayExample();
			// This counts the enabled plans of the bill still not PAID, after the update above, inside the
			// same transaction.
			checkExample.createCriteria().andApplyBillIdEqualTo(applyBillId).andPlanStatusNotEqualTo(PlanStatusEnum.PAID.getCode()).andIsEnableEqualTo(Constant.YES_INT);
			ApplyBill applyBill = new ApplyBill();
			applyBill.setId(applyBillId);
			// Example: a bill has three enabled unpaid plans and two are paid in this call. One
			// non-PAID plan is left, so paidCount is 1 and the bill becomes STATUS_PART_PAY.
			// Paying the last plan later gives 0 and STATUS_PAY.
			int paidCount = applyBillPayWayMapper.countByExample(checkExample);
			if (paidCount == 0) {//状态为已付款
				applyBill.setPayStatus(ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus());
			} else {
				applyBill.setPayStatus(ApplyBillPayStatusEnum.STATUS_PART_PAY.getPayStatus());
			}
			// The ApplyBill passed on carries only the id and the new pay status.
			applyBillService.modifyObj(applyBill);
		}
	}

	@Transactional
	@CacheEvict(value="applyBillPayWay",allEntries=true)
	public void addAll(List<ApplyBillPayWay> applyBillPayWays) {
		// Null or empty input returns before any insert. Otherwise each plan is inserted one by
		// one, and a runtime exception rolls back the whole batch.
		if(CollectionUtils.isEmpty(applyBillPayWays)){
			return;
		}
		for (ApplyBillPayWay app : applyBillPayWays) {
			applyBillPayWayMapper.insertSelective(app);
		}
	}

	@Override
	@CacheEvict(value="applyBillPayWay",allEntries=true)
	public void deleteByExample(ApplyBillPayWayExample example) {
		// An example with no criteria is refused, since the delete would then match every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		applyBillPayWayMapper.deleteByExample(example);
	}
}
