/*
 * Creates, reads and changes delivery orders and their items. Single-row and example-based
 * operations go straight to DeliveryOrderMapper, and every write clears whole Spring cache
 * regions. The read methods add items, packages and live supplier-order quantities to the orders
 * they return. autoCreateDeliveryOrder loads open supplier order items for the requested material
 * codes and tags each with loggr and bstae values. It then hands them to groupDeliveryOrder, which
 * groups them and splits the requested quantities across them, and saves each group as one
 * delivery order. createDeliveryOrderByOut completes and saves orders that arrive already built,
 * and both creation paths must run initDeliveryOrder-style header setup before
 * initDeliveryOrderItem, because items copy header fields.
 */
package com.selbelor.base.purchase.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.material.utils.MaterailUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.purchase.command.order.ModifyOrderItemForDeliveryCmd;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.DeliverOrderComparator;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.utils.DateXUtils;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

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

/**
 * Registered under the same bean name that the deliveryOrderService field injects, so this service
 * holds a reference to its own Spring proxy.
 */
@Service("purchaseDeliveryOrderService")
public class DeliveryOrderServiceImpl implements DeliveryOrderService {

	private static Logger LOGGER = LoggerFactory.getLogger(DeliveryOrderServiceImpl.class);

	/**
	 * Handles header rows and the history rows written by insertHis; item rows go through
	 * deliveryOrderItemService.
	 */
	@Resource(name = "purchaseDeliveryOrderMapper")
	protected DeliveryOrderMapper deliveryOrderMapper;

	@Resource(name = "purchaseDeliveryOrderItemService")
	protected DeliveryOrderItemService deliveryOrderItemService;

	@Resource
	protected SupplierOrderItemService supplierOrderItemService;

	@Resource(name = "purchaseDeliveryPackageService")
	protected DeliveryPackageService deliveryPackageService;

	@Resource
    MaterialService materialService;

	@Resource
    SupplierOrderService supplierOrderService;

	@Resource
	GenerateCodeService generateCodeService;

	@Resource
	SupplierMaterialService supplierMaterialService;
	
	@Resource 
	PurchaseOrderService purchaseOrderService;
	
	@Resource
	PurchaseOrderItemService purchaseOrderItemService;
    
    /**
     * autoCreateDeliveryOrder runs a ModifyOrderItemForDeliveryCmd through this invoker for every
     * new delivery line, passing the line's purchase order item id and delivery quantity.
     */
    @Resource
    protected OrderCommandInvoker orderComandInvoker;
    
    @Resource(name = "purchaseDeliveryOrderService")
    protected DeliveryOrderService deliveryOrderService;
    
    @Resource
    private CompanyService companyService;
    
    @Resource
    private UserService userService;
    
    @Resource
    private CompanyPartnerMapper companyPartnerMapper;

    /**
     * Company code looked up in createDeliveryOrderByOut; that company's id, code and full name
     * become the purchasing-company fields of every externally created order.
     */
    private static final String DEFAULT_PUR_COMPANY="50000000";


    @Override
    @CacheEvict(value = { "deliveryOrder", "deliveryOrderItem" }, allEntries = true)
    public void addObj(DeliveryOrder deliveryOrder) {
        // A missing channel tag defaults to 1. Both creation flows set 1 or 2 beforehand, so this
        // default only applies to other callers.
        if(deliveryOrder.getChannelTag()==null){
            deliveryOrder.setChannelTag(1L);
        }
        // The selective insert writes only the non-null properties of the order.
        deliveryOrderMapper.insertSelective(deliveryOrder);
    }

	/**
	 * Applies the same channel-tag default and insert as addObj. autoCreateDeliveryOrder takes
	 * this route whenever a supplier company was passed in.
	 */
	@Override
	@CacheEvict(value = { "deliveryOrder", "deliveryOrderItem" }, allEntries = true)
	public void addObjBySupCompany(DeliveryOrder deliveryOrder, Company supCompany) {
		if(deliveryOrder.getChannelTag()==null){
			deliveryOrder.setChannelTag(1L);
		}
		deliveryOrderMapper.insertSelective(deliveryOrder);
	}

	@Override
    @CacheEvict(value = { "deliveryOrder" }, allEntries = true)
    public void deleteObjById(String id) {
        // Removes only the header row; item rows are not touched here.
        deliveryOrderMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = { "deliveryOrder" }, allEntries = true)
	@Override
    public void modifyObj(DeliveryOrder t) {
        // A blank id is rejected before the update, so a selective update can never run without a
        // key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // Only non-null properties overwrite the stored row, so a field cannot be cleared to null
        // through this method.
        deliveryOrderMapper.updateByPrimaryKeySelective(t);
	}
	
    @Override
    @Cacheable(value = { "deliveryOrder" }, keyGenerator = "redisKeyGenerator")
    public DeliveryOrder queryObjById(String id) {
        // Cached under a key from redisKeyGenerator, so repeated lookups can return the cached
        // object until a write clears the region.
        return deliveryOrderMapper.selectByPrimaryKey(id);
    }
    
    @Override
    @Cacheable(value = { "deliveryOrder" }, keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrder> queryAllObjByExample(DeliveryOrderExample example) {
        return deliveryOrderMapper.selectByExample(example);
    }

	@Cacheable(value = { "deliveryOrder" }, keyGenerator = "redisKeyGenerator")
	@Override
    public PageView<DeliveryOrder> queryObjByPage(DeliveryOrderExample example) {
        // The result list is stored on the PageView that the example carries. That same object is
        // returned and cached, so the caller's PageView is filled in place.
        PageView<DeliveryOrder> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderMapper.selectByExampleByPage(example));
        return pageView;
	}
	
    @Override
    @Cacheable(value = { "deliveryOrder" }, keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrder> queryHisObjByPage(DeliveryOrderExample example) {
        PageView<DeliveryOrder> pageView = example.getPageView();
        // Same paging contract as queryObjByPage, but over the history query.
        pageView.setQueryResult(deliveryOrderMapper.selectHisByExampleByPage(example));
        return pageView;
    }

	@Override
    public PageView<DeliveryOrder> queryDeliveryOrderByPage(DeliveryOrderExample example) {
	    PageView<DeliveryOrder> pageView = example.getPageView();
        //查询主信息
        pageView = SpringContextHolder.getOneBean(this.getClass()).queryObjByPage(example);
        // When the page is empty, a new PageView at page 1 with the same page size is returned
        // instead of the queried one.
        if (CollectionUtils.isEmpty(pageView.getQueryResult())) {
            return new PageView<DeliveryOrder>(1, pageView.getPageSize());
        }
        // Items are loaded with one query per order. An order without items keeps whatever items
        // value the mapper left on it.
        for (DeliveryOrder deliveryOrder : pageView.getQueryResult()) {
            List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrder.getId());
            if (CollectionUtils.isEmpty(itemList)) {
                continue;
            }
            for (DeliveryOrderItem deliveryOrderItem : itemList) {
                // A lookup runs only when the supplier material number or the name is blank; items
                // that already carry both are left as they are.
                if (StringUtils.isBlank(deliveryOrderItem.getSupplierMaterialNumber())
                        || StringUtils.isBlank(deliveryOrderItem.getSupplierMaterialName())) {
                    setSupplierMaterialCode(deliveryOrderItem);
                }
            }
            deliveryOrder.setItems(itemList);
        }
        return pageView;
    }
	
	
    @Override
    public PageView<DeliveryOrder> queryDeliveryOrderByPageWarn(DeliveryOrderExample example) {
        // Returns only the header page, without loading items.
        PageView<DeliveryOrder> pageView = example.getPageView();
        //查询主信息
        pageView = SpringContextHolder.getOneBean(this.getClass()).queryObjByPage(example);
        if (CollectionUtils.isEmpty(pageView.getQueryResult())) {
            return new PageView<DeliveryOrder>(1, pageView.getPageSize());
        }
        return pageView;
    }

