/*
 * Manages mould notices and their lifecycle: basic create, read, update and delete through the
 * mapper, then soft delete, sending to suppliers, abolishing and supplier confirmation. Each state
 * change first checks the selected rows with a count or per-row test and rejects the whole request
 * on any conflict. It then updates the rows and hands message delivery to the shared thread pool,
 * so the caller does not wait for delivery. Every write method clears the whole "mouldNotice"
 * cache that the read methods fill. The service also builds notice item views from moulds, their
 * materials and a fixed ten-stage plan template, and sends reminders for notices the mapper
 * reports as overdue for confirmation.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.im.MouldImTemplete;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.notice.dao.MouldNoticeMapper;
import com.selbelor.base.mould.notice.dao.NoticeItemMapper;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;
import com.selbelor.base.mould.notice.service.MouldNoticePlanService;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;
import com.selbelor.base.mould.notice.service.MouldNoticeService;
import com.selbelor.base.mould.notice.utils.BillStatus;
import com.selbelor.base.mould.notice.utils.ConfirmStatus;
import com.selbelor.base.mould.notice.utils.TransFormUtils;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;
import com.selbelor.base.mould.notice.vo.MouldNoticeItemVO;
import com.selbelor.base.mould.utils.MouldBusinessEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service("defaultMouldNoticeService")
public class MouldNoticeServiceImpl implements MouldNoticeService {
	
	/**
	 * Business type code on the send and confirm messages built from MouldImTemplete; the overdue
	 * reminder uses the code on the next line.
	 */
	private static final String IM_CODE = "MOULD_NOTICE_IM";
	private static final String EXPIRED_CONFIRM_IM_CODE = "EXPIRED_CONFIRM_IM_CODE";
	
	@Resource
	protected MouldNoticeMapper mouldNoticeMapper;

	@Resource
	protected NoticeItemMapper noticeItemMapper;
	
	@Resource
	private MouldService mouldService;
	
	@Resource
	private MouldMaterialService mouldMaterialService;
	
	@Resource
	private CompanyUserRefService companyUserRefService;
	
	@Resource
	private MouldNoticePlanService mouldNoticePlanService;
	
	/**
	 * Runs all message sending, so callers return before delivery; any failure inside a task does
	 * not reach the caller.
	 */
	@Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;
	
	@Override
	@CacheEvict(value = {"mouldNotice"}, allEntries = true)
	public void addObj(MouldNotice t) {
		mouldNoticeMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = {"mouldNotice"}, allEntries = true)
	public void deleteObjById(String id) {
		mouldNoticeMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = {"mouldNotice"}, allEntries = true)
	public void modifyObj(MouldNotice t) {
		// The selective update locates the row by id and writes only non-null fields, so a blank
		// id is rejected before any database call.
		if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
		mouldNoticeMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = { "mouldNotice" }, keyGenerator = "redisKeyGenerator")
	public MouldNotice queryObjById(String id) {
		return mouldNoticeMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = { "mouldNotice" }, keyGenerator = "redisKeyGenerator")
	public List<MouldNotice> queryAllObjByExample(MouldNoticeExample example) {
		return mouldNoticeMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = { "mouldNotice" }, keyGenerator = "redisKeyGenerator")
	public PageView<MouldNotice> queryObjByPage(MouldNoticeExample example) {
		// The page view travels inside the example and is filled in place, so the example must
		// carry one; the same object is returned.
		PageView<MouldNotice> pageView = example.getPageView();
		pageView.setQueryResult(mouldNoticeMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = { "mouldNotice" }, allEntries = true)
	public void deleteMouldNotices(List<String> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("传递的数据为空,无法删除模具!");
		}
		MouldNoticeExample example = new MouldNoticeExample();
		example.createCriteria()
		.andIdIn(ids)
		.andSendStatusEqualTo(Constant.YES_INT);
		// A single already-sent notice among the ids rejects the whole batch, and nothing is
		// changed.
		if (mouldNoticeMapper.countByExample(example) > 0) {
			throw new CommonException("您选择的数据中包含已发送的单据,无法删除单据!");
		}
		// The example is cleared and reused so the update matches every selected id, not only the
		// sent ones.
		example.clear();
		example.createCriteria()
		.andIdIn(ids);
		MouldNotice mn = new MouldNotice();
		//0为删除，1为正常
		mn.setIsEnable(Constant.NO_INT);
		mn.setUpdateTime(new Date());
		mouldNoticeMapper.updateByExampleSelective(mn, example);
	}

	@Override
	@CacheEvict(value = { "mouldNotice" }, allEntries = true)
	public void sendToSup(List<String> ids, User user) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("传递的id数据为空,无法发送单据!");
		}
		MouldNoticeExample example = new MouldNoticeExample();
		example.createCriteria()
		.andIdIn(ids)
		.andSendStatusEqualTo(Constant.YES_INT);
		if (mouldNoticeMapper.countByExample(example) > 0) {
			throw new CommonException("您选择的数据中包含了已发送的单据,无法重复发送单据!");
		}
		example.clear();
		example.createCriteria()
		.andIdIn(ids);
		MouldNotice mn = new MouldNotice();
		// Records the sending purchaser, marks the notices sent and stamps the send time on every
		// matching row in one update.
		mn.setPurUserId(user.getId());
		mn.setSendStatus(Constant.YES_INT);
		mn.setSendTime(new Date());
		mn.setUpdateTime(new Date());
		mouldNoticeMapper.updateByExampleSelective(mn, example);
		
		// Reloads the updated rows to get the company names, ids and bill numbers the messages
		// need.
		List<MouldNotice> list = queryAllObjByExample(example);
		Map<String, List<MouldNotice>> groupMap = groupMouldNotice(list);
		// groupMouldNotice returns null only for a null list; an empty list gives an empty map and
		// no tasks.
		if (null == groupMap) {
			return;
		}
		Set<String> keySet = groupMap.keySet();
		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			String key = it.next();
			final List<MouldNotice> noticeList = groupMap.get(key);
			// One task per supplier SRM code. For example, notices A and B with code S1 and C with
			// code S2 give two messages, one listing A's and B's bill numbers. The recipient comes
			// from the first notice's supCompanyId.
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					MouldImTemplete tem = constructImInfo(1, "发送", noticeList);
					sendMessagesToSup(user, tem, noticeList.get(0));
				}
			});
		}
	}
	
	@Override
	@CacheEvict(value = { "mouldNotice" }, allEntries = true)
	public void abolish(List<String> ids, User user) {
		MouldNoticeExample example = new MouldNoticeExample();
		example.createCriteria().andIdIn(ids);
		// An empty id list fails here through the empty-result assert, not through an earlier
		// check.
		List<MouldNotice> notices = mouldNoticeMapper.selectByExample(example);
		Assert.isNotEmpty(notices, "未找到对应的通知单");
		// Checks and updates run notice by notice, so an exception on a later notice is thrown
		// after earlier notices in this loop were already updated.
		for (MouldNotice notice : notices) {
			if (!Constant.YES_INT.equals(notice.getSendStatus())) {
				throw new CommonException("开模通知单：" + notice.getNoticeNo() + "未发送，不能作废");
			}
			if (BillStatus.ABOLISH.getCode().equals(notice.getBillStatus())) {
				throw new CommonException("开模通知单：" + notice.getNoticeNo() + "已作废，不允许再作废");
			}
			NoticeItemExample itemExample = new NoticeItemExample();
			itemExample.createCriteria().andNoticeIdEqualTo(notice.getId())
					.andConfirmStatusEqualTo(ConfirmStatus.CONCEIVE_SUP_CONFIRM.getCode());
			if (noticeItemMapper.countByExample(itemExample) > 0) {
				throw new CommonException("单号:" + notice.getNoticeNo() + "含有接收供应商已确认的行项目,不允许作废!");
			}
			notice.setBillStatus(BillStatus.ABOLISH.getCode());
			notice.setUpdateTime(new Date());
			// The whole loaded entity is written back selectively, so its other non-null fields
			// are rewritten with their loaded values.
			mouldNoticeMapper.updateByPrimaryKeySelective(notice);
		}
		// Messages start only after every notice has passed. Each notice triggers two messages:
		// one to the mould supplier company and one to the receiving supplier company.
		for (MouldNotice notice : notices) {
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendAbolishMessage(user, notice, notice.getMouldSupCompanyId());
					sendAbolishMessage(user, notice, notice.getConceiveSupCompanyId());
				}
			});
		}
	}

	/**
	 * The notice itself is the message payload. The receiver is the main account of the given
	 * company, and the purchaser's SRM code sets the company code.
	 */
	private void sendAbolishMessage(User loginUser, MouldNotice data, String supCompanyId) {
		com.selbelor.base.core.entity.user.User supUser = companyUserRefService.queryMainUserOfCompany(supCompanyId);
		Message<MouldNotice> message = Message.init(data)
				.setBusinessTypeCode(MouldBusinessEnum.MOULD_NOTICE_ABOLISH.getCode())
				.setCompanyCode(data.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId())
				.addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	public void sendMessagesToSup(User loginUser, MouldImTemplete templet, MouldNotice data) {
		//收件人为供应商主账号
		com.selbelor.base.core.entity.user.User supUser = companyUserRefService.queryMainUserOfCompany(data.getSupCompanyId());
        Message<MouldImTemplete> message = Message.init(templet)
                .setBusinessTypeCode(IM_CODE)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(supUser.getId());

        MessageSendUtils.sendMessage(message);
    }
	
	/**
	 * Notices keep their input order within each group. A HashMap accepts a null key, so notices
	 * without an SRM code form one group together.
	 */
	private Map<String, List<MouldNotice>> groupMouldNotice(List<MouldNotice> list) {
		if (null == list) {
			return null;
		}
		Map<String, List<MouldNotice>> groupMap = new HashMap<String, List<MouldNotice>>();
		for (MouldNotice mn : list) {
			String supCompanySrmCode = mn.getSupCompanySrmCode();
			List<MouldNotice> noticeList = groupMap.get(supCompanySrmCode);
			if (null == noticeList) {
				noticeList = new ArrayList<MouldNotice>();
			}
			noticeList.add(mn);
			groupMap.put(supCompanySrmCode, noticeList);
		}
		return groupMap;
	}
	
	/**
	 * Runs in the opposite direction to sendMessagesToSup: the confirming supplier user sends to
	 * the purchaser user stored on the notice, under the supplier's SRM code.
	 */
	public void sendMessagesToPur(MouldNotice data, MouldImTemplete templet) {
        Message<MouldImTemplete> message = Message.init(templet)
                .setBusinessTypeCode(IM_CODE)
                .setCompanyCode(data.getSupCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(data.getSupUserId())
                .addReceiverId(data.getPurUserId());

        MessageSendUtils.sendMessage(message);
    }
	
	/**
	 * Role 1 labels the message as coming from the purchaser and takes the purchaser company name;
	 * any other role uses the supplier. Only the first notice supplies the name, and an empty name
	 * becomes "". For example, role 1, "发送" and bill numbers N1 and N2 give billList "N1,N2".
	 */
	private MouldImTemplete constructImInfo(int role, String operate, List<MouldNotice> list) {
		if (CollectionUtils.isEmpty(list)) {
			throw new CommonException("列表为空,无法生成消息模板!");
		}
		MouldImTemplete tem = new MouldImTemplete();
		if (role == 1) {
			tem.setRole("采购商");
			if (StringUtils.isNotEmpty(list.get(0).getPurCompanyName())) {
				tem.setCompanyName(list.get(0).getPurCompanyName());
			} else {
				tem.setCompanyName("");
			}
		} else {
			tem.setRole("供应商");
			if (StringUtils.isNotEmpty(list.get(0).getSupCompanyName())) {
				tem.setCompanyName(list.get(0).getSupCompanyName());
			} else {
				tem.setCompanyName("");
			}
		}
		// The operate check runs only after the list and role handling, so an empty list fails
		// first.
		Assert.isNotBlank(operate, "没有传入操作字段,无法生成消息模板!");
		tem.setOperate(operate);
		tem.setOtherInfo("了新的开模变更通知单,单据号包括：");
		//生成单据编号字段
		List<String> noList = new ArrayList<String>();
		for (MouldNotice item : list) {
			noList.add(item.getMouldNoticeBillNo());
		}
		String billData = StringUtils.join(noList, ",");
		tem.setBillList(billData);
		return tem;
	}
	
	@Override
	@CacheEvict(value = { "mouldNotice" }, allEntries = true)
	public void confirmMouldNotices(List<String> ids, User user) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("传递的id数据为空,无法确认单据!");
		}
		MouldNoticeExample example = new MouldNoticeExample();
		example.createCriteria()
		.andIdIn(ids)
		.andConfirmStatusEqualTo(Constant.YES_INT);
		// One already-confirmed notice rejects the whole batch.
		if (mouldNoticeMapper.countByExample(example) > 0) {
			throw new CommonException("您选择的数据中包含了已确认的单据,无法重复确认单据!");
		}
		
		example.clear();
		example.createCriteria()
		.andIdIn(ids);
		final List<MouldNotice> list = queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			throw new CommonException("查询的单据为空,无法确认单据!");
		}
		
		// Every notice needs at least one plan, and every plan needs a completion time. A single
		// gap rejects the batch before anything is written.
		for (MouldNotice mouldNotice : list) {
			MouldNoticePlanExample planExample = new MouldNoticePlanExample();
			planExample.createCriteria()
			.andMouldNoticeIdEqualTo(mouldNotice.getId());
			List<MouldNoticePlan> planList = mouldNoticePlanService.queryAllObjByExample(planExample);
			if (CollectionUtils.isEmpty(planList)) {
				throw new CommonException("查询的计划信息为空,无法确认单据!");
			}
			//如果发现存在一条模具未填写计划,直接抛出异常.
			for (MouldNoticePlan plan : planList) {
				Assert.isNotNull(plan.getPlanCompleteTime(), "模具中还有计划完成时间未填,无法确认单据!");
			}
		}
		
		MouldNotice mn = new MouldNotice();
		//添加确认人信息
		mn.setSupUserId(user.getId());
		mn.setConfirmStatus(Constant.YES_INT);
		mn.setUpdateTime(new Date());
		mouldNoticeMapper.updateByExampleSelective(mn, example);
		
		// Unlike sending, confirmation builds one message for the whole batch and addresses it to
		// the purchaser user of the first notice.
		defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
            	MouldImTemplete templet = constructImInfo(2, "确认", list);
                sendMessagesToPur(list.get(0), templet);
            }
        });
	}

	@Override
	public List<MouldNoticeItemVO> generateNoticeItemByMouldId(List<String> mouldIds) {
		// 判断mouldIds是否为空
		if (CollectionUtils.isEmpty(mouldIds)) {
			throw new CommonException("模具id不能为空");
		}
		// 1.根据mouldId装载mould
		MouldExample example = new MouldExample();
		example.createCriteria()
		.andIdIn(mouldIds);
		// Ids with no matching mould are skipped; the call fails only when none of the ids match.
		List<Mould> mouldList = mouldService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(mouldList)) {
			throw new CommonException("查询到的模具信息为空!");
		}
		// 2.遍历mould，装载物料信息
		List<MouldNoticeItemVO> itemVoList = new ArrayList<MouldNoticeItemVO>();
		for (Mould mould : mouldList) {
			MouldNoticeItemVO itemVo = new MouldNoticeItemVO();
			// Copies the properties whose names and types match into the view, before materials
			// and plans are added.
			BeanUtils.copyProperties(mould, itemVo);//将基本信息装载进去
			MouldMaterialExample materialExample = new MouldMaterialExample();
			materialExample.createCriteria()
			.andMouldIdEqualTo(mould.getId());
			List<MouldMaterial> materialList = mouldMaterialService.queryAllObjByExample(materialExample);//获取到的物料信息
			// A mould without materials fails the whole request, even if other moulds have
			// materials.
			if (CollectionUtils.isEmpty(materialList)) {
				throw new CommonException("模具查询的物料信息为空!");
			}
			List<MouldNoticeMaterial> noticeMaterialList = new ArrayList<MouldNoticeMaterial>();
			//将物料信息装入模具信息中
			for (MouldMaterial mouldMaterial : materialList) {
				MouldNoticeMaterial noticeMaterial = new MouldNoticeMaterial();
				noticeMaterial.setMaterialCode(mouldMaterial.getMaterialCode());
				noticeMaterial.setMaterialDesc(mouldMaterial.getMaterialDesc());
				noticeMaterial.setProductMouldQuantity(mouldMaterial.getProductMouldQuantity());
				noticeMaterialList.add(noticeMaterial);
			}
			itemVo.setMaterialList(noticeMaterialList);
			//3.生成计划信息
			List<MouldNoticePlan> noticePlanList = generatePlanInfo();
			//4.将计划信息转换为模具数据
			List<Map<String, MouldNoticeColumnData>> planList = TransFormUtils.transform(noticePlanList);
			itemVo.setPlanList(planList);
			//5.将模具信息装载进返回值中.
			itemVoList.add(itemVo);
		}
		
		return itemVoList;
	}
	
	/**
	 * 提醒用户逾期未确认单据
	 */
	@Override
	public void expiredConfirmImNotify() {
		// The overdue rule lives in the mapper query; this method only groups the results and
		// sends one reminder per supplier SRM code.
		List<MouldNotice> list = mouldNoticeMapper.findExpiredConfirmInfo();
		if (null == list) {
			return;
		}
		Map<String, List<MouldNotice>> groupList = groupMouldNotice(list);
		Set<String> keySet = groupList.keySet();
		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			String key = it.next();
			final List<MouldNotice> noticeList = groupList.get(key);
			if (null == noticeList) {
				continue;
			}
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					MouldImTemplete tem = constructExpiredConfirmImInfo(noticeList);
					sendExpiredConfirmMessagesToSup(tem, noticeList.get(0));
				}
			});
		}
	}

	/**
	 * Sets only the fixed reminder text and the comma-joined bill numbers; no role, company name
	 * or operate is filled in.
	 */
	private MouldImTemplete constructExpiredConfirmImInfo(List<MouldNotice> list) {
		MouldImTemplete tem = new MouldImTemplete();
		tem.setOtherInfo("采购商发送的开模变更通知单应在3天内确认,您有逾期未确认的开模变更通知单,请尽快确认单据,单据号包括：");
		//生成单据编号字段
		List<String> noList = new ArrayList<String>();
		for (MouldNotice item : list) {
			noList.add(item.getMouldNoticeBillNo());
		}
		String billData = StringUtils.join(noList, ",");
		tem.setBillList(billData);
		return tem;
	}
	
	/**
	 * The reminder goes out in the name of the first notice's purchaser user, to the main account
	 * of its supplier company.
	 */
	public void sendExpiredConfirmMessagesToSup(MouldImTemplete templet, MouldNotice data) {
		//收件人为供应商主账号
		com.selbelor.base.core.entity.user.User supUser = companyUserRefService.queryMainUserOfCompany(data.getSupCompanyId());
        Message<MouldImTemplete> message = Message.init(templet)
                .setBusinessTypeCode(EXPIRED_CONFIRM_IM_CODE)
                .setCompanyCode(data.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(data.getPurUserId())
                .addReceiverId(supUser.getId());

        MessageSendUtils.sendMessage(message);
    }
	
	@Override
	public List<MouldNoticePlan> generatePlanInfo() {
		List<MouldNoticePlan> planList = new ArrayList<MouldNoticePlan>();
		planList.add(new MouldNoticePlan("开模日期", 1));
		planList.add(new MouldNoticePlan("模具设计", 2));
		planList.add(new MouldNoticePlan("订料", 3));
		planList.add(new MouldNoticePlan("机加工/CNC加工", 4));
		planList.add(new MouldNoticePlan("线割", 5));
		planList.add(new MouldNoticePlan("电火花", 6));
		planList.add(new MouldNoticePlan("FIT模", 7));
		planList.add(new MouldNoticePlan("省模", 8));
		planList.add(new MouldNoticePlan("模具组装完成日期", 9));
		planList.add(new MouldNoticePlan("光身板到样日期", 10));
		return planList;
	}
}
