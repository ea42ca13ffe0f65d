/*
 * Creates, edits, deletes and pages material property keys, with every operation scoped to the
 * caller's current project and company. create and edit overwrite the body's project and company
 * with the current ones. edit and deleteById first call checkOwned, which throws unless a key with
 * that id exists in that scope. findByPage appends the same scope and an enabled filter to the
 * caller's conditions. findByMaterialPropKeyIdIsDelete reports, as a string, whether any property
 * value row references a key.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropKeyService;
import com.selbelor.base.material.service.MaterialPropValueService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("物料属性key")
@Controller
@RequestMapping("materialPropKey")
public class MaterialPropKeyController {

    @Resource
    protected MaterialPropKeyService materialPropKeyService;
    @Resource
    protected MaterialPropValueService materialPropValueService;

    @ApiOperation(httpMethod = "POST", value = "创建物料属性key")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MaterialPropKey materialPropKey) {

        // Any id sent by the client is dropped, so create can never overwrite an existing row by
        // id.
        materialPropKey.setId(null);

        materialPropKey.setProjectId(ProjectUtils.getProjectId());
        materialPropKey.setCompanyId(CompanyUtils.currentCompanyId());

        materialPropKeyService.addObj(materialPropKey);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑物料属性key")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MaterialPropKey materialPropKey) {

        // Project and company are set from the current context before the checks, so an edit
        // cannot move a key into another project or company.
        materialPropKey.setProjectId(ProjectUtils.getProjectId());
        materialPropKey.setCompanyId(CompanyUtils.currentCompanyId());

        if (StringUtils.isBlank(materialPropKey.getId())) {
            throw new CommonException("id 为空，保存失败", "id_is_blank");
        }
        // Ownership is checked before the modify, so an id from another project or company fails
        // with data_not_exists and nothing is written.
        checkOwned(materialPropKey.getId());

        materialPropKeyService.modifyObj(materialPropKey);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除物料属性key")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {

        if (StringUtils.isBlank(id)) {
            throw new CommonException("id 为空，删除失败", "id_is_blank");
        }
        // The same scope check runs before deletion, so a foreign id fails just as a missing one
        // does.
        checkOwned(id);
        materialPropKeyService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询物料属性key")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialPropKey>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 MaterialPropKey") @RequestBody(required = false) List<QueryParam> params) {

        MaterialPropKeyExample example = new MaterialPropKeyExample();
        example.setPageView(new PageView(pageNo, pageSize));
        MaterialPropKeyExample.Criteria criteria = example.createCriteria();
        // A null or empty parameter list adds no caller conditions, leaving only the scope and
        // enable filters.
        if (CollectionUtils.isNotEmpty(params)) {
            CriteriaUtils.addCriterion(criteria, params);
        }
        // The scope and enable filters are added after the caller's conditions in the same
        // criteria, so the results stay inside the caller's project and company.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        PageView<MaterialPropKey> pageData = materialPropKeyService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "根据MaterialPropKeyId查询属性key是否被有物料在使用")
    @RequestMapping(value = "service/findByMaterialPropKeyIdIsDelete")
    @ResponseBody
    public ResponseResult<String> findByMaterialPropKeyIdIsDelete(@RequestParam(required = true) String materialPropKeyId) {

        if (StringUtils.isBlank(materialPropKeyId)) {
            throw new CommonException("id 为空", "id_is_blank");
        }

        MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
        MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
        // Values are matched by key id alone, across all projects and companies.
        materialPropValueExampleCriteria.andPropKeyIdEqualTo(materialPropKeyId);
        List<MaterialPropValue> materialPropValueList = materialPropValueService.queryAllObjByExample(materialPropValueExample);
        if (CollectionUtils.isNotEmpty(materialPropValueList)) {
            // The reply is the string "false" when at least one value row uses the key, and "true"
            // when none does.
            return ResponseResult.success("false");
        }
        return ResponseResult.success("true");
    }

    /**
     * Throws CommonException with code data_not_exists unless a key with this id exists under the
     * current project and company.
     */
    private void checkOwned(String id) {
        MaterialPropKeyExample example = new MaterialPropKeyExample();
        MaterialPropKeyExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // The full matching rows are loaded, not a count. An empty result covers both a missing id
        // and one owned by another company.
        if (CollectionUtils.isEmpty(materialPropKeyService.queryAllObjByExample(example))) {
            throw new CommonException("数据不存在", "data_not_exists");
        }
    }

}
