/*
 * Stores and maintains links between suppliers and institutions, and decides for each new link
 * whether it must go through approval. Every write goes through the mapper and then clears the
 * whole "companyExtInstitution" cache, so the cached id, example and page reads never outlive a
 * change. addObj looks up the institution's level and compares it with the supplier's existing
 * links whose status is neither APPROVAL nor APPROVAL_NO. A link that ranks numerically lower than
 * all of those is inserted and handed to the command invoker for approval. Any other new link is
 * stored as not requiring approval. As a task listener, listen writes the workflow outcome back
 * onto the record whose id is the event's business id.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.command.CompanyExtInstitutionCmd;
import com.selbelor.base.company.dao.CompanyExtInstitutionMapper;
import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;
import com.selbelor.base.company.enums.CompanyExtInstitutionOAState;
import com.selbelor.base.company.service.CompanyExtInstitutionService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.datacleaning.entity.BranchLevelSet;
import com.selbelor.base.datacleaning.service.BranchLevelSetService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Named bean that implements both the CRUD service contract and ITaskListener, whose callback is
 * listen.
 */
@Service("defaultCompanyExtInstitutionService")
public class CompanyExtInstitutionServiceImpl implements CompanyExtInstitutionService, ITaskListener {

  @Resource protected CompanyExtInstitutionMapper companyExtInstitutionMapper;

  /**
   * Runs the approval command that subApproval builds.
   */
  @Resource protected ICommandInvoker invoker;

  /**
   * Source of institution levels, read only through getBranchLevelSet.
   */
  @Resource protected BranchLevelSetService branchLevelSetService;

  @Resource protected CompanyService companyService;

  /**
   * Spring clears the cache only after a normal return, so the early duplicate return still clears
   * it, but a CommonException from a missing level leaves the cache untouched.
   */
  @Override
  @CacheEvict(value = "companyExtInstitution", allEntries = true)
  public void addObj(CompanyExtInstitution t) {
    // A supplier may hold each institution only once; if the pair already exists the call quietly
    // does nothing.
    CompanyExtInstitutionExample extInstitutionExample=new CompanyExtInstitutionExample();
    extInstitutionExample.createCriteria().
            andSupplierIdEqualTo(t.getSupplierId())
            .andInstitutionIdEqualTo(t.getInstitutionId());
    if(companyExtInstitutionMapper.countByExample(extInstitutionExample)>0){
      return;
    }
    // Runs before any insert, so an institution with no configured level aborts the add with
    // nothing written.
    BranchLevelSet branchLevel = getBranchLevelSet(t.getInstitutionId());
    t.setInstitutionLevel(branchLevel.getBranchLevel());
    CompanyExtInstitutionExample example=new CompanyExtInstitutionExample();
    example.createCriteria().andSupplierIdEqualTo(t.getSupplierId());
    // Loads all of this supplier's links, pending or decided, to find the lowest level that still
    // counts.
    List<CompanyExtInstitution> list = queryAllObjByExample(example);
    if (CollectionUtils.isNotEmpty(list)) {
      // Starts at 5, so a new link at level 5 or above never needs approval; only links whose
      // status is neither APPROVAL nor APPROVAL_NO can lower it.
      int num = 5;
      for (CompanyExtInstitution institution : list) {
        if(!CompanyExtInstitutionOAState.APPROVAL.getCode().equals(institution.getApprovalStatus()) &&
        !CompanyExtInstitutionOAState.APPROVAL_NO.getCode().equals(institution.getApprovalStatus())){
          if (Integer.valueOf(institution.getInstitutionLevel()) < num) {
            num = Integer.valueOf(institution.getInstitutionLevel());
          }
        }

      }
      // Example: existing links at level 3 (counted) and level 2 (status APPROVAL, skipped) give
      // num 3; a new level-2 link is inserted and submitted, while a new level-3 or level-4 link
      // falls through below.
      if (Integer.valueOf(t.getInstitutionLevel()) < num) {
        companyExtInstitutionMapper.insertSelective(t);
        List<CompanyExtInstitution> extInstitutions = new ArrayList<>();
        extInstitutions.add(t);
        // 送审
        subApproval(extInstitutions);
        return;
      }
    }
    // Reached when the supplier has no other links or the new level does not beat num; the status
    // is set before the insert so the row is stored already settled.
    t.setApprovalStatus(CompanyExtInstitutionOAState.NO_APPROVAL_REQUIRED.getCode());
    companyExtInstitutionMapper.insertSelective(t);
  }

  /**
   * Wraps the newly inserted records in a CompanyExtInstitutionCmd and hands it to the invoker.
   */
  private void subApproval(List<CompanyExtInstitution> extInstitutions) {
      CompanyExtInstitutionCmd cmd = new CompanyExtInstitutionCmd();
      cmd.setCompanyExtInstitutions(extInstitutions);
      invoker.invoke(cmd);
  }

  /**
   * Gives every item with a blank id a generated UUID, which changes the caller's objects, then
   * inserts all items in one batch inside a single transaction.
   */
  @Transactional
  @Override
  @CacheEvict(value = "companyExtInstitution", allEntries = true)
  public void addAll(List<CompanyExtInstitution> list) {
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    list.stream().forEach(item->{
      if(StringUtils.isBlank(item.getId()))
        item.setId(UUIDGenerator.generateUUID());
    });
    companyExtInstitutionMapper.insertBatch(list);
  }

