/*
 * Spring MVC controller for purchase requisitions under the "purchaseRequisition" path: create,
 * edit, delete, paged listing, lookup, budget check, submitting for approval, converting to order,
 * quotation or bidding, freight calculation, adjustment, closing and reusing a bidding history.
 * Most endpoints that change state require the "CGJBR" role, load the stored heads, check their
 * status (and sometimes bargain type), run checkOutLine, and then pass a list to
 * PurchaseRequisitionHeadService, which does the actual work. Each batch endpoint checks every
 * loaded record before calling the service, so one failing record aborts the batch with a
 * CommonException before the service runs. validate and calculate are shared by create and edit,
 * and validate is also used by the approval endpoints; calculate recomputes line amounts, the
 * total money and the bargain type.
 */
package com.selbelor.base.purchase.web.controller;

import com.alibaba.druid.util.lang.Consumer;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.company.utils.RoleCheckUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.purchase.entity.PurchaseBargainConfig;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.enumerate.PurchaseBarginTypeEnum;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.service.PurchaseBargainConfigService;
import com.selbelor.base.purchase.service.PurchaseRequisitionFileService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.util.PurchaseBargainTypeCheckUtils;
import com.selbelor.base.purchase.util.PurchaseRequisitionStatusCheckUtils;
import com.selbelor.base.purchase.vo.BiddingFollowableHistoryVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = "采购申请头")
@Controller
@RequestMapping("purchaseRequisition")
public class PurchaseRequisitionHeadController  {

    /**
     * The head service does the persistence and workflow transitions. This controller only checks
     * preconditions and delegates to it.
     */
    @Resource
    protected PurchaseRequisitionHeadService purchaseRequisitionHeadService;

    /**
     * Used for the freight calculation, both by the calcFreight endpoint and inside calculate for
     * JD-sourced requisitions.
     */
    @Resource
    protected PurchaseRequisitionItemService purchaseRequisitionItemService;

    @Resource
    protected PurchaseRequisitionFileService purchaseRequisitionFileService;

    /**
     * Used by calculate to pick a bargain type from the initiator organization and the computed
     * total.
     */
    @Resource
    protected PurchaseBargainConfigService purchaseBargainConfigService;

    @Resource
    protected DepartmentService departmentService;


    /**
     * 采购申请创建接口
     *
     * @param purchaseRequisition 采购申请头
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "创建采购申请头")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PurchaseRequisitionHead purchaseRequisition) {
        // The role check runs before any validation, so a caller without the role gets a role
        // error even if the body is invalid.
        RoleCheckUtils.requireRole("CGJBR");
        // checkId is false because a new requisition has no id yet. No status checker is passed
        // because there is no stored record to compare against.
        validate(purchaseRequisition, false, null);
        // calculate overwrites totalMoney and bargainType. validate has already checked the
        // totalMoney sent by the client, and calculate replaces it with the sum of the line
        // amounts.
        calculate(purchaseRequisition);
        // The data source is set after calculate has run. The bargain-type branch in calculate
        // therefore sees whatever dataSource came in the request body.
        purchaseRequisition.setDataSource("0");
        purchaseRequisitionHeadService.addObj(purchaseRequisition);
        // The id is read back from the same object after addObj, so the service is expected to
        // assign it during insertion.
        return ResponseResult.success(purchaseRequisition.getId());
    }

    /**
     * 采购申请编辑接口
     *
     * @param purchaseRequisition 采购申请头
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "编辑采购申请头")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody PurchaseRequisitionHead purchaseRequisition) {
        RoleCheckUtils.requireRole("CGJBR");
        // The checker receives the stored record that validate loads by id, not the submitted
        // body. Editing is therefore gated on the persisted status, whatever status the client
        // sends.
        Consumer<PurchaseRequisitionHead> statusChecker = pr -> {
            PurchaseRequisitionStatusCheckUtils.requireAny(pr.getApplyStatusCode(), "修改",
                    PurchaseRequisitionStatusEnum.NEW,
                    PurchaseRequisitionStatusEnum.BUDGET_PASS,
                    PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                    PurchaseRequisitionStatusEnum.REJECTED);
        };

        // checkId is true because validate uses the id to load the stored record for the status
        // checker.
        validate(purchaseRequisition, true, statusChecker);
        calculate(purchaseRequisition);
        // modifyObj receives the body after calculate, so the recomputed line amounts, total and
        // bargain type are what get persisted.
        purchaseRequisitionHeadService.modifyObj(purchaseRequisition);
        return ResponseResult.success();
    }

    /**
     * 采购申请删除接口
     *
     * @param ids 主键集合
     * @return 执行结果
     */
    @ApiOperation(httpMethod = "POST", value = "删除采购申请头")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        RoleCheckUtils.requireRole("CGJBR");
        // The assertion rejects an empty list before any query runs. A query with an empty IN list
        // would be meaningless.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);
        // This fires only when none of the ids match a stored record. If some ids match, only the
        // matching records are status-checked below.
        if (CollectionUtils.isEmpty(prList)) {
            throw new CommonException("要删除的单据不存在");
        }

