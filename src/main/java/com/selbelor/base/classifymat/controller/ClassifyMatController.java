/*
 * Exposes a POST endpoint at classifyMat/service/create that binds a tax-classification customer
 * material code from the JSON body and stores it through ClassifyMatService.
 */
package com.selbelor.base.classifymat.controller;

import com.selbelor.base.classifymat.entity.ClassifyMat;
import com.selbelor.base.classifymat.service.ClassifyMatService;
import com.selbelor.base.core.entity.ResponseResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 税务分类客户物料码
 */
@Api(tags = "税务分类客户物料码")
@Controller
@RequestMapping("classifyMat")
public class ClassifyMatController {

    @Resource
    protected ClassifyMatService classifyMatService;

    @ApiOperation(httpMethod = "POST", value = "创建税务分类客户物料码")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody ClassifyMat classifyMat){
        // In ClassifyMatServiceImpl, addObj inserts only the non-null fields and clears the whole
        // classifyMat cache.
        classifyMatService.addObj(classifyMat);
        // success is built with no argument, so the caller gets no data back, such as the stored
        // record's id.
        return ResponseResult.success();
    }
}
