/*
 * Serves the HTTP endpoints for supplier delivery orders. It sends, batch-sends, batch-cancels,
 * saves, deletes and pages through these orders, and builds preview orders or preview lines from
 * delivery plan items. Write endpoints wrap their input in a command object, usually stamp it with
 * the current supplier company and logged-in user, and run it through the shared
 * orderComandInvoker. Query endpoints build a DeliveryOrderExample with paging, sort order and
 * fixed scoping criteria, merge any client filters, then call DeliveryOrderService. Preview
 * endpoints load plan items by de-duplicated ids and pass JIT items through
 * SplitJitPlanByOrderCommand before running a preview command.
 */
package com.selbelor.base.delivery.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.company.service.CompanyAddressService;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.command.ArrivedCommand;
import com.selbelor.base.delivery.command.BatchCancelCommand;
import com.selbelor.base.delivery.command.BatchSendCommand;
import com.selbelor.base.delivery.command.CreateCommand;
import com.selbelor.base.delivery.command.DeleteCommand;
import com.selbelor.base.delivery.command.ModifyCommand;
import com.selbelor.base.delivery.command.PreviewDeliveryOrderByPlanCmd;
import com.selbelor.base.delivery.command.PreviewDeliveryOrderItemByPlanCmd;
import com.selbelor.base.delivery.command.SendCommand;
import com.selbelor.base.delivery.command.SplitJitPlanByOrderCommand;
import com.selbelor.base.delivery.command.ViewDeliveryOrderDetailCmd;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryOrderService;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.utils.DeliveryTypeEnum;
import com.selbelor.base.delivery.web.vo.DeliveryOrderModifyVo;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Spring MVC controller mapped under "deliveryOrder". Every public handler has ResponseBody, so
 * each returns its ResponseResult as the response body instead of resolving a view.
 */
@Api(tags = {"发货单头"})
@Controller
@RequestMapping("deliveryOrder")
public class DeliveryOrderController {

    // Runs every command object in this controller. The type that invoke returns follows the
    // command's result type: for example, a list of plan items for the split command, a
    // DeliveryOrder for the order preview, and a list of lines for the line preview.
    @Resource
    protected OrderCommandInvoker orderComandInvoker;
    @Resource
    protected CompanyPurRefService companyPurRefService;
    @Resource
    protected DeliveryOrderService deliveryOrderService;
    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;
    @Resource
    protected PurchaseOrderService purchaseOrderService;
    @Resource
    protected CompanyService companyService;
    @Resource
    protected CompanyAddressService companyAddressService;
    @Resource
    protected UserService userService;
    @Resource
    protected DepartmentService departmentService;

    // Used only by setValue, to look up a material by its code.
    @Resource
    private MaterialService materialService;