        // Any matched record that is not NEW aborts the whole delete with an exception, before
        // anything is removed.
        prList.forEach(pr -> PurchaseRequisitionStatusCheckUtils.require(pr.getApplyStatusCode(),
                PurchaseRequisitionStatusEnum.NEW, "删除"));

        // The delete uses the submitted ids, not the ids of the loaded records.
        purchaseRequisitionHeadService.deleteByIds(ids);
        return ResponseResult.success();
    }


    /**
     * 采购申请分页查询接口
     *
     * @param wapper 分页查询参数
     * @return 分页列表
     */
    @SuppressWarnings("unchecked")
    @ApiOperation(httpMethod = "POST", value = "查询采购申请头")
    @ApiImplicitParams({
            // These documented defaults match the @RequestParam defaults in the signature: page 0
            // with 10 rows per page.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseRequisitionHead", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseRequisitionHead>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        
        // The current login user id restricts the listing to requisitions the user initiated or
        // manages.
        String currentUserId = SpringSecurityUtils.getLoginUserId();
        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Records without an update time sort by their creation time, so newly created
        // requisitions mix with recently edited ones in a single descending order.
        example.setOrderByClause("COALESCE(UPDATE_TIME, CREATE_TIME) DESC");

        // Each or() call starts a separate criteria group. The two groups select rows whose
        // initiator is the user OR whose manager is the user.
        example.or().andInitiatorIdEqualTo(currentUserId);
        example.or().andManagerIdEqualTo(currentUserId);
        if (wapper != null) {
            // Extra filters from the request body are added only when a body is sent. How they
            // combine with the two groups above is decided by CriteriaUtils.
            CriteriaUtils.addExample(example, wapper);
        }
        
        PageView<PurchaseRequisitionHead> pageData = purchaseRequisitionHeadService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    /**
     * 采购申请单ID查询接口
     *
     * @param id 申请ID
     * @return 结果
     */
    @ApiOperation(httpMethod = "GET", value = "根据id查询采购申请单")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> findById(@RequestParam(required = false) String id) {
        // The parameter is declared optional so that a missing id reaches this assertion and gets
        // its message, instead of a framework binding error.
        Assert.isNotNull(id, "申请ID不能为空!");
        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        Assert.isNotNull(purchaseRequisition, "采购申请单不存在!");

        // checkOutLine is called with both flags true, the same as every other caller in this
        // controller.
        checkOutLine(purchaseRequisition);

        // Only requisitions whose dataSource equals the JD origin value have their market prices
        // refreshed. The true flag is passed through to the service as given.
        if (ProductOriginEnum.JD.getValue().equals(purchaseRequisition.getDataSource())) {
            purchaseRequisitionHeadService.updateMarketPriceIfNecessary(purchaseRequisition, true);
        }

        return ResponseResult.success(purchaseRequisition);
    }


    /**
     * 采购申请预算校验
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "预算校验")
    @RequestMapping("service/budgetCheck")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> budgetCheck(@RequestParam(required = false) String id) {
        // The id is checked before the role, so a blank id is reported first even to callers
        // without the role.
        Assert.isNotBlank(id, "单据ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        // Budget checking is allowed on new records, on records that failed a previous budget
        // check, and on records that have finished quotation or bidding.
        PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(), "预算校验",
                PurchaseRequisitionStatusEnum.NEW,
                PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                PurchaseRequisitionStatusEnum.QUOTATION_FINISHED,
                PurchaseRequisitionStatusEnum.BIDDING_FINISHED
        );

        checkOutLine(purchaseRequisition);
        // checkMaterial runs after checkOutLine. Each line must reference an existing material and
        // carry a quantity and a unit price before the budget check.
        checkMaterial(purchaseRequisition);

        List<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
        purchaseRequisitionList.add(purchaseRequisition);
        // The list holds exactly this record. The same service method serves batchBudgetCheck, and
        // the record passed to it is the one returned in the response.
        purchaseRequisitionHeadService.budgetCheck(purchaseRequisitionList);
        return ResponseResult.success(purchaseRequisition);
    }

    /**
     * 采购申请批量预算校验
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "批量预算校验")
    @RequestMapping("service/batchBudgetCheck")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionHead>> batchBudgetCheck(@RequestBody(required = false) List<String> ids) {
        Assert.isNotEmpty(ids, "单据ID列表不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        // If no ids match, the list is empty. Both loops below then do nothing and the service is
        // called with an empty list.
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);

        // All statuses are checked first. The per-record checkOutLine and checkMaterial calls in
        // the next loop run only if every record passes.
        prList.forEach(purchaseRequisition -> PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(), "预算校验",
                PurchaseRequisitionStatusEnum.NEW,
                PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                PurchaseRequisitionStatusEnum.QUOTATION_FINISHED,
                PurchaseRequisitionStatusEnum.BIDDING_FINISHED
        ));

        prList.forEach(pr -> {
            checkOutLine(pr);
            checkMaterial(pr);
        });

        purchaseRequisitionHeadService.budgetCheck(prList);
        return ResponseResult.success(prList);
    }

    /**
     * Throws on the first line that fails. A line fails when materialExist is not exactly 1 (null
     * also fails) or when its demand amount or unit price is null. An empty item list passes.
     */
    private void checkMaterial(PurchaseRequisitionHead purchaseRequisition) {
        purchaseRequisition.getPurchaseRequisitionItemList().forEach(item -> {
            // Writing the comparison this way keeps a null materialExist from throwing
            // NullPointerException, and null counts as a missing material.
            if (!Integer.valueOf(1).equals(item.getMaterialExist())) {
                throw new CommonException("有物料不存在,请先维护物料主数据");
            }
            Assert.isNotNull(item.getDemandAmount(), "需求数量不能为空,请修改需求数量");
            Assert.isNotNull(item.getUnitPrice(), "采购单价不能为空,请修改采购单价");
        });
    }


    /**
     * 采购申请提交审批
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "提交审批")
    @RequestMapping("service/approve")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> approve(@RequestParam(required = false) String id) {
        Assert.isNotBlank(id, "单据ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);

        // Only records that passed the budget check (BUDGET_PASS) may be submitted.
        PurchaseRequisitionStatusCheckUtils.require(purchaseRequisition.getApplyStatusCode(),
                PurchaseRequisitionStatusEnum.BUDGET_PASS, "提交审批");

        // A quotation-type requisition must already carry transformedType "Q". For example,
        // bargainType QUOTATION with transformedType null is rejected here.
        if (Objects.equals(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.QUOTATION.code())
                && !"Q".equals(purchaseRequisition.getTransformedType())) {
            throw new CommonException("议价方式为询报价的单据需完成询报价后才能提交审批");
        }

        // Invite or public bidding requisitions need transformedType "B". Other bargain types,
        // including the NULL type set by calculate, skip both checks.
        if ((Objects.equals(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.INVITE_BIDDING.code())
                || Objects.equals(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.PUBLIC_BIDDING.code()))
                && !"B".equals(purchaseRequisition.getTransformedType())) {
            throw new CommonException("议价方式为邀请/公开招标的单据需完成招投标后才能提交审批");
        }

        // 校验供应商信息不能为空
        Assert.isNotNull(purchaseRequisition.getSupCompanyId(), "供应商信息为空,不能提交审批");

        // validate runs without a status checker because the status was already checked above. It
        // checks the stored record, including its stored totalMoney, which must be greater than 0.
        checkOutLine(purchaseRequisition);
        validate(purchaseRequisition, true, null);

        List<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
        purchaseRequisitionList.add(purchaseRequisition);
        // The same service method backs batchApprove. Here the list holds only this record.
        purchaseRequisitionHeadService.approve(purchaseRequisitionList);
        return ResponseResult.success(purchaseRequisition);
    }

    /**
     * 采购申请批量提交审批
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "批量提交审批")
    @RequestMapping("service/batchApprove")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionHead>> batchApprove(@RequestBody(required = false) List<String> ids) {
        Assert.isNotEmpty(ids, "单据ID列表不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);

        // The first loop covers status and bargain-type preconditions for every record. The second
        // loop runs checkOutLine and validate, so field errors surface only after all statuses
        // have passed.
        prList.forEach(purchaseRequisition -> {
            PurchaseRequisitionStatusCheckUtils.require(purchaseRequisition.getApplyStatusCode(),
                    PurchaseRequisitionStatusEnum.BUDGET_PASS, "提交审批");
            
            if (Objects.equals(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.QUOTATION.code())
                    && !"Q".equals(purchaseRequisition.getTransformedType())) {
                throw new CommonException("议价方式为询报价的单据需完成询报价后才能提交审批");
            }
            
            if ((Objects.equals(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.INVITE_BIDDING.code())
                    || Objects.equals(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.PUBLIC_BIDDING.code()))
                    && !"B".equals(purchaseRequisition.getTransformedType())) {
                throw new CommonException("议价方式为邀请/公开招标的单据需完成招投标后才能提交审批");
            }
        });
        prList.forEach(purchaseRequisition -> {
            checkOutLine(purchaseRequisition);
            // As in approve, validate is given the stored record with checkId true and no status
            // checker.
            validate(purchaseRequisition, true, null);
        });

        purchaseRequisitionHeadService.approve(prList);
        return ResponseResult.success(prList);
    }

    /**
     * 采购申请转订单
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "转订单")
    @RequestMapping("service/toOrder")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> toOrder(@RequestParam(required = false) String id) {
        Assert.isNotBlank(id, "单据ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        // Only APPROVED requisitions can be converted into an order.
        PurchaseRequisitionStatusCheckUtils.require(purchaseRequisition.getApplyStatusCode(),
                PurchaseRequisitionStatusEnum.APPROVED, "转订单");

        checkOutLine(purchaseRequisition);
        List<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
        purchaseRequisitionList.add(purchaseRequisition);
        purchaseRequisitionHeadService.toOrder(purchaseRequisitionList);
        return ResponseResult.success(purchaseRequisition);
    }

    /**
     * 采购申请批量转订单
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "批量转订单")
    @RequestMapping("service/batchToOrder")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionHead>> batchToOrder(@RequestBody(required = false) List<String> ids) {
        Assert.isNotEmpty(ids, "单据ID列表不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);

        // The status check covers every record before checkOutLine runs on any of them, so a
        // single unapproved record stops the batch early.
        prList.forEach(purchaseRequisition -> PurchaseRequisitionStatusCheckUtils.require(purchaseRequisition.getApplyStatusCode(),
                PurchaseRequisitionStatusEnum.APPROVED, "转订单"));

        prList.forEach(this::checkOutLine);
        purchaseRequisitionHeadService.toOrder(prList);
        return ResponseResult.success(prList);
    }

    /**
     * 采购申请转询报价
     *
     * @param id 单据ID
     * @param templateId 模版ID
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "转询价单")
    @RequestMapping("service/toQuotation")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> toQuotation(@RequestParam(required = false) String id, @RequestParam(required = false) String templateId) {

        Assert.isNotBlank(id, "单据ID不能为空!");
        // The template id is passed straight to the service and is not checked here beyond being
        // non-blank.
        Assert.isNotBlank(templateId, "模版ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        // The bargain type is checked before the status, so a non-quotation requisition is
        // reported as a type error even if its status would also fail.
        PurchaseBargainTypeCheckUtils.require(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.QUOTATION, "转询价单");
        // Conversion to a quotation is allowed from NEW, BUDGET_NOT_PASS, BUDGET_PASS and
        // REJECTED.
        PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(), "转询价单",
                PurchaseRequisitionStatusEnum.NEW,
                PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                PurchaseRequisitionStatusEnum.BUDGET_PASS,
                PurchaseRequisitionStatusEnum.REJECTED);

        checkOutLine(purchaseRequisition);
        List<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
        purchaseRequisitionList.add(purchaseRequisition);
        purchaseRequisitionHeadService.toQuotation(purchaseRequisitionList, templateId);
        return ResponseResult.success(purchaseRequisition);
    }

    /**
     * Batch form of toQuotation. One template id applies to every requisition in the list.
     */
    @ApiOperation(httpMethod = "POST", value = "批量转询价单")
    @RequestMapping("service/batchToQuotation")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionHead>> batchToQuotation(@RequestBody(required = false) List<String> ids,
                                                                          @RequestParam(required = false) String templateId) {
        Assert.isNotEmpty(ids, "单据ID列表不能为空!");
        Assert.isNotBlank(templateId, "模版ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);

        // Each record must pass the same bargain-type and status checks as toQuotation. The first
        // failure throws and no conversion takes place.
        prList.forEach(purchaseRequisition -> {
            PurchaseBargainTypeCheckUtils.require(purchaseRequisition.getBargainType(), PurchaseBarginTypeEnum.QUOTATION, "转询价单");
            PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(), "转询价单",
                    PurchaseRequisitionStatusEnum.NEW,
                    PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                    PurchaseRequisitionStatusEnum.BUDGET_PASS,
                    PurchaseRequisitionStatusEnum.REJECTED);
        });

        prList.forEach(this::checkOutLine);
        purchaseRequisitionHeadService.toQuotation(prList, templateId);
        return ResponseResult.success(prList);
    }

    /**
     * 采购申请转招投标
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "转招标单")
    @RequestMapping("service/toBidding")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> toBidding(@RequestParam(required = false) String id) {
        Assert.isNotBlank(id, "单据ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        // Either bidding type is accepted. The service decides how invite and public bidding
        // differ.
        PurchaseBargainTypeCheckUtils.requireAny(purchaseRequisition.getBargainType(), "转招标单",
                PurchaseBarginTypeEnum.INVITE_BIDDING, PurchaseBarginTypeEnum.PUBLIC_BIDDING);
        // The allowed statuses are the same as for quotation conversion.
        PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(), "转招标单",
                PurchaseRequisitionStatusEnum.NEW,
                PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                PurchaseRequisitionStatusEnum.BUDGET_PASS,
                PurchaseRequisitionStatusEnum.REJECTED);

        checkOutLine(purchaseRequisition);

        List<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
        purchaseRequisitionList.add(purchaseRequisition);

        purchaseRequisitionHeadService.toBidding(purchaseRequisitionList);
        return ResponseResult.success(purchaseRequisition);
    }

    /**
     * 采购申请批量转招投标
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "批量转招标单")
    @RequestMapping("service/batchToBidding")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionHead>> batchToBidding(@RequestBody(required = false) List<String> ids) {
        Assert.isNotEmpty(ids, "单据ID列表不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);

        // The bargain-type and status checks for every record finish before any checkOutLine call
        // or the service conversion.
        prList.forEach(purchaseRequisition -> {
            PurchaseBargainTypeCheckUtils.requireAny(purchaseRequisition.getBargainType(), "转招标单",
                    PurchaseBarginTypeEnum.INVITE_BIDDING, PurchaseBarginTypeEnum.PUBLIC_BIDDING);
            PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(), "转招标单",
                    PurchaseRequisitionStatusEnum.NEW,
                    PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                    PurchaseRequisitionStatusEnum.BUDGET_PASS,
                    PurchaseRequisitionStatusEnum.REJECTED);
        });

        prList.forEach(this::checkOutLine);
        purchaseRequisitionHeadService.toBidding(prList);
        return ResponseResult.success(prList);
    }


    /**
     * 计算运费
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "计算运费")
    @RequestMapping("service/calcFreight")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionItem>> calcFreight(@RequestBody(required = false) List<PurchaseRequisitionItem> itemList) {
        // Only non-emptiness is checked. The result is whatever list the item service returns, and
        // calculate reads freight values from that returned list.
        Assert.isNotEmpty(itemList, "itemList不能为空");
        return ResponseResult.success(purchaseRequisitionItemService.calcFreight(itemList));
    }

    /**
     * 采购调整
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "调整采购需求")
    @RequestMapping("service/confirmAdjust")
    @ResponseBody
    public ResponseResult<String> confirmAdjust(@RequestBody PurchaseRequisitionHead purchaseRequisition) {
        RoleCheckUtils.requireRole("CGJBR");

        // The status checked is the applyStatusCode in the request body, and it must equal
        // ADJUSTMENT_REQUIRED.
        PurchaseRequisitionStatusCheckUtils.require(purchaseRequisition.getApplyStatusCode(),
                PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED, "采购调整");
        // The adjusted item list in the body must be non-empty before the service applies it.
        Assert.isNotEmpty(purchaseRequisition.getPurchaseRequisitionItemList(), "采购申请行信息不能为空");

        purchaseRequisitionHeadService.adjustRequisition(purchaseRequisition);
        return ResponseResult.success();
    }

    /**
     * 关闭单据
     *
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "关闭采购申请")
    @RequestMapping("service/close")
    @ResponseBody
    public ResponseResult<PurchaseRequisitionHead> close(@RequestParam(required = false) String id) {
        Assert.isNotBlank(id, "单据ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        // The status is kept as an Integer and compared with Objects.equals, so a null status
        // matches none of the codes and ends in the exception below.
        Integer sc = purchaseRequisition.getApplyStatusCode();
        int approved = PurchaseRequisitionStatusEnum.APPROVED.code();
        int adjustment = PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED.code();
        int transformed = PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED.code();
        // The record is closable when its status is APPROVED, ADJUSTMENT_REQUIRED or
        // ORDER_TRANSFORMED, and an ORDER_TRANSFORMED record additionally needs a prepayStatus
        // other than 2. For example, ORDER_TRANSFORMED with prepayStatus 2 is rejected, while
        // APPROVED with prepayStatus 2 is accepted.
        if ((Objects.equals(sc, approved) || Objects.equals(sc, adjustment) || Objects.equals(sc, transformed))
                && (!Objects.equals(sc, transformed) || !Objects.equals(purchaseRequisition.getPrepayStatus(), 2))) {
            checkOutLine(purchaseRequisition);
            List<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
            purchaseRequisitionList.add(purchaseRequisition);
            purchaseRequisitionHeadService.close(purchaseRequisitionList);
            return ResponseResult.success(purchaseRequisition);
        } else {
            throw new CommonException("只有审批通过、采购调整、已转订单(未支付)的单据才能进行关闭操作");
        }
    }

    /**
     * 单据批量关闭
     *
     * @param ids 主键集合
     * @return 执行结果
     */
    @ApiOperation(httpMethod = "POST", value = "批量关闭采购申请")
    @RequestMapping("service/batchClose")
    @ResponseBody
    public ResponseResult<List<PurchaseRequisitionHead>> batchClose(@RequestBody(required = false) List<String> ids) {
        Assert.isNotEmpty(ids, "单据ID列表不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        // 校验单据状态
        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = purchaseRequisitionHeadService.queryAllObjByExample(example);

        // Unlike close, this check accepts only APPROVED and ORDER_TRANSFORMED;
        // ADJUSTMENT_REQUIRED records are rejected here. The if body is empty, so the loop only
        // throws on the first record that does not qualify.
        prList.forEach(purchaseRequisition -> {
            Integer sc = purchaseRequisition.getApplyStatusCode();
            int approved = PurchaseRequisitionStatusEnum.APPROVED.code();
            int transformed = PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED.code();
            if ((Objects.equals(sc, approved) || Objects.equals(sc, transformed))
                    && (!Objects.equals(sc, transformed) || !Objects.equals(purchaseRequisition.getPrepayStatus(), 2))) {
            } else {
                throw new CommonException("只有审批通过、已转订单(未支付)的单据才能进行关闭操作");
            }
        });

        // checkOutLine runs on every record only after all records pass the status check, and the
        // service then closes them in one call.
        prList.forEach(this::checkOutLine);
        purchaseRequisitionHeadService.close(prList);
        return ResponseResult.success(prList);
    }


    /**
     * Read-only lookup, gated by the same bargain-type and status rules as bidding conversion.
     */
    @ApiOperation(httpMethod = "POST", value = "检查指定的采购申请可沿用的招标历史")
    @RequestMapping("service/findFollowableBiddingHistory")
    @ResponseBody
    public ResponseResult<List<BiddingFollowableHistoryVO>> findFollowableBiddingHistory(String id) {
        Assert.isNotBlank(id, "单据ID不能为空!");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        PurchaseBargainTypeCheckUtils.requireAny(purchaseRequisition.getBargainType(), "查询可沿用招标历史",
                PurchaseBarginTypeEnum.INVITE_BIDDING, PurchaseBarginTypeEnum.PUBLIC_BIDDING);
        PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(),
                "查询可沿用招标历史",
                PurchaseRequisitionStatusEnum.NEW,
                PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                PurchaseRequisitionStatusEnum.BUDGET_PASS,
                PurchaseRequisitionStatusEnum.REJECTED);

        checkOutLine(purchaseRequisition);
        // Returns the service's candidate histories for this requisition unchanged.
        List<BiddingFollowableHistoryVO> result = purchaseRequisitionHeadService.findFollowableBiddingHistory(purchaseRequisition);

        return ResponseResult.success(result);
    }

    /**
     * Reuses a stored bidding for this requisition instead of starting a new one.
     */
    @ApiOperation(httpMethod = "POST", value = "沿用招标历史")
    @RequestMapping("service/followBiddingHistory")
    @ResponseBody
    public ResponseResult<String> followBiddingHistory(String id, @RequestBody(required = false) BiddingFollowableHistoryVO history) {
        Assert.isNotBlank(id, "单据ID不能为空!");
        // history and its biddingId are asserted before the role check and before the requisition
        // is loaded.
        Assert.isNotNull(history, "要沿用的招标历史记录不能为空!");
        Assert.isNotBlank(history.getBiddingId(), "要沿用的招标单ID不能为空");
        RoleCheckUtils.requireRole("CGJBR");

        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionHeadService.queryObjById(id);
        PurchaseBargainTypeCheckUtils.requireAny(purchaseRequisition.getBargainType(), "沿用招标历史",
                PurchaseBarginTypeEnum.INVITE_BIDDING, PurchaseBarginTypeEnum.PUBLIC_BIDDING);
        // The status rules are the same as for findFollowableBiddingHistory, so a history listed
        // there can also be followed as long as the requisition's state has not changed.
        PurchaseRequisitionStatusCheckUtils.requireAny(purchaseRequisition.getApplyStatusCode(),
                "沿用招标历史",
                PurchaseRequisitionStatusEnum.NEW,
                PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS,
                PurchaseRequisitionStatusEnum.BUDGET_PASS,
                PurchaseRequisitionStatusEnum.REJECTED);
        checkOutLine(purchaseRequisition);

        purchaseRequisitionHeadService.followBiddingHistory(purchaseRequisition, history);
        return ResponseResult.success();
    }


    // --------------------------------------------------- 工具方法--------------------------------------------

    private void checkOutLine(PurchaseRequisitionHead purchaseRequisition) {
        // Single place where the two flags are fixed to true. Every endpoint that calls
        // checkOutLine uses this wrapper.
        purchaseRequisitionHeadService.checkOutLine(purchaseRequisition, true, true);
    }

    /**
     * @param checkId 是否校验id不能为空(新增时不校验)
     * @param statusChecker 对库中已有单据的状态校验,为空时不校验
     */
    private void validate(PurchaseRequisitionHead purchaseRequisition, boolean checkId,
                          Consumer<PurchaseRequisitionHead> statusChecker) {
        // The item list must be non-empty first, because the per-line checks and calculate both
        // iterate it.
        Assert.isNotNull(purchaseRequisition, "采购申请信息不能为空");
        Assert.isNotEmpty(purchaseRequisition.getPurchaseRequisitionItemList(), "采购申请行信息不能为空");
        if (checkId) {
            Assert.isNotBlank(purchaseRequisition.getId(), "id 为空，保存失败");
        }
        // When a checker is given, the stored record is loaded by the submitted id. The checkId
        // flag must be true in that case so the id is known to be non-blank.
        if (statusChecker != null) {
            PurchaseRequisitionHead pr = purchaseRequisitionHeadService.queryObjById(purchaseRequisition.getId());
            statusChecker.accept(pr);
        }
        Assert.isNotBlank(purchaseRequisition.getInitiatorId(), "发起人不能为空!");
        Assert.isNotBlank(purchaseRequisition.getInitiatorPhone(), "发起人电话不能为空!");
        Assert.isNotBlank(purchaseRequisition.getInitiatorDeptCode(), "发起人部门不能为空!");
        Assert.isNotBlank(purchaseRequisition.getInitiatorCompanyCode(), "发起人公司不能为空!");

        Assert.isNotBlank(purchaseRequisition.getManagerId(), "责任人不能为空!");
        Assert.isNotBlank(purchaseRequisition.getManagerPhone(), "责任人电话不能为空!");
        Assert.isNotBlank(purchaseRequisition.getManagerDeptCode(), "责任人部门不能为空!");
        Assert.isNotBlank(purchaseRequisition.getManagerCompanyCode(), "责任人公司不能为空!");

        Assert.isNotBlank(purchaseRequisition.getBudgetCenterCode(), "预算中心不能为空");
        Assert.isNotBlank(purchaseRequisition.getIssuesCategoryCode(), "支出类别不能为空");
        Assert.isNotBlank(purchaseRequisition.getIssuesClassCode(), "支出项目不能为空");
        Assert.isNotBlank(purchaseRequisition.getCurrencyCode(), "币种不能为空");

        // This checks the totalMoney on the object as it arrives. In create and edit that is the
        // client's value, because calculate runs after validate. Comparing with doubleValue()
        // means any positive amount, however small, passes.
        if (purchaseRequisition.getTotalMoney() == null || purchaseRequisition.getTotalMoney().doubleValue() <= 0) {
            throw new CommonException("申请金额需大于0,请修改");
        }

        // The head's own supplier code seeds the set, even when it is null. HashSet accepts null,
        // so a null head code plus any non-blank line code makes two entries.
        Set<String> supCompanyCodeSet = new HashSet<>();
        supCompanyCodeSet.add(purchaseRequisition.getSupCompanyCode());
        purchaseRequisition
                .getPurchaseRequisitionItemList()
                .stream()
                .forEach(item -> {
                    Assert.isNotBlank(item.getBranchId(), "机构不能为空");
                    Assert.isNotBlank(item.getBudgetCenterCode(), "预算中心不能为空");
                    Assert.isNotBlank(item.getEconomicIssuesNo(), "经济事项不能为空");
                    Assert.isNotBlank(item.getDeliveryAddress(), "收货地址不能为空");
                    Assert.isNotBlank(item.getConsignee(), "收货人不能为空");
                    Assert.isNotBlank(item.getPurchasePhone(), "收货人联系电话不能为空");
                    Assert.isNotBlank(item.getConsigneeId(), "收货人的ID不能为空");

                    // A storeId is required only for lines whose inventoryFlag is exactly 1. A
                    // null flag skips the check.
                    if (Objects.equals(item.getInventoryFlag(), 1) && item.getStoreId() == null) {
                        throw new CommonException("纳入库存的物料库存地点不能为空");
                    }

                    // The check uses intValue(). If the amount type can hold fractions, a quantity
                    // such as 0.5 truncates to 0 and is rejected.
                    if (item.getDemandAmount() == null || item.getDemandAmount().intValue() <= 0) {
                        throw new CommonException("需求数量不能小于或等于0");
                    }

                    if (item.getUnitPrice() == null || item.getUnitPrice().doubleValue() <= 0) {
                        throw new CommonException("采购单价不能小于或等于0");
                    }

                    // 预付款
                    if (Objects.equals(item.getPrepay(), 1)) {
                        Assert.isNotBlank(item.getPayway(), "申请行为预付款时预付方式不能为空");
                        Assert.isNotBlank(item.getPrepayType(), "申请行为预付款时预付类型不能为空");

                        if (item.getPrepayAmount() == null || item.getPrepayAmount().doubleValue() <= 0) {
                            throw new CommonException("申请行为预付款时预付金额不能小于或等于0");
                        }
                    }

                    // 收集行上的供应商编码
                    if (StringUtils.isNotBlank(item.getSupCompanyCode())) {
                        supCompanyCodeSet.add(item.getSupCompanyCode());
                    }
                });
        // Worked cases: head "A" with lines "A" and blank gives {A} and passes; head "A" with a
        // line "B" gives {A, B} and fails; head null with a line "A" gives {null, A} and also
        // fails.
        if (supCompanyCodeSet.size() > 1) {
            throw new CommonException("保存失败,一个单据只能对应一个供应商!");
        }
    }

    /**
     * Sets amountWithTax on each line with a positive quantity and price, sets the head's bargain
     * type, and stores the summed totalMoney on the head. Lines with a missing or non-positive
     * quantity or price are skipped and keep any amountWithTax they already had.
     */
    private void calculate(PurchaseRequisitionHead purchaseRequisition) {
        // 计算总金额/含税金额
        ObjectHolder<BigDecimal> totalMoney = ObjectHolder.of(BigDecimal.ZERO);
        // ObjectHolder is needed because the lambda cannot reassign a local variable. Its value
        // field accumulates the running total.
        purchaseRequisition
                .getPurchaseRequisitionItemList()
                .stream()
                .forEach(
                        item -> {
                            if (item.getDemandAmount() != null && item.getDemandAmount().intValue() > 0 && item.getUnitPrice() != null && item.getUnitPrice().doubleValue() > 0) {
                                // The quantity is converted through intValue() before multiplying.
                                // For example, quantity 3 at a unit price of 12.50 gives 37.50,
                                // and lines of 37.50 and 20.00 total 57.50.
                                BigDecimal amountWithTax = BigDecimalFunction.MULTIPLY.apply(new BigDecimal(item.getDemandAmount().intValue()), item.getUnitPrice());
                                item.setAmountWithTax(amountWithTax);
                                totalMoney.value = BigDecimalFunction.ADD.apply(totalMoney.value, amountWithTax);
                            }
                        }
                );

        // The bargain type is chosen from the line total only, before any freight is added below.
        // Requisitions whose dataSource is not "0", including JD ones, always get the NULL bargain
        // type.
        if ("0".equals(purchaseRequisition.getDataSource())) {
            PurchaseBargainConfig bargainType = purchaseBargainConfigService.determineBargainType(purchaseRequisition.getInitiatorOrganizationId(), totalMoney.value);
            // If no config matches the organization and amount, the NULL code is stored rather
            // than leaving the field unset.
            purchaseRequisition.setBargainType(bargainType == null ? PurchaseBarginTypeEnum.NULL.code() : bargainType.getBargainType().intValue());
        } else {
            purchaseRequisition.setBargainType(PurchaseBarginTypeEnum.NULL.code());
        }

        // 京东来源的单据需要算入总运费
        if (ProductOriginEnum.JD.getValue().equals(purchaseRequisition.getDataSource())) {
            // Freight comes from the list returned by calcFreight, and lines with null freight are
            // filtered out. For example, freights 5.00 and null add 5.00, turning 57.50 into
            // 62.50. If every freight is null, reduce yields empty and the total is unchanged.
            purchaseRequisitionItemService
                    .calcFreight(purchaseRequisition.getPurchaseRequisitionItemList())
                    .stream()
                    .map(PurchaseRequisitionItem::getFreight)
                    .filter(Objects::nonNull)
                    .reduce((a, b) -> a.add(b))
                    .ifPresent(freight -> {
                        totalMoney.value = BigDecimalFunction.ADD.apply(totalMoney.value, freight);
                    });
        }
        // The head's totalMoney is always replaced, even with zero when no line qualifies.
        purchaseRequisition.setTotalMoney(totalMoney.value);
    }

}
