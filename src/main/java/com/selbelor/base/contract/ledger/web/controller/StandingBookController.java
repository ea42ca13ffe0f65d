/*
 * Manages contract ledger entries for the logged-in user and assembles each entry's full detail.
 * Writes go through ICommandInvoker. Create and edit stamp the acting user, project and company
 * from the current context onto the body before wrapping it in an add or update command. Delete
 * wraps the id list in a delete command. Reads call the services directly: findById loads a
 * ledger, confirms the caller created it, and then attaches the stage divisions, stage payments
 * and attachments whose contractId equals the ledger id. findByPage always narrows results to the
 * caller's own entries. Only the injected services and invoker are shared between requests.
 */
package com.selbelor.base.contract.ledger.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.contract.ledger.command.StandingBookAddCmd;
import com.selbelor.base.contract.ledger.command.StandingBookDeleteCmd;
import com.selbelor.base.contract.ledger.command.StandingBookUpdateCmd;
import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;
import com.selbelor.base.contract.ledger.entity.StagePayment;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;
import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.entity.StandingBookExample;
import com.selbelor.base.contract.ledger.service.ContractFileService;
import com.selbelor.base.contract.ledger.service.StageDivisionService;
import com.selbelor.base.contract.ledger.service.StagePaymentService;
import com.selbelor.base.contract.ledger.service.StandingBookService;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 合同台账表Controller类
 *
 */
@Api(tags = {"合同台账表"})
@Controller
@RequestMapping("standingBook")
public class StandingBookController {

    // Used here only for reads; ledger writes go through the command invoker instead.
    @Resource
    protected StandingBookService standingBookService;

    // The three child services are used only by findById, to collect rows linked to a ledger
    // through contractId.
    @Resource
    protected StageDivisionService stageDivisionService;

    @Resource
    protected StagePaymentService stagePaymentService;

    @Resource
    protected ContractFileService contractFileService;

    // Executes the add, update and delete commands; what each command persists is decided inside
    // the command, not in this controller.
    @Resource
    protected ICommandInvoker invoker;

    /**
     * 创建合同台账表
     *
     * @param standingBook 合同台账表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "创建合同台账表")
    @RequestMapping({"service/create","service/createStandBook"})
    @ResponseBody
    public ResponseResult<String> create(@RequestBody StandingBook standingBook) {
        // Creator name and id come from the security context and overwrite any values in the body.
        // findById and findByPage later filter on this creator id.
        standingBook.setCreateUserName(SpringSecurityUtils.getLoginUserName());
        standingBook.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        // Project and company are likewise taken from the current context, not from the request
        // body.
        standingBook.setProjectId(ProjectUtils.getProjectId());
        standingBook.setPurCompanyId(CompanyUtils.currentCompanyId());
        StandingBookAddCmd cmd = new StandingBookAddCmd(standingBook);
        invoker.invoke(cmd);
        // The command wraps this same object, so an id set on it while the command runs is the one
        // returned.
        return ResponseResult.success(standingBook.getId());
    }

    /**
     * 编辑合同台账表
     *
     * @param standingBook 合同台账表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "编辑合同台账表")
    @RequestMapping({"service/edit", "service/updStandBook"})
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody StandingBook standingBook) {
        // Edit records the updater rather than the creator. Creator fields stay as sent in the
        // body, while project and company are again overwritten from context.
        standingBook.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
        standingBook.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        standingBook.setProjectId(ProjectUtils.getProjectId());
        standingBook.setPurCompanyId(CompanyUtils.currentCompanyId());
        // The update is carried out by the command, so checks on the id or ownership happen there
        // if anywhere.
        StandingBookUpdateCmd cmd = new StandingBookUpdateCmd(standingBook);
        invoker.invoke(cmd);
        return ResponseResult.success();
    }

    /**
     * 通过id查询合同台账详情
     *
     * @param id 合同台账id
     * @return ResponseResult<StandingBook>
     */
    @ApiOperation(httpMethod = "GET", value = "查询合同台详情")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<StandingBook> findById(@RequestParam(required = true) String id) {
        // A blank id is rejected before any query runs.
        Assert.isNotBlank(id,"ID不能为空！");
        //查询台账表
        StandingBook standingBook = standingBookService.queryObjById(id);
        // A ledger created by someone else is treated as missing, so the caller gets the same
        // not-found message as for an unknown id. For example, creator u1 with login u2 yields
        // null. Objects.equals also tolerates a null creator id.
        if (standingBook != null && !Objects.equals(standingBook.getCreateUserId(), SpringSecurityUtils.getLoginUserId())) {
            standingBook = null;
        }
        // The code below dereferences standingBook, so it relies on this assertion ending the
        // request when the ledger is missing or not owned.
        Assert.isNotNull(standingBook,"合同台账不存在！");

        //查询阶段划分
        StageDivisionExample stageDivisionExample = new StageDivisionExample();
        // Child rows are matched by contractId equal to the ledger id and are queried only after
        // the ownership check passes.
        stageDivisionExample.createCriteria()
                .andContractIdEqualTo(id);
        List<StageDivision> stageDivisions = stageDivisionService.queryAllObjByExample(stageDivisionExample);
        // Each list is attached to the ledger object, so one response carries the ledger together
        // with all three child collections.
        standingBook.setDivisions(stageDivisions);

        //查询阶段付款
        StagePaymentExample stagePaymentExample = new StagePaymentExample();
        stagePaymentExample.createCriteria()
                .andContractIdEqualTo(id);
        List<StagePayment> stagePaymentList = stagePaymentService.queryAllObjByExample(stagePaymentExample);
        standingBook.setPayments(stagePaymentList);

        //查询合同附件
        ContractFileExample contractFileExample = new ContractFileExample();
        contractFileExample.createCriteria()
                .andContractIdEqualTo(id);
        List<ContractFile> contractFileList = contractFileService.queryAllObjByExample(contractFileExample);
        standingBook.setContractFileList(contractFileList);

        return ResponseResult.success(standingBook);
    }

    /**
     * 删除合同台账表
     *
     * @param ids id集合
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "删除合同台账表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // No emptiness check runs here, unlike the other delete endpoints; the list goes to the
        // command exactly as received.
        StandingBookDeleteCmd cmd = new StandingBookDeleteCmd(ids);
        invoker.invoke(cmd);
        return ResponseResult.success();
    }

    /**
     * 查询合同台账表
     *
     * @param pageNo   所在页
     * @param pageSize 每页数量
     * @param wapper   查询条件,属性名请参考 StandingBook
     * @return ResponseResult<PageView < StandingBook>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询合同台账表")
    @ApiImplicitParams({
            // These only shape the Swagger docs; binding and the defaults of 0 and 10 come from
            // @RequestParam on the method.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StandingBook", paramType = "body", dataType = "QueryParamWapper"),
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<StandingBook>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                             @RequestParam(defaultValue = "10") int pageSize,
                                                             @RequestBody(required = false) QueryParamWapper wapper) {
        StandingBookExample example = new StandingBookExample();
        // Without query parameters this is PageView(0, 10).
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is kept in a variable so the creator condition can be appended to it after
        // the wrapper is applied.
        StandingBookExample.Criteria criteria = example.createCriteria();
        // A missing body leaves the wrapper null, so only paging and the creator filter apply.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Each page is limited to rows created by the logged-in user. For example, with no body,
        // page 0 of size 10 holds only that user's ledgers.
        criteria.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
        // Unlike findById, the ledgers returned here are not filled with divisions, payments or
        // attachments.
        PageView<StandingBook> pageData = standingBookService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
