/*
 * Exposes create, edit, cascading delete, lookup and two-level listing of material categories
 * under the cascadedMaterialCategory path, with create, edit, delete and listing scoped to the
 * current project through ProjectUtils. Create and edit validate the code and name before handing
 * the entity to MaterialCategoryService. Edit and delete first load the stored row and reject it
 * when it carries another project id. Categories form a tree through parentId: the listing reads
 * enabled roots and attaches their direct children, while deletion removes a row and then passes
 * each direct child to the service's cascaded delete.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.dao.MaterialCategoryMapper;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("物料分类")
@Controller
@RequestMapping("cascadedMaterialCategory")
public class MaterialCategoryController2 {


    /**
     * Value written to isEnable for an active category; create sets it, and both the
     * code-uniqueness count in edit and the root listing filter on it.
     */
    private static final Integer YES_INABLED = 1;
    @Resource
    protected MaterialCategoryService materialCategoryService;

    @Resource
    protected MaterialCategoryMapper materialCategoryMapper;

    /**
     * 插入物料分类信息接口
     * @param materialCategory  物料分类信息
     */
    @ApiOperation(httpMethod = "POST", value = "创建物料分类")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(
            @ApiParam("物料分类信息")@RequestBody MaterialCategory materialCategory
    ) {
        // These checks use isEmpty, so a name or code made only of spaces passes; the 255 limits
        // below count characters, e.g. a 256-character code is rejected with the
        // length_canot_exceed key.
        if (StringUtils.isEmpty(materialCategory.getCategoryName())) {
            throw new CommonException("分类名称不能为空!");
        }
        if (StringUtils.isEmpty(materialCategory.getCategoryCode())) {
            throw new CommonException("编码不能为空");
        }

        if (materialCategory.getCategoryCode().length() > 255) {
            throw new CommonException(
                    "物料分类编码不能超过规定长度", "length_canot_exceed", "物料分类编码", 255);
        }

        if (materialCategory.getCategoryName().length() > 255) {
            throw new CommonException(
                    "物料分类名称不能超过规定长度", "length_canot_exceed", "物料分类名称", 255);
        }

        // The id is cleared so the service assigns one, and whatever the body sent for company,
        // project and enabled flag is overwritten with values from the current context.
        materialCategory.setId(null);
        materialCategory.setCompanyId(CompanyUtils.currentCompanyId());
        materialCategory.setProjectId(ProjectUtils.getProjectId());
        materialCategory.setIsEnable(YES_INABLED);
        materialCategoryService.addObj(materialCategory);
        return ResponseResult.success();
    }

    /**
     * 编辑物料分类信息接口
     * @param materialCategory  物料分类信息
     */
    @ApiOperation(httpMethod = "POST", value = "编辑物料分类")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(
            @ApiParam("物料分类信息")@RequestBody MaterialCategory materialCategory
    ) {
        // Edit, unlike create, needs the id, and isBlank also rejects an id of only spaces.
        if (StringUtils.isBlank(materialCategory.getId())) {
            throw new CommonException(
                    "Id为空", "id_is_blank");
        }

        if (StringUtils.isEmpty(materialCategory.getCategoryName())) {
            throw new CommonException("物料分类名称不能为空!");
        }
        if (StringUtils.isEmpty(materialCategory.getCategoryCode())) {
            throw new CommonException("物料分类编码不能为空");
        }

        if (materialCategory.getCategoryCode().length() > 255) {
            throw new CommonException(
                    "物料分类编码不能超过规定长度", "length_canot_exceed", "物料分类编码", 255);
        }

        if (materialCategory.getCategoryName().length() > 255) {
            throw new CommonException(
                    "物料分类名称不能超过规定长度", "length_canot_exceed", "物料分类名称", 255);
        }
        int flag = 0;
        // The stored row is loaded both to confirm it exists in the current project and to compare
        // its code with the incoming one.
        MaterialCategory obj = materialCategoryService.queryObjById(materialCategory.getId());
        if(null==obj || !Objects.equals(ProjectUtils.getProjectId(), obj.getProjectId())){
            throw new CommonException("该id查不到数据");
        }
        String categoryCode = obj.getCategoryCode();
        // The duplicate check runs only when the stored code is non-blank and differs: changing
        // code A to B counts enabled rows in this project with code B and rejects the edit on any
        // hit, while keeping A skips the query so the row is not counted against itself.
        if(StringUtils.isNotBlank(categoryCode)&&!categoryCode.equals(materialCategory.getCategoryCode())){
            flag = 1;
        }
        if(flag==1){
            MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
            materialCategoryExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andCategoryCodeEqualTo(materialCategory.getCategoryCode()).andIsEnableEqualTo(YES_INABLED);
            int total = materialCategoryMapper.countByExample(materialCategoryExample);
            if(total>0){
                throw new CommonException("该物料分类编码已存在!");
            }
        }
        // Only updateTime is stamped here; companyId, projectId and isEnable are not reset the way
        // create resets them.
        materialCategory.setUpdateTime(new Date());

        materialCategoryService.modifyObj(materialCategory);
        return ResponseResult.success();
    }


    /**
     * 根据ID删除物料分类信息，同时删除该物料分类下所有关联的子物料分类
     * @param id 物料分类ID
     */
    @Transactional
    @ApiOperation(httpMethod="POST", value="删除物料分类")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(
            @ApiParam("物料分类ID") @RequestParam(required = true) String id
    ) {
        // The method runs in one transaction, so a CommonException or other runtime failure while
        // removing children also rolls back the parent delete.
        if (StringUtils.isBlank(id)) {
            throw new CommonException(
                    "id 为空，删除失败", "id_is_blank");
        }
        MaterialCategory current = materialCategoryService.queryObjById(id);
        if (null != current && !Objects.equals(ProjectUtils.getProjectId(), current.getProjectId())) {
            throw new CommonException("该id查不到数据");
        }
        // The parent is deleted first, then its direct children in this project are found by
        // parentId; the count query avoids loading a list when there are none, and each child id
        // goes to deleteCascadedMaterialCategoryInfo.
        materialCategoryService.deleteObjById(id);
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andParentIdEqualTo(id);
        int count = materialCategoryMapper.countByExample(example);
        if(count>0){
            List<MaterialCategory> list = materialCategoryService.queryAllObjByExample(example);
            for(MaterialCategory materialCategory : list){
                materialCategoryService.deleteCascadedMaterialCategoryInfo(materialCategory.getId());
            }
        }
        return ResponseResult.success();

    }

    /**
     * 通过ID查询物料分类信息
     * @param id  物料分类Id
     */
    @ApiOperation(httpMethod = "POST", value = "通过id查询物料分类信息")
    @RequestMapping("service/findMaterialCategoryById")
    @ResponseBody
    public ResponseResult<MaterialCategory> findMaterialCategoryById(
        @RequestParam(required = true) String id
    ) {
        // Whatever queryObjById returns, including null, is wrapped in a success result.
        if(StringUtils.isEmpty(id)) {
            throw new CommonException(
                    "Id不能为空", "id_is_blank");
        } else {
            MaterialCategory materialCategory = materialCategoryService.queryObjById(id);
            return ResponseResult.success(materialCategory);
        }
    }

    /**
     * 查询所有的物料分类信息以及关联的子物料分类信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询所有的物料分类信息及关联的子物料分类信息")
    @RequestMapping("service/findAllMaterialCategoryInfo")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findAllMaterialCategoryInfo() {
        // Roots are enabled categories of the current project with no parent, newest first; each
        // root then gets its direct children from queryByParentId, so the result is two levels
        // deep and costs one extra query per root.
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.setOrderByClause("CREATE_TIME DESC");
        example.createCriteria()
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andIsEnableEqualTo(YES_INABLED)
                .andParentIdIsNull();
        List<MaterialCategory> materialCategoryList = materialCategoryService.queryAllObjByExample(example);
        for (MaterialCategory materialCategory : materialCategoryList) {
            materialCategory.setMaterialCatergoryList(materialCategoryService.queryByParentId(materialCategory.getId()));
        }
        return ResponseResult.success(materialCategoryList);
    }

}
