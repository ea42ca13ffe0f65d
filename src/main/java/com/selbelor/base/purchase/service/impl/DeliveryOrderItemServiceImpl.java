/*
 * Reads and writes delivery order items through the item mapper, caching reads in the
 * "deliveryOrderItem" cache and clearing it on writes. Page and list reads can enrich each item
 * with the first Zgerohin row from getSapDeliveryItem, copying its voucher and quantity onto the
 * item. Three transactional corrections act on a whole delivery order found by its number.
 * receiptDelivery marks an on-the-way order and its items fully received, deleteDelivery removes a
 * not-yet-sent order, and toVoidDelivery disables an on-the-way order. The last two branch on a
 * HandleDeliveryEnum code, and all three end by inserting a TAdayoRepairLog row with the number,
 * time and login name.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.purchase.command.delivery.BatchCancelCommand;
import com.selbelor.base.purchase.command.delivery.DeleteCommand;
import com.selbelor.base.purchase.dao.DeliveryOrderItemMapper;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.dao.TAdayoRepairLogMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.TAdayoRepairLog;
import com.selbelor.base.purchase.entity.Zgerohin;
import com.selbelor.base.purchase.enumclass.HandleDeliveryEnum;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.MatchService;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for delivery order items. Every write evicts the whole "deliveryOrderItem" cache,
 * because the cached reads are keyed per query and not per row, so a single changed row can sit
 * inside many cached lists. The correction methods (receipt, delete, void) go to the mappers
 * directly and evict the same cache.
 */
@Service("purchaseDeliveryOrderItemService")
public class DeliveryOrderItemServiceImpl implements DeliveryOrderItemService {

    @Resource(name = "purchaseDeliveryOrderItemMapper")
    protected DeliveryOrderItemMapper deliveryOrderItemMapper;
    
    @Resource(name = "purchaseDeliveryOrderMapper")
    private DeliveryOrderMapper deliveryOrderMapper;
    
	@Resource(name = "purchaseDeliveryOrderService")
	private DeliveryOrderService deliveryOrderService;

    @Resource
    protected OrderCommandInvoker orderComandInvoker;

    @Resource
    private TAdayoRepairLogMapper adayoRepairLogMapper;
    
