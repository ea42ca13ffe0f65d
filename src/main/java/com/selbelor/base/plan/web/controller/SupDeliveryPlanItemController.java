package com.selbelor.base.plan.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.command.nonejit.sup.ImportSupDonePlanItemCmd;
import com.selbelor.base.plan.command.nonejit.sup.ImportSupToDoPlanItemCmd;
import com.selbelor.base.plan.command.nonejit.sup.NoneJitPlanSendToPurCmd;
import com.selbelor.base.plan.command.nonejit.sup.NoneJitPlanSupConfirmCmd;
import com.selbelor.base.plan.command.nonejit.sup.NoneJitPlanSupRefuseCmd;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.service.PurDeliveryPlanItemService;
import com.selbelor.base.plan.service.SupDeliveryPlanItemService;
import com.selbelor.base.plan.utils.ChangeReasonConverter;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.plan.utils.PlanMsgBusinessTypeEnum;
import com.selbelor.base.purchase.utils.ConfirmStatusConverter;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api(tags={"送货计划行"})
@Controller
@RequestMapping("supDeliveryPlanItem")
public class SupDeliveryPlanItemController {

    private static final Logger logger = LoggerFactory.getLogger(SupDeliveryPlanItemController.class);

    @Resource
    protected SupDeliveryPlanItemService supDeliveryPlanItemService;

    @Resource
    protected PurDeliveryPlanItemService purDeliveryPlanItemService;
    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;
    @Resource
    protected OrderCommandInvoker orderCommandInvoker;

    @Resource
    private MaterialService materialService;

