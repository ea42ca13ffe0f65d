/*
 * Manages plastic mould detail rows through a mapper and moves them through three steps: supplier
 * confirm or refuse, send to colorer, and colorer confirm. Each step notifies the purchasing side
 * by message after it updates a row. Every write path clears the whole plasticDetailed cache, so
 * queryObjById, the only cached read, never serves a row from before a write. The judge methods
 * are pre-checks that throw CommonException unless every row found for the given order numbers and
 * company has one status string. The workflow methods then check status again row by row and write
 * only the id plus the changed fields.
 */
package com.selbelor.base.palette.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.palette.dao.PlasticDetailedMapper;
import com.selbelor.base.palette.entity.PlasticDetailed;
import com.selbelor.base.palette.entity.PlasticDetailedExample;
import com.selbelor.base.palette.entity.PlasticSummary;
import com.selbelor.base.palette.entity.PlasticSummaryExample;
import com.selbelor.base.palette.enums.PaletteDetailedStatus;
import com.selbelor.base.palette.service.PlasticDetailedService;
import com.selbelor.base.palette.service.PlasticSummaryService;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * Registered under an explicit bean name, so injection points that select by name must use this
 * one.
 */
@Service("defaultPlasticDetailedService")
public class PlasticDetailedServiceImpl implements PlasticDetailedService {
	
	@Resource
	protected PlasticDetailedMapper plasticDetailedMapper;
	
	@Resource
	protected PlasticSummaryService plasticSummaryService;
	
	@Resource
	protected UserService userService;

	/**
	 * Evicts all entries rather than one key, so any cached queryObjById result, whatever its
	 * generated key, is dropped after an insert.
	 */
	@CacheEvict(value = "plasticDetailed", allEntries = true)
	public void addObj(PlasticDetailed t) {
		plasticDetailedMapper.insertSelective(t);
	}

