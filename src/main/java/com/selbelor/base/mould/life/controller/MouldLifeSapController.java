/*
 * REST controller for mould receive-quantity records: create, edit, delete by ids, paged query and
 * Excel export, each delegating to MouldLifeSapService and wrapping the outcome in ResponseResult.
 * Queries are built as MouldLifeSapExample objects, and conditions from a QueryParamWapper are
 * applied through CriteriaUtils.addExample. The export follows this query path like findByPage,
 * but takes its filter as a JSON string and may add an id restriction. It returns every match
 * without paging and turns the rows into an Excel file whose columns come from
 * createExcelHeaderColumnDown.
 */
package com.selbelor.base.mould.life.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.life.entity.MouldLifeSap;
import com.selbelor.base.mould.life.entity.MouldLifeSapExample;
import com.selbelor.base.mould.life.service.MouldLifeSapService;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description MouldLifeSap控制器
*/
@Api(tags = {"模具收货数量"})
@Controller
@RequestMapping("mouldLifeSap")
public class MouldLifeSapController {

    @Resource
    protected MouldLifeSapService mouldLifeSapService;

    @ApiOperation(httpMethod = "POST", value = "创建模具收货数量")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MouldLifeSap mouldLifeSap) {
        mouldLifeSapService.addObj(mouldLifeSap);
        // The id returned is whatever the object holds after addObj, so an id set while adding is
        // reported back to the caller.
        return ResponseResult.success(mouldLifeSap.getId());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑模具收货数量")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MouldLifeSap mouldLifeSap) {
        // A blank id stops the update with the given message before the service is called.
        Assert.isNotBlank(mouldLifeSap.getId(), "id 为空，保存失败");
        mouldLifeSapService.modifyObj(mouldLifeSap);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除模具收货数量")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty id list is refused here, so the delete never runs without an id condition.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        MouldLifeSapExample example = new MouldLifeSapExample();
        example.createCriteria().andIdIn(ids);
        mouldLifeSapService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 导出Excel
     *
     */
    @ApiOperation(value = "导出Excel", httpMethod = "POST")
    @RequestMapping(value = {"service/downloadExcelForPur"})
    @ResponseBody
    public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids, String queryParams) throws Exception {
        MouldLifeSapExample example = new MouldLifeSapExample();
        // Rows are exported newest first by CREATE_TIME.
        example.setOrderByClause("CREATE_TIME DESC");
        MouldLifeSapExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotEmpty(queryParams)) {
            // queryParams arrives as a JSON string and is converted to a QueryParamWapper, unlike
            // findByPage, which takes the wrapper as the request body.
            QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        }
        // When ids are given, they are added to the criteria created above and narrow the export
        // to those records; without ids, every matching row is exported.
        if (ids != null && !ids.isEmpty()) {
            criteria.andIdIn(ids);
        }
        List<MouldLifeSap> MouldLifeSaps = null;
        MouldLifeSaps = mouldLifeSapService.queryAllObjByExample(example);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
        // Rows are written under the header columns built above, and each column is filled from
        // its property key.
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, MouldLifeSaps, "模具收货数量", "模具收货数量", 0);
        return ResponseResult.success(fileData);
    }

    // Each entry pairs an Excel header title with the MouldLifeSap property key whose value fills
    // that column: mould number and description, supplier SAP code and name, receive quantity and
    // unit, and the calculation period bounds.
    private List<TitleAndModelKey> createExcelHeaderColumnDown() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具编号", "mouldNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具描述", "mouldDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商sap#", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货数量", "receiveQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单位", "quantityUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计算期间从", "usedStartTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计算期间至", "usedEndTime"));
        return titleAndModelKeys;
    }

    @ApiOperation(httpMethod = "POST", value = "查询模具收货数量")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldLifeSap", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MouldLifeSap>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        MouldLifeSapExample example = new MouldLifeSapExample();
        // pageNo and pageSize default to 0 and 10 when not sent, and go into a PageView that the
        // service uses for the page query.
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is created before any wrapper conditions are applied, as in the export.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldLifeSap> pageData = mouldLifeSapService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
