/*
 * Backs the back-order service with MyBatis mappers for order headers, items and bad-quality
 * reports. Orders pushed from SAP are matched by order number: new ones are inserted with their
 * children, and existing ones are overwritten or only have their SAP status updated. The send and
 * confirm workflows stamp status, time and user on each order, then notify the other company
 * through MessageSendUtils. Listing and export join each header with its items into flat
 * BackOrderExcelVO rows. Every write method clears all entries of the backOrder, backOrderItem and
 * backBadReport caches.
 */
package com.selbelor.base.backorder.service.impl;

import com.selbelor.base.backorder.dao.BackBadReportMapper;
import com.selbelor.base.backorder.dao.BackOrderItemMapper;
import com.selbelor.base.backorder.dao.BackOrderMapper;
import com.selbelor.base.backorder.entity.BackBadReport;
import com.selbelor.base.backorder.entity.BackBadReportExample;
import com.selbelor.base.backorder.entity.BackOrder;
import com.selbelor.base.backorder.entity.BackOrderExample;
import com.selbelor.base.backorder.entity.BackOrderItem;
import com.selbelor.base.backorder.entity.BackOrderItemExample;
import com.selbelor.base.backorder.enums.BackOrderStatusEnum;
import com.selbelor.base.backorder.service.BackOrderService;
import com.selbelor.base.backorder.vo.BackOrderConfirmVO;
import com.selbelor.base.backorder.vo.BackOrderExcelVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.purchase.utils.OrderBusinessTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBackOrderService")
public class BackOrderServiceImpl implements BackOrderService {

	/**
	 * Written to only at debug level, when an SAP import brings no items or no reports for an
	 * order.
	 */
	private static Logger log = LoggerFactory.getLogger(BackOrderServiceImpl.class);
	
	@Resource
	protected BackOrderMapper backOrderMapper;

	@Resource
	private CompanyUserRefService companyUserRefService;
	
	@Resource
	private CompanyPurRefService companyPurRefService;
	@Resource
	private CompanyService companyService;
	
	@Resource
	protected BackOrderItemMapper backOrderItemMapper;
	
	@Resource
	protected BackBadReportMapper backBadReportMapper;

