/*
 * Exposes HTTP endpoints that create, edit, delete and page through MaterialSeal records, handing
 * each operation to MaterialSealService. Create stamps the current company and project ids on the
 * record, and the paged query filters on the same two ids. Edit and delete act only on the id the
 * client supplies. Every handler returns ResponseResult.success when it finishes, and a blank id
 * is reported by throwing CommonException.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;
import com.selbelor.base.material.service.MaterialSealService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "关封信息")
@Controller
@RequestMapping("materialSeal")
public class MaterialSealController {
	
    /**
     * Injected service that all four handlers call for persistence.
     */
    @Resource
    protected MaterialSealService materialSealService;

    @ApiOperation(value = "创建关封信息",httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MaterialSeal materialSeal) {
        // Company and project come from the request context, not from the body, so any values the
        // client sent in these fields are overwritten.
        materialSeal.setCompanyId(CompanyUtils.currentCompanyId());
        materialSeal.setProjectId(ProjectUtils.getProjectId());
        materialSealService.addObj(materialSeal);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑关封信息",httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MaterialSeal materialSeal) {
        // isBlank is true for null, "" and whitespace-only ids alike, so modifyObj is reached only
        // with a non-blank id.
        if(StringUtils.isBlank(materialSeal.getId())){
            throw new CommonException("id 为空，保存失败","id_is_blank");
        }
        materialSealService.modifyObj(materialSeal);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除关封信息",httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id){
        // required=true rejects a missing parameter before this method runs, but an empty or blank
        // value still gets here and is turned into a CommonException.
        if(StringUtils.isBlank(id)){
            throw new CommonException("id 为空，删除失败","id_is_blank");
        }
        materialSealService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询关封信息",httpMethod = "POST")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialSeal>> findByPage(@ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                   @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                   @ApiParam(value = "查询条件,属性名请参考 MaterialSeal") @RequestBody(required = false) QueryParamWapper wapper){
        // The example object carries both the paging window and the filter conditions into
        // queryObjByPage.
        MaterialSealExample example = new MaterialSealExample();
        example.setPageView(new PageView<>(pageNo,pageSize));
        MaterialSealExample.Criteria criteria = example.createCriteria();
        // Scope conditions go into the same Criteria before the client filters are added, so
        // client filters narrow the results within the current company and project rather than
        // replace that scope.
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        // The body is optional; without it only the company and project conditions apply.
        if(wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<MaterialSeal> pageData = materialSealService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
