/*
 * Spring MVC controller that serves province base-table data as JSON responses. It offers a paged
 * search filtered by an optional query wrapper in the request body, a full province list, and a
 * full list with each province's cities attached. Each request builds its own query objects and
 * only delegates to the two injected services, so calls need no order and share no state.
 */
package com.selbelor.base.ggsync.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.ggsync.entity.SyncAreaInfo;
import com.selbelor.base.ggsync.entity.SyncProvinceInfo;
import com.selbelor.base.ggsync.entity.SyncProvinceInfoExample;
import com.selbelor.base.ggsync.service.SyncAreaInfoService;
import com.selbelor.base.ggsync.service.SyncProvinceInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 省份表 控制类
*/
@Api(tags = "省份基表")
@Controller
@RequestMapping("syncProvinceInfo")
public class SyncProvinceInfoController {

    /**
     * Service for province rows; every endpoint reads provinces through it.
     */
    @Resource
    protected SyncProvinceInfoService syncProvinceInfoService;
    /**
     * Service for area rows; used only to look up each province's cities.
     */
    @Resource
    protected SyncAreaInfoService syncAreaInfoService;

    @ApiOperation(httpMethod = "POST",value = "查询省份基表")
    @ApiImplicitParams({
            @ApiImplicitParam(name="pageNo",required=false,value="所在页",paramType="query",dataType="String",defaultValue="0"),
            @ApiImplicitParam(name="pageSize",required=false,value="每页数量",paramType="query",dataType="String",defaultValue="10"),
            @ApiImplicitParam(name="wapper",required=false, value="查询条件,属性名请参考 SyncProvinceInfo",paramType="body",dataType="QueryParamWapper")
    })
    @RequestMapping(value="service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SyncProvinceInfo>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10")int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper){
        // Page position and size travel inside the example, so the service gets paging and filters
        // as one object.
        SyncProvinceInfoExample example=new SyncProvinceInfoExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Called even when no wrapper is sent, so the example always holds a criteria before
        // CriteriaUtils adds conditions to it.
        example.createCriteria();
        // A missing body means no filter, and the query returns the requested page of all
        // provinces.
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<SyncProvinceInfo> pageData = syncProvinceInfoService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "GET",value = "查询所有省份信息")
    @RequestMapping(value="service/findAll")
    @ResponseBody
    public ResponseResult<List<SyncProvinceInfo>> findAll(){
        // No paging or filter is applied, so the whole table is returned.
        List<SyncProvinceInfo> provinceList = syncProvinceInfoService.findAll();
        return ResponseResult.success(provinceList);
    }

    @ApiOperation(httpMethod = "GET",value = "查询所有省份(包含城市)信息")
    @RequestMapping(value="service/findAllWithCity")
    @ResponseBody
    public ResponseResult<List<SyncProvinceInfo>> findAllWithCity(){
        List<SyncProvinceInfo> provinceList = syncProvinceInfoService.findAll();
        // Runs one city query per province, each keyed by the province field rather than an id,
        // and attaches the result to the province object. An empty province list returns an empty
        // result.
        for (SyncProvinceInfo province : provinceList) {
            List<SyncAreaInfo> cityList = syncAreaInfoService.findByProvince(province.getProvince());
            province.setCityList(cityList);
        }
        return ResponseResult.success(provinceList);
    }

}
