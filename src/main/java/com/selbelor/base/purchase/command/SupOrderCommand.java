/*
 * Turns one purchase requisition event into supplier purchase orders. execute checks the
 * requisition head and its items, then toProcessOrder splits the items into groups by consignee
 * info and builds one order per group. For each group, initPurchaseOrder fills the order header
 * and initPurchaseOrderItem adds the lines and totals, then purchaseOrderService.createPurOrder
 * saves the order and each item in the group gets the returned order number. After every group is
 * done, the requisition is marked as transformed, budget handling runs, and prepayment runs when
 * at least one item asks for it.
 */
package com.selbelor.base.purchase.command;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.service.OrderBudgetHandleService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.base.utils.SpringContextHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.ObjectUtils;

/**
 * 下单指令类
 */
public class SupOrderCommand extends BaseCommand<String> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 业务服务类
	 */
	private CompanyService companyService = SpringContextHolder.getOneBean(CompanyService.class);
	/**
	 * Like the field above it, each service is looked up from the Spring context when the field is
	 * initialised, so a command can only be built once that context has started.
	 */
	private ContactsService contactsService = SpringContextHolder.getOneBean(ContactsService.class);
	private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
	private PurchaseOrderService purchaseOrderService = SpringContextHolder.getOneBean(PurchaseOrderService.class);
	private CompanyUserRefService companyUserRefService = SpringContextHolder.getOneBean(CompanyUserRefService.class);
	private OrderBudgetHandleService orderBudgetHandleService = SpringContextHolder.getOneBean(OrderBudgetHandleService.class);
	private PurchaseRequisitionHeadService purchaseRequisitionHeadService = SpringContextHolder.getOneBean(PurchaseRequisitionHeadService.class);
	private PurchaseRequisitionItemService purchaseRequisitionItemService = SpringContextHolder.getOneBean(PurchaseRequisitionItemService.class); 
	
	/**
	* 采购申请事件回执VO类
	*/
	private PurchaseRequisitionEventVO purchaseRequisitionEventVO;


	/**
	 * 构造函数，将采购申请事件回执VO类交给当前SupOrderCommand类的同名属性，供后续业务使用
	 * @param purchaseRequisitionEventVO
	 */
	public SupOrderCommand(PurchaseRequisitionEventVO purchaseRequisitionEventVO) {
		
	 	// The event is only stored here. execute later reads the requisition head from it, so the
	 	// event must be non-null by then.
	 	this.purchaseRequisitionEventVO = purchaseRequisitionEventVO;
	}
	
	/**
	 * 重写父类的execute方法
	 */
	@Override
	public String execute(ICommandInvoker invoker) {
		
		//执行下单操作
		logger.debug("进入SupOrderCommand类execute方法");
		
		//获取purchaseReqHeadInfo对象
		logger.info("获取采购申请信息");
		// The head is taken straight from the stored event. The two checks below run before
		// toProcessOrder, so a head that is missing, has no id, or has no item list throws
		// CommonException before any order or status change.
		PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionEventVO.getPurchaseRequisitionHead();
		
		//检查采购申请头是否为空
		logger.info("检查采购申请头是否为空");
		check(purchaseRequisition);
		
		//检查采购申请行是否为空
		logger.info("检查采购申请行是否为空");
		checkPurchaseRequisitionItem(purchaseRequisition);
		
		//京东下单
		logger.info("京东下单");
		toProcessOrder(purchaseRequisition);
		
		
		// The command's result is always null. Callers learn of failure only through exceptions
		// thrown by the checks or the services.
		return null;
	}

	/**
	 * 校验采购申请头
	 * @param purchaseRequisitionHead
	 */
	private void check(PurchaseRequisitionHead purchaseRequisitionHead) {
		
		// ObjectUtils.isEmpty rejects a null head, so later getId and item-list calls do not see
		// null here.
		if(ObjectUtils.isEmpty(purchaseRequisitionHead)) {
			throw new CommonException("采购申请头不能为空");
		}
		// StringUtils.isEmpty rejects both a null id and a zero-length id.
		if(StringUtils.isEmpty(purchaseRequisitionHead.getId())) {
			throw new CommonException("采购申请头ID不能为空！");
		}
	}
	
	/**
	 * 校验采购申请行
	 * @param purchaseRequisitionHead
	 */
	private void checkPurchaseRequisitionItem(PurchaseRequisitionHead purchaseRequisitionHead) {
		// CollectionUtils.isEmpty rejects both a null item list and an empty one.
		if(CollectionUtils.isEmpty(purchaseRequisitionHead.getPurchaseRequisitionItemList())) {
			throw new CommonException("采购申请行不能为空，请检查！");
		}
	}

	/**
	 * 根据采购申请生成订单，下单
	 * @param purchaseRequisition
	 */
	private void toProcessOrder (PurchaseRequisitionHead purchaseRequisition) {

		//获取当前子公司
      	Company currentCompnay = CompanyUtils.currentCompany();
		//获取当前用户
		User loginUser = SpringSecurityUtils.getLoginUser();
		//获取供应商
		Company supCompany = companyService.queryObjById(purchaseRequisition.getSupCompanyId());
	     //获取供应商主用户
		 User supUser = companyUserRefService.queryMainUserOfCompany(supCompany.getId());
		//采购申请行
		 List<PurchaseRequisitionItem> prItemList = purchaseRequisition.getPurchaseRequisitionItemList();
		  //根据收货人信息分组
		 Map<String, List<PurchaseRequisitionItem>> prItemGroupMap = purchaseRequisitionItemService.groupingByConsigneeInfo(prItemList);
		 // If grouping produces no groups, the method returns here. The status update, budget
		 // handling and prepayment below are then all skipped, so the requisition is left
		 // unchanged.
		 if(MapUtils.isEmpty(prItemGroupMap)){
	       logger.info("根据收货人信息分组后的map为空");
	      	return;
   		}
		//根据不同的收货人信息下单
		prItemGroupMap.forEach((key, itemList)->{
			
			//初始化采购订单对象
			PurchaseOrder purchaseOrder = initPurchaseOrder(purchaseRequisition, loginUser, supCompany, supUser);
			//初始化采购订单行对象
			initPurchaseOrderItem(purchaseOrder, purchaseRequisition, itemList, supUser);
			 //生成采购订单并下单
             String orderNo = purchaseOrderService.createPurOrder(purchaseOrder, currentCompnay, loginUser);
             // One timestamp is taken per group, so every item in a group gets the same ordering
             // date.
             Date now = new Date();
             // Each requisition item in the group is saved through the service's update callback.
             // Both order-number fields are set to the same number returned by createPurOrder,
             // which links each item to the order made from its group.
             itemList.stream().forEach(item->{
                purchaseRequisitionItemService.update(item, i->{
                   i.setOrderNoWx(orderNo);
                      i.setPurOrderNo(orderNo);
                      i.setPurOrderingDate(now);
                  });
              });
			
		});
		
		//修改采购申请单状态“订单已转化”
		purchaseRequisitionHeadService.updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED, o->o.setTransformedType("O"));

		 //下单预算处理
      	orderBudgetHandleService.ordering(purchaseRequisition);
		  //采购申请 预付款处理 
      	long cnt = purchaseRequisition.getPurchaseRequisitionItemList().stream().filter(pr->Objects.equals(pr.getPrepay(), 1)).count();
      	// Prepayment runs once for the whole requisition if any item has prepay equal to 1. The
      	// count covers the full item list, not a single group, and it runs after ordering and
      	// budget handling.
      	if(cnt>0) purchaseRequisitionHeadService.prepay(purchaseRequisition);
	}

	/**
	 * 初始化 采购订单信息
	 * @param purchaseRequisition 采购申请信息
	 */
	private PurchaseOrder initPurchaseOrder(PurchaseRequisitionHead purchaseRequisition, User planUser, Company supCompany, User supUser) {
		
		//创建采购订单对象
		PurchaseOrder purchaseOrder = new PurchaseOrder();
		//设置项目ID
		purchaseOrder.setProjectId(ProjectUtils.getProjectId());
		//设置采购申请号
	    purchaseOrder.setPurchaseApplyNo(purchaseRequisition.getApplyNo());
		//设置费控申请号
	    purchaseOrder.setBepVoucherNo(purchaseRequisition.getBepApplyNo());
		//设置费控行号
	    purchaseOrder.setExpensesApplyNo(purchaseRequisition.getBepApplySn());
		//设置供应商ID
	    purchaseOrder.setSupCompanyId(supCompany.getId());
		//设置供应商公司名称
	    purchaseOrder.setSupCompanyName(supCompany.getCompanyFullName());
		//设置供应商公司简称
	    purchaseOrder.setSupCompanyShortName(supCompany.getCompanyName());
		//设置供应商公司代码
	    purchaseOrder.setSupCompanySrmCode(supCompany.getCompanyCode());
		//设置供应商联系人ID
	    purchaseOrder.setSupUserId(supUser.getId());
		//设置供应商联系人姓名
	    purchaseOrder.setSupUserName(supUser.getNickName());
		//设置供应商联系方式
	    List<Contacts> contacts =  contactsService.queryAllContacts(supCompany.getId());
		// Only the first contact returned for the supplier company fills the person, phone and fax
		// fields. When there are no contacts, these fields stay unset.
		if(CollectionUtils.isNotEmpty(contacts)){
			purchaseOrder.setSupplierPerson(contacts.get(0).getName());
	    	purchaseOrder.setSupplierTel(contacts.get(0).getMobilePhone());
	    	purchaseOrder.setSupplierFax(contacts.get(0).getFax());
		}
	    //采购员ID
	    purchaseOrder.setPurPlanerId(planUser.getId());
	    //采购员名称
	    purchaseOrder.setPurPlanerName(planUser.getNickName());
	    //币种
	    purchaseOrder.setCurrency(purchaseRequisition.getCurrencyCode());
	    //合同编号 
	    purchaseOrder.setContractNumber(purchaseRequisition.getContractNo());
	    //数据来源
	    purchaseOrder.setDataSource(purchaseRequisition.getDataSource());
	
		// The returned order has header data only. Its lines, totals and accounting fields are
		// filled in afterwards by initPurchaseOrderItem.
		return purchaseOrder;
	}

	/**
	 * 初始化 采购订单行信息
	 * @param purchaseOrder 采购订单对象
	 * @param purchaseRequisition 采购申请信息
	 * @param itemList 采购申请行
	 * @param supUser 供应商联系人信息
	 * @return
	 */
	private List<PurchaseOrderItem> initPurchaseOrderItem(PurchaseOrder purchaseOrder, PurchaseRequisitionHead purchaseRequisition, List<PurchaseRequisitionItem> itemList, User supUser) {
		
		// The project id is read once and reused for every line, so all lines carry the same value
		// as the order header.
		final String projectId = ProjectUtils.getProjectId();
		// The running total lives in a holder because a local variable used inside the lambda must
		// be effectively final. The holder's field can still be reassigned on each line.
		ObjectHolder<BigDecimal> totalMoney = ObjectHolder.of(BigDecimal.ZERO);
		List<PurchaseOrderItem> poiList = itemList.stream().map(pri->{
			//创建采购订单行对象
			PurchaseOrderItem poi = new PurchaseOrderItem();   
			//项目ID 
			poi.setProjectId(projectId); 
			//供应商ID
	    	poi.setSupCompanyId(pri.getSupCompanyId());
			//供应商代码 
			poi.setSupCompanySrmCode(pri.getSupCompanyCode());
			//供应商名称
	    	poi.setSupCompanyName(pri.getSupCompanyName());
			//供应商联系人ID
	    	poi.setSupUserId(supUser.getId());
			//供应商联系人名称
	    	poi.setSupUserName(supUser.getNickName());
			//根据物料编号获取到物料对象
	    	Material material = materialService.queryObjByCode(pri.getMaterialCode());
			//设置物料规格
	    	poi.setMaterialCategoryName(material.getMaterialSpecification());
			//设置物料ID
	    	poi.setMaterialId(material.getId());
			//设置物料编号
	    	poi.setMaterialCode(material.getMaterialCode());
			//设置物料描述
	    	poi.setMaterialName(material.getDescription());
			//设置物料数量
	    	poi.setQuantity(new BigDecimal(pri.getDemandAmount().intValue())); 
			//设置价格单位 
			poi.setPriceUnit(null); 
			//设置订单单位
			poi.setOrderUnit(material.getBasicUnit()); 
			//设置仓库代码
			poi.setWarehouseCode(pri.getStoreId()); 
			//设置仓库名称
			poi.setWarehouseName(pri.getStoreName());
			//币种
	    	poi.setCurrency(purchaseRequisition.getCurrencyCode());
	    	//收货地址
	    	poi.setDeliveryLocation(pri.getDeliveryAddress());
			//设置收货人名称
	    	poi.setConsignee(pri.getConsignee());
			//设置收货人ID 
			poi.setConsigneeId(pri.getConsigneeId()); 
			//设置收货人手机号码
	    	poi.setPurchasePhone(pri.getPurchasePhone());
			//设置订单行状态 
	    	poi.setOrderStatus(1);
			//设置采购申请编号 
	    	poi.setPurReqNo(purchaseRequisition.getApplyNo());
			//设置采购申请行号 
	    	poi.setPurReqItemNo(String.valueOf(pri.getItemNo()));
			//设置订单行号 
			poi.setOrderItemNo(String.valueOf(pri.getItemNo()));
			// 单价
	    	BigDecimal up = pri.getUnitPrice();
			// 总金额
			BigDecimal total = up.multiply(new BigDecimal(pri.getDemandAmount().intValue())).setScale(2, RoundingMode.HALF_UP);
			//订单行项目含税单价
	    	poi.setTaxUnitPrice(up);
			//订单行项目含税总金额 
			poi.setTaxTotalPrice(total);
			//总价
			poi.setTotalPrice(total);
			// Each line total is the unit price times the demand amount with its fraction cut off
			// by intValue, rounded HALF_UP to 2 decimals. For example, a price of 3.335 with a
			// demand of 3.7 uses a quantity of 3, giving 10.005, which rounds to 10.01. A second
			// line of 5.25 then brings the running sum to 15.26.
			totalMoney.value=BigDecimalFunction.ADD.apply(totalMoney.value, total);
			//预算中心编码
	    	poi.setBudgetCore(pri.getBudgetCenterCode());
			//预算中心描述 
			poi.setBudgetCoreDesc(pri.getBudgetCenterName()); 
			//经济事项号
	    	poi.setEconomicMatters(pri.getEconomicIssuesNo());
			//经济事项描述 
			poi.setEconomicMattersDesc(pri.getEconomicIssuesDesc()); 
			//用途
	    	poi.setUses(Integer.toString(pri.getDonate().intValue()));
			// 京东商品编码
			poi.setProductCode(pri.getProductCode());
			// 商品编码
			poi.setProductCodeWx(pri.getProductCodeWx());
			// Each line is built from exactly one requisition item. The stream keeps the items'
			// order, so the order lines follow the group's item order.
			return poi;
		}).collect(Collectors.toList());  
		//总金额
		purchaseOrder.setTaxTotalPrice(totalMoney.value);
		//总金额
		purchaseOrder.setOrderTotal(totalMoney.value);
		//设置行集合
		purchaseOrder.setItems(poiList);		
		//取第一行的财务相关字段
		PurchaseRequisitionItem first = itemList.get(0);
		//院区代码 
		purchaseOrder.setAccountCode(first.getCtBusinessBook());
		//财务账簿ID 
		purchaseOrder.setAccountSetId(first.getCtAccountSetId());
		//财务账簿名称 
		purchaseOrder.setAccountSetName(first.getCtAccountSetName());
		//设置隶属医疗机构id
		purchaseOrder.setInTheOrganizationId(first.getBranchId());
		//设置隶属医疗机构名称
		purchaseOrder.setInTheOrganizationName(first.getBranchName());
		//部门代码 
		purchaseOrder.setDepartId(first.getCtAccountDeptCode());
		//部门名称 
		purchaseOrder.setDepartName(first.getCtAccountDeptName());
		// The list returned here is the same one already set on the order. toProcessOrder ignores
		// this return value and relies on setItems. The accounting, organisation and department
		// fields on the header come from itemList.get(0), so this method needs a non-empty group.
		return poiList;
	}

}
