/*
 * Serves PaletteDetailed rows through edit, delete and two paged searches, one open to all
 * companies and one limited to the caller's company. Edits come as a list: each row is checked for
 * its required fields and then saved through modifyDetailed. Searches build a
 * PaletteDetailedExample that carries a PageView and any conditions from the optional
 * QueryParamWapper.
 */
package com.selbelor.base.palette.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.palette.entity.PaletteDetailed;
import com.selbelor.base.palette.entity.PaletteDetailedExample;
import com.selbelor.base.palette.service.PaletteDetailedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("色板调色明细")
@Controller
@RequestMapping("paletteDetailed")
public class PaletteDetailedController {

    @Resource
    protected PaletteDetailedService paletteDetailedService;

    @ApiOperation(httpMethod = "POST", value = "编辑色板调色明细")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody List<PaletteDetailed> paletteDetailedList) {
        // A null or empty list is rejected before any row is saved.
        if (CollectionUtils.isEmpty(paletteDetailedList)) {
            throw new CommonException("data 为空，保存失败");
        }
        // Checking and saving alternate row by row. Rows before the first invalid one have already
        // been passed to modifyDetailed when the exception is thrown.
        for (PaletteDetailed paletteDetailed : paletteDetailedList) {
            // Each row needs a non-blank paletteCode, a paletteEndDate and all three limits. A
            // single missing limit fails the row with one shared message.
            Assert.isNotBlank(paletteDetailed.getPaletteCode(),"色板编码不能为空");
            Assert.isNotNull(paletteDetailed.getPaletteEndDate(),"色板有效截止日期不能为空");
            if (paletteDetailed.getLowerLimit() == null
                    ||paletteDetailed.getMiddleLimit() == null
                    ||paletteDetailed.getUpperLimit() == null ) {
                throw new CommonException("三色色差不能为空");
            }
            paletteDetailedService.modifyDetailed(paletteDetailed);
        }
        ResponseResult rr = ResponseResult.success();
        return rr;
    }


    @ApiOperation(httpMethod = "POST", value = "删除色板调色明细")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // An empty or whitespace id gets past required = true, so it is rejected here before the
        // delete.
        if( StringUtils.isBlank(id)){
            throw new CommonException("删除失败,id不能为空");
        }
        paletteDetailedService.deleteObjById(id);
        ResponseResult rr = ResponseResult.success();
        return  rr;
    }

    @ApiOperation(httpMethod = "POST", value = "查询色板调色明细--采购商界面")
    @ApiImplicitParams({
            @ApiImplicitParam(name="pageNo",required = false,value = "所在页",paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name="pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name="wapper",required = false,value = "查询条件,属性名请参考 PaletteDetailed",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<PaletteDetailed>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
                                                                  @RequestParam(defaultValue = "10") int pageSize,
                                                                  @RequestBody(required = false) QueryParamWapper wapper) {
        // No company condition is added, so results span all companies unless the query body
        // narrows them.
        PaletteDetailedExample example = new PaletteDetailedExample();
        example.setPageView(new PageView<>(pageNo,pageSize));
        // Criteria are created only when a body is sent, so a request with no body returns an
        // unfiltered page with defaults page 0 and size 10.
        if(wapper != null){
            PaletteDetailedExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria,wapper);
        }
        PageView<PaletteDetailed> pageData = paletteDetailedService.queryObjByPage(example);
        ResponseResult rr = ResponseResult.success(pageData);
        return rr;
    }

    @ApiOperation(httpMethod = "POST", value = "查询色板调色明细--供应商界面")
    @ApiImplicitParams({
            @ApiImplicitParam(name="pageNo",required = false,value = "所在页",paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name="pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name="wapper",required = false,value = "查询条件,属性名请参考 PaletteDetailed",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPageForSup")
    @ResponseBody
    public ResponseResult<PageView<PaletteDetailed>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
                                                                  @RequestParam(defaultValue = "10") int pageSize,
                                                                  @RequestBody(required = false) QueryParamWapper wapper) {
        PaletteDetailedExample example = new PaletteDetailedExample();
        PaletteDetailedExample.Criteria criteria = example.createCriteria();
        // The company condition is set first, from CompanyUtils.currentCompanyId(), on the same
        // criteria object that receives the body's conditions. Results are therefore always
        // filtered by the caller's company.
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        example.setPageView(new PageView<>(pageNo,pageSize));
        if(wapper != null){
            CriteriaUtils.addCriterion(criteria,wapper);
        }
        // This search goes through queryObjByPageForSup, a different service query from the
        // queryObjByPage used by findByPageForPur.
        PageView<PaletteDetailed> pageData = paletteDetailedService.queryObjByPageForSup(example);
        ResponseResult rr = ResponseResult.success(pageData);
        return rr;
    }
}
