/*
 * Handles purchase inquiry orders: basic CRUD through a mapper, bulk status changes and the start
 * of an approval workflow. Reads are cached in "purOrder", and every writing method clears that
 * whole cache. Unpublish, cancel and delete keep the rows in the table. Each of them instead sets
 * the order status for a list of ids through a selective update, and delete and unpublish share
 * one helper. sendToApprove hands the order to the workflow service and leaves the stored order
 * unchanged.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.PurOrderMapper;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.event.ApprovePassListener;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurOrderService")
public class PurOrderServiceImpl implements PurOrderService {

	private static Logger logger = LoggerFactory.getLogger(PurOrderServiceImpl.class);

	@Resource
	protected PurOrderMapper purOrderMapper;

	@Resource
	private WorkFlowService workFlowService;

	@Override
	@CacheEvict(value = "purOrder", allEntries = true)
	public void addObj(PurOrder t) {
		purOrderMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "purOrder", allEntries = true)
	public void deleteObjById(String id) {
		purOrderMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = { "purOrder"}, allEntries = true)
	public void modifyObj(PurOrder t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		purOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "purOrder", keyGenerator = "redisKeyGenerator")
	public PurOrder queryObjById(String id) {
		return purOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "purOrder", keyGenerator = "redisKeyGenerator")
	public List<PurOrder> queryAllObjByExample(PurOrderExample example) {
		return purOrderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "purOrder", keyGenerator = "redisKeyGenerator")
	public PageView<PurOrder> queryObjByPage(PurOrderExample example) {
		PageView<PurOrder> pageView = example.getPageView();
		pageView.setQueryResult(purOrderMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "purOrder", allEntries = true)
	public void transformToUnPublish(List<String> ids) {
		logger.info("将询价单状态改成未发布");
		this.modifyOrderStatusByIds(ids, InquiryOrderStatus.UNPUBLISHED);
	}

	/**
	 * The delete path also uses this method. An empty id list is rejected, so the update never
	 * runs without an id filter.
	 */
	private void modifyOrderStatusByIds(List<String> ids, InquiryOrderStatus status) {
		Assert.isNotEmpty(ids, "订单id列表不能为空");

		PurOrderExample purOrderExample = new PurOrderExample();
		// The IN filter limits the update to the given orders; an id listed twice still matches
		// its row only once.
		purOrderExample.createCriteria().andIdIn(ids);

		// Only the status is set on this otherwise empty record, so the selective update changes
		// that one column and leaves every other column as stored.
		PurOrder record = new PurOrder();
		record.setInquiryOrderStatus(status.getCode());

		purOrderMapper.updateByExampleSelective(record, purOrderExample);
	}

	@Override
	@CacheEvict(value = "purOrder", allEntries = true)
	public void cancelAllPurOrders(List<String> ids, String digestExplain) {
		// The same empty-list guard as the shared helper, since this method builds its own update
		// record.
		Assert.isNotEmpty(ids, "订单id列表不能为空");

		PurOrderExample purOrderExample = new PurOrderExample();
		purOrderExample.createCriteria().andIdIn(ids);

		PurOrder record = new PurOrder();
		record.setInquiryOrderStatus(InquiryOrderStatus.INVALID.getCode());
		// A blank explanation leaves the field null, and the selective update then keeps each
		// order's existing explanation; for example, cancelling with "" changes only the status.
		if(StringUtils.isNotBlank(digestExplain)) {
			record.setDigestExplain(digestExplain);
		}

		purOrderMapper.updateByExampleSelective(record, purOrderExample);
	}

	@Override
	@CacheEvict(value = "purOrder", allEntries = true)
	public void deleteAllPurOrders(List<String> ids) {
		// Rows stay in the table and are only marked with the DELETE status code.
		this.modifyOrderStatusByIds(ids, InquiryOrderStatus.DELETE);
	}

	@Override
	public void sendToApprove(PurOrder purOrder) {
		// The order number and id go into the process start request with a null final argument,
		// and ApprovePassListener is registered as the listener class for the process.
		ProcessStartVO vo = ProcessStartVO.newInstance("xjdgl", purOrder.getOrderNo(), purOrder.getId(), null);
		vo.setListenerClass(ApprovePassListener.class);
		ProcessInstance startProcess = workFlowService.startProcess(vo);
		// A null process instance counts as failure and becomes a CommonException; this method
		// touches neither the cache nor the order row.
		if(startProcess == null) {
			throw new CommonException("启动审批流程失败");
		}
	}

	@Override
	@Transactional
	@CacheEvict(value = { "purOrder"}, allEntries = true)
	public void addAll(List<PurOrder> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Orders that already have an id are skipped, not updated; each new one gets a UUID
			// and its own insert within the transaction.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
				purOrderMapper.insertSelective(item);
			}
		});
	}

	@Override
	@CacheEvict(value = { "purOrder"}, allEntries = true)
	public void deleteByExample( PurOrderExample example ) {
		Assert.isNotNull(example,"参数不能为空");
		// Rejects an example with no criteria groups before the mapper is reached.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		purOrderMapper.deleteByExample( example );
	}
}