	/**
	 * All entries of all three caches are cleared, not one key, so no cached header, item or
	 * report survives a write made through this method.
	 */
	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void addObj(BackOrder t) {
		backOrderMapper.insertSelective(t);
	}

	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void deleteObjById(String id) {
		backOrderMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void modifyObj(BackOrder t) {
		// Rejects a null, empty or whitespace id before the selective update, which writes only
		// the non-null fields of t to the row with that id.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		backOrderMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Results are kept in the backOrder cache under a key from the redisKeyGenerator bean, and any
	 * write method in this class clears them.
	 */
	@Cacheable(value = "backOrder", keyGenerator = "redisKeyGenerator")
	public BackOrder queryObjById(String id) {
		return backOrderMapper.selectByPrimaryKey(id);
	}

	public List<BackOrder> queryAllObjByExample(BackOrderExample example) {
		return backOrderMapper.selectByExample(example);
	}

	/**
	 * The returned PageView is the one carried by the example, so the example must have one set;
	 * only the result list is filled in here.
	 */
	public PageView<BackOrder> queryObjByPage(BackOrderExample example) {
		PageView<BackOrder> pageView = example.getPageView();
		List<BackOrder> list = findByExample(example);
		pageView.setQueryResult(list);
		return pageView;
	}

	@Override
	public PageView<BackOrderExcelVO> findByPageExpire(BackOrderExample example, int pageNo, int pageSize) {
		List<BackOrder> backOrders = backOrderMapper.selectByExample(example);
		PageView<BackOrderExcelVO> pageView = new PageView<>(pageNo, pageSize);
		List<BackOrderItem> items = new ArrayList<>();
		BackOrderItemExample itemExample = new BackOrderItemExample();
		itemExample.setPageView(new PageView<>(pageNo, pageSize));
		// A null example lists a page of all items; a non-null example that matches no order
		// leaves items empty and runs no item query.
		if (example == null) {
			items = backOrderItemMapper.selectByExampleByPage(itemExample);
		} else {
			if (backOrders != null && !backOrders.isEmpty()) {
				List<String> ids = new ArrayList<>();
				for (BackOrder bo : backOrders) {
					ids.add(bo.getId());
				}
				BackOrderItemExample.Criteria itemCriteria = itemExample.createCriteria();
				itemCriteria.andBackOrderIdIn(ids);
				items = backOrderItemMapper.selectByExampleByPage(itemExample);
			}
		}
		// The total is read from the item example's PageView after the paged query, so it counts
		// item rows, not orders.
		pageView.setRowCount(itemExample.getPageView().getRowCount());
		List<BackOrderExcelVO> list = new ArrayList<>();
		for (BackOrderItem item : items) {
			BackOrderExcelVO vo = new BackOrderExcelVO();
			String remark = "";
			// Item fields are copied first and header fields second, so on a shared property name
			// (the order number, the remark) the header value wins, as in exportToExcel; the item
			// order number is kept as itemOrderNo.
			BeanUtils.copyProperties(item, vo);
			// Linear search for the item's header; if none matches, the row keeps only item
			// values.
			for (BackOrder backOrder : backOrders) {
				if (backOrder.getId().equals(item.getBackOrderId())) {
					BeanUtils.copyProperties(backOrder, vo);
					remark = backOrder.getRemark();
					break;
				}
			}
			vo.setItemOrderNo(item.getOrderNo());
			// Uses the header remark, or "" when no header matched, replacing any remark copied
			// from the item.
			vo.setRemark(remark);
			list.add(vo);
		}
		pageView.setQueryResult(list);

		return pageView;
	}

	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void importFromSap(List<BackOrder> list) {

		if (list != null && !list.isEmpty()) {
			for (BackOrder entity : list) {

				BackOrderExample example = new BackOrderExample();
				BackOrderExample.Criteria criteria = example.createCriteria();
				criteria.andOrderNoEqualTo(entity.getOrderNo());
				// Every pushed order is set back to UNSEND before saving, whether it is new or
				// already stored.
				entity.setOrderStatus(BackOrderStatusEnum.UNSEND.getValue());
				List<BackOrder> backOrders = backOrderMapper.selectByExample(example);
				if (backOrders != null && !backOrders.isEmpty()) {
					BackOrder oldEntity = backOrders.get(0);
					insertToHis(oldEntity);
					// Reusing the stored id and creation time makes the full update in
					// modifyFromSap hit the existing row and keep its original createTime.
					entity.setId(oldEntity.getId());
					entity.setCreateTime(oldEntity.getCreateTime());
					modifyFromSap(entity);
				} else {
					addFromSap(entity);
				}
			}
		} else {
			throw new RuntimeException("导入数据为空.");
		}
	}

	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void send(List<String> ids, Company purCompany, User purUser) {
		if(ids == null || ids.isEmpty()) {
			throw new CommonException("参数为空");
		}
		
		// One timestamp is shared by every order in the batch.
		Date sendTime = new Date();
		for(String id: ids) {
			BackOrder backOrder = this.queryObjById(id);
			if(backOrder == null) {
				continue;
			}
			backOrder.setSendTime(sendTime);
			backOrder.setOrderStatus(BackOrderStatusEnum.SENDED.getValue());
			backOrder.setPurchaserSrmCode(purCompany.getCompanyCode());
			backOrder.setPurSenderId(purUser.getId());
			this.modifyObj(backOrder);
			
			// The supplier company is looked up from the order's supplier code, and its main user
			// is the only receiver.
			Company supCompany = companyService.queryCompanyByCode(backOrder.getSupplierSrmCode());
			Message<BackOrder> message = Message.init(backOrder)
			  .setCompanyCode(purCompany.getCompanyCode())
			  .setSenderId(purUser.getId())
			  .addReceiverId(companyUserRefService.queryMainUserOfCompany(supCompany.getId()).getId())
			  .setBusinessTypeCode(OrderBusinessTypeEnum.BACK_ORDER_SEND.getCode())
			  .setMsgLevel(MessageLevelEnum.MIDDLE);
			MessageSendUtils.sendMessage(message);
		}
	}
	
	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void confirm(List<BackOrderConfirmVO> bocList, Company supCompany, User supUser) {
		if (bocList == null || bocList.isEmpty()) {
			throw new CommonException("参数为空");
		}
		
		// The deadline is now plus the dictionary value in days; for example, "7" at 10:00 gives a
		// deadline seven days later at 10:00. A value that is not an integer throws before any
		// order changes.
		DicGroupItem dicGroupItem = DicUtils.getDicGroupItemByCode("system_profile", "backorder_latest_time");
		String latestBackDaysStr =  dicGroupItem.getValue();
		int latestBackDays = Integer.parseInt(latestBackDaysStr);
		Calendar calendar = Calendar.getInstance();
		Date confirmTime = calendar.getTime();
		calendar.add(Calendar.DATE, latestBackDays);
		Date latestBackTime = calendar.getTime();
		
		for (BackOrderConfirmVO boc : bocList) {
			String id = boc.getId();
			BackOrder backOrder = this.queryObjById(id);
			if (backOrder == null) {
				continue;
			}

			backOrder.setConfirmTime(confirmTime);
			backOrder.setOrderStatus(BackOrderStatusEnum.CONFIRM.getValue());
			backOrder.setLatestBackTime(latestBackTime);
			backOrder.setConfirmContent(boc.getConfirmContent());
			this.modifyObj(backOrder);
			
			// Orders without a purchaser code are still confirmed and saved, but no message goes
			// out.
			if(StringUtils.isBlank(backOrder.getPurchaserSrmCode())) {
				continue;
			}
			Company purCompany = companyService.queryCompanyByCode(backOrder.getPurchaserSrmCode());
			FriendGroup friendGroup = companyPurRefService.queryPurchaseFriendGroup(supCompany.getId(), purCompany.getId());
			// A message goes out only when the supplier has a friend group with users for this
			// purchaser; its receiver is the purchaser user stored as purSenderId by send.
			if(friendGroup == null || CollectionUtils.isEmpty(friendGroup.getUserList())) {
				continue;
			}
			List<String> userIdList = new ArrayList<>();
			for(User user: friendGroup.getUserList()) {
				userIdList.add(user.getId());
			}
			Message<BackOrder> message = Message.init(backOrder)
			  .setCompanyCode(supCompany.getCompanyCode())
			  .setSenderId(supUser.getId())
			  .addReceiverId(backOrder.getPurSenderId())
			  .setBusinessTypeCode(OrderBusinessTypeEnum.BACK_ORDER_CONFIRM.getCode())
			  .setMsgLevel(MessageLevelEnum.HIGH);
			MessageSendUtils.sendMessage(message);
		}
	}
	
	@Override
	public List<BackOrderExcelVO> exportToExcel(BackOrderExample example) {
		List<BackOrderExcelVO> list = new ArrayList<>();
		List<BackOrder> backOrders = new ArrayList<>();
		List<BackOrderItem> items = null;
		backOrders = backOrderMapper.selectByExample(example);
		List<String> ids = new ArrayList<>();
		for (BackOrder backOrder : backOrders) {
			ids.add(backOrder.getId());
		}
		// Returns before building the IN criterion when no order matches.
		if (ids.isEmpty()) {
			return list;
		}
		BackOrderItemExample itemExample = new BackOrderItemExample();
		BackOrderItemExample.Criteria itemCriteria = itemExample.createCriteria();
		itemCriteria.andBackOrderIdIn(ids);
		items = backOrderItemMapper.selectByExample(itemExample);

		if (backOrders != null && !backOrders.isEmpty()) {
			for (BackOrder backOrder : backOrders) {
				// If the item query returns nothing, each order yields one header-only row;
				// otherwise only orders that have items appear, once per item.
				if (items != null && !items.isEmpty()) {
					for (BackOrderItem item : items) {
						if (backOrder.getId().equals(item.getBackOrderId())) {
							BackOrderExcelVO vo = new BackOrderExcelVO();
							BeanUtils.copyProperties(item, vo);
							BeanUtils.copyProperties(backOrder, vo);
							vo.setItemOrderNo(item.getOrderNo());
							 list.add(vo);
						}
					}
				} else {
					BackOrderExcelVO vo = new BackOrderExcelVO();
					BeanUtils.copyProperties(backOrder, vo);
					list.add(vo); 
				}
			}
		} else {
			return list;
		}

		return list;
	}
	
	/**
	 * Paged select; the paging data travels inside the example.
	 */
	private List<BackOrder> findByExample(BackOrderExample example) {
		List<BackOrder> list = backOrderMapper.selectByExampleByPage(example);
		return list;
	}
	
	/**
	 * Saves the header first, then its items and reports under its id, so the id must be set
	 * beforehand or be filled in by the insert.
	 */
	private void addFromSap(BackOrder entity) {
		if (entity == null) {
			return;
		}

		entity.setCreateTime(new Date());
		// Goes through addObj, so all three caches are cleared again for each new order.
		addObj(entity); // 增加BackOrder

		String backOrderId = entity.getId();
		List<BackOrderItem> items = entity.getItems();
		importNewItemsFromSap(items, backOrderId);

		List<BackBadReport> reports = entity.getReports();
		importNewReportsFromSap(reports, backOrderId);
	}

	/**
	 * A "NEW" SAP status, in any case, overwrites every column and replaces the children; any
	 * other status keeps the stored order and changes only sapStatus and modifyTime, so the UNSEND
	 * reset is not saved.
	 */
	private void modifyFromSap(BackOrder entity) {
		if (entity == null) {
			return;
		}

		if ("NEW".equalsIgnoreCase(entity.getSapStatus())) { // SAP推过来的是新订单
			entity.setModifyTime(new Date());
			// The full update, not the selective one, so null fields in the pushed order also
			// clear their columns.
			backOrderMapper.updateByPrimaryKey(entity); // 更新BackOrder

			String backOrderId = entity.getId();
			List<BackOrderItem> items = entity.getItems();
			importItemsFromSap(items, backOrderId);

			List<BackBadReport> reports = entity.getReports();
			importReportsFromSap(reports, backOrderId);
		} else {
			BackOrder bo = new BackOrder();
			bo.setId(entity.getId());
			bo.setSapStatus(entity.getSapStatus());
			bo.setModifyTime(new Date());
			this.modifyObj(bo);
		}

	}

	/**
	 * No delete is needed here because the order has just been inserted.
	 */
	private void importNewItemsFromSap(List<BackOrderItem> items, String backOrderId) {
		if (items != null && !items.isEmpty()) {
			for (BackOrderItem item : items) {
				item.setBackOrderId(backOrderId);
				backOrderItemMapper.insert(item);
			}
		} else {
			log.debug("BackOrderItem is empty.");
		}
	}

	/**
	 * Replaces all items of the order; an empty or null list keeps the stored items instead of
	 * clearing them.
	 */
	private void importItemsFromSap(List<BackOrderItem> items, String backOrderId) {
		if (items != null && !items.isEmpty()) {

			BackOrderItemExample example = new BackOrderItemExample();
			BackOrderItemExample.Criteria criteria = example.createCriteria();
			criteria.andBackOrderIdEqualTo(backOrderId);
			// The old items are deleted before the insert so that re-imported lines do not pile up
			// next to earlier copies.
			backOrderItemMapper.deleteByExample(example); // 先删除原先的明细

			for (BackOrderItem item : items) {
				item.setBackOrderId(backOrderId);
				backOrderItemMapper.insert(item); // 再更新为SAP推过来的明细
			}
		} else {
			log.debug("BackOrderItem is empty.");
		}
	}

	/**
	 * Inserts reports for a newly created order; nothing is deleted first.
	 */
	private void importNewReportsFromSap(List<BackBadReport> reports, String backOrderId) {
		if (reports != null && !reports.isEmpty()) {
			for (BackBadReport report : reports) {
				report.setBackOrderId(backOrderId);
				backBadReportMapper.insert(report);
			}
		} else {
			log.debug("BackBadReport is empty.");
		}
	}

	/**
	 * Replaces all reports of the order; as with items, an empty or null list leaves the stored
	 * reports in place.
	 */
	private void importReportsFromSap(List<BackBadReport> reports, String backOrderId) {
		if (reports != null && !reports.isEmpty()) {

			BackBadReportExample example = new BackBadReportExample();
			BackBadReportExample.Criteria criteria = example.createCriteria();
			criteria.andBackOrderIdEqualTo(backOrderId);
			backBadReportMapper.deleteByExample(example); // 先删除原先的报告

			for (BackBadReport report : reports) {
				report.setBackOrderId(backOrderId);
				backBadReportMapper.insert(report); // 再更新为SAP推过来的报告
			}
		} else {
			log.debug("BackBadReport is empty.");
		}
	}

	private void insertToHis(BackOrder entity) {
	}

	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	@Transactional
	public void addAll(List<BackOrder> entities) {
		if (CollectionUtils.isEmpty(entities)) {
			return;
		}
		for (BackOrder r : entities) {
			backOrderMapper.insertSelective(r);
		}
	}

	@CacheEvict(value = { "backOrder", "backOrderItem", "backBadReport" }, allEntries = true)
	public void deleteByExample(BackOrderExample example) {
		// Stops a criteria-free example, which would match every back-order row, from reaching the
		// delete.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		backOrderMapper.deleteByExample(example);
	}


}