    /**
     * 查询已确认的交货行
     */
    @ApiOperation(httpMethod="POST",value="查询已确认的非JIT送货单行")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SupDeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findDoneNoneJitPlan")
    @ResponseBody
    public ResponseResult<PageView<SupDeliveryPlanItem>> findDoneNoneJitPlan(@RequestParam(defaultValue = "0") int pageNo,
                                                                             @RequestParam(defaultValue = "10") int pageSize,
                                                                             @RequestBody(required = false) QueryParamWapper wapper){
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
        SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        criteria.andIsJitEqualTo(Constant.NO_INT);
        criteria.andIsCanDeliveryEqualTo(Constant.YES_INT);
        criteria.andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        criteria.andUsedStatusEqualTo(DeliveryPlanUesdStatusEnum.UN_USED.getValue());
        criteria.andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<SupDeliveryPlanItem> pageData = supDeliveryPlanItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询待回签的交货计划行
     */
    @ApiOperation(httpMethod="POST",value="查询待回签的非JIT送货计划行")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SupDeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findToDoNonePlan")
    @ResponseBody
    public ResponseResult<PageView<SupDeliveryPlanItem>> findToDoNonePlan(@RequestParam(defaultValue = "0") int pageNo,
                                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                                          @RequestBody(required = false) QueryParamWapper wapper){
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
        example.createCriteria().andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                .andIsJitEqualTo(Constant.NO_INT)
                .andUsedStatusEqualTo(DeliveryPlanUesdStatusEnum.UN_USED.getValue())
                .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
                .andIsCanDeliveryEqualTo(Constant.YES_INT);
        example.or().andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                .andIsJitEqualTo(Constant.NO_INT)
                .andUsedStatusEqualTo(DeliveryPlanUesdStatusEnum.UN_USED.getValue())
                .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
                .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andIsCanDeliveryEqualTo(Constant.YES_INT);

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<SupDeliveryPlanItem> pageData = supDeliveryPlanItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 发送交货计划
     * @param planList
     * @return
     */
    @ApiOperation(httpMethod="POST",value="发送交货计划")
    @RequestMapping(value = "/service/sendToPur")
    @ResponseBody
    public ResponseResult<String> sendToPur(@RequestBody List<SupDeliveryPlanItem> planList) {
        Assert.isNotEmpty(planList, "数据不能为空");

        NoneJitPlanSendToPurCmd command = new NoneJitPlanSendToPurCmd(planList, PlanDataSourceEnum.UI);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderCommandInvoker.invoke(command);

        sendMsgForPlan(planList);
        return ResponseResult.success();
    }

    private void sendMsgForPlan(List<SupDeliveryPlanItem> planList) {
        Map<String, List<SupDeliveryPlanItem>> planerGroup = planList.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurPlanerId));

        planerGroup.forEach((planerId, planItemList) -> {
            if (CollectionUtils.isEmpty(planItemList)) {
                return;
            }

            Map<Integer, List<SupDeliveryPlanItem>> confirmStatusGroup = planItemList.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getSupConfirmStatus));
            List<SupDeliveryPlanItem> confirmPlanList = confirmStatusGroup.get(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            List<SupDeliveryPlanItem> refusePlanList = confirmStatusGroup.get(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());

            if (CollectionUtils.isNotEmpty(confirmPlanList)) {
                sendForConfirmOrRefusePlan(planerId, confirmPlanList, PurchaseOrderConfirmStatusEnum.CONFIRM);
            }
            if (CollectionUtils.isNotEmpty(refusePlanList)) {
                sendForConfirmOrRefusePlan(planerId, refusePlanList, PurchaseOrderConfirmStatusEnum.ALL_REFUSE);
            }
        });
    }

    private void sendForConfirmOrRefusePlan(String planerId, List<SupDeliveryPlanItem> confirmPlanList, PurchaseOrderConfirmStatusEnum confirm) {
        String senderId = SpringSecurityUtils.getLoginUserId();

        try {
            Message<Map<String, Object>> message = generateMsg(confirmPlanList, confirm);
            if (message == null) {
                return;
            }

            message.addReceiverId(planerId)
                    .setSenderId(senderId)
                    .setCompanyCode(CompanyUtils.currentCompany().getCompanyCode())
                    .setMsgLevel(MessageLevelEnum.HIGH)
                    .setBusinessTypeCode(PlanMsgBusinessTypeEnum.DELIVERY_PLAN_SUP_MSG.getCode());
            MessageSendUtils.sendMessage(message);
        } catch (Exception e) {
            logger.error("发送消息失败", e);
        }

    }

    private Message<Map<String, Object>> generateMsg(List<SupDeliveryPlanItem> confirmPlanList, PurchaseOrderConfirmStatusEnum confirm) {
        if (CollectionUtils.isEmpty(confirmPlanList)) {
            return null;
        }

        Map<String, List<SupDeliveryPlanItem>> orderNoGroup = confirmPlanList.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderNo));

        List<String> orderList = new ArrayList<>();

        orderNoGroup.forEach((orderNo, planList) -> {
            String orderItemList = planList.stream().map(SupDeliveryPlanItem::getPurOrderItemNo).distinct().collect(Collectors.joining(","));

            orderList.add(String.format("[%s:%s]", orderNo, orderItemList));
        });

        String msg = null;
        String type = null;
        String orderListStr = StringUtils.join(orderList, ",");
        String supCompanyName = CompanyUtils.currentCompany().getCompanyName();

        switch (confirm) {
            case CONFIRM:
                type = String.format("供应商[%s]确认送货通知单", supCompanyName);
                msg = String.format("%s,采购订单明细:%s", type, orderListStr);
                break;
            case ALL_REFUSE:
                type = String.format("供应商[%s]变更送货通知单", supCompanyName);
                msg = String.format("%s,请进行确认或拒绝,采购订单明细:%s", type, orderListStr);
                break;
            default:
                return null;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("orderNo", StringUtils.join(orderNoGroup.keySet(), ","));
        data.put("priceTaxTotal", "--");
        data.put("orderDate", new Date());
        data.put("remark", msg);
        data.put("orderList", orderList);
        data.put("supCompanyName", supCompanyName);
        data.put("type", type);

        return Message.init(data);
    }


    /**
     * 确认计划
     * @param planList
     * @return
     */
    @ApiOperation(httpMethod="POST",value="确认交货计划")
    @RequestMapping(value = "/service/confirm")
    @ResponseBody
    public ResponseResult<String> confirm(@RequestBody List<SupDeliveryPlanItem> planList) {

        NoneJitPlanSupConfirmCmd command = new NoneJitPlanSupConfirmCmd(planList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderCommandInvoker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * 拒绝交货计划
     * @param planList
     * @return
     */
    @ApiOperation(httpMethod="POST",value="拒绝交货计划")
    @RequestMapping(value = "/service/refuse")
    @ResponseBody
    public ResponseResult<String> refuse(@RequestBody List<SupDeliveryPlanItem> planList) {
        NoneJitPlanSupRefuseCmd command = new NoneJitPlanSupRefuseCmd(planList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderCommandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod="POST",value="分页查询[Jit]送货行")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findJitPlanItemByPage")
    @ResponseBody
    public ResponseResult<PageView<SupDeliveryPlanItem>> findJitPlanItemByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                               @RequestParam(defaultValue = "10") int pageSize,
                                                                               @RequestBody(required = false) QueryParamWapper wapper){
        Company currentCompany = CompanyUtils.currentCompany();
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("DELIVERY_DATE ASC, PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
        SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        criteria.andIsJitEqualTo(Constant.YES_INT);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        criteria.andIsCanDeliveryEqualTo(Constant.YES_INT);
        criteria.andPlanSendStatusEqualTo("Y");
        criteria.andSupCompanyIdEqualTo(currentCompany.getId());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<SupDeliveryPlanItem> pageData = supDeliveryPlanItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod="POST",value="分页查询[非Jit]送货行")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findNotJitPlanItemByPage")
    @ResponseBody
    public ResponseResult<PageView<SupDeliveryPlanItem>> findNotJitPlanItemByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                                  @RequestParam(defaultValue = "10") int pageSize,
                                                                                  @RequestParam(required = false) String deliveryOrderId,
                                                                                  @RequestBody(required = false) QueryParamWapper wapper){
        String supCompanyId = CompanyUtils.currentCompany().getId();
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("DELIVERY_DATE ASC, PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
        example.createCriteria().andIsJitEqualTo(Constant.NO_INT)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSupCompanyIdEqualTo(supCompanyId)
                .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andIsCanDeliveryEqualTo(Constant.YES_INT)
                .andUsedStatusNotEqualTo(DeliveryPlanUesdStatusEnum.ALL_USED.getValue());
        if (StringUtils.isNotBlank(deliveryOrderId)){
            DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
            deliveryOrderItemExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrderId);
            List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(deliveryOrderItemExample);
            List<String> planItemIdList = itemList.stream().map(DeliveryOrderItem::getDeliveryPlanItemId).collect(Collectors.toList());
            example.or().andIdIn(planItemIdList).andSupCompanyIdEqualTo(supCompanyId);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<SupDeliveryPlanItem> pageData = supDeliveryPlanItemService.queryObjByPage(example);
        if(CollectionUtils.isEmpty(pageData.getQueryResult())){
            return ResponseResult.success(pageData);
        }

        pageData.setQueryResult(setValue(pageData.getQueryResult()));
        return ResponseResult.success(pageData);
    }


  private List<SupDeliveryPlanItem> setValue( List<SupDeliveryPlanItem> purDeliveryPlanItems){
        purDeliveryPlanItems.forEach(supDeliveryPlanItem -> {
            Material material = materialService.queryObjByCode(supDeliveryPlanItem.getMaterialNo());
            if(material != null){
                supDeliveryPlanItem.setBrand(material.getBrandName());
                supDeliveryPlanItem.setMaterialColour(material.getMaterialColour());
                supDeliveryPlanItem.setMaterialSpecification(material.getMaterialSpecification());
            }
        });
        return purDeliveryPlanItems;
  }

    /**
     * 下载excel，导出已确认的交货计划
     * @param noneJitPlanList
     * @return
     */
    @ApiOperation(httpMethod="POST",value="下载excel，导出已确认的交货计划")
    @RequestMapping(value = "/service/downloadDoneNoneJitPlan")
    @ResponseBody
    public ResponseResult<FileData> downloadDoneNoneJitPlan(@RequestBody(required = false) List<SupDeliveryPlanItem> noneJitPlanList, String queryParams, HttpServletResponse response) throws RowsExceededException, WriteException, IOException, ParseException {

        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();

        if (CollectionUtils.isEmpty(noneJitPlanList)) {
            SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
            criteria.andIsJitEqualTo(Constant.NO_INT); // 非jit
            criteria.andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            criteria.andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            criteria.andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());

            if (StringUtils.isNotEmpty(queryParams)) {
                QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addExample(example, queryParamWapper);
            }

            noneJitPlanList = supDeliveryPlanItemService.queryAllObjByExample(example);
        }

        List<SupDeliveryPlanItem> planItems = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(noneJitPlanList)) {
            List<String> orderNoList = noneJitPlanList.stream().map(SupDeliveryPlanItem::getPurOrderNo).distinct().collect(Collectors.toList());
            List<String> orderItemNoList = noneJitPlanList.stream().map(SupDeliveryPlanItem::getPurOrderItemNo).distinct().collect(Collectors.toList());

            example.clear();
            example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");

            SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
            criteria.andPurOrderNoIn(orderNoList);
            criteria.andPurOrderItemNoIn(orderItemNoList);
            criteria.andIsJitEqualTo(Constant.NO_INT); // 非jit
            criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());

            Set<List<String>> orderItemKeys = noneJitPlanList.stream()
                    .map(p -> Arrays.asList(p.getPurOrderNo(), p.getPurOrderItemNo())).collect(Collectors.toSet());
            planItems = supDeliveryPlanItemService.queryAllObjByExample(example).stream()
                    .filter(p -> orderItemKeys.contains(Arrays.asList(p.getPurOrderNo(), p.getPurOrderItemNo())))
                    .collect(Collectors.toList());
        }

        List<TitleAndModelKey> titleAndModelKeys = createHeader();
        String fileName = String.format("送货通知单变更%s.xls", org.apache.commons.lang.time.DateFormatUtils.format(new Date(), "yyyyMMdd"));
        FileData fileData = createEmptyPDF(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
        File file = fileData.toFile();
        FileOutputStream os = new FileOutputStream(file);
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys, planItems, "送货通知单", null, 0);

        try {
            writableWorkbook.write();
            os.flush();
        } catch (Exception e) {
            logger.error("导出文件失败", e);
        } finally {
            writableWorkbook.close();
            os.close();
        }

        return ResponseResult.success(fileData);
    }

    /**
     * 下载excel，导出待回签的交货计划
     * @param noneJitPlanList
     * @return
     */
    @ApiOperation(httpMethod="POST",value="下载excel，导出回签的交货计划")
    @RequestMapping(value = "/service/downloadToDoNonePlan")
    @ResponseBody
    public ResponseResult<FileData> downloadToDoNonePlan(@RequestBody(required = false) List<SupDeliveryPlanItem> noneJitPlanList, String queryParams, HttpServletResponse response) throws RowsExceededException, WriteException, IOException, ParseException {

        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();

        if (CollectionUtils.isEmpty(noneJitPlanList)) {
            example.createCriteria().andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsJitEqualTo(Constant.NO_INT)
                    .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
            example.or().andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsJitEqualTo(Constant.NO_INT)
                    .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
                    .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            if (StringUtils.isNotEmpty(queryParams)) {
                QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addExample(example, queryParamWapper);
            }

            noneJitPlanList = supDeliveryPlanItemService.queryAllObjByExample(example);
        }

        List<SupDeliveryPlanItem> planItems = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(noneJitPlanList)) {
            List<String> orderNoList = noneJitPlanList.stream().map(SupDeliveryPlanItem::getPurOrderNo).distinct().collect(Collectors.toList());
            List<String> orderItemNoList = noneJitPlanList.stream().map(SupDeliveryPlanItem::getPurOrderItemNo).distinct().collect(Collectors.toList());

            example.clear();
            example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");

            example.createCriteria().andPurOrderNoIn(orderNoList).andPurOrderItemNoIn(orderItemNoList)
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());

            planItems = supDeliveryPlanItemService.queryAllObjByExample(example);
        }

        List<TitleAndModelKey> titleAndModelKeys = createHeader();
        String fileName = String.format("送货通知单回签%s.xls", org.apache.commons.lang.time.DateFormatUtils.format(new Date(), "yyyyMMdd"));
        FileData fileData = createEmptyPDF(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
        File file = fileData.toFile();
        FileOutputStream fos = new FileOutputStream(file);
        WritableWorkbook workbook = ExcelUtils.exportDataToExcel(fos, titleAndModelKeys, planItems, "送货通知单", null, 0);

        try {
            workbook.write();
            fos.flush();
        } catch (Exception e) {
            logger.error("导出文件失败", e);
        } finally {
            workbook.close();
            fos.close();
        }
        return ResponseResult.success(fileData);
    }

    /**
     * 生成附件.
     * @return
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private FileData createEmptyPDF(String projectId, String companyId, String filename) throws UnsupportedEncodingException, IOException {
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename);
        pdfFile.setFileSuffix("xls");
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        pdfFile.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
        //创建文件
        FileManagerFactory.getFileManager().createEmptyFile(pdfFile);
        return pdfFile;
    }

    private List<TitleAndModelKey> createHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户名称", "purCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "purOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项目号", "purOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialDesc"));

        //日期
        DateConverter dateConverter = new DateConverter().setDateFormat("yyyyMMdd");
        TitleAndModelKey orderDeliveryDate = ExcelUtils.createTitleAndModelKey("订单交货日期", "orderDeliveryDate");
        orderDeliveryDate.setToObjConverter(dateConverter);
        orderDeliveryDate.setToStrConverter(dateConverter);
        titleAndModelKeys.add(orderDeliveryDate);

        TitleAndModelKey deliveryDate = ExcelUtils.createTitleAndModelKey("实际交货日期", "deliveryDate");
        deliveryDate.setToObjConverter(dateConverter);
        deliveryDate.setToStrConverter(dateConverter);
        titleAndModelKeys.add(deliveryDate);

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货数量", "deliveryQuantity"));

        ConfirmStatusConverter converter = new ConfirmStatusConverter();
        TitleAndModelKey purPlanStatus = ExcelUtils.createTitleAndModelKey("计划状态", "supConfirmStatus");
        purPlanStatus.setToObjConverter(converter);
        purPlanStatus.setToStrConverter(converter);
        titleAndModelKeys.add(purPlanStatus);

        TitleAndModelKey purOrderStatus = ExcelUtils.createTitleAndModelKey("订单状态", "purOrderStatus");
        purOrderStatus.setToObjConverter(converter);
        purOrderStatus.setToStrConverter(converter);
        titleAndModelKeys.add(purOrderStatus);

        TitleAndModelKey changeReason = ExcelUtils.createTitleAndModelKey("责任方", "changeReason");
        changeReason.setDefaultValue("供应商原因");
        ChangeReasonConverter changeReasonConverter = new ChangeReasonConverter();
        changeReason.setToObjConverter(changeReasonConverter);
        changeReason.setToStrConverter(changeReasonConverter);
        titleAndModelKeys.add(changeReason);

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "supRemark"));
        return titleAndModelKeys;
    }

    /**
     * 上传excel，导入回签非Jit计划数据
     * @return
     */
    @ApiOperation(httpMethod="POST",value="上传excel，导入回签非Jit计划数据")
    @RequestMapping(value = "/service/uploadDoneNoneJitPlan")
    @ResponseBody
    public ResponseResult<String> uploadDoneNoneJitPlan(MultipartHttpServletRequest request) throws Exception {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        if (MapUtils.isEmpty(fileMap)){
            throw new CommonException("上传文件为空","file_isNull");
        }
        if (fileMap.size() > 1){
            throw new CommonException("只接受单个文件导入");
        }
        MultipartFile file = fileMap.entrySet().iterator().next().getValue();
        List<SupDeliveryPlanItem> planItems = null;
        try {
            planItems = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0
                    ,this.createHeader(), SupDeliveryPlanItem.class);
        } catch (Exception e) {
            throw new CommonException(e.getMessage());
        }

        ImportSupDonePlanItemCmd cmd = new ImportSupDonePlanItemCmd(planItems);
        cmd.setSupCompany(CompanyUtils.currentCompany());
        cmd.setSupUser(SpringSecurityUtils.getLoginUser());

        orderCommandInvoker.invoke(cmd);

        return ResponseResult.success();
    }

    /**
     * 上传excel，导入回签非Jit计划数据
     * @return
     */
    @ApiOperation(httpMethod="POST",value="上传excel，导入回签非Jit计划数据")
    @RequestMapping(value = "/service/uploadToDoNonePlan")
    @ResponseBody
    public ResponseResult<String> uploadToDoNonePlan(String orderNo, MultipartHttpServletRequest request) throws Exception {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        if (MapUtils.isEmpty(fileMap)){
            throw new CommonException("上传文件为空","file_isNull");
        }
        if (fileMap.size() > 1){
            throw new CommonException("只接受单个文件导入");
        }
        MultipartFile file = fileMap.entrySet().iterator().next().getValue();
        List<SupDeliveryPlanItem> planItems = null;
        try {
            planItems = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0
                    ,this.createHeader(), SupDeliveryPlanItem.class);
        } catch (Exception e) {
            throw new CommonException(e.getMessage());
        }

        // 导入的数据必须都属于指定的订单
        if (StringUtils.isNotBlank(orderNo)) {
            planItems.stream().filter(supPlanItem -> !orderNo.equals(supPlanItem.getPurOrderNo())).findAny().ifPresent(supPlanItem -> {
                String msg = String.format("导入数据[%s][%s]不是当前订单的", supPlanItem.getPurOrderNo(), supPlanItem.getPurOrderItemNo());
                throw new CommonException(msg);
            });
        }

        ImportSupToDoPlanItemCmd cmd = new ImportSupToDoPlanItemCmd(planItems);
        cmd.setSupCompany(CompanyUtils.currentCompany());
        cmd.setSupUser(SpringSecurityUtils.getLoginUser());

        orderCommandInvoker.invoke(cmd);

        return ResponseResult.success();
    }

}
