/*
 * Manages palette detail rows through the mapper and moves palette orders through their workflow.
 * Supplier confirm/refuse, supplier send-to-colorer, colorer confirm/refuse and end-date changes
 * each update every detail of a SAP order number. Each of these also rewrites the first palette
 * summary of that order and sends a high-level message through MessageSendUtils. Page queries
 * attach the upper, middle and lower limit colors to each row via queryColorInfo, hiding color
 * differences from the purchasing side until the row has been sent. judgeIsColorStatus only
 * validates an order and writes nothing. findExpiredPalette marks overdue summaries as expired and
 * notifies summary creators 31 days before an end date.
 */
package com.selbelor.base.palette.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.palette.dao.PaletteDetailedMapper;
import com.selbelor.base.palette.entity.PaletteColor;
import com.selbelor.base.palette.entity.PaletteColorExample;
import com.selbelor.base.palette.entity.PaletteDetailed;
import com.selbelor.base.palette.entity.PaletteDetailedExample;
import com.selbelor.base.palette.entity.PaletteSummary;
import com.selbelor.base.palette.enums.PaletteDetailedStatus;
import com.selbelor.base.palette.enums.PaletteSummaryOrderStatus;
import com.selbelor.base.palette.service.PaletteColorService;
import com.selbelor.base.palette.service.PaletteDetailedService;
import com.selbelor.base.palette.service.PaletteSummaryService;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method here that writes also evicts all entries of the "paletteDetailed" cache. The reads
 * in this class carry no cache annotation.
 */
@Service("defaultPaletteDetailedService")
public class PaletteDetailedServiceImpl implements PaletteDetailedService {
	
	/**
	 * Updates go through updateByPrimaryKeySelective, which writes only non-null properties. That
	 * is why the workflow methods build a fresh PaletteDetailed holding just the id and the fields
	 * to change: every other column keeps its stored value.
	 */
	@Resource
	protected PaletteDetailedMapper paletteDetailedMapper;
	
	@Resource
	protected PaletteColorService paletteColorService;
	
	@Resource
	protected PaletteSummaryService paletteSummaryService;
	
	@Resource
	protected UserService userService;

	/**
	 * insertSelective leaves null properties out of the insert.
	 */
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	public void addObj(PaletteDetailed t) {
		paletteDetailedMapper.insertSelective(t);
	}

	@CacheEvict(value = "paletteDetailed", allEntries = true)
	public void deleteObjById(String id){
		paletteDetailedMapper.deleteByPrimaryKey(id);
	}