    /**
     * Looks up the supplier material by the item's company id, company code and material number,
     * with no fourth criterion. If nothing is found the item is unchanged; otherwise both the name
     * and the number are overwritten, even when one of them was already set.
     */
    private void setSupplierMaterialCode(DeliveryOrderItem deliveryOrderItem) {
        SupplierMaterial supplierMaterial = MaterailUtils.querySupplierMaterial(deliveryOrderItem.getCompanyId(), deliveryOrderItem.getCompanyCode(), deliveryOrderItem.getMaterialNo(),
                    null);
            if (supplierMaterial==null) {
                return;
            }
            deliveryOrderItem.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
            deliveryOrderItem.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());
    }

	/**
	 * Loads the header through the caching proxy and then fills in each item. The supplier order
	 * item found by purOrderItemId supplies quantities, the Material supplies loggr and the first
	 * EkPOItem of the order supplies bstae; packages are attached to every item. The two maps
	 * below keep lookups from repeating within this one call.
	 */
	@Override
	public DeliveryOrder queryDeliveryOrderId(String deliveryOrderId) {
	    //查询主信息
        DeliveryOrder deliveryOrder = SpringContextHolder.getOneBean(this.getClass()).queryObjById(deliveryOrderId);
        //查询子信息
        List<DeliveryOrderItem> items = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrderId);
        // Keyed by material code but filled by looking up the material id. A material that is not
        // found is not stored, so later items with the same code query it again.
        Map<String, Material> map = new HashMap<>();
        // Keyed by order number only. The first EkPOItem found for an order therefore supplies
        // bstae to every later item of that order, even items with a different order line number.
        Map<String, EkPOItem> ekPOMap = new HashMap<>();
        for (DeliveryOrderItem deliveryOrderItem : items) {
            if (StringUtils.isBlank(deliveryOrderItem.getSupplierMaterialNumber())
                    || StringUtils.isBlank(deliveryOrderItem.getSupplierMaterialName())) {
                setSupplierMaterialCode(deliveryOrderItem);
            }
            //订单信息
            SupplierOrderItem supplierOrderItem = supplierOrderItemService.queryObjById(deliveryOrderItem.getPurOrderItemId());
            // Quantity and freeze quantity fall back to zero. The deliverable, received and on-way
            // figures are copied only when non-null, so otherwise the item keeps its stored
            // values.
            if (supplierOrderItem != null) {
                deliveryOrderItem
                        .setQuantity(supplierOrderItem.getQuantity() == null ? BigDecimal.ZERO : supplierOrderItem.getQuantity());
                if (supplierOrderItem.getDeliveryAmount() != null) {
                    deliveryOrderItem.setCanDeliveryQuantity(supplierOrderItem.getDeliveryAmount());
                }
                if (supplierOrderItem.getReceivedQuantity() != null) {
                    // The receipt quantity is held as a string on the delivery item, so the
                    // BigDecimal is converted with toString.
                    deliveryOrderItem.setReceiptQuantity(supplierOrderItem.getReceivedQuantity().toString());
                }
                if (supplierOrderItem.getOnwayQuantity() != null) {
                    deliveryOrderItem.setOnwayQuantity(supplierOrderItem.getOnwayQuantity());
                }
                deliveryOrderItem.setFreezeQuantity(
                        supplierOrderItem.getFreezeQuantity() == null ? BigDecimal.ZERO : supplierOrderItem.getFreezeQuantity());
            }
            // Packages are attached before the null check below, so items without a supplier order
            // item still get them.
            deliveryOrderItem.setDeliveryPackageLists(deliveryPackageService.queryByDeliveryOrderItemId(deliveryOrderItem.getId()));
            // Without a supplier order item there is nothing to key the material or EkPO lookups
            // on, so loggr and bstae stay unset.
            if (supplierOrderItem == null) {
                continue;
            }
            if (map.containsKey(supplierOrderItem.getMaterialCode())) {
            	Material material = map.get(supplierOrderItem.getMaterialCode());
                deliveryOrderItem.setLoggr(material.getLogProGroup());
            } else {
                Material material = materialService.queryObjById(supplierOrderItem.getMaterialId());
                if (material != null) {
                    map.put(supplierOrderItem.getMaterialCode(), material);
                    deliveryOrderItem.setLoggr(material.getLogProGroup());
                }
            }
            if (ekPOMap.containsKey(supplierOrderItem.getOrderNo())) {
                EkPOItem ekPOItem = ekPOMap.get(supplierOrderItem.getOrderNo());
                supplierOrderItem.setBstae(ekPOItem.getBstae());
                deliveryOrderItem.setBstae(ekPOItem.getBstae());
            } else {
                //查询bstae
                List<EkPOItem> ekPOItems = supplierOrderItemService.queryEkPOItem(supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo());
                // An empty result is not cached, so the next item of the same order queries again;
                // the continue only skips setting bstae.
                if (CollectionUtils.isEmpty(ekPOItems)) {
                    continue;
                }
                // Both the supplier order item and the delivery item take the first record's
                // bstae.
                ekPOMap.put(supplierOrderItem.getOrderNo(), ekPOItems.get(0));
                supplierOrderItem.setBstae(ekPOItems.get(0).getBstae());
                deliveryOrderItem.setBstae(ekPOItems.get(0).getBstae());
            }
        }
        deliveryOrder.setItems(items);
        return deliveryOrder;
	}
	
    @Override
    @CacheEvict(value = { "deliveryOrder" }, allEntries = true)
    @Transactional
    public void modifyAndAddHis(DeliveryOrder deliveryOrder, String remark) {
        // Both the order and its id must be present, because the history row is keyed by that id.
        Assert.isNotNull(deliveryOrder, "送货单数据不能为空");
        Assert.isNotNull(deliveryOrder.getId(), "送货单id数据不能为空");
        // Inside one transaction, a history row with a fresh UUID, the remark and this timestamp
        // is written before the update. A runtime failure in the update therefore rolls back the
        // history row too.
        Date date = new Date();
        // 1.插入历史表
        deliveryOrderMapper.insertHis(UUIDGenerator.generateUUID(), deliveryOrder.getId(), remark, date);
        // 2.更新送货单表
        modifyObj(deliveryOrder);
    }

    @Override
    @CacheEvict(value = { "deliveryOrder" }, allEntries = true)
    @Transactional
    public void deleteAndAddHis(String deliveryOrderId, String remark) {
        // The history row and the delete share one transaction and one timestamp, so neither
        // remains on its own after a runtime failure.
        Assert.isNotBlank(deliveryOrderId, "送货单id不能为空");
        Date date = new Date();
        // 1.插入历史表
        deliveryOrderMapper.insertHis(UUIDGenerator.generateUUID(), deliveryOrderId, remark, date);
        // 2.删除送货单表记录
        deliveryOrderMapper.deleteByPrimaryKey(deliveryOrderId);
    }

    @Override
	@CacheEvict(value = { "deliveryOrder" }, allEntries = true)
	public void modifyByExample(DeliveryOrder deliveryOrder, DeliveryOrderExample example) {
		// Selectively updates every row the example matches. The whole deliveryOrder cache region
		// is cleared afterwards, whatever rows changed.
		deliveryOrderMapper.updateByExampleSelective(deliveryOrder, example);
	}
	
	@CacheEvict(value = { "deliveryOrder" }, allEntries = true)
	public void addAll(List<DeliveryOrder> deliveryOrders) {
	    // A null or empty list returns without touching the mapper. Unlike addObj, the batch
	    // insert does not default the channel tag.
	    if (CollectionUtils.isEmpty(deliveryOrders)) {
	        return;
	    }
	    deliveryOrderMapper.insertBatch(deliveryOrders);
	}

	@CacheEvict(value = { "deliveryOrder" }, allEntries = true)
	@Override
	public void deleteByExample(DeliveryOrderExample example) {
		// An example without criteria is refused, because an unconditioned deleteByExample would
		// remove every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		deliveryOrderMapper.deleteByExample(example);
	}

    @Override
    @Transactional
    public List<DeliveryOrder> autoCreateDeliveryOrder(List<MaterialItem> materialItems,String type,Date startDate,Date endDate,Boolean isNew, Company supCompany,String routeType) {
    	LOGGER.info("--------------------自动创建送货单执行--------------------");
        // Collects the numbers of the delivery orders created, for the closing log line.
        StringJoiner stringJoiner = new StringJoiner(",");
        SupplierOrderItemExample example = new SupplierOrderItemExample();
        // This ordering decides allocation: groupDeliveryOrder fills the order items in this
        // sequence, so the earliest order date, and then the earliest delivered date, gets
        // quantity first.
        example.setOrderByClause("ORDER_DATE ASC,DELIVERED_DATE ASC");
        List<String> materialCodes = materialItems.stream().map(MaterialItem::getMaterialCode).collect(Collectors.toList());
        // Requested material codes starting with "851" must be all of them or none of them. For
        // example, [851A, 851B] passes, while [851A, 300X] gives one match out of two and throws.
        List<MaterialItem> exists851 = materialItems.stream().filter(materialItem -> materialItem.getMaterialCode().startsWith("851")).collect(Collectors.toList());
        if(exists851.size() > 0 && exists851.size() != materialCodes.size()){
            throw new CommonException("不可与851物料订单同建一个单");
        }
        // The supplier company is the one passed in or, if none is given, the current company from
        // CompanyUtils.
        String currentCompanyId = "";
        if(supCompany!=null){
        	currentCompanyId = supCompany.getId();
        }else{
        	currentCompanyId = CompanyUtils.currentCompanyId();
        }
        String projectId = null;
    	// routeType "1" forces project id "6". Any other value uses the current project from
    	// ProjectUtils.
    	if("1".equals(routeType)){
    		projectId = "6";
    	}else{
    	    projectId = ProjectUtils.getProjectId();
    	}
        // Invoice runs select only items with inter type "3" and apply no deliverable-amount
        // filter.
        if("Invoice".equals(type)){
            example.createCriteria()
                    .andCompanyIdEqualTo(currentCompanyId)
                    .andProjectIdEqualTo(projectId)
                    .andInterTypeEqualTo("3")
                    .andMaterialCodeIn(materialCodes);
        } else {
            // Two OR'd branches are needed because SQL inequality never matches NULL. Items with a
            // null inter type would be missed by the not-equal-to-FOR_HK branch, so the second
            // branch adds them back.
            example.createCriteria()
                    .andCompanyIdEqualTo(currentCompanyId)
                    .andProjectIdEqualTo(projectId)
                    .andDeliveryAmountGreaterThan(0L)
                    .andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue())
                    .andMaterialCodeIn(materialCodes);
            example.or()
                    .andCompanyIdEqualTo(currentCompanyId)
                    .andProjectIdEqualTo(projectId)
                    .andDeliveryAmountGreaterThan(0L)
                    .andInterTypeIsNull()
                    .andMaterialCodeIn(materialCodes);
        }
        List<SupplierOrderItem> supplierOrderItems = supplierOrderItemService.queryAllSupplierOrderItemByMaterial(example);

        //自动送货单自动分配日志
        HashSet<String> orderPre = new HashSet<>();
        // Only used to format the dates in the allocation log.
        final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");
        // The mapping builds log entries of the form orderNo-itemNo-yyyyMMdd-yyyyMMdd. As a side
        // effect it records "76" or "other" for each order number, based on its prefix, in
        // orderPre.
        if(CollectionUtils.isNotEmpty(supplierOrderItems)){
            List<String> stringList = supplierOrderItems.stream().map(item -> {
                //记录订单号前缀，判断是否存在多种前缀
                if(item.getOrderNo().startsWith("76")){
                    orderPre.add("76");
                }else{
                    orderPre.add("other");
                }

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(item.getOrderNo())
                        .append("-")
                        .append(item.getOrderItemNo())
                        .append("-")
                        .append(item.getOrderDate() == null ? "" : DateXUtils.format(item.getOrderDate(), DATE_TIME_FORMATTER))
                        .append("-")
                        .append(item.getDeliveredDate() == null ? "" : DateXUtils.format(item.getDeliveredDate(), DATE_TIME_FORMATTER));
                return stringBuffer.toString();
            }).collect(Collectors.toList());
            LOGGER.info("【自动创建送货单】物料号->{},订单排序(订单号-订单行号-凭证日期-交货日期)->{}",materialCodes, JSONObject.toJSONString(stringList));
        }




        // Two recorded prefix classes means orders starting with "76" were mixed with other
        // orders, which is rejected. For example, orders 7601 and 4500 give {"76","other"} and
        // throw.
        if(orderPre.size() > 1){
            throw new CommonException("76SMT外协采购订单料号不能与其他采购订单料号一起建单,请分开建单");
        }
        // This must run before grouping: groupDeliveryOrder groups on getLoggr and getBstae, and
        // Collectors.groupingBy throws on a null key. That is why blank values are replaced with
        // "NOT".
        this.setSupplierOrderItemBstaeAndLoggr(supplierOrderItems);
        LOGGER.info("自动创建送货单执行-查询到待分析采购订单数量[{}]",supplierOrderItems.size());
        //5.拼装数据
        Map<String, List<DeliveryOrderItem>> orderDeliveryMap = new HashMap<>();
        // Fills orderDeliveryMap with one list of delivery lines per group key, starting the pass
        // counter at 1. It also lowers each MaterialItem's deliveryQuantity as that quantity is
        // allocated.
        this.groupDeliveryOrder(materialItems, supplierOrderItems, orderDeliveryMap,1);
        // orderDeliveryMap is a HashMap, so delivery orders are created in no particular key
        // order.
        Set<Entry<String, List<DeliveryOrderItem>>> set = orderDeliveryMap.entrySet();
        Iterator<Entry<String, List<DeliveryOrderItem>>> iterator = set.iterator();
        List<DeliveryOrder> deliveryOrders = new ArrayList<>();


    	while (iterator.hasNext()) {
    		Entry<String, List<DeliveryOrderItem>> entry = iterator.next();
    		List<DeliveryOrderItem> items = entry.getValue();
    		String deliveryOrderNo = "";
    		// Invoice runs and other runs take their numbers from different generators. A blank
    		// number aborts the call with an unchecked exception, so the transaction rolls back
    		// any orders already inserted in it.
    		if("Invoice".equals(type)){
    			deliveryOrderNo = generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
    		}else{
    			deliveryOrderNo = generateCodeService.getNextCode("DELIVERY_NO_GENERATOR");
    		}
    		if (StringUtils.isBlank(deliveryOrderNo)) {
    			LOGGER.info("自动创建送货单执行-根据送货单关联的订单，生成送货单号错误");
    			throw new CommonException("生成送货单号错误");
    		}
    		//初始化送货单
    		DeliveryOrder deliveryOrder = initDeliveryOrder(deliveryOrderNo, items, supCompany);
    		// The type is overwritten after initDeliveryOrder has defaulted it. This must happen
    		// before the item loop, because initDeliveryOrderItem copies the header type onto each
    		// item.
    		if("Invoice".equals(type)){
    			deliveryOrder.setType(DeliveryTypeEnum.INVOICE.getValue());
    		}
    		// A group of more than 500 lines aborts the whole call instead of being split.
    		if (deliveryOrder.getItems().size() > 500) {
    			LOGGER.info("自动创建送货单执行-生成送货单号错误,生成行项超过500行,请分开部分物料建单");
    			throw new CommonException("生成送货单号错误,生成行项超过500行,请分开部分物料建单");
    		}
    		//6.初始化子信息
    		Collections.sort(deliveryOrder.getItems(), new DeliverOrderComparator());
    		// Lines are numbered 1, 2, 3 and so on in the order DeliverOrderComparator leaves
    		// them. At this point the header id is still null, so the deliveryOrderId copied here
    		// is replaced after the insert.
    		int deliveryOrderItemNo = 1;
    		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
    			deliveryOrderItem.setDeliveryOrderItemNo(String.valueOf(deliveryOrderItemNo++));
				initDeliveryOrderItem(deliveryOrder, deliveryOrderItem);
    		}
    		// has76 sets the channel tag. orderMap catches the same purchase order line appearing
    		// twice in one delivery order.
    		boolean has76 = false;
			Map<String,String> orderMap = new HashMap<>();
    		//7.修改采购订单信息
    		for (DeliveryOrderItem currentItem : deliveryOrder.getItems()) {
                LOGGER.info("自动创建送货单执行-根据送货单关联的订单，修改订单的可发货数量,当前采购订单[{}]",currentItem.getPurOrderNo());
                //7.1修改可发货数量
                orderComandInvoker.invoke(new ModifyOrderItemForDeliveryCmd(currentItem.getPurOrderItemId(), "DO_ADD", currentItem.getDeliveryQuantity()));
                String purOrderNo = currentItem.getPurOrderNo();
                if(purOrderNo.startsWith("76")){
                    has76 = true;
                }

				String purOrderItemNo = currentItem.getPurOrderItemNo();
				// For example, order "4500" line "10" gives the key "4500_10"; a second line with
				// that key throws.
				String key = purOrderNo + "_" + purOrderItemNo;
				String value = orderMap.get(key);
				if (value == null) {
					orderMap.put(key,key);
				} else {
					String msg = String.format("订单号->%s,订单行项号->%s存在重复，请删除后操作", purOrderNo, purOrderItemNo);
					throw new CommonException(msg);
				}
    		}

			// The channel tag is 2 if any line's purchase order number starts with "76", and 1
			// otherwise.
			if(has76){
                deliveryOrder.setChannelTag(2L);
            }else{
                deliveryOrder.setChannelTag(1L);
            }
            deliveryOrder.setExpectDeliveryTime(startDate);
            deliveryOrder.setExpectArriveTime(endDate);
    		// isNew is unboxed here, so it must not be null.
    		if (isNew) {
				deliveryOrder.setDeliveryOver(1);
			} else {
				deliveryOrder.setDeliveryOver(0);
            }
    		// The order is added to the result before it is inserted, and the insert goes through
    		// the proxy so the cache is cleared.
    		deliveryOrders.add(deliveryOrder);
    		//8.添加送货单信息
    		if (supCompany != null) {
				deliveryOrderService.addObjBySupCompany(deliveryOrder, supCompany);
			} else {
				deliveryOrderService.addObj(deliveryOrder);
			}
    		LOGGER.info("自动创建送货单执行-创建送货单[{}]",deliveryOrder.getDeliveryOrderNo());
    		stringJoiner.add(deliveryOrder.getDeliveryOrderNo());
    		//9.添加送货单子信息
    		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
    			// The header id is read after the insert and copied onto each line before that
    			// line is saved.
    			deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
    			LOGGER.info("自动创建送货单执行-创建送货单[{}],采购订单[{}],行项[{}],物料号[{}]",deliveryOrder,deliveryOrderItem.getPurOrderNo(), deliveryOrderItem.getPurOrderItemNo(),deliveryOrderItem.getMaterialNo());
    			deliveryOrderItemService.addObj(deliveryOrderItem);
    		}
		}
    	LOGGER.info("自动创建送货单执行结束,创建送货单[{}]",stringJoiner.toString());
        LOGGER.info("--------------------自动创建送货单执行结束--------------------");
        return deliveryOrders;
	}

    @Override
    @Transactional
    public List<DeliveryOrder> createDeliveryOrderByOut(List<DeliveryOrder> deliveryOrders,String type, String system) {
    	// The company found by code is used without a null check, so the company with code
    	// DEFAULT_PUR_COMPANY has to exist.
    	Company company = companyService.queryCompanyByCode(DEFAULT_PUR_COMPANY);
    	for (int i = 0; i < deliveryOrders.size(); i++) {
			DeliveryOrder deliveryOrder = deliveryOrders.get(i);
			// The supplier company is found by the SAP code the external order carries; an unknown
			// code aborts the call.
			Company supplierCompany = companyService.queryCompanyBySapCode(deliveryOrder.getCompanyCode());
			if (supplierCompany == null) {
				throw new CommonException("未找到供应商错误");
			}
			// The user whose login name equals the supplier company code becomes the creator and
			// last updater. That user has to exist, because its id is read without a check.
			User user = userService.findByUserLoginName(supplierCompany.getCompanyCode());
			String deliveryOrderNo = "";
    	  	if("Invoice".equals(type)){
				deliveryOrderNo = generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
			}else{
				deliveryOrderNo = generateCodeService.getNextCode("DELIVERY_NO_GENERATOR");
			}

			if (StringUtils.isBlank(deliveryOrderNo)) {
				LOGGER.info("外部创建送货单执行错误");
				throw new CommonException("生成送货单号错误");
			}
    		if("Invoice".equals(type)){
    			deliveryOrder.setType(DeliveryTypeEnum.INVOICE.getValue());
    		}
			deliveryOrder.setDeliveryOrderNo(deliveryOrderNo);
			deliveryOrder.setPurCompanyId(company.getId());
			deliveryOrder.setPurCompanyCode(company.getCompanyCode());
			deliveryOrder.setPurCompanyName(company.getCompanyFullName());

			// This value is overwritten further down by the distinct, comma-joined list, and the
			// 1000-byte check runs on that later list.
			List<DeliveryOrderItem> items = deliveryOrder.getItems();
			Set<String> orderNos = items.stream().map(DeliveryOrderItem::getPurOrderNo).collect(Collectors.toSet());
			deliveryOrder.setPurchaseOrderNo(StringUtils.abbreviate(StringUtils.join(orderNos, ","), 1000));

			deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
			deliveryOrder.setUserId(user.getId());
			deliveryOrder.setUserName(user.getNickName());
			deliveryOrder.setLastUpdateUser(user.getId());

			deliveryOrder.setCompanyId(supplierCompany.getId());
			deliveryOrder.setCompanyName(supplierCompany.getCompanyFullName());
			deliveryOrder.setProjectId(supplierCompany.getProjectId());
			deliveryOrder.setSupCompanyShorterName(supplierCompany.getCompanyName());
            deliveryOrder.setIsEnable(Constant.YES_INT);
            deliveryOrder.setLastUpdateTime(new Date());
            if (deliveryOrder.getCreateTime() != null) {
                deliveryOrder.setCreateTime(new Date());
            }
            if (deliveryOrder.getIsHk() == null) {
                deliveryOrder.setIsHk(HKStatusEnum.UN_HK.getValue());
            }
            if (deliveryOrder.getDeliveryStatus() == null) {
                deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
            }
            if (StringUtils.isBlank(deliveryOrder.getType())) {
                deliveryOrder.setType(DeliveryTypeEnum.DELIVERY.getValue());
            }
            String purOrderNoStr = deliveryOrder.getItems().stream().map(DeliveryOrderItem::getPurOrderNo).distinct().collect(Collectors.joining(","));
            // The joined string is measured in bytes of the platform charset. For example, 90
            // ten-character numbers joined with commas give 989 bytes and pass, while 100 give
            // 1099 bytes and throw.
            if (StringUtils.isNotBlank(purOrderNoStr) && purOrderNoStr.getBytes().length > 1000) {
                //关联的采购订单号总长度超过1000时报错
                throw new CommonException("送货单更新失败，该单关联过多的采购订单号，最多100个不同的的采购订单");
            }
            deliveryOrder.setPurchaseOrderNo(purOrderNoStr);

            // The first item gives the purchase order id, so the items list must not be empty.
            String purOrderId = deliveryOrder.getItems().get(0).getPurOrderId();
            //添加采购申请人
            deliveryOrder.setPurUserId("1");
            deliveryOrder.setPurUserName("超级管理员");
            // The user "1" set just above is kept unless the purchase order exists and has both a
            // user id and a user name.
            if (!StringUtils.isBlank(purOrderId)) {
                PurchaseOrder purchaseOrder = purchaseOrderService.queryObjById(purOrderId);
                if (purchaseOrder != null && purchaseOrder.getUserId() != null && purchaseOrder.getUserName() != null) {
                    deliveryOrder.setPurUserId(purchaseOrder.getUserId());
                    deliveryOrder.setPurUserName(purchaseOrder.getUserName());
                }
            }
            // Lines are sorted and numbered from 1, each is filled with header defaults, and any
            // "76" order number sets channel tag 2.
            Collections.sort(deliveryOrder.getItems(), new DeliverOrderComparator());
            boolean has76 = false;
            int deliveryOrderItemNo = 1;
            for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
                deliveryOrderItem.setDeliveryOrderItemNo(String.valueOf(deliveryOrderItemNo++));
                initDeliveryOrderItem(deliveryOrder, deliveryOrderItem);
                if (deliveryOrderItem.getPurOrderNo().startsWith("76")) {
                    has76 = true;
                }
            }

            if(has76){
                deliveryOrder.setChannelTag(2L);
            }else{
                deliveryOrder.setChannelTag(1L);
            }
    		//7.添加送货单信息
			deliveryOrderService.addObj(deliveryOrder);
    		//9.添加送货单子信息
			for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
				// Each line takes the id that the header has after its insert, plus the header's
				// company code.
				deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
				deliveryOrderItem.setCompanyCode(deliveryOrder.getCompanyCode());
                // The material id comes from the first material that matches the code; with no
                // match it is left unchanged.
                MaterialExample example = new MaterialExample();
                example.createCriteria().andMaterialCodeEqualTo(deliveryOrderItem.getMaterialNo());
                List<Material> list = materialService.queryAllObjByExample(example);
                if (!CollectionUtils.isEmpty(list)) {
                    deliveryOrderItem.setMaterialId(list.get(0).getId());
                }

				deliveryOrderItem.setCompanyName(deliveryOrder.getCompanyName());

				deliveryOrderItem.setPurCompanyId(deliveryOrder.getPurCompanyId());
				deliveryOrderItem.setPurCompanyName(deliveryOrder.getPurCompanyName());
				deliveryOrderItem.setPurCompanyCode(deliveryOrder.getPurCompanyCode());
				// Throws when the purchase order or item cannot be found, before this line is
				// inserted. It also overwrites many fields of this same line object with the
				// matched purchase order item's values, including setting the id to null.
				dealWithOrderItem(deliveryOrderItem, type);
    			deliveryOrderItemService.addObj(deliveryOrderItem);
    		}
		}

    	return deliveryOrders;
    }

	@Override
	public DeliveryOrder selectByDno(String dno){
		// Looks only in project "6" and among enabled rows. No match returns null, and more than
		// one match throws instead of picking one.
		DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
		deliveryOrderExample.createCriteria()
				.andProjectIdEqualTo("6")
				.andDeliveryOrderNoEqualTo(dno)
				.andIsEnableEqualTo(Constant.YES_INT);
		List<DeliveryOrder> deliveryOrderList = deliveryOrderMapper.selectByExample(deliveryOrderExample);
		if(CollectionUtils.isEmpty(deliveryOrderList)){
			return null;
		}
		if (deliveryOrderList.size() > 1) {
			String msg = String.format("送货单号->%s存在重复", dno);
			throw new CommonException(msg);
		}

		return deliveryOrderList.get(0);

	}

	@Override
	public void limitManualCreateDelivery(DeliveryOrder deliveryOrder) {
		// Only writes a log line and returns.
		LOGGER.info("限制手动建单切点");
	}

	@Override
	public void limitInvoiceDelivery(List<String> deliveryOrderIdList) {
		// Only writes a log line and returns.
		LOGGER.info("限制invoice发货");
	}

	/**
	 * Empty body: returns without doing anything, whatever autoSend is.
	 */
	@Override
	public void limitCommonDelivery(Boolean autoSend) {

    }

	/**
	 * Matches purchase order items by the current project, order number and line number. The
	 * invoice branch also requires inter type "3" and the material code. Otherwise two OR'd
	 * branches require a positive deliverable amount, and only the null-inter-type branch also
	 * checks the material code.
	 */
	private void dealWithOrderItem(DeliveryOrderItem deliveryOrderItem, String type) {
		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		String purOrderNo = deliveryOrderItem.getPurOrderNo();
		String purOrderItemNo = deliveryOrderItem.getPurOrderItemNo();
		String materialCode = deliveryOrderItem.getMaterialNo();
		if("Invoice".equals(type)){
			example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andInterTypeEqualTo("3")
					.andOrderNoEqualTo(purOrderNo)
					.andOrderItemNoEqualTo(purOrderItemNo)
					.andMaterialCodeEqualTo(materialCode);
		}else{
			example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andDeliveryAmountGreaterThan(0L)
					.andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue())
					.andOrderNoEqualTo(purOrderNo)
					.andOrderItemNoEqualTo(purOrderItemNo);
			example.or().andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andDeliveryAmountGreaterThan(0L)
					.andInterTypeIsNull()
					.andOrderNoEqualTo(purOrderNo)
					.andOrderItemNoEqualTo(purOrderItemNo)
					.andMaterialCodeEqualTo(materialCode);
		}
		// The purchase order header is fetched by the current project and the order number; only
		// its first match is used.
		PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
		purchaseOrderExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andOrderNoEqualTo(purOrderNo);
		List<PurchaseOrder> purchaseOrder = purchaseOrderService.queryAllObjByExample(purchaseOrderExample);
		List<PurchaseOrderItem> purchaseOrderItems = purchaseOrderItemService.queryAllObjByExample(example);
		// Either lookup coming back empty aborts the external creation.
		if (CollectionUtils.isEmpty(purchaseOrder) || CollectionUtils.isEmpty(purchaseOrderItems)) {
			throw new CommonException("EDI创建SRM送货单失败，未在SRM中找到对应采购订单信息");
		}
		List<DeliveryOrderItem> items = new ArrayList<>();
		// Each match is converted into the same deliveryOrderItem object, so with several matches
		// the last one's values win, and the list holds that one reference repeatedly.
		for (PurchaseOrderItem purchaseOrderItem : purchaseOrderItems) {
			deliveryOrderItem = convertDeliveryOrderItem(deliveryOrderItem, purchaseOrderItem, purchaseOrder.get(0));
			items.add(deliveryOrderItem);
		}
	}

	@Override
	public DeliveryOrderItem convertDeliveryOrderItem(SupplierOrderItem supplierOrderItem,
			SupplierOrder supplierOrder) {
		// Both arguments are required, because order-level fields such as the id, number and
		// exchange rate come from the header.
		Assert.isNotNull(supplierOrder, "订单信息不能为空");
        Assert.isNotNull(supplierOrderItem, "订单行信息不能为空");
		
		final DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
		// The bean copy carries over every property with a matching name, including the quantity
		// that groupDeliveryOrder later compares against. Clearing the id afterwards lets the
		// insert assign a new one.
		BeanUtils.copyProperties(supplierOrderItem, deliveryOrderItem);
		deliveryOrderItem.setId(null);
		// A finish flag of "Y" means nothing is deliverable. Any other value, including null,
		// takes the item's deliverable amount.
		if(!"Y".equals(supplierOrderItem.getFinishFlag())){
		    deliveryOrderItem.setCanDeliveryQuantity(supplierOrderItem.getDeliveryAmount());
		}else{
		    deliveryOrderItem.setCanDeliveryQuantity(BigDecimal.ZERO);
		}
		deliveryOrderItem.setPurCompanyId(supplierOrderItem.getPurCompanyId());
		deliveryOrderItem.setPurCompanyName(supplierOrderItem.getPurCompanyName());
		deliveryOrderItem.setPurCompanyCode(supplierOrderItem.getPurCompanyOcde());
		deliveryOrderItem.setCompanyId(supplierOrderItem.getCompanyId());
		deliveryOrderItem.setCompanyName(supplierOrderItem.getCompanyName());
		// The company code comes from the order header's SAP code, not from the item.
		deliveryOrderItem.setCompanyCode(supplierOrder.getCompanySapCode());
		deliveryOrderItem.setPurOrderId(supplierOrder.getId());
		deliveryOrderItem.setPurOrderNo(supplierOrder.getOrderNo());
		deliveryOrderItem.setPurOrderItemId(supplierOrderItem.getId());
		deliveryOrderItem.setPurOrderItemNo(supplierOrderItem.getOrderItemNo());// orderItemNum
		deliveryOrderItem.setExchangeRate(supplierOrder.getExchangeRate());
		deliveryOrderItem.setFactoryCode(supplierOrderItem.getFactory());
		deliveryOrderItem.setDeliveryDate(supplierOrderItem.getDeliveredDate());// 交货日期
		deliveryOrderItem.setOnwayQuantity(supplierOrderItem.getOnwayQuantity());
		deliveryOrderItem.setDeliveredQuantity(supplierOrderItem.getDeliveredQuantity());
		
		// 自动赋值所缺少字段
		deliveryOrderItem.setTaxCode(supplierOrderItem.getSaleTaxCode());// taxRate
		// The tax amount is built from the item's order value with the BigDecimal constructor.
		deliveryOrderItem.setTaxAmount(new BigDecimal(supplierOrderItem.getOrderValue()));
		deliveryOrderItem.setNoTaxAmount(supplierOrderItem.getNonTaxAmount());
		deliveryOrderItem.setTaxPrice(supplierOrderItem.getPrice());
		deliveryOrderItem.setPrice(supplierOrderItem.getPrice());
		deliveryOrderItem.setMaterialDesc(supplierOrderItem.getMaterialName());
		deliveryOrderItem.setMaterialNo(supplierOrderItem.getMaterialCode());
		deliveryOrderItem.setSupplierMaterialNumber(supplierOrderItem.getSupMaterialCode());
		deliveryOrderItem.setDeliveryMaterialName(supplierOrderItem.getIndustryStandard());// jxItem
		deliveryOrderItem.setDepartmentId(supplierOrderItem.getMaterialCategoryId());// depCode
		deliveryOrderItem.setDepartmentName(supplierOrderItem.getMaterialCategoryName());// departmentName
        deliveryOrderItem.setWarehouseCode(supplierOrderItem.getWarehouseLocation());// lgorCode-warehouseName
        deliveryOrderItem.setWarehouseName(supplierOrderItem.getWarehouseName());// lgorCode-warehouseName
		deliveryOrderItem.setChineseName(supplierOrderItem.getIndustryStandard());
		deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());// status
		deliveryOrderItem.setInterTradeCode(supplierOrderItem.getInterTradeCode());
		deliveryOrderItem.setInterTradeDesc(supplierOrderItem.getInterTradeDesc());
		
		// 入库数
		BigDecimal receivedQuantity = supplierOrderItem.getReceivedQuantity();
		if(receivedQuantity!=null){
			deliveryOrderItem.setReceiptQuantity(receivedQuantity.toString());
		}
		deliveryOrderItem.setWempf(supplierOrderItem.getWempf());
		deliveryOrderItem.setJx(supplierOrderItem.getJx());
		deliveryOrderItem.setAufnr(supplierOrderItem.getAufnr());
		
		return deliveryOrderItem;
	}

	@Override
	public void setSupplierOrderItemBstaeAndLoggr(List<SupplierOrderItem> supplierOrderItems) {
	    // Both maps live for this one call only and save repeated lookups across items. Lookups
	    // that find nothing are not stored.
	    Map<String, EkPOItem> ekPOMap = new HashMap<>();
	    Map<String, Material> map = new HashMap<>();
	    supplierOrderItems.forEach(supplierOrderItem -> {
	    	// Loggr comes from the material's logistics product group, and a blank group becomes
	    	// "NOT". Every item therefore ends with a non-null grouping key.
	    	if(map.containsKey(supplierOrderItem.getMaterialCode())){
            	Material material = map.get(supplierOrderItem.getMaterialCode());
            	if(StringUtils.isBlank(material.getLogProGroup())){
            		supplierOrderItem.setLoggr("NOT");
            	}else{
            		supplierOrderItem.setLoggr(material.getLogProGroup());
            	}
            }else{
            	Material material = null;
            	MaterialExample materialExample = new MaterialExample();
    	        MaterialExample.Criteria criteria= materialExample.createCriteria();
    	        criteria.andMaterialCodeEqualTo(supplierOrderItem.getMaterialCode());
    	        List<Material> materials = materialService.queryAllObjByExample(materialExample);
    	        if(!CollectionUtils.isEmpty(materials)){
                    // A material code must match exactly one master record. Two matches throw, and
                    // so does zero, through the null check below.
                    if(materials.size()!=1){
                        throw new CommonException(supplierOrderItem.getMaterialCode()+"物料在主数据中存在多个值,请联系采购");
                    }
                    material = materials.get(0);
                }
                if(material == null){
                    throw new CommonException(supplierOrderItem.getMaterialCode()+"物料不存在主数据中,请联系采购");
                }
                map.put(supplierOrderItem.getMaterialCode(), material);
                if(StringUtils.isBlank(material.getLogProGroup())){
                	supplierOrderItem.setLoggr("NOT");
	            }else{
	        		supplierOrderItem.setLoggr(material.getLogProGroup());
	            }
            }

            // The cache is keyed by order number, but the first query also uses the line number.
            // Later lines of the same order reuse that first line's record.
            if (ekPOMap.containsKey(supplierOrderItem.getOrderNo())) {
                EkPOItem ekPOItem = ekPOMap.get(supplierOrderItem.getOrderNo());
                if (StringUtils.isBlank(ekPOItem.getBstae())) {
                	supplierOrderItem.setBstae("NOT");
                } else {
                	supplierOrderItem.setBstae(ekPOItem.getBstae());
                }
            } else {
                //查询bstae
                List<EkPOItem> ekPOItems = supplierOrderItemService.queryEkPOItem(supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo());
                // No EkPOItem, or a blank bstae, both become "NOT", so the value can be used as a
                // non-null grouping key.
                if (CollectionUtils.isEmpty(ekPOItems)) {
                    supplierOrderItem.setBstae("NOT");
                } else {
                    ekPOMap.put(supplierOrderItem.getOrderNo(), ekPOItems.get(0));
                    if(StringUtils.isBlank(ekPOItems.get(0).getBstae())){
                    	supplierOrderItem.setBstae("NOT");
                    }else {
                    	supplierOrderItem.setBstae(ekPOItems.get(0).getBstae());
    				}
                }
            }
        });
	}
	
	/**
	 * Returns the first non-null voucher type among the given orders, sorted in descending order,
	 * using a page of size 1. For example, orders holding "A" and "B" give "B". Returns null when
	 * none has a voucher type.
	 */
	private String getVoucherType(Set<String> orderNos) {
		List<String> orderNoList = new ArrayList<>(orderNos.size());
		CollectionUtils.addAll(orderNoList, orderNos.iterator());
		SupplierOrderExample example = new SupplierOrderExample();
		example.createCriteria().andOrderNoIn(orderNoList).andVoucherTypeIsNotNull();
		example.setPageView(new PageView<>(1, 1));
		example.setOrderByClause("VOUCHER_TYPE DESC");
		PageView<SupplierOrder> pageView = supplierOrderService.queryObjByPage(example);
		if (CollectionUtils.isEmpty(pageView.getQueryResult())) {
			return null;
		}
		return pageView.getQueryResult().get(0).getVoucherType();
	}

	@Override
	public DeliveryOrderItem setSupplierMaterial(DeliveryOrderItem deliveryOrderItem, String materialVersion) {
		// The newest supplier material wins, through the CREATE_TIME DESC ordering, among those
		// matching the item's project, company SAP code and material number. The version is added
		// to the criteria only when it is non-blank.
		SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
		supplierMaterialExample.setOrderByClause("CREATE_TIME DESC");
		SupplierMaterialExample.Criteria criteria = supplierMaterialExample.createCriteria()
				.andProjectIdEqualTo(deliveryOrderItem.getProjectId())
				.andCompanySapCodeEqualTo(deliveryOrderItem.getCompanyCode()).andMaterialCodeEqualTo(deliveryOrderItem.getMaterialNo());
		
		if(StringUtils.isNotBlank(materialVersion)){
			criteria.andMaterialVersionEqualTo(materialVersion);
		}
		SupplierMaterial supplierMaterial = null;
		// Exactly one package is built and replaces any package list the item already had.
		DeliveryPackage deliveryPackage = new DeliveryPackage();

		List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
		if (CollectionUtils.isNotEmpty(supplierMaterialList)) {
			supplierMaterial = supplierMaterialList.get(0);
	        deliveryOrderItem.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
	        deliveryOrderItem.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());
			deliveryOrderItem.setBrand(supplierMaterial.getBrand());
			deliveryOrderItem.setModel(supplierMaterial.getSupModel());
			//取供应商物料的产地
			deliveryOrderItem.setSourceArea(supplierMaterial.getProductArea());
			
			//获取包装尺寸
			deliveryPackage.setHeight(supplierMaterial.getHeight()==null?BigDecimal.ZERO:supplierMaterial.getHeight());
			deliveryPackage.setWidth(supplierMaterial.getWidth()==null?BigDecimal.ZERO:supplierMaterial.getWidth());
			deliveryPackage.setLength(supplierMaterial.getLength()==null?BigDecimal.ZERO:supplierMaterial.getLength());
			deliveryPackage.setGrossWeight(supplierMaterial.getGrossWeight()==null?BigDecimal.ZERO:supplierMaterial.getGrossWeight());
			String volume = deliveryPackage.getHeight().multiply(deliveryPackage.getWidth()).multiply(deliveryPackage.getLength()).divide(new BigDecimal("1000000")).toString();
			deliveryPackage.setVolume(volume);
		}else{
			deliveryPackage.setHeight(BigDecimal.ZERO);
			deliveryPackage.setWidth(BigDecimal.ZERO);
			deliveryPackage.setLength(BigDecimal.ZERO);
			deliveryPackage.setGrossWeight(BigDecimal.ZERO);
			deliveryPackage.setVolume("0");
		}


		//取物料单重
		MaterialExample materialExample = new MaterialExample();
		materialExample.createCriteria().andMaterialCodeEqualTo(deliveryOrderItem.getMaterialNo());
		List<Material> materialList = materialService.queryAllObjByExample(materialExample);
		// The single weight is taken from the first matching material's weight string, parsed as a
		// BigDecimal, and only when that string is non-blank.
		if(CollectionUtils.isNotEmpty(materialList) && StringUtils.isNotBlank(materialList.get(0).getWeight())){
			deliveryOrderItem.setSingleWeight(new BigDecimal(materialList.get(0).getWeight()));
		}

		List<DeliveryPackage> list = new ArrayList<>(1);
		list.add(deliveryPackage);
        deliveryOrderItem.setDeliveryPackageLists(list);
        //JIT标志
        if (materialService.isJTL(deliveryOrderItem.getMaterialNo())) {
            deliveryOrderItem.setRemark("JIT");
        }
		return deliveryOrderItem;
	}

	/**
	 * Sorts the items with DeliverOrderComparator, numbers them from 1 in that order, and fills
	 * each one with header defaults, the same way the creation loops do.
	 */
	private void init(DeliveryOrder deliveryOrder){
		Collections.sort(deliveryOrder.getItems(), new DeliverOrderComparator());
		int deliveryOrderItemNo = 1;
		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
			deliveryOrderItem.setDeliveryOrderItemNo(String.valueOf(deliveryOrderItemNo++));
			initDeliveryOrderItem(deliveryOrder,deliveryOrderItem);
		}

	}

	@Override
	public DeliveryOrder initDeliveryOrder(String deliveryOrderNo, List<DeliveryOrderItem> items, Company supCompany) {
		DeliveryOrder deliveryOrder = new DeliveryOrder();
		deliveryOrder.setDeliveryOrderNo(deliveryOrderNo);
		deliveryOrder.setItems(items);
		deliveryOrder.setPurUserId(items.get(0).getPurUserId());
		deliveryOrder.setPurUserName(items.get(0).getPurUserName());
		deliveryOrder.setPurCompanyId(items.get(0).getPurCompanyId());
		deliveryOrder.setPurCompanyCode(items.get(0).getPurCompanyCode());
		deliveryOrder.setPurCompanyName(items.get(0).getPurCompanyName());
		deliveryOrder.setLastUpdateUser(items.get(0).getPurUserId());
		Set<String> orderNos = items.stream().map(DeliveryOrderItem::getPurOrderNo).collect(Collectors.toSet());
		// The voucher type is chosen across all distinct purchase order numbers of the group,
		// through getVoucherType.
		deliveryOrder.setVoucherType(this.getVoucherType(orderNos));
		deliveryOrder.setPurchaseOrderNo(StringUtils.abbreviate(StringUtils.join(orderNos, ","), 1000));
		deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
		// With a supplier company, the creator is the user whose login name equals the company
		// code. Without one, it is the logged-in user from SpringSecurityUtils.
		if(supCompany!=null){
			User user = userService.findByUserLoginName(supCompany.getCompanyCode());
			deliveryOrder.setUserId(user.getId());
			deliveryOrder.setUserName(user.getNickName());
			deliveryOrder.setLastUpdateUser(user.getId());
		}else{
			deliveryOrder.setUserId(SpringSecurityUtils.getLoginUserId());
			deliveryOrder.setUserName(SpringSecurityUtils.getLoginUser().getNickName());
			deliveryOrder.setLastUpdateUser(SpringSecurityUtils.getLoginUserId());
		}
		deliveryOrder.setCompanyId(items.get(0).getCompanyId());
		if(supCompany!=null){
			deliveryOrder.setCompanyName(supCompany.getCompanyFullName());
		}else{
			deliveryOrder.setCompanyName(CompanyUtils.currentCompany().getCompanyFullName());
		}
		deliveryOrder.setCompanyCode(items.get(0).getCompanyCode());
		deliveryOrder.setProjectId(items.get(0).getProjectId());
		if(supCompany!=null){
			deliveryOrder.setSupCompanyShorterName(supCompany.getCompanyName());
		}else{
			deliveryOrder.setSupCompanyShorterName(CompanyUtils.currentCompany().getCompanyName());
		}
		deliveryOrder.setIsEnable(Constant.YES_INT);
		deliveryOrder.setLastUpdateTime(new Date());
		if (deliveryOrder.getCreateTime() != null) {
			deliveryOrder.setCreateTime(new Date());
		}
		if (deliveryOrder.getIsHk() == null) {
			deliveryOrder.setIsHk(HKStatusEnum.UN_HK.getValue());
		}
		if (deliveryOrder.getDeliveryStatus() == null) {
			deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
		}
		// A type left blank becomes DELIVERY; autoCreateDeliveryOrder overwrites it afterwards for
		// invoice runs.
		if (StringUtils.isBlank(deliveryOrder.getType())) {
			deliveryOrder.setType(DeliveryTypeEnum.DELIVERY.getValue());
		}
		String purOrderNoStr = deliveryOrder.getItems().stream().map(DeliveryOrderItem::getPurOrderNo).distinct().collect(Collectors.joining(","));
		// The same byte limit as the external flow applies: more than 1000 bytes of distinct,
		// comma-joined order numbers aborts creation.
		if (StringUtils.isNotBlank(purOrderNoStr) && purOrderNoStr.getBytes().length > 1000) {
			//关联的采购订单号总长度超过1000时报错
			throw new CommonException("送货单更新失败，该单关联过多的采购订单号，最多100个不同的的采购订单");
		}
		deliveryOrder.setPurchaseOrderNo(purOrderNoStr);

		String purOrderId = deliveryOrder.getItems().get(0).getPurOrderId();
		//添加采购申请人
		deliveryOrder.setPurUserId("1");
		deliveryOrder.setPurUserName("超级管理员");
		// The fixed fallback user "1" is kept unless the first item's purchase order is found with
		// both a user id and a user name.
		if (!StringUtils.isBlank(purOrderId)) {
			PurchaseOrder purchaseOrder = purchaseOrderService.queryObjById(purOrderId);
			if (purchaseOrder != null && purchaseOrder.getUserId() != null && purchaseOrder.getUserName() != null) {
				deliveryOrder.setPurUserId(purchaseOrder.getUserId());
				deliveryOrder.setPurUserName(purchaseOrder.getUserName());
			}
		}
		return deliveryOrder;
	}

	@Override
	public void initDeliveryOrderItem(DeliveryOrder deliveryOrder, DeliveryOrderItem deliveryOrderItem){
		// Copies the header values as they are at the moment of the call. Header fields set later,
		// such as the id after its insert, do not reach the item unless they are copied again.
		deliveryOrderItem.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
		deliveryOrderItem.setType(deliveryOrder.getType());
		deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
		deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
		deliveryOrderItem.setProjectId(deliveryOrder.getProjectId());
		deliveryOrderItem.setCompanyId(deliveryOrder.getCompanyId());
		deliveryOrderItem.setUserId(deliveryOrder.getUserId());
		deliveryOrderItem.setUserName(deliveryOrder.getUserName());
		deliveryOrderItem.setPurUserId(deliveryOrder.getPurUserId());
		deliveryOrderItem.setPurUserName(deliveryOrder.getPurUserName());
		// Every new line starts with a receipt quantity of "0" and the current time as its
		// creation time.
		deliveryOrderItem.setReceiptQuantity("0");
		deliveryOrderItem.setCreateTime(new Date());
		deliveryOrderItem.setExpectArriveTime(deliveryOrder.getExpectArriveTime());
		// The net weight is singleWeight × deliveryQuantity ÷ 1000, rounded half-up to 3 places;
		// for example 250 × 4 gives 1.000. The delivery quantity must be set whenever a single
		// weight is present.
		if (deliveryOrderItem.getSingleWeight()!=null) {
			deliveryOrderItem.setTotalNetWeight(deliveryOrderItem.getSingleWeight().multiply(deliveryOrderItem.getDeliveryQuantity())
					.divide(new BigDecimal(1000)).setScale(3,BigDecimal.ROUND_HALF_UP));
		}
		// A blank pack quantity becomes "0".
		if (StringUtils.isBlank(deliveryOrderItem.getPackQuantity())) {
			deliveryOrderItem.setPackQuantity("0");
		}
	}

	/**
	 * Allocates the requested quantities to supplier order items and collects the resulting
	 * delivery lines into orderDeliveryMap under group keys. The MaterialItem quantities are
	 * lowered as they are consumed, so later groups and passes only see what remains.
	 */
	private void groupDeliveryOrder(List<MaterialItem> materialItems,List<SupplierOrderItem> supplierOrderItems,
                                    Map<String, List<DeliveryOrderItem>> orderDeliveryMap, int loop) {

        // Groups by supplier SAP code, material, order type, loggr, bstae, currency and then
        // price. Every level below the SAP code is a LinkedHashMap, so groups keep the order of
        // first appearance in the ordered input list.
        Map<String, Map<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>>> mapGroup = supplierOrderItems.stream()
        		.collect(Collectors.groupingBy(SupplierOrderItem::getSapSupCompanyCode,
        				 Collectors.groupingBy(SupplierOrderItem::getMaterialCode, LinkedHashMap::new,
        						 Collectors.groupingBy(SupplierOrderItem::getOrderType, LinkedHashMap::new,
     							     Collectors.groupingBy(SupplierOrderItem::getLoggr, LinkedHashMap::new,
									 Collectors.groupingBy(SupplierOrderItem::getBstae, LinkedHashMap::new,
									 Collectors.groupingBy(SupplierOrderItem::getCurrency, LinkedHashMap::new,
									 Collectors.groupingBy(SupplierOrderItem::getPrice, LinkedHashMap::new, Collectors.toList()))))))));
        Set<Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>>>> sapCodeSet = mapGroup.entrySet();
        Iterator<Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>>>> sapCodeIterator = sapCodeSet.iterator();
        List<SupplierOrderItem> newSupplierOrderItems = new ArrayList<>();
        while(sapCodeIterator.hasNext()){
        	Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>>> sapCodeMapEntry = sapCodeIterator.next();
        	String sapCode = sapCodeMapEntry.getKey();
        	Map<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>> materialCodeMap = sapCodeMapEntry.getValue();
        	Set<Entry<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>>> materialCodeSet = materialCodeMap.entrySet();
        	Iterator<Entry<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>>> materialCodeIterator = materialCodeSet.iterator();
        	while (materialCodeIterator.hasNext()) {
        		Entry<String, Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>> materialCodeMapEntry = materialCodeIterator.next();
            	String materialCode = materialCodeMapEntry.getKey();
            	Map<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>> orderyTypeMap = materialCodeMapEntry.getValue();
            	Set<Entry<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>> orderyTypeSet = orderyTypeMap.entrySet();
            	Iterator<Entry<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>>> orderyTypeIterator = orderyTypeSet.iterator();
            	while (orderyTypeIterator.hasNext()) {
            		Entry<String, Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>> orderyTypeMapEntry = orderyTypeIterator.next();
                	String orderyType = orderyTypeMapEntry.getKey();
                	Map<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>> loggrMap = orderyTypeMapEntry.getValue();
                	Set<Entry<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>> loggrSet = loggrMap.entrySet();
                	Iterator<Entry<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>>> loggrIterator = loggrSet.iterator();
                	while (loggrIterator.hasNext()) {
                		Entry<String, Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>> loggrMapEntry = loggrIterator.next();
                    	String loggr = loggrMapEntry.getKey();
                    	Map<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>> bstaeMap = loggrMapEntry.getValue();
                    	Set<Entry<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>> bstaeSet = bstaeMap.entrySet();
                    	Iterator<Entry<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>>> bstaeIterator = bstaeSet.iterator();
                    	while(bstaeIterator.hasNext()){
                    		Entry<String, Map<String, Map<BigDecimal, List<SupplierOrderItem>>>> bstaeMapEntry = bstaeIterator.next();
                    		String bastae = bstaeMapEntry.getKey();
                    		Map<String, Map<BigDecimal, List<SupplierOrderItem>>> currencyMap = bstaeMapEntry.getValue();
                    		Set<Entry<String, Map<BigDecimal, List<SupplierOrderItem>>>> currencySet = currencyMap.entrySet();
                    		Iterator<Entry<String, Map<BigDecimal, List<SupplierOrderItem>>>> currencyIterator = currencySet.iterator();
	                    	while(currencyIterator.hasNext()){
	                    		
		                    	Entry<String, Map<BigDecimal, List<SupplierOrderItem>>> currencyMapEntry = currencyIterator.next();
		                    	String currency = currencyMapEntry.getKey();
	                    		Map<BigDecimal, List<SupplierOrderItem>> priceMap = currencyMapEntry.getValue();
		                    	Set<Entry<BigDecimal, List<SupplierOrderItem>>> priceSet = priceMap.entrySet();
		                    	Iterator<Entry<BigDecimal, List<SupplierOrderItem>>> priceIterator = priceSet.iterator();
		                    	//判断是否存在需要外循环的情况
		                    	boolean isNeedLoop = false;
		                    	// isNeedLoop only records whether a currency group holds more than
		                    	// one price.
		                    	if(priceMap.keySet().size()>1){
		                    		isNeedLoop = true;
		                    	}
		                    	int index = 1;
		                    	while(priceIterator.hasNext()){
		                    		Entry<BigDecimal, List<SupplierOrderItem>> entry = priceIterator.next();
			                    	List<SupplierOrderItem> list = entry.getValue();
			                    	// Only the first price of each currency group is allocated in
			                    	// this pass. Items at every other price are set aside and
			                    	// grouped again in a further pass, and each pass consumes at
			                    	// least one price group, so the recursion ends.
			                    	if(index>1){
			                    		newSupplierOrderItems.addAll(list);
			                    	}else{
			                    		List<DeliveryOrderItem> deliveryOrderItems = new ArrayList<>();
			                    		// The key leaves out the material and the price, so
			                    		// different materials sharing supplier, order type, loggr,
			                    		// bstae and currency end up in one delivery order.
			                    		// Including the pass number keeps a second price apart:
			                    		// for example, prices 10 and 12 give keys ending in -1 and
			                    		// -2.
			                    		String key = sapCode+'-'+orderyType+'-'+loggr+'-'+bastae+'-'+currency+'-'+loop;
			                    		for (int i = 0; i < materialItems.size(); i++) {
			                    			MaterialItem materialItem = materialItems.get(i);
			                    			// A request whose remaining quantity is already zero
			                    			// is skipped, whatever group is being processed.
			                    			BigDecimal count = materialItem.getDeliveryQuantity();
			                    			if(count.compareTo(BigDecimal.ZERO) == 0){
			                    				continue;
			                    			}
			                    			for (int j = 0; j < list.size(); j++) {
												SupplierOrderItem supplierOrderItem = list.get(j);
												// Only order items of the same material take
												// quantity from this request. Because the list
												// belongs to one material group, other requests pass
												// through without a match.
												if (supplierOrderItem.getMaterialCode().equals(materialItem.getMaterialCode())) {
													BigDecimal deliveryAmount = supplierOrderItem.getDeliveryAmount();
													// The supplier order header is fetched once per
													// allocated item to build the line.
													SupplierOrder supplierOrder = supplierOrderService.queryObjById(supplierOrderItem.getOrderId());
													// 2 根据当前采购方、采购商、采购订单、采购行项次生成送货单行
		                                            // 2.1 生成送货单行
		                                            DeliveryOrderItem deliveryOrderItem = convertDeliveryOrderItem(supplierOrderItem, supplierOrder);
													// Supplier material names, packages and single
													// weight are resolved using the version of this
													// supplier order item.
													deliveryOrderItem = setSupplierMaterial(deliveryOrderItem, supplierOrderItem.getVersion());

													// A positive over-delivery number on the request
													// marks the line with deliveryOver 1; otherwise it
													// is 0.
													BigDecimal overNum = materialItem.getOverNum();
													if (overNum!= null && overNum.compareTo(BigDecimal.ZERO) > 0) {
														deliveryOrderItem.setDeliveryOver(1);
													} else {
														deliveryOrderItem.setDeliveryOver(0);
													}

													// Each line takes the smaller of the remaining
													// request and the item's deliverable amount. For
													// example, a request of 150 against items with 100
													// and 80 deliverable gives lines of 100 and 50, and
													// leaves 0.
													if(count.compareTo(deliveryAmount) >=0){
														deliveryOrderItem.setDeliveryQuantity(deliveryAmount);
														count = count.subtract(deliveryAmount);
													}else if(count.compareTo(deliveryAmount)<0){
														deliveryOrderItem.setDeliveryQuantity(count);
														count = BigDecimal.ZERO;
													}
													deliveryOrderItems.add(deliveryOrderItem);
												// The remainder is written back to the request at
												// once, so a following pass or another group never
												// allocates the same quantity twice.
												materialItem.setDeliveryQuantity(count);
													//5.判断发货数量不大于订单数量
													if(deliveryOrderItem.getQuantity().compareTo(deliveryOrderItem.getDeliveryQuantity())<0){
														// Reached when the quantity copied from the supplier
														// order item is below the quantity just allocated to
														// the line.
														LOGGER.info("自动创建送货单执行-分配错误:采购订单[{}]，", supplierOrderItems.size());
														throw new CommonException(deliveryOrderItem.getPurOrderNo()+"采购订单自动分配错误,可发货数量大于订单数量");
													}

													//6.判断采购订单是否已发布变更后的新订单
													//采购订单可能会重复查询多次。
													PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
													// The purchase order is looked up by number within
													// the current company from CompanyUtils. A missing
													// order is reported as inconsistent data.
													PurchaseOrderExample.Criteria criteria = purchaseOrderExample.createCriteria();
													criteria.andOrderNoEqualTo(deliveryOrderItem.getPurOrderNo());
													criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
													List<PurchaseOrder> purchaseOrders = purchaseOrderService.queryAllObjByExample(purchaseOrderExample);
													if(CollectionUtils.isEmpty(purchaseOrders)){
														LOGGER.info("自动创建送货单执行-数据异常,采购订单[{}]，", deliveryOrderItem.getPurOrderNo());
														throw new CommonException("数据异常，采购订单["+deliveryOrderItem.getPurOrderNo()+"]，在采购方不存在");
													}
													PurchaseOrder purchaseOrder = purchaseOrders.get(0);
													// An order that is unconfirmed and has been sent as
													// updated cannot be delivered against, and the whole
													// call aborts.
													if(purchaseOrder != null && purchaseOrder.getOrderStatus().equals(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue()) && purchaseOrder.getOrderSendStatus().equals(PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue())){
														LOGGER.info("自动创建送货单执行-数据异常,采购订单[{}],已发布变更后的新订单，旧订单不可创建送货单，请回签后再操作，谢谢",deliveryOrderItem.getPurOrderNo());
														throw new CommonException("采购订单["+deliveryOrderItem.getPurOrderNo()+"],已发布新订单，旧订单不可创建送货单,请回签后再操作,谢谢");
													}
												// Once the request is used up, the scan over this
												// group's items stops. The outer loop then moves on
												// to the next request.
												if (count.compareTo(BigDecimal.ZERO) == 0) {
				                                    break;
				                                }
											}
											}
			                    		}
			                    		// Lines from different materials or passes that share a
			                    		// key are appended to the same list. A new key is stored
			                    		// only when it has at least one line.
			                    		if(orderDeliveryMap.containsKey(key)){
			                    			orderDeliveryMap.get(key).addAll(deliveryOrderItems);
			                    		}else{
			                    			if(CollectionUtils.isNotEmpty(deliveryOrderItems)){
			                    				orderDeliveryMap.put(key,deliveryOrderItems);
			                    			}
			                    		}
			                    	}
		                    		
		                    		// Counts the price groups within the current currency group,
		                    		// so that only the first one is allocated in this pass.
		                    		index++;
		                    	}
		                    }
	                    }
                    }
                }
            }
		}
		// The items set aside at other prices are grouped again with the pass counter raised, so
		// their keys differ from this pass's keys.
		if(CollectionUtils.isNotEmpty(newSupplierOrderItems)){
			loop++;
			groupDeliveryOrder(materialItems,newSupplierOrderItems,orderDeliveryMap,loop);
		}
	}
	
	

	/**
	 * Overwrites the given delivery item in place from the purchase order item and returns that
	 * same instance. The order number comes from the item, while the order id and exchange rate
	 * come from the header.
	 */
	private DeliveryOrderItem convertDeliveryOrderItem(DeliveryOrderItem deliveryOrderItem,
			PurchaseOrderItem purchaseOrderItem, PurchaseOrder purchaseOrder) {
		Assert.isNotNull(purchaseOrder, "订单信息不能为空");
		Assert.isNotNull(purchaseOrderItem, "订单行信息不能为空");

		// The bean copy brings over every property with a matching name, and then the id is
		// cleared.
		BeanUtils.copyProperties(purchaseOrderItem, deliveryOrderItem);
        deliveryOrderItem.setId(null);
        // A finish flag of "Y" sets the deliverable quantity to zero. Any other value takes the
        // purchase order item's deliverable amount.
        if(!"Y".equals(purchaseOrderItem.getFinishFlag())){
            deliveryOrderItem.setCanDeliveryQuantity(purchaseOrderItem.getDeliveryAmount());
        }else{
            deliveryOrderItem.setCanDeliveryQuantity(BigDecimal.ZERO);
        }
        deliveryOrderItem.setPurCompanyId(purchaseOrderItem.getPurCompanyId());
        deliveryOrderItem.setPurCompanyName(purchaseOrderItem.getPurCompanyName());
        deliveryOrderItem.setPurCompanyCode(purchaseOrderItem.getPurCompanyOcde());
        deliveryOrderItem.setPurOrderId(purchaseOrder.getId());
        deliveryOrderItem.setPurOrderNo(purchaseOrderItem.getOrderNo());
        deliveryOrderItem.setPurOrderItemId(purchaseOrderItem.getId());
        deliveryOrderItem.setPurOrderItemNo(purchaseOrderItem.getOrderItemNo());// orderItemNum
        deliveryOrderItem.setExchangeRate(purchaseOrder.getExchangeRate());
        deliveryOrderItem.setFactoryCode(purchaseOrderItem.getFactory());
        deliveryOrderItem.setDeliveryDate(purchaseOrderItem.getDeliveredDate());// 交货日期
        deliveryOrderItem.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity());
        deliveryOrderItem.setDeliveredQuantity(purchaseOrderItem.getDeliveredQuantity());

        // 自动赋值所缺少字段
        deliveryOrderItem.setTaxCode(purchaseOrderItem.getSaleTaxCode());// taxRate
        deliveryOrderItem.setTaxAmount(new BigDecimal(purchaseOrderItem.getOrderValue()));
        deliveryOrderItem.setNoTaxAmount(purchaseOrderItem.getNonTaxAmount());
        deliveryOrderItem.setTaxPrice(purchaseOrderItem.getPrice());
        deliveryOrderItem.setPrice(purchaseOrderItem.getPrice());
        deliveryOrderItem.setMaterialDesc(purchaseOrderItem.getMaterialName());
        deliveryOrderItem.setMaterialNo(purchaseOrderItem.getMaterialCode());
        deliveryOrderItem.setSupplierMaterialNumber(purchaseOrderItem.getSupMaterialCode());
        deliveryOrderItem.setDeliveryMaterialName(purchaseOrderItem.getIndustryStandard());// jxItem
        deliveryOrderItem.setDepartmentId(purchaseOrderItem.getMaterialCategoryId());// depCode
        deliveryOrderItem.setDepartmentName(purchaseOrderItem.getMaterialCategoryName());// departmentName
        deliveryOrderItem.setWarehouseCode(purchaseOrderItem.getWarehouseLocation());// lgorCode-warehouseName
        deliveryOrderItem.setWarehouseName(purchaseOrderItem.getWarehouseName());// lgorCode-warehouseName
        deliveryOrderItem.setChineseName(purchaseOrderItem.getIndustryStandard());
        deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());// status
        deliveryOrderItem.setInterTradeCode(purchaseOrderItem.getInterTradeCode());
        deliveryOrderItem.setInterTradeDesc(purchaseOrderItem.getInterTradeDesc());

        // 入库数
        BigDecimal receivedQuantity = purchaseOrderItem.getReceivedQuantity();
        // The receipt quantity is replaced only when the purchase order item has received a
        // quantity.
        if (receivedQuantity != null) {
            deliveryOrderItem.setReceiptQuantity(receivedQuantity.toString());
        }
        deliveryOrderItem.setWempf(purchaseOrderItem.getWempf());
        deliveryOrderItem.setJx(purchaseOrderItem.getJx());
        deliveryOrderItem.setAufnr(purchaseOrderItem.getAufnr());

		return deliveryOrderItem;
	}

}