	@CacheEvict(value = "plasticDetailed", allEntries = true)
	public void deleteObjById(String id) {
		plasticDetailedMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "plasticDetailed", allEntries = true)
	public void modifyObj(PlasticDetailed t) {
		// Rejects null, empty or whitespace-only ids before the update; the selective update
		// writes only the non-null fields of t.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		plasticDetailedMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Cached per key from redisKeyGenerator; writes in this class clear it through allEntries
	 * eviction.
	 */
	@Cacheable(value = "plasticDetailed", keyGenerator = "redisKeyGenerator")
	public PlasticDetailed queryObjById(String id) {
		return plasticDetailedMapper.selectByPrimaryKey(id);
	}

	public List<PlasticDetailed> queryAllObjByExample(PlasticDetailedExample example) {
		return plasticDetailedMapper.selectByExample(example);
	}

	public PageView<PlasticDetailed> queryObjByPage(PlasticDetailedExample example) {
		// The example carries its own PageView; the result list is stored on that same object and
		// returned.
		PageView<PlasticDetailed> pageView = example.getPageView();
		pageView.setQueryResult(plasticDetailedMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "plasticDetailed", allEntries = true)
	public void supCompanyConfirmOrRefuse(String sapOrderNo, Integer isConfirm, Company company,String senderId) {
		PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
		// Scopes rows to both the order and the caller's company, so another company's rows for
		// the same order are not touched.
		plasticDetailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andCompanyIdEqualTo(company.getId());
		List<PlasticDetailed> plasticDetailedList = plasticDetailedMapper.selectByExample(plasticDetailedExample);
		// The isNotEmpty check covers a null list. Rows are checked and updated one at a time, so
		// a non-unconfirmed row found later throws after earlier rows were already updated and
		// messaged.
		for (int i = 0; CollectionUtils.isNotEmpty(plasticDetailedList) && i < plasticDetailedList.size(); i++) {
			//单据状态必须为未确认的状态下才能操作确认或拒绝
			if(plasticDetailedList.get(i).getStatus()!=PaletteDetailedStatus.UNCOMFIRMED.getValue()) {
				throw new CommonException("含已确认或拒绝单据，请勿重复确认！","incould_confirm_orderNo",new Object[] {"确认或拒绝"});
			}
			// A fresh object holding only the id and the new fields, so the selective update
			// leaves all other columns unchanged.
			PlasticDetailed detailed = new PlasticDetailed();
			detailed.setId(plasticDetailedList.get(i).getId());
			//确认则设置成功且头状态成功，拒绝则总头都拒绝
			String businessTypeCode = null;
			// COMFIRMED (2) means confirm; any other value is written as the row status itself, so
			// callers must pass a valid refuse status.
			if (isConfirm == PaletteDetailedStatus.COMFIRMED.getValue()) {
				// Confirm moves the row to MAKING, which is the row status supSendToColorer and
				// judgeIsColorStatus later require, while the head status records COMFIRMED.
				detailed.setStatus(PaletteDetailedStatus.MAKING.getValue());
				detailed.setHeadStatus(PaletteDetailedStatus.COMFIRMED.getValue());
				businessTypeCode = "PLASTIC_PUR_CONFIRM";
			} else {
				detailed.setStatus(isConfirm);
				detailed.setHeadStatus(PaletteDetailedStatus.SUPNOTCOMFIRMED.getValue());
				businessTypeCode = "PLASTIC_PUR_NOTCONFIRM";
			}
			plasticDetailedMapper.updateByPrimaryKeySelective(detailed);
			
			//消息通知采购商
			plasticDetailedList.get(i).setCurrentCompanyName(company.getCompanyName());
			// The message goes from senderId to the row's purUserId, tagged with the supplier SRM
			// code. It carries the row itself, with the current company name set only in memory
			// for the notification.
			Message<PlasticDetailed> message = new Message<PlasticDetailed>(plasticDetailedList.get(i).getSupplierSrmCode(),
					senderId, plasticDetailedList.get(i).getPurUserId(), businessTypeCode, MessageLevelEnum.HIGH, plasticDetailedList.get(i));
			MessageSendUtils.sendMessage(message);
		}
	}

	/**
	 *供应商发送给打样商
	 */
	@Override
	@CacheEvict(value = "plasticDetailed", allEntries = true)
	public void supSendToColorer(String sapOrderNo, Company company,String senderId) {
		PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
		plasticDetailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andCompanyIdEqualTo(company.getId());
		List<PlasticDetailed> plasticDetailedList = plasticDetailedMapper.selectByExample(plasticDetailedExample);
		for (int i = 0; CollectionUtils.isNotEmpty(plasticDetailedList) && i < plasticDetailedList.size(); i++) {
			//状态是正在制作才能发送打样商
			if(plasticDetailedList.get(i).getStatus()!=PaletteDetailedStatus.MAKING.getValue()) {
				throw new  CommonException("只有正在制样的状态才能发送","only_status",new Object[] {"正在制样"});
			}
			//发送给打样商之前，必须有附件
			if(plasticDetailedList.get(i).getAttachment()==null) {
				throw new  CommonException("工艺图纸附件不能为空","base_canot_be_null",new Object[] {"工艺图纸附件"});
			}
			PlasticDetailed detailed = new PlasticDetailed();
			detailed.setId(plasticDetailedList.get(i).getId());
			// Besides QUARANTINE, the send flag is set; queryObjByPageForPur reads that flag to
			// decide whether purchasers may see the attachment.
			detailed.setStatus(PaletteDetailedStatus.QUARANTINE.getValue());
			detailed.setIsSendToColor(Constant.YES_INT);
			plasticDetailedMapper.updateByPrimaryKeySelective(detailed);
			
			//消息通知采购商
			plasticDetailedList.get(i).setCurrentCompanyName(company.getCompanyName());
			Message<PlasticDetailed> message = new Message<PlasticDetailed>(plasticDetailedList.get(i).getSupplierSrmCode(),
					senderId, plasticDetailedList.get(i).getPurUserId(), "PLASTIC_SEND_TO_COLOR", MessageLevelEnum.HIGH, plasticDetailedList.get(i));
			MessageSendUtils.sendMessage(message);
		}
	}

	/**
	 *打样商确认或拒绝接口
	 */
	@Override
	@CacheEvict(value = "plasticDetailed", allEntries = true)
	public void colorerConfirmOrRefuse(List<ConfirmVo> confirmList,Company company,String senderId) {
		//行内只有待检状态下才能操作确认
		List<String> statusList = new ArrayList<String>();
		// First pass validates every id before any update. A missing row or a row of another
		// company fails with the same message as a wrong status.
		for (ConfirmVo id : confirmList) {
			PlasticDetailed selectByPrimaryKey = plasticDetailedMapper.selectByPrimaryKey(id.getId());
			if (selectByPrimaryKey == null || !StringUtils.equals(selectByPrimaryKey.getCompanyId(), company.getId())) {
				throw new CommonException("含不可认定的数据(只有待检状态下的数据才能认定！)","only_confirm",new Object[] {"待检"});
			}
			statusList.add(selectByPrimaryKey.getStatus().toString());
		}
		// Every collected status must equal the string "5". For example, statuses 5, 5, 3 give a
		// frequency of 2 against a size of 3 and throw. An empty confirmList gives 0 against 0,
		// passes, and then changes nothing.
		if(Collections.frequency(statusList, "5") !=statusList.size()) {
			throw new CommonException("含不可认定的数据(只有待检状态下的数据才能认定！)","only_confirm",new Object[] {"待检"});
		}
		
		// Distinct order numbers touched, kept in first-seen order, so each order's remaining rows
		// are closed once after the loop.
		List<String> sapOrderNos = new ArrayList<String>();
		for (ConfirmVo id : confirmList) {
			// Read again per id; the first pass already showed each row exists and belongs to the
			// company.
			PlasticDetailed plasticDetailed = plasticDetailedMapper.selectByPrimaryKey(id.getId());
			//修改打样商此行的状态为确认
			if (!sapOrderNos.contains(plasticDetailed.getSapOrderNo())) {
				sapOrderNos.add(plasticDetailed.getSapOrderNo());
			}
			PlasticDetailed detailed = new PlasticDetailed();
			detailed.setId(plasticDetailed.getId());
			detailed.setStatus(PaletteDetailedStatus.COGNIGANCE.getValue());
			plasticDetailedMapper.updateByPrimaryKeySelective(detailed);
			//确认成功，修改塑胶模具主表的确认时间未当前时间
			PlasticSummaryExample plasticSummaryExample = new PlasticSummaryExample();
			// Matches summary rows by order number only, not by company.
			plasticSummaryExample.createCriteria().andSapOrderNoEqualTo(plasticDetailed.getSapOrderNo());
			List<PlasticSummary> plasticSummaryList = plasticSummaryService.queryAllObjByExample(plasticSummaryExample);
			for (int i = 0; CollectionUtils.isNotEmpty(plasticSummaryList) && i < plasticSummaryList.size(); i++) {
				PlasticSummary plasticSummary = new PlasticSummary();
				plasticSummary.setId(plasticSummaryList.get(i).getId());
				// Each confirmed row stamps the time again, so when several rows share an order,
				// the time from the last one processed remains.
				plasticSummary.setFirmlyTime(new Date());
				plasticSummaryService.modifyObj(plasticSummary);
			}
			//通知采购的某一个人
			User purchaser = userService.findByUserLoginName(plasticDetailed.getSupplierSrmCode());
			//消息通知采购商
			plasticDetailed.setCurrentCompanyName(company.getCompanyName());
			Message<PlasticDetailed> message = new Message<PlasticDetailed>(plasticDetailed.getSupplierSrmCode(),
					senderId,purchaser.getId(), "PLASTIC_SUP_AFFIRME", MessageLevelEnum.HIGH, plasticDetailed);
			MessageSendUtils.sendMessage(message);
		}
		//设置其他明细的状态为未通过
		for (String sapOrderNo : sapOrderNos) {
			setAntherDetailedStatus(sapOrderNo);
		}
	}
	
	//不通过此次打样商，修改供应商的其他打样商明细的状态为未通过
	private void setAntherDetailedStatus(String sapOrderNo) {
		// Blank order numbers are ignored, so no bulk update runs without an order filter.
		if(StringUtils.isNotBlank(sapOrderNo)) {
			PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
			// Not scoped by company: every other row of the order, whichever company it belongs
			// to, is marked not cognized.
			plasticDetailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andStatusNotEqualTo(PaletteDetailedStatus.COGNIGANCE.getValue());
			List<PlasticDetailed> plasticDetailedList = plasticDetailedMapper.selectByExample(plasticDetailedExample);
			for (int i = 0; CollectionUtils.isNotEmpty(plasticDetailedList) && i < plasticDetailedList.size(); i++) {
				PlasticDetailed detailed = new PlasticDetailed();
				detailed.setId(plasticDetailedList.get(i).getId());
				detailed.setStatus(PaletteDetailedStatus.NOTCOGNIGANCE.getValue());
				plasticDetailedMapper.updateByPrimaryKeySelective(detailed);
			}
		}
		
	}

	@Override
	public PageView<PlasticDetailed> queryObjByPageForPur(PlasticDetailedExample example) {
		PageView<PlasticDetailed> pageView = example.getPageView();
		List<PlasticDetailed> plasticDetailedList = plasticDetailedMapper.selectByExampleByPage(example);
		
		//采购查看明细的时候，发送给打样商了才能查看附件
		if(CollectionUtils.isNotEmpty(plasticDetailedList)) {
			for (PlasticDetailed plasticDetailed : plasticDetailedList) {
				// Only an explicit 0 hides the attachment; a null flag or any other value leaves
				// it visible. The clearing applies to the returned objects only and is not saved.
				if(plasticDetailed.getIsSendToColor() !=null && plasticDetailed.getIsSendToColor().intValue()==0) {
					plasticDetailed.setAttachment(null);
				}
			}
		}
		pageView.setQueryResult(plasticDetailedList);
		return pageView;
	}
	
    /**
     * Collects the status of every row of each selected order in the current company. An order
     * with no rows adds nothing, so a selection where no order has rows passes.
     */
    public void judgeIsConfirmStatus(List<ConfirmVo> confirmList,String currentCompanyId) {
    	//点击确认或拒绝时，先判是否是未确认的状态，然后才能放开操作
    	List<String> statusList = new ArrayList<String>();
		for (ConfirmVo confirmVo : confirmList) {
			PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
			plasticDetailedExample.createCriteria().andSapOrderNoEqualTo(confirmVo.getSapOrderNo()).andCompanyIdEqualTo(currentCompanyId);
			List<PlasticDetailed> selectByExample = plasticDetailedMapper.selectByExample(plasticDetailedExample);
			for (int i = 0; CollectionUtils.isNotEmpty(selectByExample) && i < selectByExample.size(); i++) {
				statusList.add(selectByExample.get(i).getStatus().toString());
			}
		}
		// Example: collected statuses 1, 1 pass, while 1, 8 give a frequency of 1 against a size
		// of 2 and throw.
		if(Collections.frequency(statusList, "1")!= statusList.size()) {
			throw new CommonException("含不可确认或拒绝的数据（只有行状态为“未确认”的数据才能确认或拒绝！）","only_refuse",new Object[] {"未确认"});
		}
	}

	/**
	 *供应商点击发送按钮前，先判断是否是有行是正在制样的状态，也可以选多个，走个循环
	 */
	@Override
	public void judgeIsColorStatus(List<String> sapOrderNoList, String currentCompanyId) {
		List<String> statusList = new ArrayList<String>();
		// Checks every row of each order, so a single row in another status blocks sending the
		// whole selection; supSendToColorer repeats the same check per row.
		for (String sapOrderNo : sapOrderNoList) {
			PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
			plasticDetailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andCompanyIdEqualTo(currentCompanyId);;
			List<PlasticDetailed> plasticDetailedList = plasticDetailedMapper.selectByExample(plasticDetailedExample);
			for (int i = 0; CollectionUtils.isNotEmpty(plasticDetailedList) && i < plasticDetailedList.size(); i++) {
				statusList.add(plasticDetailedList.get(i).getStatus().toString());
			}
		}
		// Every status string must be "8"; an empty list, or orders with no rows, passes.
		if(Collections.frequency(statusList, "8")!= statusList.size()) {
			throw new CommonException("含不可发送的数据（只有行状态为“正在制样”的数据才能发送！）","only_send",new Object[] {"正在制样"});
		}
	}

}
