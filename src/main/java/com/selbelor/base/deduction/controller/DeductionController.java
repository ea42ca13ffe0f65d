/*
 * HTTP endpoints under deduction/service for creating, editing, soft-deleting and paging Deduction
 * records, each wrapped in a ResponseResult. Create hands the body to DeductionService with the
 * current company and the logged-in user; edit hands it over with the logged-in user only. Edit
 * and delete first load the stored records and refuse to act when billFlag equals
 * Constant.YES_INT, the reconciled state. Delete does not remove rows but sets isEnable to
 * Constant.NO_INT, and the paged query lists only rows whose isEnable is Constant.YES_INT, newest
 * first.
 */
package com.selbelor.base.deduction.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.deduction.entity.Deduction;
import com.selbelor.base.deduction.entity.DeductionExample;
import com.selbelor.base.deduction.service.DeductionService;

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

@Api(tags = {"对账单-扣款管理"})
@Controller
@RequestMapping("deduction")
public class DeductionController{

    @Resource
    protected DeductionService deductionService;

    @ApiOperation(httpMethod = "POST",value = "创建对账单-扣款管理")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Deduction deduction) {
        Assert.isNotNull(deduction, "扣款单不能为空");
        // The service checks the required fields and then fills in the company, the deduction
        // number and the starting status, so the body needs only the values the user entered.
        deductionService.insert(deduction, CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "编辑对账单-扣款管理")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody Deduction deduction) {
        Assert.isNotBlank(deduction.getId(), "id 为空，保存失败");
        Deduction existing = deductionService.queryObjById(deduction.getId());
        Assert.isNotNull(existing, "未找到扣款单");
        // The edit is blocked when either the stored record or the incoming body marks the
        // deduction as reconciled, so a request can neither change a reconciled record nor set the
        // flag itself.
        if(Constant.YES_INT.equals(existing.getBillFlag())
                || Constant.YES_INT.equals(deduction.getBillFlag())){
            throw new CommonException("扣款单已对账，不能再修改！");
        }
        // modify checks the required fields again and stamps the operator name and time before the
        // update.
        deductionService.modify(deduction,SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "删除对账单-扣款管理")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true)List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        DeductionExample example = new DeductionExample();
        example.createCriteria().andIdIn(ids);
        // Ids that match no row are simply absent from the list, and the request fails only when
        // none of them match.
        List<Deduction> list = deductionService.queryAllObjByExample(example);
        Assert.isNotEmpty(list,"未找到扣款单");
        // Every record is checked before any is changed, so a single reconciled record stops the
        // whole request and nothing is soft-deleted.
        for (Deduction checked : list) {
            if(Constant.YES_INT.equals(checked.getBillFlag())){
                throw new CommonException("扣款单已对账，不能再删除！");
            }
        }
        for (Deduction deduction : list) {
            deduction.setId(deduction.getId());
            // This is a soft delete: the row stays, but isEnable becomes Constant.NO_INT, which
            // the paged query below filters out.
            deduction.setIsEnable(Constant.NO_INT);
            deductionService.modifyObj(deduction);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "查询对账单-扣款管理")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Deduction", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Deduction>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                       @RequestParam(defaultValue = "10") int pageSize,
                                                                       @RequestBody(required = false) QueryParamWapper wapper) {
        DeductionExample example = new DeductionExample();
        // pageNo and pageSize default to 0 and 10 and reach the service inside the example's
        // PageView, where the mapper's paged select reads them.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        DeductionExample.Criteria criteria = example.createCriteria();
        // The enabled filter is set before any conditions from the optional wrapper are added
        // through CriteriaUtils.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The service caches this result by the example's key, so an identical query returns the
        // stored page until some deduction write clears the cache.
        PageView<Deduction> page_data = deductionService.queryObjByPage(example);
        return ResponseResult.success(page_data);
    }


}
