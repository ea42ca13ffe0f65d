/*
 * Exposes HTTP endpoints under mouldNoticeMaterial for editing a batch of material rows and for
 * reading them a page at a time, leaving persistence to MouldNoticeMaterialService. edit walks the
 * posted list and hands each row to modifyObj. findByPage builds a MouldNoticeMaterialExample
 * carrying paging, a fixed sort and optional criteria, then passes it to queryObjByPage. The two
 * endpoints share nothing but the injected service.
 */
package com.selbelor.base.mould.notice.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterialExample;
import com.selbelor.base.mould.notice.service.MouldNoticeMaterialService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "资产管理-开模变更通知单-物料信息")
@Controller
@RequestMapping("mouldNoticeMaterial")
public class MouldNoticeMaterialController {

    @Resource
    protected MouldNoticeMaterialService mouldNoticeMaterialService;

    /**
     * All modifyObj calls of one request run in one Spring transaction. By default Spring rolls
     * back only on unchecked exceptions, so whether earlier rows are undone when a later row fails
     * depends on the type of exception thrown.
     */
    @Transactional
    @ApiOperation(value = "编辑资产管理-开模变更通知单-物料信息", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody List<MouldNoticeMaterial> data) {
        // A null body and an empty list are both rejected here, before any row is touched.
        if (CollectionUtils.isEmpty(data)) {
            throw new CommonException("传递的数据为空,无法修改物料信息!");
        }
        for (MouldNoticeMaterial material : data) {
            // The id is checked for each row inside the loop, so a row with a blank id is reached
            // only after every earlier row has already been passed to modifyObj.
            Assert.isNotBlank(material.getId(), "id为空,无法修改数据");
            mouldNoticeMaterialService.modifyObj(material);
        }
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询资产管理-开模变更通知单-物料信息", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", value = "所在页", required = false, paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 MouldNoticeMaterial", paramType = "body", dataType = "QueryParamWapper", required = false)
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MouldNoticeMaterial>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                    @RequestParam(defaultValue = "10") int pageSize,
                                                                    @RequestBody(required = false) QueryParamWapper wapper) {
        MouldNoticeMaterialExample example = new MouldNoticeMaterialExample();
        // With no query parameters, pageNo and pageSize fall back to 0 and 10, giving PageView(0,
        // 10).
        example.setPageView(new PageView(pageNo, pageSize));
        // Results are sorted newest first whether or not any criteria are sent.
        example.setOrderByClause("CREATE_TIME DESC");
        // The body is optional, so without it the query applies only the paging and the sort.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNoticeMaterial> pageData = mouldNoticeMaterialService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
