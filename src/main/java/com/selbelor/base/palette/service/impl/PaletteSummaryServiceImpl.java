/*
 * Manages palette order headers (PaletteSummary) together with their supplier detail rows
 * (PaletteDetailed) and sample-colour rows (PaletteColor), all linked through the header's
 * sapOrderNo. importFromPlm creates the header, one detail row per header and three colour rows
 * per detail row. purSendToSupCompany then marks the details as sent, messages each supplier user
 * and publishes the header. Later status changes find the header by sapOrderNo and write only the
 * fields that changed. Each method that writes clears the whole "paletteSummary" cache.
 */
package com.selbelor.base.palette.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.palette.dao.PaletteSummaryMapper;
import com.selbelor.base.palette.entity.PaletteColor;
import com.selbelor.base.palette.entity.PaletteDetailed;
import com.selbelor.base.palette.entity.PaletteDetailedExample;
import com.selbelor.base.palette.entity.PaletteSummary;
import com.selbelor.base.palette.entity.PaletteSummaryExample;
import com.selbelor.base.palette.enums.PaletteDetailedStatus;
import com.selbelor.base.palette.enums.PaletteSummaryOrderStatus;
import com.selbelor.base.palette.service.PaletteColorService;
import com.selbelor.base.palette.service.PaletteDetailedService;
import com.selbelor.base.palette.service.PaletteSummaryService;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPaletteSummaryService")
public class PaletteSummaryServiceImpl implements PaletteSummaryService {

	@Resource
	protected PaletteSummaryMapper paletteSummaryMapper;

	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected UserService userService;
	
	@Resource
	protected GenerateCodeService generateCodeService;
	
	@Resource
	protected PaletteDetailedService paletteDetailedService;
	
	@Resource
	protected PaletteColorService paletteColorService;
	
	/**
	 * 新增对象
	 * @param t
	 */
	@Override
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void addObj(PaletteSummary t) {
		// Writes t as given, with no generated order number or initial status, unlike
		// importFromPlm.
		paletteSummaryMapper.insertSelective(t);
	}
	
