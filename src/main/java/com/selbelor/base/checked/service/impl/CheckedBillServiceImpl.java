/*
 * Manages reconciliation bills through a generated-style mapper, where each query and update is
 * driven by an Example object holding OR-ed criteria. Most state changes (send, confirm, reject,
 * abolish, soft delete) follow the same pattern. It first counts the selected rows that are
 * already in a forbidden state and throws CommonException if the count is not zero. Otherwise it
 * writes a fresh bill holding only the changed fields, so the selective update leaves every other
 * column alone. Supplier and purchaser edit paths also save the bill's items and deduction bills,
 * then reset child confirm statuses. Mutating methods evict the whole "checkedBill" cache and the
 * cached queries fill it again.
 */
package com.selbelor.base.checked.service.impl;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.checked.dao.CheckedBillMapper;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.service.CheckedBillItemService;
import com.selbelor.base.checked.service.CheckedBillService;
import com.selbelor.base.checked.utils.CheckedBillApplyStatusEnum;
import com.selbelor.base.checked.utils.CheckedBillConfirmStatusEnum;
import com.selbelor.base.checked.utils.CheckedBillPrintUtils;
import com.selbelor.base.checked.vo.CheckedBillItemPrintVO;
import com.selbelor.base.checked.vo.CheckedBillPrintVO;
import com.selbelor.base.checked.vo.CheckedBillPurModifyVO;
import com.selbelor.base.checked.vo.CheckedBillSupModifyVO;
import com.selbelor.base.checked.vo.CheckedBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.im.util.MessagePageRedirectEnum;
import com.selbelor.base.msg.im.util.MessageUtils;
import com.selbelor.base.utils.SendStatusUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name defaultCheckedBillService. Its only instance state is the
 * injected collaborators, so calls share nothing except the database and the cache.
 */
@Service("defaultCheckedBillService")
public class CheckedBillServiceImpl implements CheckedBillService {

	private static Logger log = LoggerFactory.getLogger(CheckedBillServiceImpl.class);

	/**
	 * Event flags for the two message methods. SEND_EVENT and ABOLISH_ENENT select the text in
	 * sendMessageToPur, and CONFIRM_ENENT and REJECT_ENENT select it in sendMessageToSup. Any
	 * other value leaves both title and content empty.
	 */
	private static final int SEND_EVENT = 0;
	private static final int ABOLISH_ENENT = 1;
	private static final int CONFIRM_ENENT = 2;
	private static final int REJECT_ENENT = 3;
	
	@Resource
	private CheckedBillMapper checkedBillMapper;
	@Resource
	private CheckedBillItemService checkedBillItemService;
	@Resource
	private DeductionBillService deductionBillService;
	@Resource
	private AdvancedPayBillItemService advancedPayBillItemService;
	@Resource
	protected CompanyPurRefService companyPurRefService;
	
	@Resource
	protected CompanyUserRefService companyUserRefService;
	
	@Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;

	/**
	 * Only the non-null fields of checkedBill are written, to every row the example matches; a
	 * null bill is refused before the mapper is reached.
	 */
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	@Transactional
	public void updateByExampleSelective(CheckedBill checkedBill, CheckedBillExample checkedBillExample) {
		if(checkedBill == null){
			throw new CommonException("对账单数据为空，操作失败");
		}else{
			checkedBillMapper.updateByExampleSelective(checkedBill, checkedBillExample);
		}
	}
	
