/*
 * Spring MVC controller for VMS invoice detail records under vmsInvoice/service: batch create,
 * edit by id, delete by a list of ids, paged search and an invoice-info lookup. Each handler
 * checks its input with Assert where needed, passes the work to VmsInvoiceService and wraps the
 * result in ResponseResult.
 */
package com.selbelor.base.invoice.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.invoice.entity.VmsInvoice;
import com.selbelor.base.invoice.entity.VmsInvoiceExample;
import com.selbelor.base.invoice.service.VmsInvoiceService;
import com.selbelor.base.invoice.vo.VmsInvoiceVo;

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

@Api(tags = "vms发票明细")
@Controller
@RequestMapping("vmsInvoice")
public class VmsInvoiceController {

    @Resource
    protected VmsInvoiceService vmsInvoiceService;

    @ApiOperation(httpMethod = "POST", value = "创建vms发票明细")
	@RequestMapping("service/create")
	@ResponseBody
    public ResponseResult<String> create(@RequestBody List<VmsInvoice> vmsInvoice) {
        // A null or empty list is rejected, so addList is never called with nothing to store.
        Assert.isNotEmpty(vmsInvoice, "记录为空，添加失败");

        vmsInvoiceService.addList(vmsInvoice);

        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "编辑vms发票明细")
	@RequestMapping("service/edit")
	@ResponseBody
    public ResponseResult<String> edit(@RequestBody VmsInvoice vmsInvoice) {
        // Only the id is checked here; every other field goes to modifyObj exactly as sent.
        Assert.isNotBlank(vmsInvoice.getId(), "id 为空，保存失败");

        vmsInvoiceService.modifyObj(vmsInvoice);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除vms发票明细")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");

        VmsInvoiceExample example = new VmsInvoiceExample();
        // All ids go into one id-in condition, so a single deleteByExample call covers the whole
        // list.
        example.createCriteria().andIdIn(ids);

        vmsInvoiceService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询vms发票明细")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 VmsInvoice", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
    public ResponseResult<PageView<VmsInvoice>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        VmsInvoiceExample example = new VmsInvoiceExample();
        // The PageView built from pageNo and pageSize, which are 0 and 10 when absent, rides on
        // the example to the service.
        example.setPageView(new PageView<VmsInvoice>(pageNo, pageSize));
        example.createCriteria();
        
        // CriteriaUtils adds conditions from the optional body only when a QueryParamWapper is
        // sent.
        if(wapper != null) {
        	CriteriaUtils.addExample(example, wapper);
        }
        
        // 查询
        PageView<VmsInvoice> pageData = vmsInvoiceService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    @ApiOperation(httpMethod = "POST", value = "获取vms发票信息")
	@RequestMapping("service/getVmsInvoiceInfo")
	@ResponseBody
    public ResponseResult<List<VmsInvoiceVo>> getVmsInvoiceInfo(@RequestParam String businessId, @RequestParam String receiptType, @RequestParam Integer businessType) {
        // The work number comes from the logged-in user held by SpringSecurityUtils, not from the
        // request, and is passed with the three required query parameters.
        return ResponseResult.success(vmsInvoiceService.getVmsInvoiceInfo(SpringSecurityUtils.getLoginUser().getWorkNum(), businessId, receiptType, businessType));
    }

}
