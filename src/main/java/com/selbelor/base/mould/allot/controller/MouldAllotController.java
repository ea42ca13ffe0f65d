/*
 * Serves HTTP endpoints for mould transfer orders, and each endpoint returns a ResponseResult.
 * Create and edit wrap the posted order in a command, stamp it with the current company and login
 * user, and hand it to the invoker. Prepare, void, delete and send call the order service directly
 * with ids. The three paged queries follow one pattern: build a MouldAllotExample, optionally
 * narrow it through queryItemByDesc and setExample to orders whose items match a mould
 * description, merge extra conditions from the body, query a page, then attach items with
 * setAllotList. The export endpoint filters the same way, turns status codes into text and writes
 * an Excel file.
 */
package com.selbelor.base.mould.allot.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.allot.command.CreateCommand;
import com.selbelor.base.mould.allot.command.ModifyCommand;
import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.AllotItemExample;
import com.selbelor.base.mould.allot.entity.MouldAllot;
import com.selbelor.base.mould.allot.entity.MouldAllotExample;
import com.selbelor.base.mould.allot.service.AllotItemService;
import com.selbelor.base.mould.allot.service.MouldAllotService;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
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
 * Purchaser and supplier screens share this controller. The three page queries differ only in
 * their sort column and in which company field, if any, must equal the current company.
 */
@Api(tags = "模具管理-调拨单")
@Controller
@RequestMapping("mouldAllot")
public class MouldAllotController {


    /**
     * Order service used for preparing, voiding, deleting, sending, paging and exporting orders.
     */
    @Resource
    protected MouldAllotService mouldAllotService;
    /**
     * Runs the create and modify commands built in create and edit.
     */
    @Resource
    protected MouldInvorker mouldInvorker;
    @Resource
    protected MouldService mouldService;
    /**
     * Reads order items, both for the description search and for attaching items to the returned
     * orders.
     */
    @Resource
    protected AllotItemService allotItemService;