	/**
	 * The ids list drives the guard query and billList drives the updates, so every bill in
	 * billList must also appear in ids for the guard to cover it. Each bill is updated on its own
	 * so that each one keeps its own purRemark.
	 */
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	@Transactional
	public void rejectCheckedBill(User user, List<String> ids, List<CheckedBill> billList) {
		//已经确认、已经拒绝或已作废的不能再拒绝
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
		
		// The two criteria are OR-ed: a selected id that is already CONFIRM or REJECT, or a
		// selected id whose lock status is STATUS_ABOLISH. The id filter is repeated because or()
		// starts an empty criteria, and without it any abolished bill anywhere would block the
		// call.
		CheckedBillExample example = new CheckedBillExample();
		example.createCriteria().andIdIn(ids).andConfirmStatusIn(statusList);
		example.or().andIdIn(ids).andLockStatusEqualTo(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
		
		int count = checkedBillMapper.countByExample(example);
		if(count > 0){
			throw new CommonException("存在已确认或已拒绝或已作废的对账单，无法拒绝对账单!");
		}else{
			for(CheckedBill b:billList){
				// clear() drops both guard criteria before the example is reused to target one id.
				// Without it the update would still carry the OR-ed status filters.
				example.clear();
				example.createCriteria().andIdEqualTo(b.getId());
				// A new bill object is used so that only the reject status, the acting user and
				// the remark reach the selective update.
				CheckedBill bill = new CheckedBill();
				bill.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
				bill.setUserId(user.getId());
				bill.setUserName(user.getNickName());
				bill.setPurRemark(b.getPurRemark());
				checkedBillMapper.updateByExampleSelective(bill, example);
			}
		}
	}

	/**
	 * Same guard and per-bill loop as rejectCheckedBill. The only differences are that
	 * confirmStatus becomes CONFIRM and confirmTime is stamped with the current time.
	 */
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	@Transactional
	public void confirmCheckedBill(User user, List<String> ids, List<CheckedBill> billList) {
		//已经确认、已经拒绝或已作废的不能再确认
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
		
		CheckedBillExample example = new CheckedBillExample();
		example.createCriteria().andIdIn(ids).andConfirmStatusIn(statusList);
		example.or().andIdIn(ids).andLockStatusEqualTo(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
		
		int count = checkedBillMapper.countByExample(example);
		if(count > 0){
			throw new CommonException("存在已确认或已拒绝或已作废的对账单，无法确认对账单!");
		}else{
			for(CheckedBill b:billList){
				example.clear();
				example.createCriteria().andIdEqualTo(b.getId());
				CheckedBill bill = new CheckedBill();
				bill.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
				bill.setUserId(user.getId());
				bill.setUserName(user.getNickName());
				bill.setConfirmTime(new Date());
				bill.setPurRemark(b.getPurRemark());
				checkedBillMapper.updateByExampleSelective(bill, example);
			}
		}
	}
	
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void sendCheckedBillForSupCompany(List<String> ids,List<CheckedBill> billList) {
		List<Integer> sendStatusList  = new ArrayList<>();
		sendStatusList.add(SendStatusUtils.SENDED.getCode());
		sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
		CheckedBillExample example = new CheckedBillExample();
		example.createCriteria().andIdIn(ids).andSendStatusIn(sendStatusList);
		int count = checkedBillMapper.countByExample(example);
		if(count > 0){
			throw new CommonException("您选择的对账单中包含已发布或变更已发布的数据,无法发送!");
		}
		example.clear();
		// isEnable equal to NO_INT marks a soft-deleted bill, which is the flag that
		// deleteCheckedBillByIds sets.
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.NO_INT);
		int countDel = checkedBillMapper.countByExample(example);
		if(countDel > 0){
			throw new CommonException("你选择的对账单里包含已删除的数据,无法发送!");
		}
		for(CheckedBill b:billList){
			example.clear();
			example.createCriteria().andIdEqualTo(b.getId());
			// The stored row is reloaded so that the next send status is derived from the database
			// value rather than from the caller's copy.
			CheckedBill checkedBill = checkedBillMapper.selectByPrimaryKey(b.getId());
			if(null == checkedBill){
				throw new CommonException("查不到对账单信息!");
			}
			CheckedBill bill = new CheckedBill();
			// The new status starts as SENDED. It then follows the stored status: UN_SEND gives
			// SENDED and CHANGED_UN_SEND gives CHANGED_SENDED. Any other stored value keeps the
			// SENDED default.
			bill.setSendStatus(SendStatusUtils.SENDED.getCode());
			bill.setRemark(b.getRemark());
			if(SendStatusUtils.UN_SEND.getCode().equals(checkedBill.getSendStatus())){
				bill.setSendStatus(SendStatusUtils.SENDED.getCode());
			}else if(SendStatusUtils.CHANGED_UN_SEND.getCode().equals(checkedBill.getSendStatus())){
				bill.setSendStatus(SendStatusUtils.CHANGED_SENDED.getCode());
			}
			checkedBillMapper.updateByExampleSelective(bill, example);
		}
		
	}
	
	
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void addObj(CheckedBill t) {
		checkedBillMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void deleteObjById(String id) {
		checkedBillMapper.deleteByPrimaryKey(id);
	}

	/**
	 * A blank id throws NullPointerException rather than CommonException. Null fields of t are
	 * left unchanged in the row, which the edit paths below rely on when they null out status
	 * fields.
	 */
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void modifyObj(CheckedBill t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		checkedBillMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value={"checkedBill"}, keyGenerator="redisKeyGenerator")
	public CheckedBill queryObjById(String id) {
		return checkedBillMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value={"checkedBill"}, keyGenerator="redisKeyGenerator")
	public List<CheckedBill> queryAllObjByExample(CheckedBillExample example) {
		return checkedBillMapper.selectByExample(example);
	}

	/**
	 * The PageView carried by the example is filled and returned as the same object, so the caller
	 * must set it on the example first or this throws.
	 */
	@Override
	@Cacheable(value={"checkedBill"}, keyGenerator="redisKeyGenerator")
	public PageView<CheckedBill> queryObjByPage(CheckedBillExample example) {
		PageView<CheckedBill> pageView = example.getPageView();
		pageView.setQueryResult(checkedBillMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	/**
	 * Flattens bills into one VO per item, repeating the bill header on every row. For example,
	 * two bills with three items and zero items give three VOs. A bill with no items contributes
	 * nothing, and empty input returns null rather than an empty list.
	 */
	@Override
	public List<CheckedBillVO> transToCheckedBillVo(List<CheckedBill> billList) {
		if (CollectionUtils.isEmpty(billList)) {
			return null;
		}
		List<CheckedBillVO> voList = new ArrayList<CheckedBillVO>();
		// One item example is reused for every bill and cleared each time, so the criteria never
		// pile up across bills.
		CheckedBillItemExample itemExample = new CheckedBillItemExample();
		
		for (CheckedBill bill : billList) {
			String id = bill.getId();
			itemExample.clear();
			itemExample.createCriteria().andCheckedBillIdEqualTo(id);
			List<CheckedBillItem> itemList = checkedBillItemService.queryAllObjByExample(itemExample);
			if (CollectionUtils.isNotEmpty(itemList)) {
				for (CheckedBillItem item : itemList) {
					CheckedBillVO vo = new CheckedBillVO();
					vo.setSupCompanySrmCode(bill.getSupCompanySrmCode());
					vo.setSupCompanyName(bill.getSupCompanyName());
					vo.setSupCompanySapCode(bill.getSupCompanySapCode());
					vo.setSupCompanyAddress(bill.getSupCompanyAddress());
					vo.setCheckedBillNo(bill.getCheckedBillNo());
					vo.setCheckedBillTotalPayment(bill.getCheckedBillTotalPayment());
					vo.setDeductionTotal(bill.getDeductionTotal());
					vo.setAdvancedPayTotal(bill.getAdvancedPayTotal());
					vo.setExcludingTaxTotal(bill.getExcludingTaxTotal());
					vo.setIncludingTaxTotal(bill.getIncludingTaxTotal());
					vo.setTaxTotal(bill.getTaxTotal());
					vo.setDifferenceTotal(bill.getDifferenceTotal());
					vo.setComtactUserName(bill.getComtactUserName());
					vo.setComtactTelephone(bill.getComtactTelephone());
					vo.setCreateBillUserName(bill.getCreateBillUserName());
					vo.setCreateBillTime(bill.getCreateBillTime());
					vo.setHeaderRemark(bill.getRemark());
					vo.setUnit(bill.getUnit());
					
					// Only SENDED and UN_SEND get a label, so a changed-sent or changed-unsent
					// bill leaves the VO's send status unset. A null status is skipped the same
					// way.
					Integer sendStatus = bill.getSendStatus();
					if(null != sendStatus){
						if(sendStatus.equals(SendStatusUtils.SENDED.getCode())){
							vo.setSendStatus("已发送");
						}else if(sendStatus.equals(SendStatusUtils.UN_SEND.getCode())){
							vo.setSendStatus("未发送");
						}
					}
					Integer applyStatus = bill.getApplyStatus();
					if(null != applyStatus){
						if(applyStatus.equals(CheckedBillApplyStatusEnum.STATUS_APPLY.getStatus())){
							vo.setApplyStatus("已请款");
						}else if(applyStatus.equals(CheckedBillApplyStatusEnum.STATUS_UN_APPLY.getStatus())){
							vo.setApplyStatus("未请款");
						}
					}
					Integer confirmStatus = bill.getConfirmStatus();
					if(null != confirmStatus){
						if(confirmStatus.equals(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus())){
							vo.setConfirmStatus("已确认");
						}else if(confirmStatus.equals(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus())){
							vo.setConfirmStatus("未确认");
						}else if(confirmStatus.equals(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus())){
							vo.setConfirmStatus("已拒绝");
						}else if(confirmStatus.equals(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus())){
							vo.setConfirmStatus("已作废");
						}
					}
					vo.setOrderNo(item.getOrderNo());
					vo.setOrderItemNo(item.getOrderItemNo());
					vo.setFinishTime(item.getFinishTime());
					vo.setPostingTime(item.getPostingTime());
					vo.setDeliveryNo(item.getDeliveryNo());
					vo.setMaterialCode(item.getMaterialCode());
					vo.setMaterialDesc(item.getMaterialDesc());
					vo.setNetCash(item.getNetCash());
					vo.setItemUnit(item.getUnit());
					vo.setQuantity(item.getQuantity().intValue());
					vo.setExcludingTaxPayment(item.getExcludingTaxPayment());
					vo.setTaxRate(item.getTaxRate());
					vo.setTax(item.getTax());
					vo.setMovementType(item.getMovementType());
					vo.setMovementTypeDesc(item.getMovementTypeDesc());
					vo.setIncludingTaxPayment(item.getIncludingTaxPayment());
					vo.setVoucherNo(item.getVoucherNo());
					vo.setVoucherItemNo(item.getVoucherItemNo());
					vo.setItemRemark(item.getRemark());
					
					voList.add(vo);
				}
			}
		}
		return voList;
	}
	
	/**
	 * Prints only fully confirmed bills of the given project. Ids outside the project are ignored
	 * by both queries, and if none of them match, the "no data" exception is thrown. Any failure
	 * while generating the PDF is replaced by a CommonException without its cause.
	 */
	@Override
	public FileData print(String projectId, Company company, List<String> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("id为空，操作失败", "id_is_blank");
		}
		CheckedBillExample example = new CheckedBillExample();
		// Because SQL compares with not-equal, a row whose confirm status is NULL does not match
		// this filter and so does not block printing.
		example.createCriteria().andProjectIdEqualTo(projectId).andIdIn(ids)
				.andConfirmStatusNotEqualTo(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
		int count = checkedBillMapper.countByExample(example);
		if(count > 0){
			throw new CommonException("只有已确认的对账单才可以打印!");
		}
		example.clear();
		example.createCriteria().andProjectIdEqualTo(projectId).andIdIn(ids);
		List<CheckedBill> billList = checkedBillMapper.selectByExample(example);
		
		if (CollectionUtils.isEmpty(billList)) {
			throw new CommonException("没有找到需要打印的数据");
		}

		List<CheckedBillPrintVO> voList = new ArrayList<CheckedBillPrintVO>();
		for (CheckedBill bill : billList) {
			CheckedBillPrintVO vo = new CheckedBillPrintVO();
			log.debug("【对账单】copy对账单到checkedBillPrintVO中");
			// Spring's BeanUtils copies every property that has the same name on both objects. The
			// item list is then set separately, since the bill has no such list.
			BeanUtils.copyProperties(bill, vo);
			
			CheckedBillItemExample itemExample = new CheckedBillItemExample();
			// Only enabled items are printed; items disabled by the edit paths are left out.
			itemExample.createCriteria().andCheckedBillIdEqualTo(bill.getId()).andIsEnableEqualTo(Constant.YES_INT);
			List<CheckedBillItem> itemList = checkedBillItemService.queryAllObjByExample(itemExample);
			vo.setBillItemList(itemList);
			voList.add(vo);
		}
		

		// The PDF template reads its data from these two keys, company and voList.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("company",company);
		params.put("voList",voList);
		
		log.debug("【对账单打印】打印的参数为[{}]",params.toString());
		FileData fileData = null;
		try {
			fileData = CheckedBillPrintUtils.generatePdf(projectId, company, params, "A4");
		} catch (Exception e) {
			throw new CommonException("生成pdf文件出错!");
		}
		return fileData;
	}
	
	
	/**
	 * A pure check that returns nothing and throws to block creation. It blocks when the current
	 * project's supplier SAP code still has an enabled, non-abolished bill (lock status null) that
	 * is unconfirmed or rejected. The project id comes from ProjectUtils, not from the bill.
	 */
	@Override
	public void isCreateCheckedBill(CheckedBill bill) {
		if(null == bill){
			throw new CommonException("传递的bill对象参数为空!");
		}
		List<Integer> billStatusList = new ArrayList<Integer>();
		billStatusList.add(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
		billStatusList.add(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
		
		CheckedBillExample example = new CheckedBillExample();
		example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
						.andSupCompanySapCodeEqualTo(bill.getSupCompanySapCode())
						.andConfirmStatusIn(billStatusList).andLockStatusIsNull()
						.andIsEnableEqualTo(Constant.YES_INT);
		int count = checkedBillMapper.countByExample(example);
		if(count > 0){
			throw new CommonException("该SAP编码下还存在未确认或已拒绝的对账单,无法创建新的对账单,请先处理这些未确认或已拒绝的单据!");
		}
	}
	

	

	/**
	 * Soft delete: matching rows get isEnable NO_INT and the acting user. Rows are never removed.
	 * If even one selected id is sent or change-sent, nothing is updated.
	 */
	@Override
	@Transactional
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void deleteCheckedBillByIds(User user, List<String> ids) {
		List<Integer> sendStatusList = new ArrayList<Integer>();
		sendStatusList.add(SendStatusUtils.SENDED.getCode());
		sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
		//在更新的时候判断一下对账单是否已发布或变更已发布的不能删除
		CheckedBillExample example = new CheckedBillExample();
		example.createCriteria().andIdIn(ids).andSendStatusIn(sendStatusList);
		int count = checkedBillMapper.countByExample(example);
		if(count>0){
			throw new CommonException("您选择的对账单中包含已发布或变更已发布的数据,不可以进行删除!");
		}
		example.clear();
		example.createCriteria().andIdIn(ids);
		CheckedBill bill = new CheckedBill();
		bill.setIsEnable(Constant.NO_INT);
		bill.setUserId(user.getId());
		bill.setUserName(user.getNickName());
		checkedBillMapper.updateByExampleSelective(bill, example);
	}

	/**
	 * Abolish is the reverse of the send guard: every selected bill must already be sent or
	 * change-sent and must not be deleted. It also must not be confirmed, rejected or already
	 * abolished. Abolishing sets lockStatus and leaves confirmStatus as it was.
	 */
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	@Transactional
	public void abolishCheckedBill(User user, List<String> ids, List<CheckedBill> billList) {
		List<Integer> sendStatusList = new ArrayList<Integer>();
		sendStatusList.add(SendStatusUtils.UN_SEND.getCode());
		sendStatusList.add(SendStatusUtils.CHANGED_UN_SEND.getCode());
		
		//在更新的时候判断一下对账单是否未发布或变更未发布的不能作废，即只有已发布或变更已发布的才可以作废
		CheckedBillExample example = new CheckedBillExample();
		example.createCriteria().andIdIn(ids).andSendStatusIn(sendStatusList);
		//在更新的时候判断一下对账单是否已被删除的不能作废
		example.or().andIdIn(ids).andIsEnableEqualTo(Constant.NO_INT);
		int count = checkedBillMapper.countByExample(example);
		if(count>0){
			throw new CommonException("你选择的对账单里包含未发布或变更未发布或已删除的数据,无法作废!");
		}
		
		//在更新的时候判断一下已经确认的或已经拒绝或已作废的不能再作废
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
		
		// The same example object is cleared and reused for the second, status-based guard.
		example.clear();
		example.createCriteria().andIdIn(ids).andConfirmStatusIn(statusList);
		example.or().andIdIn(ids).andLockStatusEqualTo(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
		
		int confirmCount = checkedBillMapper.countByExample(example);
		if(confirmCount > 0){
			throw new CommonException("你选择的对账单里包含已确认或已拒绝或已作废的数据,无法作废!");
		}else{
			for(CheckedBill bill:billList){
				example.clear();
				example.createCriteria().andIdEqualTo(bill.getId());
				CheckedBill b = new CheckedBill();
				// The abolished state lives in lockStatus. This is why the reject and confirm
				// guards check lockStatus separately from confirmStatus.
				b.setLockStatus(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
				b.setUserId(user.getId());
				b.setUserName(user.getNickName());
				b.setRemark(bill.getRemark());
				checkedBillMapper.updateByExampleSelective(b, example);
			}
		}
	}
	
	/**
	 * 发送消息给采购商
	 */
	@Override
	public void sendMessageToPur(List<CheckedBill> list,int flag,Company company) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		String supCompanyId = list.get(0).getSupCompanyId();
		String supCompanySrmCode = list.get(0).getSupCompanySrmCode();
		if(StringUtils.isEmpty(supCompanyId) || StringUtils.isEmpty(supCompanySrmCode)){
			return;
		}else{
			List<FriendGroup> friendGroupList = companyPurRefService.queryPurchaseFriendGroup(supCompanyId);
			if(CollectionUtils.isEmpty(friendGroupList)){
				return;
			}else{
				Map<String,String> extras = new HashMap<String,String>();
				extras.put("from","supplier");
				extras.put("hisCode",supCompanySrmCode);
				String title = "";
				String content = "";
				// Every bill number is wrapped and joined. For example, bills A1 and A2 produce
				// 【A1】【A2】 inside the message text.
				StringBuffer billBuffer = new StringBuffer();
				for(CheckedBill bill:list){
					billBuffer.append("【"+bill.getCheckedBillNo()+"】");
				}
				if(flag == SEND_EVENT){
					title = "对账单发送";
					content  = "供应商"+company.getCompanyName()+"发送了新的对账单,单据号包括："+billBuffer.toString();
				}else if(flag == ABOLISH_ENENT){
					title = "对账单作废";
					content  = "供应商"+company.getCompanyName()+"作废了新的对账单,单据号包括："+billBuffer.toString();
				}
				log.debug("【对账单消息推送】推送内容为："+content);
				for(FriendGroup fg:friendGroupList){
					List<com.selbelor.base.core.entity.user.User> userList = fg.getUserList();
					if(CollectionUtils.isEmpty(userList)){
						return;
					}else{	
						Set<String> accounts = new HashSet<String>();
						for(com.selbelor.base.core.entity.user.User user:userList){
							String userId = user.getId();
							accounts.add(userId);
						}
						// A failed push is printed and swallowed, so later groups are still
						// attempted and the caller never sees the error.
						try {
							MessageUtils.pushSystemMessage(title, content, accounts, supCompanySrmCode, MessageLevelEnum.HIGH, MessagePageRedirectEnum.CHECKED_BILL_SUP, null, extras);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 发送消息给供应商
	 */
	@Override
	public void sendMessageToSup(List<CheckedBill> list, int flag,Company company) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		//一个对账单信息中可能包含多个供应商的对账单，所以key使用supCompanyId+#+supCompanySrmCode
		Map<String,StringBuffer> map = new HashMap<String,StringBuffer>();  
		for(CheckedBill bill:list){
			String supCompanyId = bill.getSupCompanyId();
			String supCompanySrmCode = bill.getSupCompanySrmCode();
			//supCompanySrmCode不允许为空，否则会影响消息推送
			if(!StringUtils.isEmpty(supCompanySrmCode) && !StringUtils.isBlank(supCompanyId)){
				String key = supCompanyId+"#"+supCompanySrmCode;
				StringBuffer sb = null;
				// An existing key only gets an append followed by continue. The buffer in the map
				// is the same object, so no put is needed. For example, X1 and X2 of supplier
				// s1/c1 plus Y1 of s2/c2 give "【X1】【X2】" and "【Y1】".
				if(map.containsKey(key)){
					sb = map.get(key);
					sb.append("【"+bill.getCheckedBillNo()+"】");
					continue;
				}else{
					sb = new StringBuffer();
					sb.append("【"+bill.getCheckedBillNo()+"】");
				}
				map.put(key, sb);
			}
		}
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while(it.hasNext()){
			String key = it.next();
			if(StringUtils.isBlank(key)){
				continue;
			}
			String[] strs = key.split("#");
			if(null == strs){
				continue;
			}
			String supCompanyId = strs[0] ;
			String supCompanySrmCode = strs[1];
			if(StringUtils.isEmpty(supCompanySrmCode) || StringUtils.isBlank(supCompanyId)){
				continue;
			}
			
			List<String> userList = companyUserRefService.queryUserOfCompany(supCompanyId);
			if(CollectionUtils.isEmpty(userList)){
				return;
			}else{
				// Only the first user id returned for the supplier company receives the message.
				String supUserId = userList.get(0);
				if(StringUtils.isBlank(supUserId)){
					return;
				}
				Set<String> accounts = new HashSet<String>();
				accounts.add(supUserId);
				
				
				Map<String,String> extras = new HashMap<String,String>();
				extras.put("from","purchaser");
				extras.put("hisCode",supCompanySrmCode);
				String title = "";
				String content = "";
				// The flag picks the text; for the same flag value, every supplier group gets the
				// same title.
				if(flag == REJECT_ENENT){
					title = "对账单拒绝";
					content  = "采购商"+company.getCompanyName()+"拒绝了新的对账单,单据号包括："+map.get(key).toString();
				}else if(flag == CONFIRM_ENENT){
					title = "对账单确认";
					content  = "采购商"+company.getCompanyName()+"确认了新的对账单,单据号包括："+map.get(key).toString();
				}
				log.debug("【对账单消息推送】推送内容为："+content);
				try {
					MessageUtils.pushSystemMessage(title, content, accounts, supCompanyId, MessageLevelEnum.HIGH, MessagePageRedirectEnum.CHECKED_BILL_PUR, null, extras);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}


	/**
	 * Validates the id, the difference total and the total payment before touching the database.
	 * The caller's bill object is then stamped with the user and the current time and written
	 * selectively, so any other non-null fields it carries are saved too.
	 */
	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void addDifferenceTotal(User user, CheckedBill bill) {
		if(null == bill){
			throw new CommonException("传递的对账单为空,无法设置差异金额");
		}
		if(StringUtils.isEmpty(bill.getId())){
			throw new CommonException("传递的对账单id为空,无法设置差异金额");
		}
		if(null == bill.getDifferenceTotal()){
			throw new CommonException("传递的对账单的差异金额为空,无法设置数据");
		}
		if(null == bill.getCheckedBillTotalPayment()){
			throw new CommonException("传递的对账单的含税总金额为空,无法设置数据");
		}
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
		statusList.add(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
		
		CheckedBillExample example = new CheckedBillExample();
		// Counts only when this one id is sent (YES_INT) and its confirm status is REJECT or
		// ABOLISH. In every other state the difference is saved.
		example.createCriteria().andSendStatusEqualTo(Constant.YES_INT).andConfirmStatusIn(statusList).andIdEqualTo(bill.getId());
		
		int count = checkedBillMapper.countByExample(example);
		if(count>0){
			throw new CommonException("已作废或已拒绝的对账单无需设置差异金额");
		}
		bill.setUserId(user.getId());
		bill.setUserName(user.getLoginName());
		bill.setUpdateTime(new Date());
		checkedBillMapper.updateByPrimaryKeySelective(bill);
	}


	@Override
	@Transactional
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void supModifyBillData(CheckedBillSupModifyVO vo, User loginUser) {
		CheckedBill bill = queryObjById(vo.getId());
		Assert.isNotNull(bill, "单据不存在!");
		//状态字段以库中数据为准，不开放编辑
		vo.setApplyStatus(bill.getApplyStatus());
		vo.setSendStatus(bill.getSendStatus());
		vo.setConfirmStatus(bill.getConfirmStatus());
		vo.setLockStatus(bill.getLockStatus());
		vo.setUserId(loginUser.getId());
		vo.setUserName(loginUser.getNickName());
		vo.setUpdateTime(new Date());
		//只允许未确认或已拒绝状态的对账单进行修改
		if(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(vo.getConfirmStatus())
				||CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus().equals(vo.getConfirmStatus())){
			//未使用的对账明细将被作废，并被移除此对账单
			if(CollectionUtils.isNotEmpty(vo.getUnUsedCheckedItemList())){
				List<String> unUsedCheckedId = new ArrayList<String>();
				for(CheckedBillItem item:vo.getUnUsedCheckedItemList()){
					unUsedCheckedId.add(item.getId());
				}
				removeUnUsedCheckedItem(unUsedCheckedId);
			}
			//保存对账明细
			if(CollectionUtils.isNotEmpty(vo.getCheckedItemList())){
				for(CheckedBillItem item:vo.getCheckedItemList()){
					// Statuses are nulled so the selective update keeps the stored values. The
					// supplier's edited amount is kept in tempIncludingTaxPayment instead of
					// overwriting the item's own payment fields.
					item.setConfirmStatus(null);
					item.setCheckedStatus(null);
					item.setTempIncludingTaxPayment(item.getConfirmIncludingTaxPayment()); //保存修改后的金额
					// A null verify status always throws. NO_INT means the item is disputed and
					// requires a supplier remark. Any other non-null value is accepted without a
					// remark.
					if(null != item.getVerifyStatus()){
						if(item.getVerifyStatus().equals(Constant.NO_INT)){
							//处于有异议状态，check supRemark是否有填写
							if(StringUtils.isEmpty(item.getSupRemark())){
								throw new CommonException("凭证号为:"+item.getVoucherNo()+",凭证行号为:"+item.getVoucherItemNo()+"的核实状态为有异议,但是未填写供应商备注,请填写!");
							}
						}
					}else{
						throw new CommonException("凭证号为:"+item.getVoucherNo()+",凭证行号为:"+item.getVoucherItemNo()+"的核实状态为空!");
					}
					checkedBillItemService.modifyObj(item);
				}
			}
			//保存扣款单据
			if(CollectionUtils.isNotEmpty(vo.getDeductionList())){
				for(DeductionBill item:vo.getDeductionList()){
					item.setConfirmStatus(null);
					item.setCheckedStatus(null);
					if(null != item.getVerifyStatus()){
						if(item.getVerifyStatus().equals(Constant.NO_INT)){
							//处于有异议状态，check supRemark是否有填写
							if(StringUtils.isEmpty(item.getSupRemark())){
								throw new CommonException("扣款单号为:"+item.getDeductionBillNo()+"的核实状态为有异议,但是未填写供应商备注,请填写!");
							}
						}
					}else{
						throw new CommonException("扣款单号为:"+item.getDeductionBillNo()+"的核实状态为空!");
					}
					deductionBillService.modifyObj(item);
				}
			}
			//更新单据信息表中的状态
			updateBillStatus(vo);
			
			// This runs after the unused items were disabled and the bill updated, so the count
			// reflects this call's changes. A true result throws and so rolls the whole edit back.
			boolean flag = checkedBillItemService.countCheckedItem(vo.getId());
			if(flag){
				throw new CommonException("修改对账单需要至少一条SAP对账明细!");
			}
		}else{
			throw new CommonException("该单据状态无法进行修改数据!");
		}
	}
	
	/**
	 * 将未使用的对账明细作废，并移除对账单
	 * @param checkedIds
	 */
	private void removeUnUsedCheckedItem(List<String> checkedIds){
		CheckedBillItemExample example = new CheckedBillItemExample();
		example.createCriteria().andIdIn(checkedIds);
		CheckedBillItem item = new CheckedBillItem();
		item.setIsEnable(Constant.NO_INT);
		item.setUpdateTime(new Date());
		checkedBillItemService.updateByExampleSelective(item, example);
	}
	
	/**
	 * 将未使用的扣款明细作废，并移除扣款单据
	 * @param deductionIds
	 */
	private void removeUnUsedDeductionBill(List<String> deductionIds){
		DeductionBillExample example = new DeductionBillExample();
		example.createCriteria().andIdIn(deductionIds);
		DeductionBill bill = new DeductionBill();
		bill.setIsEnable(Constant.NO_INT);
		bill.setUpdateTime(new Date());
		deductionBillService.updateByExampleSelective(bill, example);
	}
	
	/**
	 * Accepts four send/confirm pairs. UN_SEND with UN_CONFIRM and CHANGED_UN_SEND with UN_CONFIRM
	 * are saved as they are. SENDED with REJECT and CHANGED_SENDED with REJECT both become
	 * CHANGED_UN_SEND with UN_CONFIRM, and their children are reset. Any other pair, such as
	 * UN_SEND with REJECT, throws.
	 */
	private void updateBillStatus(CheckedBillSupModifyVO vo){
		//发布状态为未发布，确认状态为未确认的单据直接更新
		if(SendStatusUtils.UN_SEND.getCode().equals(vo.getSendStatus())
				&&CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(vo.getConfirmStatus())){
			modifyObj(vo);
		}else if(SendStatusUtils.SENDED.getCode().equals(vo.getSendStatus())
				&&CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus().equals(vo.getConfirmStatus())){
			//对账单已发布被拒绝的，修改后改为变更未发布、未确认
			vo.setSendStatus(SendStatusUtils.CHANGED_UN_SEND.getCode());
			vo.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
			modifyObj(vo);
			//将底下的对账明细，扣款单据，付款单据的确认状态都还原为未确认
			changeCheckedItemConfirmStatus(vo);
			changeAdvnacedItemConfrimStatus(vo);
			changeDeductionBillConfirmStatus(vo);
		}else if(SendStatusUtils.CHANGED_UN_SEND.getCode().equals(vo.getSendStatus())
				&&CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(vo.getConfirmStatus())){
			//变更未发布，确认状态为未确认的单据直接更新
			modifyObj(vo);
		}else if(SendStatusUtils.CHANGED_SENDED.getCode().equals(vo.getSendStatus())
				&&CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus().equals(vo.getConfirmStatus())){
			//变更已发布，确认状态为已拒绝的单据，修改后改为变更未发布、未确认
			vo.setSendStatus(SendStatusUtils.CHANGED_UN_SEND.getCode());
			vo.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
			modifyObj(vo);
			//将底下的对账明细，扣款单据，付款单据的确认状态都还原为未确认
			changeCheckedItemConfirmStatus(vo);
			changeAdvnacedItemConfrimStatus(vo);
			changeDeductionBillConfirmStatus(vo);
		}else{
			throw new CommonException("当前单据状态无法进行修改数据!");
		}
	}
	/**
	 * 将对账单底下的对账明细的确认状态都改为未确认
	 */
	private void changeCheckedItemConfirmStatus(CheckedBillSupModifyVO vo){
		CheckedBillItemExample example = new CheckedBillItemExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
				.andCheckedBillIdEqualTo(vo.getId());
		CheckedBillItem item = new CheckedBillItem();
		item.setUpdateTime(new Date());
		item.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
		checkedBillItemService.updateByExampleSelective(item, example);
	}
	/**
	 * 将对账单底下的扣款单的确认状态都改为未确认
	 * @param vo
	 */
	private void changeDeductionBillConfirmStatus(CheckedBillSupModifyVO vo){
		DeductionBillExample example = new DeductionBillExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
				.andCheckedBillIdEqualTo(vo.getId());
		
		DeductionBill bill = new DeductionBill();
		bill.setUpdateTime(new Date());
		bill.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
		deductionBillService.updateByExampleSelective(bill, example);
		
	}
	/**
	 * 将对账单底下的付款单明细的确认状态都改为未确认
	 * @param vo
	 */
	private void changeAdvnacedItemConfrimStatus(CheckedBillSupModifyVO vo){
		AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
				.andCheckedBillIdEqualTo(vo.getId());
		AdvancedPayBillItem item = new AdvancedPayBillItem();
		item.setUpdateTime(new Date());
		item.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
		advancedPayBillItemService.updateByExampleSelective(item, example);
	}

	/**
	 * Returns null for empty input. Each item's checked status becomes a label, and any value
	 * other than NO_INT or YES_INT becomes an empty string. The posting time is formatted as
	 * year-month-day with dashes.
	 */
	@Override
	public List<CheckedBillItemPrintVO> transToCheckedPrintItemVO(List<CheckedBillItem> itemList) {
		if(CollectionUtils.isEmpty(itemList)){
			return null;
		}
		List<CheckedBillItemPrintVO> voList = new ArrayList<CheckedBillItemPrintVO>();
		// SimpleDateFormat is not thread-safe, so each call makes its own.
		SimpleDateFormat postDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		for(CheckedBillItem item:itemList){
			CheckedBillItemPrintVO vo = new CheckedBillItemPrintVO();
			BeanUtils.copyProperties(item, vo);
			if(Constant.NO_INT.equals(item.getCheckedStatus())){
				vo.setIsChecked("未对账");
			}else if(Constant.YES_INT.equals(item.getCheckedStatus())){
				vo.setIsChecked("已对账");
			}else{
				vo.setIsChecked("");
			}
			// A null posting time throws here.
			String postDate = postDateFormat.format(item.getPostingTime());
			vo.setPostDate(postDate);
			voList.add(vo);
		}
		return voList;
	}

	/**
	 * Purchaser edit flow. It accepts only an unconfirmed bill that is not abolished and disables
	 * unused deduction bills rather than items. Item and deduction changes are saved, but the bill
	 * statuses are never moved. Unlike the supplier path, it does not check the item count
	 * afterwards.
	 */
	@Override
	@Transactional
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void purModifyBillData(CheckedBillPurModifyVO vo, User loginUser) {
		CheckedBill bill = queryObjById(vo.getId());
		Assert.isNotNull(bill, "单据不存在!");
		//状态字段以库中数据为准，不开放编辑
		vo.setApplyStatus(bill.getApplyStatus());
		vo.setSendStatus(bill.getSendStatus());
		vo.setConfirmStatus(bill.getConfirmStatus());
		vo.setLockStatus(bill.getLockStatus());
		vo.setUserId(loginUser.getId());
		vo.setUserName(loginUser.getNickName());
		vo.setUpdateTime(new Date());
		//只允许未确认状态的对账单进行修改
		if(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(vo.getConfirmStatus())){
			if(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus().equals(vo.getLockStatus())){
				throw new CommonException("已作废的单据不可以修改!");
			}
			//未使用的扣款单据将被作废，并被移除此对账单
			if(CollectionUtils.isNotEmpty(vo.getUnUsedDeductionBillList())){
				List<String> unUsedDeductionId = new ArrayList<String>();
				for(DeductionBill item:vo.getUnUsedDeductionBillList()){
					unUsedDeductionId.add(item.getId());
				}
				removeUnUsedDeductionBill(unUsedDeductionId);
			}
			//保存对账明细
			if(CollectionUtils.isNotEmpty(vo.getCheckedItemList())){
				for(CheckedBillItem item:vo.getCheckedItemList()){
					item.setConfirmStatus(null);
					item.setCheckedStatus(null);
					// The verify status must be present and, when it is NO_INT, a purchaser remark
					// is required. It is checked first and then nulled, so the purchaser's save
					// never changes the stored verify status.
					if(null != item.getVerifyStatus()){
						if(item.getVerifyStatus().equals(Constant.NO_INT)){
							//处于有异议状态，check purRemark是否有填写
							if(StringUtils.isEmpty(item.getPurRemark())){
								throw new CommonException("凭证号为:"+item.getVoucherNo()+",凭证行号为:"+item.getVoucherItemNo()+"的核实状态为有异议,但是未填写采购商备注,请填写!");
							}
						}
					}else{
						throw new CommonException("凭证号为:"+item.getVoucherNo()+",凭证行号为:"+item.getVoucherItemNo()+"的核实状态为空!");
					}
					item.setVerifyStatus(null);// 核实状态不随此次保存更新
					checkedBillItemService.modifyObj(item);
				}
			}
			//保存扣款单据
			if(CollectionUtils.isNotEmpty(vo.getDeductionList())){
				for(DeductionBill item:vo.getDeductionList()){
					item.setCheckedStatus(null);
					item.setConfirmStatus(null);
					if(null != item.getVerifyStatus()){
						if(item.getVerifyStatus().equals(Constant.NO_INT)){
							//处于有异议状态，check purRemark是否有填写
							if(StringUtils.isEmpty(item.getPurRemark())){
								throw new CommonException("扣款单号为:"+item.getDeductionBillNo()+"的核实状态为有异议,但是未填写采购商备注,请填写!");
							}
						}
					}else{
						throw new CommonException("扣款单号为:"+item.getDeductionBillNo()+"的核实状态为空!");
					}
					item.setVerifyStatus(null);// 核实状态不随此次保存更新
					deductionBillService.modifyObj(item);
				}
			}
			//更新单据信息表
			purUpdateBillData(vo);
		}else{
			throw new CommonException("只有未确认的单据才可以修改数据!");
		}
		
	}

	/**
	 * 采购商更新对账单表，此时不对状态字段进行更改
	 * @param vo
	 */
	private void purUpdateBillData(CheckedBillPurModifyVO vo){
		vo.setApplyStatus(null);
		vo.setConfirmStatus(null);
		vo.setLockStatus(null);
		vo.setSendStatus(null);
		checkedBillMapper.updateByPrimaryKeySelective(vo);
	}

	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void sendToPurById(CheckedBill bill) {
		// Decided from the send status on the passed object, which is not reloaded. Only a bill
		// that is neither sent nor change-sent may proceed, and a soft-deleted bill is refused.
		if(!SendStatusUtils.SENDED.getCode().equals(bill.getSendStatus())&&
				!SendStatusUtils.CHANGED_SENDED.getCode().equals(bill.getSendStatus())){
			if(Constant.NO_INT.equals(bill.getIsEnable())){
				throw new CommonException("你选择的对账单里包含已删除的数据,无法发送!");
			}
			CheckedBillExample example = new CheckedBillExample();
			example.createCriteria().andIdEqualTo(bill.getId());
			CheckedBill b = new CheckedBill();
			b.setSendStatus(Constant.YES_INT);
			// Sets the next send status on the passed bill: UN_SEND gives SENDED and
			// CHANGED_UN_SEND gives CHANGED_SENDED.
			if(SendStatusUtils.UN_SEND.getCode().equals(bill.getSendStatus())){
				bill.setSendStatus(SendStatusUtils.SENDED.getCode());
			}else if(SendStatusUtils.CHANGED_UN_SEND.getCode().equals(bill.getSendStatus())){
				bill.setSendStatus(SendStatusUtils.CHANGED_SENDED.getCode());
			}
			b.setUpdateTime(new Date());
			checkedBillMapper.updateByExampleSelective(bill, example);
		}else{
			throw new CommonException("您选择的对账单中包含已发布或变更已发布的数据,无法发送!");
		}
		
	}

	@CacheEvict(value={"checkedBill"}, allEntries=true)
	@Transactional
	public void addAll(List<CheckedBill> list) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		for(CheckedBill checkedBill:list){
			checkedBillMapper.insertSelective(checkedBill);
		}
	}

	@Override
	@CacheEvict(value={"checkedBill"}, allEntries=true)
	public void deleteByExample(CheckedBillExample example) {
		// An example with no criteria is refused here, before it could reach the mapper as a
		// delete with no filter.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		checkedBillMapper.deleteByExample(example);
	}
}