    @Resource
    private MatchService matchService;

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void addObj(DeliveryOrderItem t) {
        deliveryOrderItemMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void deleteObjById(String id) {
        deliveryOrderItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void modifyObj(DeliveryOrderItem t) {
        // The selective update is keyed by id, so a blank id is rejected before the mapper is
        // reached; only the non-null fields of t are written.
        Assert.isNotBlank(t.getId(),"id 不能为空","id_is_blank");
        deliveryOrderItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public DeliveryOrderItem queryObjById(String id) {
        return deliveryOrderItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderItem> queryByDeliveryOrderId(String deliveryOrderId) {
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrderId);
        // Items are sorted by item number, then material number, with later delivery dates first
        // when both tie.
        itemExample.setOrderByClause("DELIVERY_ORDER_ITEM_NO ASC,MATERIAL_NO ASC ,DELIVERY_DATE DESC");
        return deliveryOrderItemMapper.selectByExample(itemExample);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderItem> queryAllObjByExample(
            DeliveryOrderItemExample example) {
        return deliveryOrderItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderItem> queryObjByPage(
            DeliveryOrderItemExample example) {
        // The result list is stored on the PageView carried by the example, so the example must
        // carry one, and the returned object is that same PageView.
        PageView<DeliveryOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderItemMapper
                .selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public int modifyByExample(DeliveryOrderItem deliveryOrderItem,
            DeliveryOrderItemExample example) {
        return deliveryOrderItemMapper.updateByExampleSelective(
                deliveryOrderItem, example);
    }

    @Override
    @Cacheable(value = "deliveryOrderItem", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderItem> queryHisObjByPage(
            DeliveryOrderItemExample example) {
        // Same pattern as queryObjByPage, but rows come from the history query of the mapper.
        PageView<DeliveryOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderItemMapper
                .selectHisByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void updateDeliveryOrderItem(DeliveryOrderItem record,
            DeliveryOrderItemExample example) {
        deliveryOrderItemMapper.updateByExampleSelective(record, example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void deleteByExample(DeliveryOrderItemExample example) {
        // Without criteria the delete would match every row, so a null example or one with no
        // criteria returns silently and deletes nothing.
        if (example == null || CollectionUtils.isEmpty(example.getOredCriteria())) {
            return;
        }
        deliveryOrderItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderItem", allEntries = true)
    public void insertHis(String hisItemId, String id, String cause,
            Date operateTime) {
        deliveryOrderItemMapper.insertHis(hisItemId, id, cause, operateTime);
    }

	@Override
	public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
		 DeliveryOrderItemExample example = new DeliveryOrderItemExample();
	         example.setPageView(new PageView(pageNo, pageSize));
	         // Rows are limited to the current project and to enabled rows; any conditions from
	         // the wrapper are added to the same criteria, so they are ANDed with these two.
	         String projectId = ProjectUtils.getProjectId();
	         DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
	         criteria.andProjectIdEqualTo(projectId);
	         criteria.andIsEnableEqualTo(Constant.YES_INT);
	         if(wapper!=null){
	             CriteriaUtils.addCriterion(criteria,wapper);
	         }
	         // Called through this, so Spring's proxy-based caching does not intercept it and the
	         // page is always read from the mapper.
	         PageView<DeliveryOrderItem> pageData = this.queryObjByPage(example);
	         List<DeliveryOrderItem> list = pageData.getQueryResult();
	         if( CollectionUtils.isNotEmpty(list) ){
		         for (DeliveryOrderItem item: list) {
					String dno = item.getDeliveryOrderNo();
					String orderNo = item.getPurOrderNo();
					String orderItemNo = item.getPurOrderItemNo();
					// One extra lookup per item, keyed by delivery number, purchase order number
					// and order item number. Only the first match is used; an item with no match
					// keeps its voucher and SAP quantity unset.
					List<Zgerohin> zgerohinList = deliveryOrderItemMapper.getSapDeliveryItem(dno,orderNo,orderItemNo);
					if(CollectionUtils.isEmpty(zgerohinList)){
						continue;
					}
					Zgerohin zgerohin = zgerohinList.get(0);
					item.setVoucher(zgerohin.getMblnr());
					item.setSapReceivingQuantity(zgerohin.getMenge());
				}
	         }
	        return pageData;
	}

	@Override
	public List<DeliveryOrderItem> selectWithSapData(DeliveryOrderItemExample example) {
		 // Same enrichment as selectByPage, but without paging or the project and enable filters;
		 // the caller's example alone decides the rows. receiptDelivery depends on the voucher set
		 // here.
		 List<DeliveryOrderItem> list = deliveryOrderItemMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			for (DeliveryOrderItem item: list) {
				String dno = item.getDeliveryOrderNo();
				String orderNo = item.getPurOrderNo();
				String orderItemNo = item.getPurOrderItemNo();
				List<Zgerohin> zgerohinList = deliveryOrderItemMapper.getSapDeliveryItem(dno,orderNo,orderItemNo);
				if(CollectionUtils.isEmpty(zgerohinList)){
					continue;
				}
				Zgerohin zgerohin = zgerohinList.get(0);
				item.setVoucher(zgerohin.getMblnr());
				item.setSapReceivingQuantity(zgerohin.getMenge());
			}
		}
		return list;
	}

	@Override
	public void returnApprovalNum(List<DeliveryOrderItem> itemList) {
		
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	@CacheEvict(value = "deliveryOrderItem", allEntries = true)
	public String receiptDelivery(String dno) {
		 // A missing order or one not on the way throws before any row is changed.
		 DeliveryOrder deliveryOrder = deliveryOrderService.selectByDno(dno);
	        if (deliveryOrder == null) {
	            String msg = String.format("根据单号->%s未找到送货单", dno);
	            throw new CommonException(msg);
	        }
	        Integer deliveryStatus = deliveryOrder.getDeliveryStatus();
	        if (DeliveryStatusEnum.ONWAY.getValue() != deliveryStatus) {
	            throw new CommonException("送货单非在途状态无法置为收货");
	        }
	        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
	        // Only enabled items with this number and the fixed project id are loaded and enriched
	        // with SAP data.
	        example.createCriteria().andDeliveryOrderNoEqualTo(dno)
	        .andProjectIdEqualTo("6")
	        .andIsEnableEqualTo(Constant.YES_INT);
	        List<DeliveryOrderItem> deliveryOrderItemList = this.selectWithSapData(example);
	        if(CollectionUtils.isEmpty(deliveryOrderItemList)){
	            throw new CommonException("送货单行项为空");
	        }
	        
	        // Counts items that got a voucher from the SAP lookup. For example, with three items
	        // of which only one has a match, count is 1, and all three are still marked received
	        // below; with no voucher at all the receipt is refused.
	        long count = deliveryOrderItemList.stream().filter(item -> {
	        	if(item.getVoucher() != null) {
	        		return true;
	        	}
	        	return false;
	        } ).count();
	        
	        if(count == 0) {
	            throw new CommonException("行项中不存在凭证，无法处理为收货");
	        }
	        
	        for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItemList) {
	        	// A fresh object holding only the id and the changed fields makes the selective
	        	// update touch just those columns.
	        	DeliveryOrderItem temp = new DeliveryOrderItem();
	        	temp.setId(deliveryOrderItem.getId());
	        	// For an item with no SAP match this value is null, so the receipt quantity is
	        	// left unset for that item.
	        	if (deliveryOrderItem.getSapReceivingQuantity() != null) {
	        		temp.setReceiptQuantity(deliveryOrderItem.getSapReceivingQuantity().toString());
	        	}
	        	temp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
	        	deliveryOrderItemMapper.updateByPrimaryKeySelective(temp);
			}
	        // The header is set to fully received after its items in the same transaction, so an
	        // exception on any step rolls back every update.
	        DeliveryOrder temp = new DeliveryOrder();
	        temp.setId(deliveryOrder.getId());
	        temp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
	        deliveryOrderMapper.updateByPrimaryKeySelective(temp);
	    	Date now = new Date();
	        // The login user may be null; the log row is then written without an operating user.
	        // The delete and void methods handle the user the same way.
	        User user = SpringSecurityUtils.getLoginUser();
	        TAdayoRepairLog adayoRepairLog = new TAdayoRepairLog();
	        adayoRepairLog.setDno(dno);
	        adayoRepairLog.setOperateDate(now);
	        if(user != null){
				adayoRepairLog.setOperateUser(user.getLoginName());
			}
	        adayoRepairLog.setOperateRemark("送货单纠正为收货");
	        adayoRepairLogMapper.insertSelective(adayoRepairLog);
	        return "操作成功";
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	@CacheEvict(value = "deliveryOrderItem", allEntries = true)
	public String deleteDelivery(String dno,int type) {
		DeliveryOrder deliveryOrder = deliveryOrderService.selectByDno(dno);
        if (deliveryOrder == null) {
            String msg = String.format("根据单号->%s未找到送货单", dno);
            throw new CommonException(msg);
        }
        Integer deliveryStatus = deliveryOrder.getDeliveryStatus();
        // Deletion is only allowed while the order is still in the not-sent status.
        if (DeliveryStatusEnum.UN_SENT.getValue() != deliveryStatus) {
            throw new CommonException("送货单非未发货状态无法删除送货单");
        }

		// RELEASE hands the deletion to DeleteCommand through the command invoker; this method
		// changes no item or header rows itself in that branch.
		if(HandleDeliveryEnum.RELEASE.getCode() == type){
            DeleteCommand command = new DeleteCommand(Arrays.asList(deliveryOrder.getId()));
            orderComandInvoker.invoke(command);
		}

		if(HandleDeliveryEnum.UN_RELEASE.getCode() == type){
			// UN_RELEASE first removes match links, then writes one history row per item, each
			// with a new UUID, while the items still exist.
			matchService.disassociate(deliveryOrder.getId());
			DeliveryOrderItemExample exampleItemQuery = new DeliveryOrderItemExample();
			exampleItemQuery.createCriteria().andDeliveryOrderNoEqualTo(dno);
			List<DeliveryOrderItem> itemList = deliveryOrderItemMapper.selectByExample(exampleItemQuery);
			if (!CollectionUtils.isEmpty(itemList)) {
				for (DeliveryOrderItem deliveryOrderItem : itemList) {
					String hisItemId =  UUIDGenerator.generateUUID();
					deliveryOrderItemMapper.insertHis(hisItemId, deliveryOrderItem.getId(), "删除发货单头_删除发货单行", new Date());
				}
			}
			// The delete matches by delivery number only, with no project or enable filter, so
			// disabled items with this number are removed as well.
			deliveryOrderItemMapper.deleteByExample(exampleItemQuery);
			// The header goes last, through deleteAndAddHis with the given cause.
			deliveryOrderService.deleteAndAddHis(deliveryOrder.getId(), "删除送货单");

		}

		Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        TAdayoRepairLog adayoRepairLog = new TAdayoRepairLog();
        adayoRepairLog.setDno(dno);
        adayoRepairLog.setOperateDate(now);
        if(user != null){
			adayoRepairLog.setOperateUser(user.getLoginName());
		}
        adayoRepairLog.setOperateRemark("送货单纠正为删除,类型->"+HandleDeliveryEnum.mapping.get(type));
        adayoRepairLogMapper.insertSelective(adayoRepairLog);
		return "操作成功";
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	@CacheEvict(value = "deliveryOrderItem", allEntries = true)
	public String toVoidDelivery(String dno, int type) {
		DeliveryOrder deliveryOrder = deliveryOrderService.selectByDno(dno);
        if (deliveryOrder == null) {
            String msg = String.format("根据单号->%s未找到送货单", dno);
            throw new CommonException(msg);
        }
        Integer deliveryStatus = deliveryOrder.getDeliveryStatus();
        // Voiding requires the on-the-way status.
        if (DeliveryStatusEnum.ONWAY.getValue() != deliveryStatus) {
            throw new CommonException("送货单非在途状态无法作废送货单");
        }

		if(HandleDeliveryEnum.RELEASE.getCode() == type){
            // RELEASE cancels through BatchCancelCommand, which carries the current company and
            // login user to the command.
            BatchCancelCommand command = new BatchCancelCommand(Arrays.asList(deliveryOrder.getId()));
            command.setSupCompany(CompanyUtils.currentCompany());
            command.setSupUser(SpringSecurityUtils.getLoginUser());
            orderComandInvoker.invoke(command);
		}

		if(HandleDeliveryEnum.UN_RELEASE.getCode() == type){
			// UN_RELEASE removes match links, rechecks that the order is enabled and on the way or
			// not sent, then disables its items, writes a header history row and disables the
			// header. No rows are deleted; only isEnable changes.
			matchService.disassociate(deliveryOrder.getId());
			if (deliveryOrder.getDeliveryStatus() == null) {
				throw new CommonException("送货单状态不能为空");
			}
			if (Constant.NO_INT.equals(deliveryOrder.getIsEnable())) {
				throw new CommonException("该送货单已经作废了，请刷新数据后再操作");
			}
			if (!DeliveryStatusEnum.ONWAY.getValue().equals(deliveryOrder.getDeliveryStatus()) &&
					!DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
				throw new CommonException("该送货单客户已收货，不可作废发货");
			}
			DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
			deliveryOrderItemExample.createCriteria().andDeliveryOrderNoEqualTo(dno);
			DeliveryOrderItem tempItem = new DeliveryOrderItem();
			tempItem.setIsEnable(Constant.NO_INT);
			// All items with this number are disabled in one update-by-example, whatever their
			// project.
			deliveryOrderItemMapper.updateByExampleSelective(tempItem, deliveryOrderItemExample);
			deliveryOrderMapper.insertHis(UUIDGenerator.generateUUID(), deliveryOrder.getId(), "作废发货单",
					new Date());
			DeliveryOrder temp = new DeliveryOrder();
			temp.setId(deliveryOrder.getId());
			temp.setIsEnable(Constant.NO_INT);
			deliveryOrderMapper.updateByPrimaryKeySelective(temp);
		}

		Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        TAdayoRepairLog adayoRepairLog = new TAdayoRepairLog();
        adayoRepairLog.setDno(dno);
        adayoRepairLog.setOperateDate(now);
        if(user != null){
			adayoRepairLog.setOperateUser(user.getLoginName());
		}
        adayoRepairLog.setOperateRemark("送货单纠正为作废,类型->"+HandleDeliveryEnum.mapping.get(type));
        adayoRepairLogMapper.insertSelective(adayoRepairLog);
		return "操作成功";
	}

	@CacheEvict(value = "deliveryOrderItem", allEntries = true)
	public void addAll(List<DeliveryOrderItem> deliveryOrderItemList) {
		// A null or empty list returns before the mapper, so no empty batch insert is issued.
		if(CollectionUtils.isEmpty(deliveryOrderItemList)){
			return;
		}
		deliveryOrderItemMapper.insertBatch(deliveryOrderItemList);
	}
}