	/**
	 * A null, empty or whitespace id is rejected before any SQL runs, so no keyless update is
	 * issued.
	 */
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	public void modifyObj(PaletteDetailed paletteDetailed) {
		if (StringUtils.isBlank(paletteDetailed.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);
	}
	
	@Transactional
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	public void modifyDetailed (PaletteDetailed paletteDetailed) {
		if (StringUtils.isBlank(paletteDetailed.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		List<PaletteColor>  paletteColorList =new ArrayList<>();
		// Colors are saved only when all three limits are present. If any one is null, the list
		// stays empty and no color is written.
		if(null !=paletteDetailed.getUpperLimit() && null !=paletteDetailed.getMiddleLimit() && null!=paletteDetailed.getLowerLimit()) {
			paletteColorList.add(paletteDetailed.getUpperLimit());
			paletteColorList.add(paletteDetailed.getMiddleLimit());
			paletteColorList.add(paletteDetailed.getLowerLimit());
		}
		for(int i=0;CollectionUtils.isNotEmpty(paletteColorList) && i<paletteColorList.size();i++) {
			PaletteColor paletteColor =  paletteColorList.get(i);
			// A color without an id is inserted as new; one with an id updates its existing row.
			if(StringUtils.isBlank(paletteColor.getId())) {
				paletteColorService.addObj(paletteColor);
			}else {
				paletteColorService.modifyObj(paletteColor);
			}
		}
		// Runs inside the transaction, so a failure in the later summary step also rolls back this
		// update and the color writes.
		paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);
		// Without a palette code the summary is left untouched.
		if (StringUtils.isBlank(paletteDetailed.getPaletteCode())) return ;
		// The order number comes from the argument, not from the stored row, so the caller must
		// supply it. Only the first summary returned is changed.
		List<PaletteSummary> paletteSummaries = paletteSummaryService.queryListBySapOrderNo(paletteDetailed.getSapOrderNo());
		PaletteSummary paletteSummary = new PaletteSummary();
		paletteSummary.setId(paletteSummaries.get(0).getId());
		paletteSummary.setPaletteCode(paletteDetailed.getPaletteCode());
		paletteSummary.setPaletteEndDate(paletteDetailed.getPaletteEndDate());
		paletteSummaryService.modifyObj(paletteSummary);
	}
	
	public PaletteDetailed queryObjById(String id){
		return paletteDetailedMapper.selectByPrimaryKey(id);
	}

	public List<PaletteDetailed> queryAllObjByExample(PaletteDetailedExample example) {
		return paletteDetailedMapper.selectByExample(example);
	}

	/**
	 * Purchasing-side page query. Each row costs three color queries, one per color type:
	 * Constant.NO_INT, Constant.YES_INT and 2. Passing "pur" hides difference values on unsent
	 * rows.
	 */
	public PageView<PaletteDetailed> queryObjByPage(PaletteDetailedExample example) {
		PageView<PaletteDetailed> pageView = example.getPageView();
		List<PaletteDetailed> paletteDetailedColorList = paletteDetailedMapper.selectByExampleByPage(example);
		if(CollectionUtils.isNotEmpty(paletteDetailedColorList)) {
			for (PaletteDetailed paletteDetailed :paletteDetailedColorList) {
				paletteDetailed.setUpperLimit(queryColorInfo(paletteDetailed.getId(),Constant.NO_INT,paletteDetailed.getIsSendToColor(),"pur"));
				paletteDetailed.setMiddleLimit(queryColorInfo(paletteDetailed.getId(),Constant.YES_INT,paletteDetailed.getIsSendToColor(),"pur"));
				paletteDetailed.setLowerLimit(queryColorInfo(paletteDetailed.getId(),2,paletteDetailed.getIsSendToColor(),"pur"));
				// When isSendToColor is 0 or null, the attachment, end date and palette code are blanked
				// on the returned objects only. Nothing is written back here.
				if(paletteDetailed.getIsSendToColor() == null || paletteDetailed.getIsSendToColor() == 0){
					paletteDetailed.setAttachment(null);
					paletteDetailed.setPaletteEndDate(null);
					paletteDetailed.setPaletteCode(null);
				}
			}
		}
		pageView.setQueryResult(paletteDetailedColorList);
		return pageView;
	}

	@Transactional
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	@Override
	public void supCompanyConfirmOrRefuse(ConfirmVo confirmVo, Company company,String senderId) {
		PaletteDetailedExample detailedExample = new PaletteDetailedExample();
		detailedExample.createCriteria().andSapOrderNoEqualTo(confirmVo.getSapOrderNo()).andCompanyIdEqualTo(company.getId());
		// An empty result leaves the loop at once: nothing is updated and no message is sent.
		List<PaletteDetailed> paletteDetailedList = paletteDetailedMapper.selectByExample(detailedExample);
		for (int i=0;CollectionUtils.isNotEmpty(paletteDetailedList) && i < paletteDetailedList.size();i++){
			PaletteDetailed paletteDetailed=new PaletteDetailed();
			paletteDetailed.setId(paletteDetailedList.get(i).getId());
			String businessTypeCode = null;

			// Only the CONFIRMED code moves the detail into COLORING. Any other value is stored
			// unchanged as the detail status, while the head status becomes REFUSED.
			if(confirmVo.getIsConfirm() == PaletteSummaryOrderStatus.CONFIRMED.getCode()) {
				paletteDetailed.setStatus(PaletteDetailedStatus.COLORING.getValue());
				paletteDetailed.setHeadStatus(PaletteSummaryOrderStatus.CONFIRMED.getCode());
				businessTypeCode="PALETTE_PUR_CONFIRM";
			}else {
				paletteDetailed.setStatus(confirmVo.getIsConfirm());
				paletteDetailed.setHeadStatus(PaletteSummaryOrderStatus.REFUSED.getCode());
				businessTypeCode = "PALETTE_PUR_NOTCONFIRM";
			}
			paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);

			// The company name is set on the loaded row only to fill the message payload; it is
			// not written back.
			paletteDetailedList.get(i).setCurrentCompanyName(company.getCompanyName());
			// Each message goes to the purchasing user recorded on that detail row.
			String receiverId=paletteDetailedList.get(i).getPurUserId();

			Message<PaletteDetailed> message = Message.init(paletteDetailedList.get(i))
				.setCompanyCode(paletteDetailedList.get(i).getSupplierSrmCode()).setSenderId(senderId)
				.addReceiverId(receiverId).setBusinessTypeCode(businessTypeCode)
				.setMsgLevel(MessageLevelEnum.HIGH);
			MessageSendUtils.sendMessage(message);
		}
	}

	@Transactional
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	@Override
	public void supSendToColorer(String sapOrderNo, Company company,String senderId) {
		PaletteDetailedExample detailedExample = new PaletteDetailedExample();
		detailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andCompanyIdEqualTo(company.getId());
		List<PaletteDetailed> paletteDetailedList = paletteDetailedMapper.selectByExample(detailedExample);
		for (int i=0;CollectionUtils.isNotEmpty(paletteDetailedList) && i < paletteDetailedList.size();i++) {
			PaletteDetailed paletteDetailed = new PaletteDetailed();
			paletteDetailed.setId(paletteDetailedList.get(i).getId());
			paletteDetailed.setHeadStatus(PaletteSummaryOrderStatus.SAMPLED.getCode());
			paletteDetailed.setStatus(PaletteDetailedStatus.QUARANTINE.getValue());
			paletteDetailed.setIsSendToColor(Constant.YES_INT);
			paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);

			// Summary index 0 is updated on the first detail row only, so submitNum rises by 1
			// per send.
			List<PaletteSummary> paletteSummaries = i == 0 ? paletteSummaryService.queryListBySapOrderNo(sapOrderNo) : null;
			if (CollectionUtils.isNotEmpty(paletteSummaries)) {
				Integer submitNum = paletteSummaries.get(0).getSubmitNum();
				// A missing count starts from zero, so null becomes 1 and 2 becomes 3.
				if (submitNum == null) submitNum = 0;
				PaletteSummary paletteSummary = new PaletteSummary();
				paletteSummary.setId(paletteSummaries.get(0).getId());
				paletteSummary.setSubmitNum(submitNum+1);
				// The summary moves to SAMPLED together with the details, which is the head status
				// colorerConfirmOrRefuse later requires.
				paletteSummary.setOrderStatus(PaletteSummaryOrderStatus.SAMPLED.getCode());
				paletteSummaryService.modifyObj(paletteSummary);
			}

			paletteDetailedList.get(i).setCurrentCompanyName(company.getCompanyName());
			String receiverId=paletteDetailedList.get(i).getPurUserId();
			
			Message<PaletteDetailed> message = Message.init(paletteDetailedList.get(i))
				.setCompanyCode(paletteDetailedList.get(i).getSupplierSrmCode()).setSenderId(senderId).addReceiverId(receiverId)
				.setBusinessTypeCode("PALETTE_SEND_TO_COLOR").setMsgLevel(MessageLevelEnum.HIGH);
			MessageSendUtils.sendMessage(message);

			paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);
		}
		
	}

	@Transactional
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	@Override
	public void colorerConfirmOrRefuse(List<ConfirmVo> confirmList, Company company, User user) {
		for (ConfirmVo confirmVo : confirmList) {
			// get(0) throws on an order that has no details before the null check can apply. Only
			// the first detail of each order is checked; every sampled detail is updated.
			List<PaletteDetailed> details = queryListBySapOrderNo(confirmVo.getSapOrderNo());
			PaletteDetailed detailed = details.get(0);
			if (detailed == null || !detailed.getHeadStatus().equals(PaletteSummaryOrderStatus.SAMPLED.getCode()))
				throw new CommonException("只有状态为已送样的订单才能认定或驳回");
			PaletteDetailed paletteDetailed = new PaletteDetailed();
			// Only the COGNIZANCED code counts as acceptance; any other value leads to
			// NOTCOGNIGANCE with head status REJECTED.
			if (confirmVo.getIsConfirm().equals(PaletteSummaryOrderStatus.COGNIZANCED.getCode())) {
				paletteDetailed.setStatus(PaletteDetailedStatus.COGNIGANCE.getValue());
				paletteDetailed.setHeadStatus(PaletteSummaryOrderStatus.COGNIZANCED.getCode());
			} else {
				paletteDetailed.setStatus(PaletteDetailedStatus.NOTCOGNIGANCE.getValue());
				paletteDetailed.setHeadStatus(PaletteSummaryOrderStatus.REJECTED.getCode());
			}
			for (PaletteDetailed sampled : details) {
				if (sampled.getHeadStatus() == null || !sampled.getHeadStatus().equals(PaletteSummaryOrderStatus.SAMPLED.getCode())) continue;
				// One update object is reused for every row: only its id changes, so each sampled
				// row receives the same status pair.
				paletteDetailed.setId(sampled.getId());
				paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);
			}

			List<PaletteSummary> paletteSummaryList = paletteSummaryService.queryListBySapOrderNo(confirmVo.getSapOrderNo());
			// Every pass rewrites summary index 0, and the remark overwrites the reject reason only
			// when it is not blank.
			for (int i=0;CollectionUtils.isNotEmpty(paletteSummaryList) && i< paletteSummaryList.size();i++){
				PaletteSummary paletteSummary = new PaletteSummary();
				paletteSummary.setId(paletteSummaryList.get(0).getId());
				paletteSummary.setFirmlyTime(new Date());
				// The summary stores the raw isConfirm value, not the mapped head status. A
				// refusal code other than REJECTED therefore lands unchanged in the summary while
				// the details show REJECTED.
				paletteSummary.setOrderStatus(confirmVo.getIsConfirm());
				paletteSummary.setConfirmRefusePerson(user.getNickName());
				if (StringUtils.isNotBlank(confirmVo.getRemark())){
					paletteSummary.setRejectReason(confirmVo.getRemark());
				}
				paletteSummaryService.modifyObj(paletteSummary);
			}

			// The receiver is the user whose login name equals the first detail's supplier SRM
			// code. Exactly one message is sent per order, built on that first detail.
			com.selbelor.base.core.entity.user.User purchaser = userService.findByUserLoginName(detailed.getSupplierSrmCode());
			detailed.setCurrentCompanyName(company.getCompanyName());
			Message<PaletteDetailed> message = Message.init(detailed)
				.setCompanyCode(detailed.getSupplierSrmCode()).setSenderId(user.getId())
				.addReceiverId(purchaser.getId()).setBusinessTypeCode("PALETTE_SUP_AFFIRME")
				.setMsgLevel(MessageLevelEnum.HIGH);
			MessageSendUtils.sendMessage(message);
		}
	}

	@Override
	public PageView<PaletteDetailed> queryObjByPageForSup(PaletteDetailedExample example) {
		PageView<PaletteDetailed> pageView = example.getPageView();
		List<PaletteDetailed> paletteDetailedColorList = paletteDetailedMapper.selectByExampleByPage(example);
		if(CollectionUtils.isNotEmpty(paletteDetailedColorList)) {
			for (PaletteDetailed paletteDetailed :paletteDetailedColorList) {
				paletteDetailed.setUpperLimit(queryColorInfo(paletteDetailed.getId(),Constant.NO_INT,paletteDetailed.getIsSendToColor(),"sup"));
				paletteDetailed.setMiddleLimit(queryColorInfo(paletteDetailed.getId(),Constant.YES_INT,paletteDetailed.getIsSendToColor(),"sup"));
				paletteDetailed.setLowerLimit(queryColorInfo(paletteDetailed.getId(),2,paletteDetailed.getIsSendToColor(),"sup"));
			}
		}
		pageView.setQueryResult(paletteDetailedColorList);
		return pageView;
	}
	
	/**
	 * Returns the first color row of the given type for a detail, or null when there is none. The
	 * person argument must be non-null unless isSendToColor is 1, since only then does the
	 * short-circuit skip the equals call.
	 */
	public PaletteColor queryColorInfo(String id,Integer colorType, Integer isSendToColor,String person){
		if (isSendToColor == null) isSendToColor = 0;
		PaletteColorExample colorExample = new PaletteColorExample();
		colorExample.createCriteria().andPaletteDetailedIdEqualTo(id).andColorTypeEqualTo(colorType);
		List<PaletteColor> queryAllObjByExample = paletteColorService.queryAllObjByExample(colorExample);
		// A sent row, or a supplier caller, gets the first row with every value intact.
		if((isSendToColor == 1 || person.equals("sup")) && CollectionUtils.isNotEmpty(queryAllObjByExample) ) {
			return queryAllObjByExample.get(0);
		}else if(CollectionUtils.isNotEmpty(queryAllObjByExample)) {
			// color difference values are hidden until the data has been sent to the colorer
			for (PaletteColor paletteColor :queryAllObjByExample) {
			// The loop returns during its first pass, so only the first row is blanked and
			// returned; the cmc value is cleared here as well.
			paletteColor.setDa(null);
			paletteColor.setDb(null);
			paletteColor.setDe(null);
			paletteColor.setDl(null);
			paletteColor.setCmc(null);
			return paletteColor;
			}
		}
		return null;
	}

	@Override
	public void judgeIsColorStatus(List<String> sapOrderNoList, String currentCompanyId) {
		for (String sapOrderNo : sapOrderNoList) {
			PaletteDetailedExample detailedExample = new PaletteDetailedExample();
			detailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andCompanyIdEqualTo(currentCompanyId);
			List<PaletteDetailed> paletteDetailedList = paletteDetailedMapper.selectByExample(detailedExample);
			List<PaletteSummary> paletteSummaries = paletteSummaryService.queryListBySapOrderNo(sapOrderNo);
			// Every summary of the order is checked, not just the first, and each must be
			// CONFIRMED or REJECTED. An order with no summaries passes this check.
			paletteSummaries.forEach(e -> {
				if (!e.getOrderStatus().equals(PaletteSummaryOrderStatus.CONFIRMED.getCode()) && !e.getOrderStatus().equals(PaletteSummaryOrderStatus.REJECTED.getCode())) {
					throw new CommonException("含不可发送的数据（只有头状态为已接收或已驳回的数据才能发送！）");
				}
			});
			for (int i=0;CollectionUtils.isNotEmpty(paletteDetailedList) && i<paletteDetailedList.size();i++){
				PaletteColorExample colorExample = new PaletteColorExample();
				colorExample.createCriteria().andPaletteDetailedIdEqualTo(paletteDetailedList.get(i).getId());
				List<PaletteColor> paletteColorList = paletteColorService.queryAllObjByExample(colorExample);
				for (int j=0;CollectionUtils.isNotEmpty(paletteColorList) && j<paletteColorList.size();j++){
					// Each color row of each of the company's details needs non-blank dl, da, db
					// and de values; cmc is not checked here.
					if (StringUtils.isBlank(paletteColorList.get(j).getDl()) || StringUtils.isBlank(paletteColorList.get(j).getDa()) || StringUtils.isBlank(paletteColorList.get(j).getDb()) || StringUtils.isBlank(paletteColorList.get(j).getDe())) {
						throw new CommonException("三色色差内容不能为空", "base_canot_be_null", new Object[] {"三色色差内容"});
					}
				}

				// A detail with no attachment fails even when its colors are complete.
				if (paletteDetailedList.get(i).getAttachment() == null){
					throw new CommonException("油漆物性测试报告附件", "base_canot_be_null", new Object[] {"油漆物性测试报告附件"});
				}
			}
		}
	}

	@Transactional
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	@Override
	public void findExpiredPalette() {
		ZoneId zoneId = ZoneId.systemDefault();
		LocalDate localDate = LocalDate.now().minusDays(1);
		// The cutoff is the start of yesterday in the system time zone. Run on day D, an end date
		// at or before D-1 00:00 matches.
		Date date = Date.from(localDate.atStartOfDay(zoneId).toInstant());
		List<Integer> statusList = new ArrayList<>();
		statusList.add(PaletteSummaryOrderStatus.SAMPLED.getCode());
		statusList.add(PaletteSummaryOrderStatus.COGNIZANCED.getCode());
		PaletteDetailedExample tempPaletteDetailedExample = new PaletteDetailedExample();
		tempPaletteDetailedExample.createCriteria().andPaletteEndDateLessThanOrEqualTo(date).andHeadStatusIn(statusList);
		List<PaletteDetailed> tempPaletteDetaileds = paletteDetailedMapper.selectByExample(tempPaletteDetailedExample);
		if (CollectionUtils.isNotEmpty(tempPaletteDetaileds)){
			// Only the summary becomes EXPIRED; the detail head status stays SAMPLED or
			// COGNIZANCED. The same details therefore match again on every run, and several
			// details of one order rewrite the same summary.
			for (PaletteDetailed tempPaletteDetailed : tempPaletteDetaileds) {
				List<PaletteSummary> paletteSummaries = paletteSummaryService.queryListBySapOrderNo(tempPaletteDetailed.getSapOrderNo());
				PaletteSummary paletteSummary = new PaletteSummary();
				paletteSummary.setId(paletteSummaries.get(0).getId());
				paletteSummary.setOrderStatus(PaletteSummaryOrderStatus.EXPIRED.getCode());
				paletteSummaryService.modifyObj(paletteSummary);
			}
		}

		// This date is the start of the day 31 days after today. The equality match below picks up
		// only end dates stored exactly at that midnight; run on day D, it matches D+31 00:00.
		LocalDate thiryDaysAgo = LocalDate.now().plusDays(31);
		Date thiryDaysAgoDate = Date.from(thiryDaysAgo.atStartOfDay(zoneId).toInstant());
		List<Integer> tempStatusList = new ArrayList<>();
		tempStatusList.add(PaletteSummaryOrderStatus.SAMPLED.getCode());
		tempStatusList.add(PaletteSummaryOrderStatus.COGNIZANCED.getCode());
		// EXPIRED is included, so a detail whose head status is already EXPIRED still produces a
		// warning.
		tempStatusList.add(PaletteSummaryOrderStatus.EXPIRED.getCode());
		PaletteDetailedExample paletteDetailedExample = new PaletteDetailedExample();
		paletteDetailedExample.createCriteria().andPaletteEndDateEqualTo(thiryDaysAgoDate).andHeadStatusIn(tempStatusList);
		List<PaletteDetailed> paletteDetaileds = paletteDetailedMapper.selectByExample(paletteDetailedExample);
		if (CollectionUtils.isNotEmpty(paletteDetaileds)){
			for (PaletteDetailed paletteDetailed : paletteDetaileds) {
				List<PaletteSummary> paletteSummaries = paletteSummaryService.queryListBySapOrderNo(paletteDetailed.getSapOrderNo());
				// Resolves the notification receiver by matching the summary's creator name
				// against user nick names and taking the first hit; a creator name that matches
				// no user gets no message. If the summary list is empty, get(0) throws, and the
				// whole transaction rolls back.
				String createPersonName = paletteSummaries.get(0).getCreatePerson();
				UserExample userExample = new UserExample();
				userExample.createCriteria().andNickNameEqualTo(createPersonName);
				List<com.selbelor.base.core.entity.user.User> createPersons = userService.queryAllObjByExample(userExample);
				if (CollectionUtils.isEmpty(createPersons)) {
					continue;
				}
				com.selbelor.base.core.entity.user.User createPerson = createPersons.get(0);

				// No sender id is set on this message.
				Message<PaletteDetailed> message = Message
					.init(paletteDetailed).setCompanyCode(paletteDetailed.getSupplierSrmCode())
					.addReceiverId(createPerson.getId())
					.setBusinessTypeCode("PALETTE_CODE_EXPIRED")
					.setMsgLevel(MessageLevelEnum.HIGH);
				MessageSendUtils.sendMessage(message);

			}
		}

	}

	@Override
	public List<PaletteDetailed> queryListBySapOrderNo(String sapOrderNo) {
		PaletteDetailedExample paletteDetailedExample = new PaletteDetailedExample();
		paletteDetailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo);
		List<PaletteDetailed> paletteDetaileds = paletteDetailedMapper.selectByExample(paletteDetailedExample);
		return paletteDetaileds;
	}

	@Transactional
	@CacheEvict(value = "paletteDetailed", allEntries = true)
	@Override
	public void purExpiredDate(ConfirmVo confirmVo) {
		List<PaletteDetailed> paletteDetaileds = queryListBySapOrderNo(confirmVo.getSapOrderNo());
		if (CollectionUtils.isEmpty(paletteDetaileds)){
			throw new CommonException("无法查询对应单据");
		}

		// The row is reloaded by id, so the selective update writes back its stored values
		// together with the new end date.
		PaletteDetailed paletteDetailed = queryObjById(paletteDetaileds.get(0).getId());
		paletteDetailed.setPaletteEndDate(confirmVo.getPaletteEndDate());
		paletteDetailedMapper.updateByPrimaryKeySelective(paletteDetailed);

		List<PaletteSummary> paletteSummaries = paletteSummaryService.queryListBySapOrderNo(confirmVo.getSapOrderNo());
		PaletteSummary paletteSummary = new PaletteSummary();
		paletteSummary.setId(paletteSummaries.get(0).getId());
		paletteSummary.setPaletteEndDate(confirmVo.getPaletteEndDate());
		// This can revive an expired order. A summary set to EXPIRED by findExpiredPalette, whose
		// detail head is still SAMPLED, returns to SAMPLED here.
		paletteSummary.setOrderStatus(paletteDetailed.getHeadStatus());
		paletteSummaryService.modifyObj(paletteSummary);
	}
}