  @Override
  @CacheEvict(value = "companyExtInstitution", allEntries = true)
  public void deleteObjById(String id) {
    companyExtInstitutionMapper.deleteByPrimaryKey(id);
  }

  /**
   * Rejects a null example or one with no criteria, so this path cannot issue an unfiltered delete
   * of the whole table.
   */
  @Override
  @CacheEvict(value = "companyExtInstitution", allEntries = true)
  public void deleteByExample(CompanyExtInstitutionExample example) {
    Assert.isNotNull(example, "参数不能为空");
    Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
    companyExtInstitutionMapper.deleteByExample(example);
  }

  @Override
  @CacheEvict(value = "companyExtInstitution", allEntries = true)
  public void modifyObj(CompanyExtInstitution t) {
    Assert.isNotBlank(t.getId(), "id 为空，无法修改");
    companyExtInstitutionMapper.updateByPrimaryKeySelective(t);
  }

  /**
   * Cached under keys from redisKeyGenerator; every write method in this class clears these
   * entries.
   */
  @Override
  @Cacheable(value = "companyExtInstitution", keyGenerator = "redisKeyGenerator")
  public CompanyExtInstitution queryObjById(String id) {
    return companyExtInstitutionMapper.selectByPrimaryKey(id);
  }

  @Override
  @Cacheable(value = "companyExtInstitution", keyGenerator = "redisKeyGenerator")
  public List<CompanyExtInstitution> queryAllObjByExample(CompanyExtInstitutionExample example) {
    return companyExtInstitutionMapper.selectByExample(example);
  }

  @Override
  @Cacheable(value = "companyExtInstitution", keyGenerator = "redisKeyGenerator")
  public PageView<CompanyExtInstitution> queryObjByPage(CompanyExtInstitutionExample example) {
    // The example must carry a PageView; the query result is stored on that same object, and the
    // object is returned.
    PageView<CompanyExtInstitution> pageView = example.getPageView();
    pageView.setQueryResult(companyExtInstitutionMapper.selectByExampleByPage(example));
    return pageView;
  }

  @Override
  public int countByExample(CompanyExtInstitutionExample example) {
    return companyExtInstitutionMapper.countByExample(example);
  }

  /**
   * Only links whose status is APPROVAL_YES or NO_APPROVAL_REQUIRED count, so pending or rejected
   * links never yield a supplier.
   */
  @Override
  public List<String> findCompanyByInstitutionIds(List<String> institutionIds) {
    Assert.isNotEmpty(institutionIds,"查询id不能为空");
    List<String> approvalStatus= Arrays.asList(CompanyExtInstitutionOAState.APPROVAL_YES.getCode(),CompanyExtInstitutionOAState.NO_APPROVAL_REQUIRED.getCode() );
    CompanyExtInstitutionExample institutionExample=new CompanyExtInstitutionExample();
    institutionExample.createCriteria().andInstitutionIdIn(institutionIds).andApprovalStatusIn(approvalStatus);
    List<CompanyExtInstitution> companyExtInstitutions = queryAllObjByExample(institutionExample);
    // Returns null rather than an empty list when nothing matches; a supplier linked to several of
    // the given institutions appears once per link.
    if (CollectionUtils.isEmpty(companyExtInstitutions)){
      return null;
    }
    return companyExtInstitutions.stream().map(CompanyExtInstitution::getSupplierId).collect(Collectors.toList());
  }

  /**
   * The event's business id is the link record's id; an update through modifyObj also clears the
   * cache.
   */
  @CacheEvict(value = "companyExtInstitution", allEntries = true)
  public void listen(TaskOperateEvent event) {
    Assert.isNotBlank(event.getBusinessId(), "物料申请单单据ID为空");
    CompanyExtInstitution cei = new CompanyExtInstitution();
    cei.setId(event.getBusinessId());
    // An empty description is stored as the placeholder "无", so the record always has some
    // approval text.
    if(StringUtils.isEmpty(event.getApproveDesc())){
      cei.setApprovalInstructions("无");
    }else{
      cei.setApprovalInstructions(event.getApproveDesc());
    }
    // 流程完结状态,1：完结需要同时判断是否审核通过
    if(event.isFinished() && event.isPass()) {
      cei.setApprovalStatus(CompanyExtInstitutionOAState.APPROVAL_YES.getCode());
    } else if(event.isFinished() && !event.isPass()){
      cei.setApprovalStatus(CompanyExtInstitutionOAState.APPROVAL_NO.getCode());
    }
    modifyObj(cei);
  }

  // 获取机构等级
  private BranchLevelSet getBranchLevelSet(String id) {
    // A missing level becomes a CommonException that names the id, so callers never get a null
    // level.
    BranchLevelSet branchLevel = branchLevelSetService.queryObjById(id);
    if (null == branchLevel) {
      throw new CommonException("机构编码："+id+"未配置机构层级");
    }
    return branchLevel;
  }
}