    @ApiOperation(value = "供应商发货，新建送货单，发货。发货单发货：入参（整个发货单实体类）", httpMethod = "POST")
    @RequestMapping("service/sendDelivery")
    @ResponseBody
    public ResponseResult<String> sendDelivery(@RequestBody DeliveryOrder deliveryOrder) {
        // Rejects a missing body before any command is built. The extra argument fills the
        // placeholder of the "base_canot_be_null" message key.
        if (deliveryOrder == null) {
            throw new CommonException("发货单数据不能为空", "base_canot_be_null", new Object[]{"发货单数据"});
        }
        // The send command gets the whole submitted order plus the supplier company and user from
        // the security context, so the caller cannot choose which supplier it acts for.
        SendCommand command = new SendCommand(deliveryOrder);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(value = "送货单管理-批量发货。发货单批量发货：入参（发货单头id数组）", httpMethod = "POST")
    @RequestMapping("service/sendDeliveryForBatch")
    @ResponseBody
    public ResponseResult<String> sendDeliveryForBatch(@RequestBody List<String> deliveryOrderIdList) {
        // A null list and an empty list are both rejected, so the batch command always gets at
        // least one id.
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("发货单不能为空", "base_canot_be_null", new Object[]{"发货单"});
        }
        BatchSendCommand command = new BatchSendCommand(deliveryOrderIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(value = "送货单管理-批量作废发货。批量撤销发货单：入参（发货单头id数组）", httpMethod = "POST")
    @RequestMapping("service/cancellationDeliveryForBatch")
    @ResponseBody
    public ResponseResult<String> cancellationDeliveryForBatch(@RequestBody List<String> deliveryOrderIdList) {
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            // Unlike the batch send, this check reports a null or empty list with the
            // "not_query_to_data" key instead of the null-value key.
            throw new CommonException("提交数据不能为空", "not_query_to_data");
        }
        BatchCancelCommand command = new BatchCancelCommand(deliveryOrderIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }


    @ApiOperation(value = "供应商发货，新建送货单，保存操作。发货单保存：入参（整个发货单实体类）", httpMethod = "POST")
    @RequestMapping("service/saveDelivery")
    @ResponseBody
    public ResponseResult<String> saveDelivery(@RequestBody DeliveryOrder deliveryOrder) {
        // Both the order and at least one line are required before the code chooses create or
        // modify.
        Assert.isNotNull(deliveryOrder, "发货单数据不能为空");
        Assert.isNotEmpty(deliveryOrder.getItems(), "行数据不存在");
        AbstractCommand<String> command = null;
        // A non-blank id means the order already exists and is modified; a null, empty or
        // whitespace-only id creates a new order. For example, id "  " counts as blank and leads
        // to CreateCommand.
        if (StringUtils.isNotBlank(deliveryOrder.getId())) {
            command = new ModifyCommand(deliveryOrder);
        } else {
            command = new CreateCommand(deliveryOrder);
        }
        // Both command types share the AbstractCommand setters, so supplier company and user are
        // set once after the branch.
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }


    @ApiOperation(value = "删除发货单：入参（发货单头id数组）", httpMethod = "POST")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestBody List<String> deliveryOrderIdList) {
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("没有查询到数据", "not_query_to_data");
        }
        // This delete command is invoked without supplier company or user, unlike the send, cancel
        // and save commands above.
        DeleteCommand command = new DeleteCommand(deliveryOrderIdList);
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(value = "送货单管理-列表(供应商)-查询发货头", httpMethod = "POST")
    @RequestMapping(value = "service/sup/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findSupByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                 @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        // Page number and size come from request parameters that default to 0 and 10.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        String companyId = CompanyUtils.currentCompanyId();
        // The supplier list is fixed to the current company's own orders of type DELIVERY. Client
        // filters are merged after this, through CriteriaUtils.addExample on the whole example.
        example.createCriteria().andCompanyIdEqualTo(companyId).andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "送货单管理-列表(采购方)-查询发货头", httpMethod = "POST")
    @RequestMapping(value = "service/pur/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findPurByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                 @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        DeliveryOrderExample.Criteria cri = example.createCriteria();
        cri.andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue());
        // The buyer view hides orders still in the UN_SENT status and shows only orders whose
        // buyer user is the logged-in user.
        cri.andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue());
        User loginUser = SpringSecurityUtils.getLoginUser();
        cri.andPurUserIdEqualTo(loginUser.getId());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        return ResponseResult.success(pageData);
    }


    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<DeliveryOrder> findById(@RequestParam String id) {
        // A blank id is rejected; otherwise the service result is wrapped as it is returned.
        Assert.isNotBlank(id, "id不能为空");
        return ResponseResult.success(deliveryOrderService.findById(id));
    }


    @ApiOperation(value = "新建JIT送货单。生成发货单数据：入参（送货计划行id数组）", httpMethod = "POST")
    @RequestMapping("service/createJitDeliveryData")
    @ResponseBody
    public ResponseResult<DeliveryOrder> createJitDeliveryData(@RequestBody List<String> deliveryPlanItemIds) {
        Assert.isNotEmpty(deliveryPlanItemIds, "送货计划行不能为空");
        // Duplicate ids are collapsed before the IN query, so a repeated id is looked up once.
        deliveryPlanItemIds = deliveryPlanItemIds.stream().distinct().collect(Collectors.toList());

        // 根据id集合查询所有的送货计划行
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andIdIn(deliveryPlanItemIds);
        List<SupDeliveryPlanItem> deliveryPlanItemList = ContextUtils.getSupDeliveryPlanItemService()
                .queryAllObjByExample(example);

        // Splitting returns a new list of plan items, which replaces the list loaded from the
        // database. This split command gets no supplier company or user.
        SplitJitPlanByOrderCommand orderCommand = new SplitJitPlanByOrderCommand(deliveryPlanItemList);
        deliveryPlanItemList = orderComandInvoker.invoke(orderCommand);

        // An empty result after splitting means none of the selected plan items can still be used,
        // so the client is told to refresh.
        Assert.isNotEmpty(deliveryPlanItemList, "送货通知单已变更，请刷新重试");
        PreviewDeliveryOrderByPlanCmd command = new PreviewDeliveryOrderByPlanCmd(deliveryPlanItemList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        DeliveryOrder deliveryOrder = orderComandInvoker.invoke(command);
        return ResponseResult.success(deliveryOrder);
    }

    @ApiOperation(value = "新建jit送货单预览：入参（采购订单行id数组）", httpMethod = "POST")
    @RequestMapping("service/orderItemToJitDeliveryData")
    @ResponseBody
    public ResponseResult<List<DeliveryOrderItem>> orderItemToJitDeliveryData(String deliveryOrderNo, @RequestBody List<String> deliveryPlanItemIds) {
        Assert.isNotEmpty(deliveryPlanItemIds, "没有订货单行数据");
        deliveryPlanItemIds = deliveryPlanItemIds.stream().distinct().collect(Collectors.toList());
        // 根据id集合查询所有的送货计划行
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andIdIn(deliveryPlanItemIds);
        List<SupDeliveryPlanItem> deliveryPlanItemList = ContextUtils.getSupDeliveryPlanItemService()
                .queryAllObjByExample(example);
        SplitJitPlanByOrderCommand orderCommand = new SplitJitPlanByOrderCommand(deliveryPlanItemList);
        deliveryPlanItemList = orderComandInvoker.invoke(orderCommand);

        Assert.isNotEmpty(deliveryPlanItemList, "送货通知单已变更，请刷新重试");
        // This preview call also passes the order number, unlike the preview in
        // addPlanToDeliveryData.
        PreviewDeliveryOrderItemByPlanCmd previewItemCmd = new PreviewDeliveryOrderItemByPlanCmd(deliveryPlanItemList, deliveryOrderNo);
        previewItemCmd.setSupCompany(CompanyUtils.currentCompany());
        previewItemCmd.setSupUser(SpringSecurityUtils.getLoginUser());
        List<DeliveryOrderItem> items = orderComandInvoker.invoke(previewItemCmd);
        // Each previewed line is stamped with the request's order number, overwriting whatever the
        // preview set, including with null when the parameter is absent.
        for (DeliveryOrderItem deliveryOrderItem : items) {
            deliveryOrderItem.setDeliveryOrderNo(deliveryOrderNo);
        }
        return ResponseResult.success(items);
    }

    @ApiOperation(value = "新建非JIT送货单。生成发货单数据：入参（送货计划行id数组）", httpMethod = "POST")
    @RequestMapping("service/createNotJitDeliveryData")
    @ResponseBody
    public ResponseResult<DeliveryOrder> createNotJitDeliveryData(@RequestBody List<String> deliveryPlanItemIdList) {
        Assert.isNotEmpty(deliveryPlanItemIdList, "选择新建送货单的数据ID不能为空");
        // De-duplication matters for the size check below. For ids [a, a, b], the distinct list is
        // [a, b], so finding 2 rows passes; without it, 3 ids against 2 rows would fail.
        deliveryPlanItemIdList = deliveryPlanItemIdList.stream().distinct().collect(Collectors.toList());
        // 根据id集合查询所有的送货计划行
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andIdIn(deliveryPlanItemIdList);
        List<SupDeliveryPlanItem> deliveryPlanItemList = ContextUtils.getSupDeliveryPlanItemService()
                .queryAllObjByExample(example);

        // Brand, colour and specification are filled in from material data before the order
        // preview runs. setValue turns null or empty input into an empty list, which the check
        // below rejects.
        deliveryPlanItemList = setValue(deliveryPlanItemList);

        // Every distinct id must match a row. For example, 3 distinct ids with only 2 plan items
        // found throws, because a selected item no longer exists.
        if (CollectionUtils.isEmpty(deliveryPlanItemList) || deliveryPlanItemList.size() != deliveryPlanItemIdList.size()) {
            throw new CommonException("选择数据不存在，请刷新重试");
        }

        // Non-JIT creation previews the enriched items directly and does not run the split
        // command.
        PreviewDeliveryOrderByPlanCmd cmd = new PreviewDeliveryOrderByPlanCmd(deliveryPlanItemList);
        cmd.setSupCompany(CompanyUtils.currentCompany());
        cmd.setSupUser(SpringSecurityUtils.getLoginUser());
        DeliveryOrder deliveryOrder = orderComandInvoker.invoke(cmd);
        return ResponseResult.success(deliveryOrder);
    }

    // 按物料编码补充品牌、颜色和规格
    private List<SupDeliveryPlanItem> setValue(List<SupDeliveryPlanItem> supDeliveryPlanItems) {
        // Null or empty input gives a new empty list instead of null, so callers can always test
        // its size.
        if (CollectionUtils.isEmpty(supDeliveryPlanItems)) {
            return new ArrayList<>();
        }
        supDeliveryPlanItems.forEach(supDeliveryPlanItem -> {

            // One material lookup is made per plan item, by material code, so a list of N items
            // costs N queries.
            Material material = materialService.queryObjByCode(supDeliveryPlanItem.getMaterialNo());

            // When no material matches the code, the item keeps its existing brand, colour and
            // specification.
            if (material != null) {
                supDeliveryPlanItem.setBrand(material.getBrandName());
                supDeliveryPlanItem.setMaterialColour(material.getMaterialColour());
                supDeliveryPlanItem.setMaterialSpecification(material.getMaterialSpecification());
            }

        });
        // The items are changed in place, and the same list is returned.
        return supDeliveryPlanItems;
    }

    @ApiOperation(value = "新建非JIT送货单预览：入参（采购订单行id数组）", httpMethod = "POST")
    @RequestMapping("service/addPlanToDeliveryData")
    @ResponseBody
    public ResponseResult<List<DeliveryOrderItem>> addPlanToDeliveryData(@RequestBody DeliveryOrderModifyVo deliveryOrderModifyVo) {
        // The VO itself must be non-null, and its id list must be non-empty.
        Assert.isNotEmpty(deliveryOrderModifyVo.getDeliveryPlanItemIdList(), "数据不能为空");
        // 根据id集合查询所有的送货计划行
        List<SupDeliveryPlanItem> allNewPlanItemList = getNewPlanItemInfo(deliveryOrderModifyVo);
        Assert.isNotEmpty(allNewPlanItemList, "送货通知单已变更，请刷新重试");
        // Only new items whose isJit equals Constant.YES_INT go through splitting. The rest are
        // appended unsplit further down.
        List<SupDeliveryPlanItem> newJitPlanItem = allNewPlanItemList.stream().filter(planItem -> Constant.YES_INT.equals(planItem.getIsJit())).collect(Collectors.toList());
        // When no new item is JIT, every new item is previewed directly, and the lines already on
        // the order are not loaded.
        if (CollectionUtils.isEmpty(newJitPlanItem)) {
            PreviewDeliveryOrderItemByPlanCmd previewCmd = new PreviewDeliveryOrderItemByPlanCmd(allNewPlanItemList);
            previewCmd.setSupCompany(CompanyUtils.currentCompany());
            previewCmd.setSupUser(SpringSecurityUtils.getLoginUser());
            return ResponseResult.success(orderComandInvoker.invoke(previewCmd));
        }
        List<SupDeliveryPlanItem> allJitPlanItemList = new ArrayList<>();
        allJitPlanItemList.addAll(newJitPlanItem);
        // JIT plan items behind the order's current lines are split together with the new JIT
        // items. They carry the delivery quantities already on the order.
        List<SupDeliveryPlanItem> existJitPlanItem = getExistJitPlanItemInfo(deliveryOrderModifyVo);
        if (CollectionUtils.isNotEmpty(existJitPlanItem)) {
            allJitPlanItemList.addAll(existJitPlanItem);
        }
        SplitJitPlanByOrderCommand splitJitCmd = new SplitJitPlanByOrderCommand(allJitPlanItemList);
        // Unlike the other split calls in this controller, this one is given the supplier company
        // and user.
        splitJitCmd.setSupCompany(CompanyUtils.currentCompany());
        splitJitCmd.setSupUser(SpringSecurityUtils.getLoginUser());
        allJitPlanItemList = orderComandInvoker.invoke(splitJitCmd);
        // Items whose id matches an existing line's plan item are dropped after the split, so only
        // new JIT items reach the preview. For example, existing [p1] and new [p2] split into [p1,
        // p2]; only p2 is kept.
        if (CollectionUtils.isNotEmpty(existJitPlanItem)) {
            allJitPlanItemList = allJitPlanItemList.stream()
                    .filter(planItem -> existJitPlanItem.stream()
                            .noneMatch(existPlanItem -> planItem.getId().equals(existPlanItem.getId())))
                    .collect(Collectors.toList());
        }
        // New non-JIT items are appended after the split JIT items, without splitting.
        List<SupDeliveryPlanItem> noneJitPlanList = allNewPlanItemList.stream().filter(planItem -> !Constant.YES_INT.equals(planItem.getIsJit())).collect(Collectors.toList());
        allJitPlanItemList.addAll(noneJitPlanList);
        // The preview is built without an order number, because this constructor takes only the
        // plan items.
        PreviewDeliveryOrderItemByPlanCmd previewCmd = new PreviewDeliveryOrderItemByPlanCmd(allJitPlanItemList);
        previewCmd.setSupCompany(CompanyUtils.currentCompany());
        previewCmd.setSupUser(SpringSecurityUtils.getLoginUser());
        return ResponseResult.success(orderComandInvoker.invoke(previewCmd));
    }

    // Loads the plan items for the VO's de-duplicated ids. No size check is made here, so ids with
    // no matching row are silently left out.
    private List<SupDeliveryPlanItem> getNewPlanItemInfo(DeliveryOrderModifyVo deliveryOrderModifyVo) {
        List<String> deliveryPlanItemIdList = deliveryOrderModifyVo.getDeliveryPlanItemIdList();
        deliveryPlanItemIdList = deliveryPlanItemIdList.stream().distinct().collect(Collectors.toList());
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andIdIn(deliveryPlanItemIdList);
        return ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
    }

    // Needs the VO's order and its line list to be non-null. Each line's plan item is loaded by
    // id, one query per line, and its delivery quantity is replaced in memory with the line's
    // quantity. Missing items and non-JIT items are then dropped.
    private List<SupDeliveryPlanItem> getExistJitPlanItemInfo(DeliveryOrderModifyVo deliveryOrderModifyVo) {
        return deliveryOrderModifyVo.getDeliveryOrder().getItems().stream()
                .map(item -> {
                    SupDeliveryPlanItem planItem = ContextUtils.getSupDeliveryPlanItemService().queryObjById(item.getDeliveryPlanItemId());
                    if (planItem != null) {
                        planItem.setDeliveryQuantity(item.getDeliveryQuantity());
                    }
                    return planItem;
                })
                .filter(planItem -> planItem != null && Constant.YES_INT.equals(planItem.getIsJit()))
                .collect(Collectors.toList());
    }

    @ApiOperation(value = "新建非JIT送货单预览：入参（采购订单行id数组）", httpMethod = "POST")
    @RequestMapping("service/orderItemToNotJitDeliveryData")
    @ResponseBody
    public ResponseResult<List<DeliveryOrderItem>> orderItemToNotJitDeliveryData(String deliveryOrderNo, @RequestBody List<String> deliveryPlanItemIdList) {
        // The plan items are loaded and checked the same way as in createNotJitDeliveryData,
        // without the material enrichment.
        Assert.isNotEmpty(deliveryPlanItemIdList, "数据不能为空");
        deliveryPlanItemIdList = deliveryPlanItemIdList.stream().distinct().collect(Collectors.toList());

        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andIdIn(deliveryPlanItemIdList);
        List<SupDeliveryPlanItem> deliveryPlanItemList = ContextUtils.getSupDeliveryPlanItemService()
                .queryAllObjByExample(example);

        Assert.isNotEmpty(deliveryPlanItemList, "送货通知单已变更，请刷新重试");
        // Finding fewer rows than distinct ids means some selected plan items are gone, so the
        // request fails instead of previewing part of the selection.
        if (deliveryPlanItemList.size() != deliveryPlanItemIdList.size()) {
            throw new CommonException("送货通知单已变更，请刷新重试");
        }
        List<SupDeliveryPlanItem> jitPlanItems = deliveryPlanItemList.stream().filter(planItem -> Constant.YES_INT.equals(planItem.getIsJit())).collect(Collectors.toList());
        // removeAll matches by equals. JIT items are taken out, split, and then appended at the
        // end, so the order changes. For example, [J1, N1, J2] becomes [N1] followed by the split
        // of [J1, J2].
        deliveryPlanItemList.removeAll(jitPlanItems);
        // The split runs even when no item is JIT, in which case it receives an empty list. It
        // gets no supplier company or user.
        jitPlanItems = orderComandInvoker.invoke(new SplitJitPlanByOrderCommand(jitPlanItems));
        deliveryPlanItemList.addAll(jitPlanItems);
        PreviewDeliveryOrderItemByPlanCmd previewItemCmd = new PreviewDeliveryOrderItemByPlanCmd(deliveryPlanItemList, deliveryOrderNo);
        previewItemCmd.setSupCompany(CompanyUtils.currentCompany());
        previewItemCmd.setSupUser(SpringSecurityUtils.getLoginUser());
        List<DeliveryOrderItem> items = orderComandInvoker.invoke(previewItemCmd);
        // As in the JIT preview, each line is stamped with the request's order number, which may
        // be null.
        for (DeliveryOrderItem deliveryOrderItem : items) {
            deliveryOrderItem.setDeliveryOrderNo(deliveryOrderNo);
        }
        return ResponseResult.success(items);
    }


    @ApiOperation(value = "通过id查询发货单头历史", httpMethod = "GET")
    @RequestMapping("service/findHisById")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findHisById(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                               @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                               @ApiParam("发货单头id") String id) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The blank check comes after the example is built, but it still throws before any query
        // runs.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        // History rows for the one order id are returned newest update first.
        example.setOrderByClause("last_update_time DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryHisObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "采购员查询发货头", httpMethod = "POST")
    @RequestMapping(value = "service/findByPageForPurchase")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageForPurchase(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                         @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String companyId = CompanyUtils.currentCompanyId();
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        // Scoped to orders where the current company is the purchasing company. Unlike
        // findPurByPage, no type or status filter is applied.
        criteria.andPurCompanyIdEqualTo(companyId);
        if (wapper != null) {
            // Filters are added through CriteriaUtils.addCriterion on this criteria object, not
            // through addExample on the whole example.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "查询仓库送货单/质检送货单", httpMethod = "POST")
    @RequestMapping(value = "service/findByPageForWarehouse")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageForWarehouse(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                          @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                          @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String projectId = ProjectUtils.getProjectId();
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        // Warehouse and inspection lists are scoped to the current project and to orders in the
        // ONWAY, TO_FACTORY or ALL_RECEIVED statuses.
        criteria.andProjectIdEqualTo(projectId);
        List<Integer> values = new ArrayList<>();
        values.add(DeliveryStatusEnum.ONWAY.getValue());
        values.add(DeliveryStatusEnum.TO_FACTORY.getValue());
        values.add(DeliveryStatusEnum.ALL_RECEIVED.getValue());
        criteria.andDeliveryStatusIn(values);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "送货单管理-修改-通过发货id查询发货行:", httpMethod = "POST")
    @RequestMapping(value = "service/findByDeliveryOrderId")
    @ResponseBody
    public ResponseResult<DeliveryOrder> findByDeliveryOrderId(@ApiParam("发货单号Id") String deliveryOrderId) {
        // Blank ids are rejected with the "do_not_exists" key and its "发货号" argument.
        if (StringUtils.isBlank(deliveryOrderId)) {
            throw new CommonException("查询失败,发货号不存在", "do_not_exists", new Object[]{"发货号"});
        }
        // The detail command gets only the id, with no company or user attached.
        ViewDeliveryOrderDetailCmd viewDeliveryOrderDetailCmd = new ViewDeliveryOrderDetailCmd(deliveryOrderId);
        DeliveryOrder deliveryOrder = orderComandInvoker.invoke(viewDeliveryOrderDetailCmd);
        return ResponseResult.success(deliveryOrder);
    }

    @ApiOperation(value = "查询未到货运单", httpMethod = "POST")
    @RequestMapping(value = "service/findNotArrivingDeliveryByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findNotArrivingDeliveryByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                                 @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        // Only the ONWAY status is fixed here. No company or project scope is added, so any other
        // narrowing has to come from the client filters.
        criteria.andDeliveryStatusEqualTo(DeliveryStatusEnum.ONWAY.getValue());
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "到厂确认", httpMethod = "POST")
    @RequestMapping(value = {"service/updateDeliveryOrderStatus", "front/updateDeliveryOrderStatus"})
    @ResponseBody
    public ResponseResult<String> updateDeliveryOrderStatus(String deliveryOrderNo) {
        if (StringUtils.isBlank(deliveryOrderNo)) {
            throw new CommonException("送货单号不能为空", "base_canot_be_null", new Object[]{"送货单号"});
        }
        ArrivedCommand cmd = new ArrivedCommand(deliveryOrderNo);
        // Arrival confirmation is stamped with the logged-in user as the buyer user, not as the
        // supplier user.
        cmd.setPurUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(cmd);
        return ResponseResult.success();
    }

    @ApiOperation(value = "采购取消送货单（来源商城的订单）", httpMethod = "POST")
    @RequestMapping(value = {"service/purCancelDeliveryOrder"})
    @ResponseBody
    public ResponseResult<String> purCancelDeliveryOrder(@RequestBody List<String> deliveryOrderNoList) {
        // This endpoint takes order numbers, not ids, and calls the service directly instead of
        // the command invoker.
        Assert.isNotEmpty(deliveryOrderNoList, "传入的送货单号为空，操作失败");
        deliveryOrderService.cancelDeliveryOrder(deliveryOrderNoList);
        return ResponseResult.success();
    }

    @ApiOperation(value = "根据齐心的单据状态修改送货单", httpMethod = "POST")
    @RequestMapping(value = {"service/updateDeliveryOrderStatusByQiXin"})
    @ResponseBody
    public ResponseResult<String> updateDeliveryOrderStatusByQiXin() {
        // Takes no input; the whole status update is carried out by the service.
        deliveryOrderService.updateDeliveryOrderStatusByQiXin();
        return ResponseResult.success();
    }

}
