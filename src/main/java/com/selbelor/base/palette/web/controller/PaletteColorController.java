/*
 * Exposes create, edit, delete and paged search for PaletteColor records under
 * paletteColor/service/. Each endpoint checks its input where needed, forwards to
 * PaletteColorService and wraps the outcome in a ResponseResult.
 */
package com.selbelor.base.palette.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.palette.entity.PaletteColor;
import com.selbelor.base.palette.entity.PaletteColorExample;
import com.selbelor.base.palette.service.PaletteColorService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("三色色差")
@Controller
@RequestMapping("paletteColor")
public class PaletteColorController {

    @Resource
    protected PaletteColorService paletteColorService;

    @ApiOperation(httpMethod = "POST", value = "创建三色色差")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PaletteColor paletteColor) {
        // The body goes to addObj without field checks. The success response carries no data, not
        // even the new record's id.
        paletteColorService.addObj(paletteColor);
        ResponseResult rr = ResponseResult.success();
        return rr;
    }


    @ApiOperation(httpMethod = "POST", value = "编辑三色色差")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody PaletteColor paletteColor) {
        // The edit updates by id, so a blank id is rejected with CommonException before the
        // service is called.
        if( StringUtils.isBlank(paletteColor.getId())){
            throw new CommonException("id 为空，保存失败");
        }
        paletteColorService.modifyObj(paletteColor);
        ResponseResult rr = ResponseResult.success();
        return rr;
    }


    @ApiOperation(httpMethod = "POST", value = "删除三色色差")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // required = true only makes Spring reject a missing parameter. An empty or whitespace
        // value still arrives and is caught here.
        if( StringUtils.isBlank(id)){
            throw new CommonException("删除失败,id不能为空");
        }
        paletteColorService.deleteObjById(id);
        ResponseResult rr = ResponseResult.success();
        return  rr;
    }

    @ApiOperation(httpMethod = "POST", value = "查询三色色差")
    @ApiImplicitParams({
            @ApiImplicitParam(name="pageNo",required = false,value = "所在页",paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name="pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name="wapper",required = false,value = "查询条件,属性名请参考 PaletteColor",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PaletteColor>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper) {
        // Paging defaults to page 0 with 10 rows, and the service fills this PageView with the
        // results.
        PaletteColorExample example = new PaletteColorExample();
        example.setPageView(new PageView<>(pageNo,pageSize));
        // Criteria are built only when a query body is sent, so a request with no body returns an
        // unfiltered page.
        if(wapper != null){
            PaletteColorExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria,wapper);
        }
        PageView<PaletteColor> pageData = paletteColorService.queryObjByPage(example);
        ResponseResult rr = ResponseResult.success(pageData);
        return rr;
    }
}
