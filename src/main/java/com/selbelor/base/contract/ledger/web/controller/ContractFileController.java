/*
 * Exposes contract attachment records over HTTP through create, edit, delete-by-id, paged query
 * and unpaged query endpoints, and each one delegates to the injected ContractFileService. Each
 * query builds a fresh ContractFileExample per request, fills it from an optional QueryParamWapper
 * through CriteriaUtils, and hands it to the service. Deletion builds an example whose only
 * condition is a list of ids. The controller keeps no state besides the injected service, and
 * every endpoint wraps its result in ResponseResult. The mappings set no HTTP method, so Spring
 * routes any method to them, even though the Swagger annotations say POST.
 */
package com.selbelor.base.contract.ledger.web.controller;

import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.contract.ledger.service.ContractFileService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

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
 * 合同附件表Controller类
 *
 */
@Api(tags = {"合同附件表"})
@Controller
@RequestMapping("contractFile")
public class ContractFileController {
 
    // @Resource has the container inject the service, matching by field name first and then by
    // type; every endpoint below depends on it.
    @Resource
    protected ContractFileService contractFileService;

    /**
     *  创建合同附件表
     *
     * @param contractFile 合同附件表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "创建合同附件表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody ContractFile contractFile) {
        // The service gets the request body object itself, so the id read on the next line
        // reflects anything addObj set on that object during the insert.
        contractFileService.addObj(contractFile);
        return ResponseResult.success(contractFile.getId());
    }

    /**
     * 编辑合同附件表
     *
     * @param contractFile 合同附件表
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "编辑合同附件表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody ContractFile contractFile) {
        // A null or blank id fails here with the given message before modifyObj is reached.
        Assert.isNotBlank(contractFile.getId(), "id 为空，保存失败");
        contractFileService.modifyObj(contractFile);
        return ResponseResult.success();
    }

    /**
     * 删除合同附件表
     *
     * @param ids id集合
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "删除合同附件表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // required = true only makes Spring reject a missing body. An empty JSON array still
        // binds, so this check is what keeps an empty list away from andIdIn.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        ContractFileExample example = new ContractFileExample();
        // The delete condition is id IN the given list, with no other filter. For example,
        // ["a","b"] targets the rows whose id is a or b.
        example.createCriteria().andIdIn(ids);
        contractFileService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 查询合同附件表
     *
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询条件,属性名请参考 ContractFile
     * @return ResponseResult<PageView < ContractFile>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询合同附件表")
    @ApiImplicitParams({
            // These annotations only describe the parameters for Swagger; binding and the 0 and 10
            // defaults come from the @RequestParam declarations on the method.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ContractFile", paramType = "body", dataType = "QueryParamWapper"),
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<ContractFile>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                             @RequestParam(defaultValue = "10") int pageSize,
                                                             @RequestBody(required = false) QueryParamWapper wapper) {
        ContractFileExample example = new ContractFileExample();
        // With no query parameters this becomes PageView(0, 10). A non-numeric pageNo or pageSize
        // fails conversion to int before the method body runs.
        example.setPageView(new PageView(pageNo, pageSize));
        // Creating the criteria before the wrapper is applied means the example holds one even
        // when no body is sent.
        example.createCriteria();
        // The body is optional; a missing body arrives as null, and the example then carries only
        // paging.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Paging and filters both travel inside the example, so the service takes a single
        // argument.
        PageView<ContractFile> pageData = contractFileService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询合同附件表(不分页)
     *
     * @param wapper 查询条件,属性名请参考 ContractFile
     * @return ResponseResult<List<ContractFile>>
     */
    @ApiOperation(httpMethod = "POST", value = "查询合同附件表(不分页)")
    @RequestMapping({"service/find", "service/findAll"})
    @ResponseBody
    public ResponseResult<List<ContractFile>> find(@RequestBody(required = false) QueryParamWapper wapper) {
        // Works like findByPage without a PageView, so every matching row comes back in one list;
        // both mapped paths reach this method.
        ContractFileExample example = new ContractFileExample();
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        List<ContractFile> contractFileList = contractFileService.queryAllObjByExample(example);
        return ResponseResult.success(contractFileList);
    }

}
