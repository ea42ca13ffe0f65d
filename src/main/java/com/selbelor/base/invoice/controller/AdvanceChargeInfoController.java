/*
 * Spring MVC controller for advance-charge records under advanceChargeInfo/service: batch create,
 * edit by id, delete by a list of ids, paged search and a pull query. Each handler checks its
 * input with Assert, passes the work to AdvanceChargeInfoService and wraps the outcome in
 * ResponseResult. Write handlers return a bare success.
 */
package com.selbelor.base.invoice.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import com.selbelor.base.invoice.entity.AdvanceChargeInfoExample;
import com.selbelor.base.invoice.service.AdvanceChargeInfoService;
import com.selbelor.base.invoice.vo.AdvanceChargeInfoDto;
import com.selbelor.base.invoice.vo.AdvanceChargeInfoVo;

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

@Api(tags = "bep核销预付款")
@Controller
@RequestMapping("advanceChargeInfo")
public class AdvanceChargeInfoController {

    @Resource
    protected AdvanceChargeInfoService advanceChargeInfoService;
    
    @ApiOperation(httpMethod = "POST", value = "创建bep核销预付款")
	@RequestMapping("service/create")
	@ResponseBody
    public ResponseResult<String> create(@RequestBody List<AdvanceChargeInfo> advanceChargeInfos) {
        // A null or empty list is rejected before the service is called, so addList only ever
        // receives at least one record.
        Assert.isNotEmpty(advanceChargeInfos, "记录为空，添加失败");

        advanceChargeInfoService.addList(advanceChargeInfos);

        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "编辑bep核销预付款")
	@RequestMapping("service/edit")
	@ResponseBody
    public ResponseResult<String> edit(@RequestBody AdvanceChargeInfo advanceChargeInfo) {
        // Only the id is checked here; every other field goes to modifyObj exactly as sent.
        Assert.isNotBlank(advanceChargeInfo.getId(), "id 为空，保存失败");

        advanceChargeInfoService.modifyObj(advanceChargeInfo);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除bep核销预付款")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // The id list becomes a single id-in condition, so one deleteByExample call removes every
        // listed record.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");

        AdvanceChargeInfoExample example = new AdvanceChargeInfoExample();
        example.createCriteria().andIdIn(ids);

        advanceChargeInfoService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询bep核销预付款")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 AdvanceChargeInfo", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
    public ResponseResult<PageView<AdvanceChargeInfo>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        AdvanceChargeInfoExample example = new AdvanceChargeInfoExample();
        // Paging travels inside the example: with no query parameters the PageView starts at page
        // 0 with 10 rows.
        example.setPageView(new PageView<AdvanceChargeInfo>(pageNo, pageSize));
        example.createCriteria();
        
        // When a body is sent, CriteriaUtils turns the QueryParamWapper into conditions on the
        // example; without one, only the criteria created above and the paging apply.
        if(wapper != null) {
        	CriteriaUtils.addExample(example, wapper);
        }
        
        // 查询
        PageView<AdvanceChargeInfo> pageData = advanceChargeInfoService.queryObjByPage(example);
        // The PageView returned by the service becomes the response data.
        return ResponseResult.success(pageData);
    }
    
    @ApiOperation(httpMethod = "POST", value = "拉取bep核销预付款")
	@RequestMapping("service/getAdvanceChargeInfo")
	@ResponseBody
    public ResponseResult<List<AdvanceChargeInfoDto>> getAdvanceChargeInfo(@RequestBody AdvanceChargeInfoVo advanceChargeInfoVo) {
        // A null body is rejected before the service builds its DTO list.
        Assert.isNotNull(advanceChargeInfoVo, "操作对象不能为空");
        return ResponseResult.success(advanceChargeInfoService.getAdvanceChargeInfo(advanceChargeInfoVo));
    }

}