    /**
     * Builds a preview order from the selected mould ids and passes the current company and login
     * user to the service. An empty id list is rejected by the assert before the service is
     * called.
     */
    @ApiOperation(httpMethod = "POST", value = "创建模具管理-调拨单预览数据")
    @RequestMapping("service/prepare")
    @ResponseBody
    public ResponseResult<MouldAllot> prepareForPur(@RequestBody List<String> ids) {
        Assert.isNotEmpty(ids, "模具id不能为空!");
        MouldAllot allot = mouldAllotService.prepareForPur(ids, CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
        return ResponseResult.success(allot);
    }

    /**
     * The command gets only the order through its constructor, so company and user must be set on
     * it before invoke. The response carries no data even though the command is typed to String.
     */
    @ApiOperation(httpMethod = "POST", value = "创建模具管理-调拨单")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MouldAllot allot) {
        Assert.isNotNull(allot, "调拨单信息不能为空");
        AbstractMouldCommand<String> command = new CreateCommand(allot);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * Same flow as create, but with a ModifyCommand; company and user come from the session, not
     * from the posted order.
     */
    @ApiOperation(httpMethod = "POST", value = "修改模具管理-调拨单")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MouldAllot allot) {
        Assert.isNotNull(allot, "调拨单信息不能为空");
        AbstractMouldCommand<String> command = new ModifyCommand(allot);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * Void, delete and send take only ids and the login user, with no company passed as create
     * does. Each one rejects an empty id list before reaching the service.
     */
    @ApiOperation(httpMethod = "POST", value = "作废模具管理-调拨单")
    @RequestMapping("service/abolish")
    @ResponseBody
    public ResponseResult<String> abolish(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "作废失败,id不能为空");
        mouldAllotService.abolishForPur(ids, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除模具管理-调拨单")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        mouldAllotService.deleteByAllotIds(ids, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "发送模具管理-调拨单")
    @RequestMapping("service/sendToSup")
    @ResponseBody
    public ResponseResult<String> sendToSup(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "发送失败,id不能为空");
        mouldAllotService.sendSup(ids, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    /**
     * Purchaser view, with the newest created orders first. Without a description the only fixed
     * condition is the enable flag, so no company filter is applied here, though the body wrapper
     * can add more conditions.
     */
    @ApiOperation(httpMethod = "POST", value = "采购商查询模具管理-调拨单")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
                    @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
                    @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAllot", paramType = "body", dataType = "QueryParamWapper"),
            }
    )
    @RequestMapping("service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<MouldAllot>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestParam(required = false) String mouldDesc, @RequestBody(required = false) QueryParamWapper wapper) {   //NOSONAR
        MouldAllotExample example = new MouldAllotExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        if (StringUtils.isNotBlank(mouldDesc)) {
            List<AllotItem> itemList = queryItemByDesc(mouldDesc);
            // Returns an empty page with the requested page numbers. For an empty item list
            // setExample would add no criteria, and the page query would then not be narrowed by
            // description at all.
            if (CollectionUtils.isEmpty(itemList)) {
                return ResponseResult.success(new PageView(pageNo, pageSize));
            }
            // Nulls for both company ids leave only the allot number and enable conditions in each
            // OR branch.
            setExample(itemList, example, null, null);
        } else {
            example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldAllot> pageData = mouldAllotService.queryObjByPage(example);
        // Items are loaded after paging and only for the current page, so the item query's IN list
        // is bounded by the page size.
        setAllotList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    /**
     * Matches item descriptions as a substring by wrapping the text in % on both sides; e.g. "cap"
     * matches "bottle cap A". All matching items are fetched, with no paging.
     */
    private List<AllotItem> queryItemByDesc(String mouldDesc) {
        AllotItemExample example = new AllotItemExample();
        example.createCriteria()
                .andMouldDescLike("%" + mouldDesc + "%");
        return allotItemService.queryAllObjByExample(example);
    }

    /**
     * Attaches each order's items by allot number using one query for the whole page. Numbers are
     * de-duplicated and blank ones are dropped before the IN query. If no items come back at all,
     * the orders are left untouched.
     */
    private void setAllotList(List<MouldAllot> allots) {
        if (CollectionUtils.isEmpty(allots)) {
            return;
        }
        List<String> allotNoList = allots.stream().map(MouldAllot::getAllotNo).distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
        AllotItemExample itemExample = new AllotItemExample();
        itemExample.createCriteria().andAllotNoIn(allotNoList);
        List<AllotItem> allotItemList = allotItemService.queryAllObjByExample(itemExample);
        if (CollectionUtils.isEmpty(allotItemList)) {
            return;
        }
        // groupingBy keys on the allot number, so orders that share a number all receive the same
        // item list. An order whose number has no items gets null from this map.
        Map<String, List<AllotItem>> group = allotItemList.stream().collect(Collectors.groupingBy(AllotItem::getAllotNo));
        for (MouldAllot mouldAllot : allots) {
            mouldAllot.setItems(group.get(mouldAllot.getAllotNo()));
        }
    }

    /**
     * Receiving supplier view, with the most recently sent orders first. It shows only enabled,
     * sent orders whose mould supplier company is the current company.
     */
    @ApiOperation(httpMethod = "POST", value = "接收供应商查询模具管理-调拨单")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
                    @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
                    @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAllot", paramType = "body", dataType = "QueryParamWapper"),
            }
    )
    @RequestMapping("service/findByPageForMou")
    @ResponseBody
    public ResponseResult<PageView<MouldAllot>> findByPageForMou(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestParam(required = false) String mouldDesc, @RequestBody(required = false) QueryParamWapper wapper) {
        MouldAllotExample example = new MouldAllotExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("SEND_TIME DESC");
        if (StringUtils.isNotBlank(mouldDesc)) {
            List<AllotItem> itemList = queryItemByDesc(mouldDesc);
            if (CollectionUtils.isEmpty(itemList)) {
                return ResponseResult.success(new PageView(pageNo, pageSize));
            }
            // The current company goes in the mould supplier slot, so every OR branch also
            // requires that company and sent status.
            setExample(itemList, example, CompanyUtils.currentCompany().getId(), null);
        } else {
            example.
                    createCriteria()
                    .andIsEnableEqualTo(Constant.YES_INT)
                    .andMouldSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId())
                    .andSendStatusEqualTo(Constant.YES_INT);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldAllot> pageData = mouldAllotService.queryObjByPage(example);
        setAllotList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    /**
     * Rebuilds the order filter from the matching items. It collects their distinct non-blank
     * allot numbers and adds one OR branch per chunk. Each branch requires those numbers and the
     * enable flag, plus the company condition and sent status when a company id is given.
     */
    private void setExample(List<AllotItem> itemList, MouldAllotExample example, String mouldSupCompanyId, String conceiveSupCompanyId) {
        List<String> allotNoList = itemList.stream().map(AllotItem::getAllotNo).distinct().filter(StringUtils::isNotBlank).collect(
                Collectors.toList());
        // Caps each IN list at 999 values; e.g. 2,500 allot numbers give chunks of 999, 999 and
        // 502. That makes three OR branches, and each repeats the enable and company conditions so
        // the OR never drops them.
        List<List<String>> group = Lists.partition(allotNoList, 999);
        for (List<String> list : group) {
            MouldAllotExample.Criteria cri = example.or()
                    .andAllotNoIn(list)
                    .andIsEnableEqualTo(Constant.YES_INT);
            if (StringUtils.isNotBlank(mouldSupCompanyId)) {
                cri.andMouldSupCompanyIdEqualTo(mouldSupCompanyId)
                        .andSendStatusEqualTo(Constant.YES_INT);
            }
            if (StringUtils.isNotBlank(conceiveSupCompanyId)) {
                cri.andConceiveSupCompanyIdEqualTo(conceiveSupCompanyId)
                        .andSendStatusEqualTo(Constant.YES_INT);
            }
        }
    }

    /**
     * Outgoing supplier view: the same as the receiving one, but it matches the current company on
     * the conceive supplier field.
     */
    @ApiOperation(httpMethod = "POST", value = "调出供应商查询模具管理-调拨单")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
                    @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
                    @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAllot", paramType = "body", dataType = "QueryParamWapper"),
            }
    )
    @RequestMapping("service/findByPageForCon")
    @ResponseBody
    public ResponseResult<PageView<MouldAllot>> findByPageForCon(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestParam(required = false) String mouldDesc, @RequestBody(required = false) QueryParamWapper wapper) {
        MouldAllotExample example = new MouldAllotExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("SEND_TIME DESC");
        if (StringUtils.isNotBlank(mouldDesc)) {
            List<AllotItem> itemList = queryItemByDesc(mouldDesc);
            if (CollectionUtils.isEmpty(itemList)) {
                return ResponseResult.success(new PageView(pageNo, pageSize));
            }
            // The current company goes in the conceive supplier slot, so each OR branch requires
            // it and sent status.
            setExample(itemList, example, null, CompanyUtils.currentCompany().getId());
        } else {
            example.createCriteria()
                    .andIsEnableEqualTo(Constant.YES_INT)
                    .andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId())
                    .andSendStatusEqualTo(Constant.YES_INT);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldAllot> pageData = mouldAllotService.queryObjByPage(example);
        setAllotList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    /**
     * ids come from the body, and queryParams is a JSON string converted into a QueryParamWapper.
     * It is added to the single criteria, whereas the page queries merge their wrapper into the
     * whole example.
     */
    @ApiOperation(value = "导出Excel", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForPur")
    @ResponseBody
    public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids, String queryParams) throws Exception {
        MouldAllotExample example = new MouldAllotExample();
        example.setOrderByClause("CREATE_TIME DESC");
        MouldAllotExample.Criteria criteria = example.createCriteria();
        //查询接口默认只查询未删除的数据
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (StringUtils.isNotEmpty(queryParams)) {
            QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        List<MouldAllot> allots = null;
        // With no ids the whole filtered list is exported and an empty result is rejected. With
        // ids the same filter is narrowed to the chosen rows.
        if (CollectionUtils.isEmpty(ids)) {
            //ids为空，下载整个列表
            allots = mouldAllotService.queryAllObjByExample(example);
            Assert.isNotEmpty(allots, "导出的数据为空");
        } else {
            //ids不为空，下载勾选的数据
            criteria.andIdIn(ids);
            allots = mouldAllotService.queryAllObjByExample(example);
        }
        // Turns status codes into labels and writes them into the two remark fields that the first
        // two Excel columns read; e.g. allotStatus 1 and sendStatus 0 give 作废 (voided) and 未发送
        // (not sent). Codes other than 0 or 1 leave the loaded remark unchanged.
        for (MouldAllot allot : allots) {
            if (allot.getAllotStatus() == 0) {
                allot.setMouldSupRemark("新建");
            }
            if (allot.getAllotStatus() == 1) {
                allot.setMouldSupRemark("作废");
            }
            if (allot.getSendStatus()== 0) {
                allot.setConceiveSupRemark("未发送");
            }
            if (allot.getSendStatus() == 1) {
                allot.setConceiveSupRemark("已发送");
            }
        }
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown(allots.get(0));
        // The header list fixes the column order, and each row's values are read from the property
        // named in each header entry.
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, allots, "模具调拨单", "模具调拨单", 0);
        return ResponseResult.success(fileData);
    }

    /**
     * Returns a fixed list of eleven columns, each pairing a title with the MouldAllot property
     * whose value fills it. The order here is the column order in the file, with the two status
     * labels first.
     */
    private List<TitleAndModelKey> createExcelHeaderColumnDown(MouldAllot allot) {
        List<TitleAndModelKey> titleAndModelKeys = Lists.newArrayList();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发送状态","conceiveSupRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据状态","mouldSupRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("调拨单号","allotNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司代码","companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司名称","companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("调出供应商SAP#","conceiveSupCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("调出供应商名称","conceiveSupCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("接收供应商SAP#","mouldSupCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("接收供应商名称","mouldSupCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间","createTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注","purRemark"));
        return titleAndModelKeys;
    }
}