	@Override
	@Transactional
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void deleteObjById(String id) {
		//只有未发布的单据 才能删除 
		PaletteSummary paletteSummary = paletteSummaryMapper.selectByPrimaryKey(id);
		// Only UNPUBLISH headers may be deleted; any other status throws before any row is
		// removed.
		if (!paletteSummary.getOrderStatus().equals(PaletteSummaryOrderStatus.UNPUBLISH.getCode())){
			throw new CommonException("只有未发布单据才可以删除");
		}
		//根据id获得paletteSummary
		PaletteSummary tempPaletteSummary = queryObjById(id);
		//通过sapOrderNo查询paletteDetaileds表 取第一条的id 然后根据id删除
		List<PaletteDetailed> paletteDetaileds = paletteDetailedService.queryListBySapOrderNo(tempPaletteSummary.getSapOrderNo());
		// Only the first detail row found for the order number is deleted. get(0) needs at least
		// one such row; an empty list throws, and the transaction rolls back the header delete
		// too.
		paletteDetailedService.deleteObjById(paletteDetaileds.get(0).getId());
		paletteSummaryMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 根据id更新非空字段
	 * @param t
	 */
	@Override
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void modifyObj(PaletteSummary t) {
		// A blank id is rejected because the update below is keyed on the primary key.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		paletteSummaryMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * 根据id查询对象
	 * @param id
	 * @return
	 */
	@Override
	public PaletteSummary queryObjById(String id) {
		return paletteSummaryMapper.selectByPrimaryKey(id);
	}

	/**
	 * 根据example获取所有
	 * @return
	 */
	@Override
	public List<PaletteSummary> queryAllObjByExample(PaletteSummaryExample example) {
		
		return paletteSummaryMapper.selectByExample(example);
	}

	/**
	 * 根据example及分页获取数据
	 * @param example
	 * @return
	 */
	@Override
	public PageView<PaletteSummary> queryObjByPage(PaletteSummaryExample example) {
		// Returns the same PageView instance carried by the example, now holding the rows of the
		// requested page.
		PageView<PaletteSummary> pageView = example.getPageView();
		List<PaletteSummary> selectByExampleByPage = paletteSummaryMapper.selectByExampleByPage(example);
		pageView.setQueryResult(selectByExampleByPage);
		return pageView;
	}

	/**
	 * 同步plm数据 到采购方
	 */
	@Override
	@Transactional
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void importFromPlm(List<PaletteSummary> list, User user) {
		// A null or empty list is rejected before any code is generated or any row is written.
		if (list == null || list.isEmpty()) {
			throw new CommonException("导入的数据为空");
		}
		for (PaletteSummary paletteSummary : list) {
			// Any incoming sapOrderNo is overwritten with the next "PALETTE_ORDER_NO" code. The
			// detail and colour rows created below are found through this number.
			String sapOrderNo = generateCodeService.getNextCode("PALETTE_ORDER_NO");
			paletteSummary.setSapOrderNo(sapOrderNo);
			paletteSummary.setCreatePerson(user.getNickName());
			paletteSummary.setCreateTime(new Date());
			paletteSummary.setSapCreateTime(new Date());
			// New headers start as unpublished and not sent to a supplier, with a submit count of
			// 0.
			paletteSummary.setOrderStatus(PaletteSummaryOrderStatus.UNPUBLISH.getCode());
			paletteSummary.setIsSendToSup(Constant.NO_INT);
			paletteSummary.setSubmitNum(0);
			// 根据供应商srm编码 找到供应商sap编码
			CompanyExample companyExample = new CompanyExample();
			// The supplier is matched by its SRM code against companyCode, and only the first
			// match is used. If nothing matches, get(0) throws and the whole import rolls back,
			// including records already inserted.
			companyExample.createCriteria().andCompanyCodeEqualTo(paletteSummary.getSupplierSrmCode());
			List<Company> companyList = companyService.queryAllObjByExample(companyExample);
			Company company = companyList.get(0);
			paletteSummary.setSupplierSapCode(company.getCompanySapCode());
			paletteSummary.setSupCompanyName(company.getCompanyName());
			// Uses insert rather than insertSelective, so every column is written.
			paletteSummaryMapper.insert(paletteSummary);
			// 插入到供应商关系表
			PaletteDetailed paletteDetailed = new PaletteDetailed();
			paletteDetailed.setCompanyId(company.getId());
			paletteDetailed.setStatus(PaletteDetailedStatus.UNSEND.getValue());
			paletteDetailed.setHeadStatus(paletteSummary.getOrderStatus());
			paletteDetailed.setSapOrderNo(paletteSummary.getSapOrderNo());
			paletteDetailed.setSupplierSapCode(company.getCompanySapCode());
			paletteDetailed.setSupplierSrmCode(company.getCompanyCode());
			paletteDetailed.setSupplierName(company.getCompanyName());
			paletteDetailed.setSupplierAddress(company.getAddress());
			paletteDetailed.setIsSendToColor(Constant.NO_INT);
			paletteDetailed.setIsSendToSup(Constant.NO_INT);
			paletteDetailed.setContacts(company.getContacts());
			paletteDetailed.setPhoneNumber(company.getTelephone());
			paletteDetailedService.addObj(paletteDetailed);
			//新增色次数据（生产 宣样 委外加工）
			insertColorInfo(paletteSummary.getSapOrderNo());
		}
	}
	
	/**
	 * For each detail row of the order, adds three PaletteColor rows with colorType 0, 1 and 2.
	 * For example, one detail row gives three colour rows. A null or empty list adds nothing.
	 */
	private void insertColorInfo(String sapOrderNo) {
		List<PaletteDetailed> paletteDetailedList = paletteDetailedService.queryListBySapOrderNo(sapOrderNo);
		for (int i = 0; CollectionUtils.isNotEmpty(paletteDetailedList) && i < paletteDetailedList.size(); i++) {
			String id = paletteDetailedList.get(i).getId();
			PaletteColor paletteColor = new PaletteColor();
			paletteColor.setPaletteDetailedId(id);
			paletteColor.setColorType(0);//生产样
			paletteColorService.addObj(paletteColor);
			// The id is cleared before each reuse of the same object, so that an id left by the
			// previous insert is not carried into the next addObj.
			paletteColor.setId(null);
			paletteColor.setColorType(1);//宣样
			paletteColorService.addObj(paletteColor);
			paletteColor.setId(null);
			paletteColor.setColorType(2);//托工
			paletteColorService.addObj(paletteColor);
		}
	}

	/**
	 * 发送给供应商
	 * @param paletteSummary
	 */
	@Override
	@Transactional
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void purSendToSupCompany(PaletteSummary paletteSummary, Company company, String purUserId) {
		
		List<PaletteDetailed> paletteDetailedList = paletteDetailedService.queryListBySapOrderNo(paletteSummary.getSapOrderNo());
		// 发送给供应商
		for (int i = 0; CollectionUtils.isNotEmpty(paletteDetailedList) && i < paletteDetailedList.size(); i++) {
			// A fresh object holding only the fields to change is passed to modifyObj, instead of
			// the loaded row.
			PaletteDetailed paletteDetailed = new PaletteDetailed();
			paletteDetailed.setId(paletteDetailedList.get(i).getId());
			paletteDetailed.setPurUserId(purUserId);
			paletteDetailed.setStatus(PaletteDetailedStatus.UNCOMFIRMED.getValue());
			paletteDetailed.setHeadStatus(PaletteSummaryOrderStatus.PUBLISHED.getCode());
			paletteDetailed.setIsSendToSup(Constant.YES_INT);
			paletteDetailed.setSapOrderNo(paletteDetailedList.get(i).getSapOrderNo());
			paletteDetailedService.modifyObj(paletteDetailed);
			
			// The supplier user is looked up with a login name equal to the detail row's SRM code.
			// Its id is needed to build the message below.
			com.selbelor.base.core.entity.user.User supplier = userService.findByUserLoginName(paletteDetailedList.get(i).getSupplierSrmCode());
			
			
			// Sets the sender company name on the shared summary, which then travels as the
			// message payload.
			paletteSummary.setCurrentCompanyName(company.getCompanyName());
			
			// Sends one HIGH-level "PALETTE_SEND" message per detail row, addressed with that
			// row's SRM code and the supplier user's id.
			Message<PaletteSummary> message = new Message<PaletteSummary>(paletteDetailedList.get(i).getSupplierSrmCode(), 
					purUserId, supplier.getId(), "PALETTE_SEND", MessageLevelEnum.HIGH, paletteSummary);
			
			
			MessageSendUtils.sendMessage(message );
		}
		
		
		// The header is marked sent and published after the loop, even when no detail rows were
		// found.
		PaletteSummary palette = new PaletteSummary();
		palette.setId(paletteSummary.getId());
		palette.setIsSendToSup(Constant.YES_INT);
		palette.setOrderStatus(PaletteSummaryOrderStatus.PUBLISHED.getCode());
		paletteSummaryMapper.updateByPrimaryKeySelective(palette);
	}

	/**
	 * 改变头部状态
	 * @param confirmVo
	 */
	@Override
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void changeHeadStatus(ConfirmVo confirmVo) {
		List<PaletteSummary> selectByExample = queryListBySapOrderNo(confirmVo.getSapOrderNo());
		// An unknown order number is ignored silently here, whereas purSetUseModule throws.
		if (CollectionUtils.isEmpty(selectByExample)) {
			return;
		}
		PaletteSummary paletteSummary = new PaletteSummary();
		paletteSummary.setId(selectByExample.get(0).getId());
		// The confirm value from the request is stored directly as the header's order status.
		paletteSummary.setOrderStatus(confirmVo.getIsConfirm());
		// A blank remark leaves refuseReason null, so the selective update keeps any reason
		// already stored.
		if (StringUtils.isNotBlank(confirmVo.getRemark())) {
			paletteSummary.setRefuseReason(confirmVo.getRemark());
		}
		paletteSummaryMapper.updateByPrimaryKeySelective(paletteSummary);
	}

	/**
	 * 获取供应商当前的明细状态
	 * @param sapOrderNo
	 * @param currentCompanyId
	 * @return
	 */
	@Override
	public String getDetailedStatus(String sapOrderNo, String currentCompanyId) {
		PaletteDetailedExample detailedExample = new PaletteDetailedExample();
		detailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo).andCompanyIdEqualTo(currentCompanyId);
		List<PaletteDetailed> paletteDetailedList = paletteDetailedService.queryAllObjByExample(detailedExample);
		// Stays null when no detail row matches both the order number and the company.
		String status = null;
		if (CollectionUtils.isNotEmpty(paletteDetailedList)) {
			// Each row overwrites status, so the last row in the list decides the result.
			// UNCOMFIRMED maps to "1", SUPNOTCOMFIRMED to "3", and any other status to "2". For
			// example, rows [UNCOMFIRMED, SUPNOTCOMFIRMED] return "3".
			for (PaletteDetailed paletteDetailed : paletteDetailedList) {
				Integer detailedStatus = paletteDetailed.getStatus();
				if (detailedStatus.intValue() == PaletteDetailedStatus.UNCOMFIRMED.getValue()) {
					status = "1";
				} else if (detailedStatus.intValue() == PaletteDetailedStatus.SUPNOTCOMFIRMED.getValue()) {
					status = "3";
				} else {
					status = "2";
				}
			}
		}
		return status;
	}
	
	/**
	 * 采购设置使用模块
	 * @param confirmVo
	 */
	@Override
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void purSetUseModule(ConfirmVo confirmVo) {
		List<PaletteSummary> paletteSummaries = queryListBySapOrderNo(confirmVo.getSapOrderNo());
		if (CollectionUtils.isEmpty(paletteSummaries)) {
			// Unlike changeHeadStatus, an unknown order number here throws.
			throw new CommonException("单据号错误");
		}
		PaletteSummary paletteSummary = new PaletteSummary();
		paletteSummary.setId(paletteSummaries.get(0).getId());
		paletteSummary.setUseModule(confirmVo.getUseModule());
		paletteSummaryMapper.updateByPrimaryKeySelective(paletteSummary);
	}

	/**
	 * 作废单据
	 * @param id
	 */
	@Override
	@Transactional
	@CacheEvict(value = { "paletteSummary" }, allEntries = true)
	public void purExpiredOrder(String id) {
		PaletteSummary paletteSummary = paletteSummaryMapper.selectByPrimaryKey(id);
		// Only headers that are neither UNPUBLISH nor already OBSOLETED can be voided. Voiding a
		// header twice therefore throws.
		if (!paletteSummary.getOrderStatus().equals(PaletteSummaryOrderStatus.UNPUBLISH.getCode()) && !paletteSummary.getOrderStatus().equals(PaletteSummaryOrderStatus.OBSOLETED.getCode())) {
			paletteSummary.setOrderStatus(PaletteSummaryOrderStatus.OBSOLETED.getCode());
			// The whole loaded row is passed to the selective update, so all of its non-null
			// fields are written back along with the new status.
			paletteSummaryMapper.updateByPrimaryKeySelective(paletteSummary);
			//同步更新供应商关系表中第一条数据的头状态
			List<PaletteDetailed> paletteDetaileds = paletteDetailedService.queryListBySapOrderNo(paletteSummary.getSapOrderNo());
			PaletteDetailed paletteDetailed = new PaletteDetailed();
			// Only the first detail row's headStatus is synced, and get(0) needs at least one
			// detail row for the order.
			paletteDetailed.setId(paletteDetaileds.get(0).getId());
			paletteDetailed.setHeadStatus(paletteSummary.getOrderStatus());
			paletteDetailedService.modifyObj(paletteDetailed);	
		} else {
			throw new CommonException("只有已发布给供应商后的单据才可以作废");
		}
	}

	/**
	 * 判断这批单据中是否含有不可确认（拒绝）的数据，含有的话 则抛出异常
	 * @param confirmList
	 */
	@Override
	public void judgeIsConfirmStatus(List<ConfirmVo> confirmList) {
		// Throws on the first header whose status is neither PUBLISHED nor REJECTED; otherwise it
		// returns with no effect. An order number with no header passes.
		for (ConfirmVo confirmVo : confirmList) {
			List<PaletteSummary> paletteSummaries = queryListBySapOrderNo(confirmVo.getSapOrderNo());
			paletteSummaries.forEach(paletteSummary -> {
				if (!paletteSummary.getOrderStatus().equals(PaletteSummaryOrderStatus.PUBLISHED.getCode()) && 
						!paletteSummary.getOrderStatus().equals(PaletteSummaryOrderStatus.REJECTED.getCode())) {
					throw new CommonException("含不可确认或拒绝的数据（只有头状态为“已发布”的数据才能确认或拒绝！）");
				}
			});
		}
	}
	
	/**
	 * 查询summary表的数据 根据sapOrderNo
	 * @param sapOrderNo
	 * @return
	 */
	 @Override
	 public List<PaletteSummary> queryListBySapOrderNo(String sapOrderNo){
		 PaletteSummaryExample paletteSummaryExample = new PaletteSummaryExample();
		 // Equality match on sapOrderNo. Several rows may be returned, and callers in this class
		 // use the first one.
		 paletteSummaryExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo);
		 List<PaletteSummary> paletteSummaries = paletteSummaryMapper.selectByExample(paletteSummaryExample);
		 return paletteSummaries;
	 }

	/**
	 * 采购方分页查询，已确认和已拒绝的单据不返回截止日期和色卡编号
	 * @param example
	 * @return
	 */
	@Override
	public PageView<PaletteSummary> findByPageForPur(PaletteSummaryExample example) {
		PageView<PaletteSummary> pageView = example.getPageView();
		List<PaletteSummary> selectByExampleByPage = paletteSummaryMapper.selectByExampleByPage(example);
		// Rows whose status is CONFIRMED or REFUSED have their end date and palette code cleared.
		List<Integer> statusList = new ArrayList<>();
		statusList.add(PaletteSummaryOrderStatus.CONFIRMED.getCode());
		statusList.add(PaletteSummaryOrderStatus.REFUSED.getCode());
		for (PaletteSummary paletteSummary : selectByExampleByPage) {
			if (statusList.contains(paletteSummary.getOrderStatus())) {
				// The fields are cleared only on the returned objects; nothing is written back to
				// the table.
				paletteSummary.setPaletteEndDate(null);
				paletteSummary.setPaletteCode(null);
			}
		}
		pageView.setQueryResult(selectByExampleByPage);
		return pageView;
	}

}
