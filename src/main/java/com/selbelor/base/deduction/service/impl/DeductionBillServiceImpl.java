/*
 * Spring service that hands deduction-bill persistence to DeductionBillMapper and keeps a cache
 * region named deductionBill in step with it. Reads are cached through the redisKeyGenerator key
 * generator, and every write method evicts the whole region, so the first read after any write
 * goes back to the database. The bulk operations match enabled bills by checked-bill id and apply
 * one selective update, which is how delete, abolish, reject and confirm move deductions between
 * DeductionStatusEnum states or off the active set.
 */
package com.selbelor.base.deduction.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.dao.DeductionBillMapper;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.deduction.utils.DeductionStatusEnum;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so injection points can pick this implementation by that
 * name.
 */
@Service("defaultDeductionBillService")
public class DeductionBillServiceImpl implements DeductionBillService {

	/**
	 * Shared by every method; protected so subclasses reach the same mapper.
	 */
	@Resource
	protected DeductionBillMapper deductionBillMapper;
	
	
	@CacheEvict(value="deductionBill", allEntries=true)
	public void addObj(DeductionBill deductionBill) {
		deductionBillMapper.insertSelective(deductionBill);
	}

	@CacheEvict(value="deductionBill", allEntries=true)
	public void deleteObjById(String id) {
		deductionBillMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value="deductionBill", allEntries=true)
	public void modifyObj(DeductionBill deductionBill) {
		// A blank id is rejected first because the selective update needs the key to find the row;
		// the failure is a NullPointerException carrying a message, not a CommonException.
		if (StringUtils.isBlank(deductionBill.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		deductionBillMapper.updateByPrimaryKeySelective(deductionBill);
	}

	@Cacheable(value="deductionBill",keyGenerator="redisKeyGenerator")
	public DeductionBill queryObjById(String id) {
		return deductionBillMapper.selectByPrimaryKey(id);
	}
	
	@Cacheable(value="deductionBill",keyGenerator="redisKeyGenerator")
	public List<DeductionBill> queryAllObjByExample(DeductionBillExample example) {
		return deductionBillMapper.selectByExample(example);
	}

	/**
	 * The PageView carried inside the example is filled in place and returned, so the example must
	 * already hold one before this is called.
	 */
	@Cacheable(value="deductionBill",keyGenerator="redisKeyGenerator")
	public PageView<DeductionBill> queryObjByPage(DeductionBillExample example) {
		PageView<DeductionBill> pageView = example.getPageView();
		pageView.setQueryResult(deductionBillMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value="deductionBill", allEntries=true)
    @Override
    public int insertBatchDeductionList(List<DeductionBill> list) {
        // A null or empty list does nothing and reports 0, so the mapper never gets a batch with
        // nothing to insert.
        if(CollectionUtils.isEmpty(list)){
            return 0;
        }
        deductionBillMapper.insertBatchDeductionList(list);
        // The count is the list size, not the mapper's result; for example, a three-bill list
        // reports 3.
        return list.size();
    }

	@CacheEvict(value="deductionBill", allEntries=true)
    @Override
    @Transactional
    public void deleteDeductionByCheckedIds(List<String> checkedIds) {
        // Unlike the other bulk methods, deletion refuses an empty id list with CommonException.
        if(CollectionUtils.isEmpty(checkedIds)){
            throw new CommonException("【扣款单删除】对账单的头id不能为空!");
        }
        DeductionBillExample example = new DeductionBillExample();
        // Only enabled bills are matched, so bills already removed are left as they are.
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        DeductionBill deductionBill = new DeductionBill();
        // Deletion is soft: isEnable becomes NO_INT and checkedStatus is reset, and because the
        // update is selective only these two non-null fields are written.
        deductionBill.setIsEnable(Constant.NO_INT);
        deductionBill.setCheckedStatus(Constant.NO_INT);
        deductionBillMapper.updateByExampleSelective(deductionBill,example);
    }

	@CacheEvict(value="deductionBill", allEntries=true)
    @Override
    @Transactional
    public void abolishDeductionByCheckedIds(List<String> checkedIds) {
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        DeductionBill deductionBill = new DeductionBill();
        deductionBill.setConfirmStatus(DeductionStatusEnum.STATUS_ABOLISH.getStatus());
        deductionBill.setCheckedStatus(Constant.NO_INT);//废除操作为撤销对账状态
        deductionBillMapper.updateByExampleSelective(deductionBill,example);
    }

	@CacheEvict(value="deductionBill", allEntries=true)
    @Override
    @Transactional
    public void rejectDeductionByCheckedIds(List<String> checkedIds) {
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        DeductionBill deductionBill = new DeductionBill();
        // Rejecting changes only confirmStatus, to 2; checkedStatus keeps its value, unlike in
        // abolish.
        deductionBill.setConfirmStatus(DeductionStatusEnum.STATUS_REJECT.getStatus());
        deductionBillMapper.updateByExampleSelective(deductionBill,example);
    }

	@CacheEvict(value="deductionBill", allEntries=true)
    @Override
    @Transactional
    public void confirmDeductionByCheckedIds(List<String> checkedIds) {
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        DeductionBill deductionBill = new DeductionBill();
        // Confirming sets confirmStatus to 1 and also leaves checkedStatus unchanged.
        deductionBill.setConfirmStatus(DeductionStatusEnum.STATUS_CONFIRM.getStatus());
        deductionBillMapper.updateByExampleSelective(deductionBill,example);
    }
    
    @CacheEvict(value="deductionBill", allEntries=true)
    public void updateByExampleSelective(DeductionBill deductionBill ,DeductionBillExample example) {
    	deductionBillMapper.updateByExampleSelective(deductionBill, example);
    }

	/**
	 * Queries on every call, so a repeat with the same id sees bills changed since the last one.
	 */
    @Override
    public void isExistNotRemarkDedutcion(String checkedBillId) {
        DeductionBillExample example = new DeductionBillExample();
        // A bill counts when it belongs to this checked bill, is enabled, has verifyStatus NO_INT
        // and no purRemark; for example, two such bills give count 2 and the call throws, while
        // zero lets it return normally.
        example.createCriteria().andCheckedBillIdEqualTo(checkedBillId).andIsEnableEqualTo(Constant.YES_INT).
                andVerifyStatusEqualTo(Constant.NO_INT).andPurRemarkIsNull();
        int count = deductionBillMapper.countByExample(example);
        if(count > 0){
            throw new CommonException("您选择的对账单中包含有异议您却没有添加备注的扣款单,请先为有异议的扣款单添加备注!");
        }
    }

	@CacheEvict(value="deductionBill", allEntries=true)
	public void addAll(List<DeductionBill> list) {
		// Same empty-list guard as insertBatchDeductionList, but no count is returned.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		deductionBillMapper.insertBatchDeductionList(list);
	}

	@CacheEvict(value="deductionBill", allEntries=true)
	public void deleteByExample(DeductionBillExample example) {
		// An example with no ored criteria is refused before the mapper runs.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		deductionBillMapper.deleteByExample(example);
	}

}
