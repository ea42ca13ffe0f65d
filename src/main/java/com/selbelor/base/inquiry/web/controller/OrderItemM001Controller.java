/*
 * Exposes HTTP endpoints under "orderItemM001" for inquiry line items. Besides plain create, edit
 * and delete, a paged query shows only the logged-in purchaser's lines and copies each parent
 * order's audit status onto them. The batch endpoints (price sync, confirm or refuse, re-quote)
 * wrap the submitted lines as IOrderItem in command objects, attach the current user and sometimes
 * the company, and run them through InquiryCommandInvoker. Further endpoints fetch ladder prices
 * for one line and print selected lines into a FileData.
 */
package com.selbelor.base.inquiry.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.command.pur.BatchPricingCommand;
import com.selbelor.base.inquiry.command.pur.BatchReQuoteCommand;
import com.selbelor.base.inquiry.command.pur.SyncPriceToSapCmd;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 询报价-行数据-M001 Controller
 *
 */
@Api(tags = {"询报价-行数据-M001"})
@Controller
@RequestMapping("orderItemM001")
public class OrderItemM001Controller {

    // Service for persisting, querying and printing M001 line items.
    @Resource
    protected OrderItemM001Service orderItemM001Service;

    // Used only to load parent orders when filling in audit status.
    @Resource
    protected PurOrderService purOrderService;

    @Resource
    protected InquiryQuoteLadderService inquiryQuoteLadderService;

    // Runs the batch command objects; for the SAP sync it returns the items that failed.
    @Resource
    protected InquiryCommandInvoker invoker;

    // Saves the body without stamping company or user data and returns no id.
    @ApiOperation(httpMethod = "POST", value = "创建询报价-行数据-M001")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody OrderItemM001 orderItemM001) {
        orderItemM001Service.addObj(orderItemM001);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "编辑询报价-行数据-M001")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody OrderItemM001 orderItemM001) {
        Assert.isNotBlank(orderItemM001.getId(), "id 为空，保存失败");
        orderItemM001Service.modifyObj(orderItemM001);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "删除询报价-行数据-M001")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id,"删除失败,id不能为空");
        orderItemM001Service.deleteObjById(id);
        return ResponseResult.success();
    }

    // Paged query of lines owned by the current purchaser, with each row's audit status filled in
    // afterwards.
    @ApiOperation(httpMethod = "POST", value = "查询询报价-行数据-M001")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 OrderItemM001", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<OrderItemM001>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        OrderItemM001Example example = new OrderItemM001Example();
        example.setPageView(new PageView(pageNo, pageSize));
        // The purchaser-id filter is set first, and any wapper conditions go to CriteriaUtils
        // afterwards, so the caller sees only lines whose purUserId is their own login id.
        example.createCriteria().andPurUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<OrderItemM001> pageData = orderItemM001Service.queryObjByPage(example);
        completeAuditStatus(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }


    // Groups the rows by purOrderId and loads all of those orders with one IN query. It then
    // copies each order's audit status onto its rows. For example, rows for orders A, A and B give
    // keys A and B and a single query; both A rows get A's status. A null or empty list returns
    // early, so no query runs with an empty IN list.
    private void completeAuditStatus(List<OrderItemM001> queryResult) {
        if (CollectionUtils.isEmpty(queryResult)) {
            return;
        }
        Map<String, List<OrderItemM001>> purOrderIdMap = queryResult.stream().collect(Collectors.groupingBy(OrderItemM001::getPurOrderId));
        List<String> purOrderIdList = Lists.newArrayList(purOrderIdMap.keySet().iterator());
        PurOrderExample purOrderExample = new PurOrderExample();
        purOrderExample.createCriteria().andIdIn(purOrderIdList);
        List<PurOrder> purOrderList = this.purOrderService.queryAllObjByExample(purOrderExample);
        purOrderIdMap.forEach((purOrderId, itemList) -> {
            // Scans the loaded orders for this id. When no order comes back for it, auditStatus is
            // null, and the rows of that group get null.
            Integer auditStatus = purOrderList.stream()
                    .filter(purOrder -> purOrder.getId().equals(purOrderId))
                    .map(PurOrder::getAuditStatus)
                    .findAny()
                    .orElse(null);
            itemList.forEach(item -> item.setAuditStatus(auditStatus));
        });
    }

    // Sends the given lines' prices to SAP through SyncPriceToSapCmd, with the current user and
    // company attached. If any items fail, it returns a fail result that lists them.
    @ApiOperation(httpMethod = "POST", value = "将询价单行导入sap系统")
    @RequestMapping("service/syncPriceToSap")
    @ResponseBody
    public ResponseResult<String> syncPriceToSap(@RequestBody List<OrderItemM001> orderItemList) {
        Assert.isNotEmpty(orderItemList, "询价单不存在");
        // Copying into an ArrayList typed as IOrderItem lets the command take the list; this
        // compiles because OrderItemM001 is an IOrderItem.
        List<IOrderItem> iOrderItemList = new ArrayList<>(orderItemList);
        SyncPriceToSapCmd cmd = new SyncPriceToSapCmd(iOrderItemList);
        cmd.setPurUser(SpringSecurityUtils.getLoginUser());
        cmd.setPurCompany(CompanyUtils.currentCompany());
        List<IOrderItem> failItem = this.invoker.invoke(cmd);

        if (CollectionUtils.isNotEmpty(failItem)) {
            // Groups the failed items by material description, producing one warning per material
            // with its distinct supplier names joined by commas. The warnings are joined with
            // newlines. Failures for X from S1, S1 and for Y from S2 give two lines ending in
            // ":S1" and ":S2".
            Map<String, List<IOrderItem>> materialGroup = failItem.stream().collect(Collectors.groupingBy(IOrderItem::getMaterialDesc));
            String allWarnStr = materialGroup.keySet().stream().map(materialDesc -> {
                List<IOrderItem> tmpList = materialGroup.get(materialDesc);
                String supNameStr = tmpList.stream().map(IOrderItem::getSupCompanyName).distinct().collect(Collectors.joining(","));
                String warnStr = String.format("物料 %s 报价中，以下供应商报价回写失败，详情看失败原因 :%s", materialDesc, supNameStr);
                return warnStr;
            }).collect(Collectors.joining("\n"));
            // Returns an ERROR result with the i18n code cleared and the joined warnings as the
            // message.
            return ResponseResult.fail(ResponseCode.ERROR).setI18nCode(null).setMsg(allWarnStr);
        }
        return ResponseResult.success();
    }

    // Applies one pricing operation (confirm or refuse) to all lines. The operation code is
    // checked first, then every line's quotation status.
    @ApiOperation(httpMethod = "POST", value = "确认或拒绝询价单行")
    @RequestMapping("service/confirmOrRefuse")
    @ResponseBody
    public ResponseResult<String> confirmOrRefuse(@RequestBody List<OrderItemM001> orderItemList,
                                                  @RequestParam(required = true) Integer operation) {
        if (!OperationTypeEnum.isPricingOperation(operation)) {
            throw new CommonException("无法识别操作类型");
        }
        Assert.isNotEmpty(orderItemList, "数据不能为空");
        // The first line that is neither QUOTED nor REQUOTED throws, so nothing is modified or
        // invoked unless all lines pass.
        for (OrderItemM001 orderItem : orderItemList) {
            if (!InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus())
                    &&
                    !InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus())) {
                throw new CommonException(String.format("询价单未报价，无法确认或拒绝。物料[%s] 供应商[%s]", orderItem.getMaterialDesc(), orderItem.getSupCompanyName()));
            }
        }
        // Sets the operation directly on each request object while converting the list to
        // IOrderItem.
        List<IOrderItem> iOrderItemList = orderItemList.stream().map(temp -> {
            IOrderItem orderItem = temp;
            orderItem.setOperation(operation);
            return orderItem;
        }).collect(Collectors.toList());
        BatchPricingCommand batchPricingCommand = new BatchPricingCommand(iOrderItemList);
        batchPricingCommand.setPurUser(SpringSecurityUtils.getLoginUser());
        // The invoker's return value is not used here; the endpoint reports success once invoke
        // returns.
        this.invoker.invoke(batchPricingCommand);
        return ResponseResult.success();
    }

    // Starts a re-quote for the given lines with the current user and company. Unlike
    // confirmOrRefuse, no quotation-status check is made here.
    @ApiOperation(httpMethod = "POST", value = "批量重报价")
    @RequestMapping("service/batchReQuote")
    @ResponseBody
    public ResponseResult<String> batchReQuote(@RequestBody List<OrderItemM001> orderItemList) {
        Assert.isNotEmpty(orderItemList, "数据不能为空");
        List<IOrderItem> iOrderItemList = new ArrayList<>(orderItemList);
        BatchReQuoteCommand batchReQuoteCommand = new BatchReQuoteCommand(iOrderItemList);
        batchReQuoteCommand.setPurUser(SpringSecurityUtils.getLoginUser());
        batchReQuoteCommand.setPurCompany(CompanyUtils.currentCompany());
        this.invoker.invoke(batchReQuoteCommand);
        return ResponseResult.success();
    }


    // Returns the ladder prices stored for a single line item id.
    @ApiOperation(httpMethod = "POST", value = "查询阶梯报价")
    @RequestMapping("service/queryLadderPrice")
    @ResponseBody
    public ResponseResult<List<InquiryQuoteLadder>> queryLadderPrice(String orderItemId){
        Assert.isNotBlank(orderItemId, "数据不能为空");
        return ResponseResult.success(inquiryQuoteLadderService.queryByOrderItemId(orderItemId));
    }


    // Prints the lines with the given ids. The current project id and company id are passed to the
    // service along with the ids.
    @ApiOperation(httpMethod = "POST", value = "询报价M001打印")
    @RequestMapping("service/print")
    @ResponseBody
    public ResponseResult<FileData> print(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "数据为空");
        FileData fileData = orderItemM001Service.print(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), ids);
        return ResponseResult.success(fileData);
    }

}
