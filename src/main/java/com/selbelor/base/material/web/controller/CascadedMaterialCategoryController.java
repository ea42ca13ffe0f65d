/*
 * Serves HTTP endpoints that create, edit, delete and read material categories. The categories
 * form a parent/child tree that is stored through MaterialCategoryService and queried with
 * MaterialCategoryExample criteria. Most queries are limited to the current project, and most read
 * queries are also limited to enabled rows (isEnable = 1). A dictionary group supplies the codes
 * that mark IT categories: getItMaterialCategoryCodeList reads it, and four endpoints split the
 * tree by whether a category's code is in that list. Read endpoints attach children either one
 * level deep through queryByParentId or as subtrees through querySubTree.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 物料分类管理
 *
 */
@Api(tags = {"物料分类"})
@Controller
@RequestMapping("cascadedMaterialCategory")
public class CascadedMaterialCategoryController {

    // Value of isEnable that marks a category as enabled; create stores it, and the read queries
    // filter on it.
    private static final Integer YES_INABLED = 1;
    // Dictionary group code whose items' codes identify the IT categories.
    private static final String IT_MATERIAL_CATEGORY = "it_material_category";

    @Resource
    protected MaterialCategoryService materialCategoryService;

    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected DicGroupItemService dicGroupItemService;


    // Validates the name, rejects a duplicate among its siblings, then inserts the category with a
    // generated code, the current company and project, and the enabled flag.
    @ApiOperation(httpMethod = "POST", value = "创建物料分类")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@ApiParam(value = "物料分类信息") @RequestBody MaterialCategory materialCategory) {
        if (StringUtils.isEmpty(materialCategory.getCategoryName())) {
            throw new CommonException("分类名称不能为空!");
        }
        // The length is checked before trimming, so surrounding spaces count toward the 255 limit.
        if (materialCategory.getCategoryName().length() > 255) {
            throw new CommonException("物料分类名称不能超过规定长度", "length_canot_exceed", new Object[]{"物料分类名称", 255});
        }

        // Only the duplicate check uses the trimmed name; the entity keeps the name as submitted,
        // because setCategoryName is never called. For example, " Pipes " is saved with its spaces
        // but is checked as "Pipes".
        String categoryName = materialCategory.getCategoryName().trim();

        // A category without a parent is a root, and root names must be unique within the current
        // project and company among categories whose parentId is null.
        if (ObjectUtils.isEmpty(materialCategory.getParentId())) {
            MaterialCategoryExample example1 = new MaterialCategoryExample();
            example1.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andCategoryNameEqualTo(categoryName).andParentIdIsNull();
            int i = materialCategoryService.countByExample(example1);
            if (i > 0) {
                throw new CommonException("物料分类名称不能重复，请检查！");
            }
        } else {
            MaterialCategoryExample example1 = new MaterialCategoryExample();
            // A child's name only has to be unique among categories with the same parentId; this
            // query adds no project or company condition.
            example1.createCriteria().andCategoryNameEqualTo(categoryName).andParentIdEqualTo(materialCategory.getParentId());
            int i = materialCategoryService.countByExample(example1);
            if (i > 0) {
                throw new CommonException("物料分类名称不能重复，请检查！");
            }
        }

        // The category code is not taken from the request; it is drawn from the code generator
        // under the key "MATERIAL_CATEGORY_CODE".
        String nextCode = generateCodeService.getNextCode("MATERIAL_CATEGORY_CODE");
        materialCategory.setCategoryCode(nextCode);
        // Clears any id sent by the client before the insert.
        materialCategory.setId(null);
        materialCategory.setCompanyId(CompanyUtils.currentCompanyId());
        materialCategory.setProjectId(ProjectUtils.getProjectId());
        // New categories always start enabled.
        materialCategory.setIsEnable(YES_INABLED);
        materialCategoryService.addObj(materialCategory);
        return ResponseResult.success();
    }

    // Updates a category after checking the required fields and, when the code changes, that the
    // new code is not already used by an enabled category in the project.
    @ApiOperation(httpMethod = "POST", value = "编辑物料分类")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@ApiParam(value = "物料分类信息") @RequestBody MaterialCategory materialCategory) {
        if (StringUtils.isBlank(materialCategory.getId())) {
            throw new CommonException("Id为空", "id_is_blank");
        }
        if (StringUtils.isEmpty(materialCategory.getCategoryName())) {
            throw new CommonException("物料分类名称不能为空!");
        }
        if (StringUtils.isEmpty(materialCategory.getCategoryCode())) {
            throw new CommonException("物料分类编码不能为空");
        }
        if (materialCategory.getCategoryCode().length() > 255) {
            throw new CommonException("物料分类编码不能超过规定长度", "length_canot_exceed", new Object[]{"物料分类编码", 255});
        }
        if (materialCategory.getCategoryName().length() > 255) {
            throw new CommonException("物料分类名称不能超过规定长度", "length_canot_exceed", new Object[]{"物料分类名称", 255});
        }

        int flag = 0;
        // The stored row is loaded only to read its current code; the update itself is built from
        // the request object.
        MaterialCategory obj = materialCategoryService.queryObjById(materialCategory.getId());
        if (null == obj) {
            throw new CommonException("该id查不到数据");
        }
        String categoryCode = obj.getCategoryCode();
        // The uniqueness check runs only if the stored code is non-blank and differs from the
        // submitted one. For example, stored "C001" and submitted "C002" set flag to 1, and any
        // enabled "C002" in the project rejects the edit. If the stored code is blank, no check is
        // made.
        if (StringUtils.isNotBlank(categoryCode)) {
            if (!categoryCode.equals(materialCategory.getCategoryCode())) {
                flag = 1;
            }
        }
        if (flag == 1) {
            MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
            materialCategoryExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andCategoryCodeEqualTo(materialCategory.getCategoryCode()).andIsEnableEqualTo(YES_INABLED);
            if (materialCategoryService.countByExample(materialCategoryExample) > 0) {
                throw new CommonException("该物料分类编码已存在!");
            }
        }

        // updateTime is set here; every other field is passed to modifyObj exactly as the client
        // sent it.
        materialCategory.setUpdateTime(new Date());
        materialCategoryService.modifyObj(materialCategory);
        return ResponseResult.success();
    }

    // Deletes the category, then passes each direct child to deleteCascadedMaterialCategoryInfo.
    // Because the method is transactional, under Spring's default rules a runtime exception in any
    // step rolls back the earlier deletes.
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "删除物料分类")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@ApiParam(value = "物料分类ID") @RequestParam(required = true) String id) {
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id 为空，删除失败", "id_is_blank");
        }
        // The parent row is deleted first; the child query that follows looks only at parentId, so
        // it still finds the children.
        materialCategoryService.deleteObjById(id);

        MaterialCategoryExample example = new MaterialCategoryExample();
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andParentIdEqualTo(id);
        // The count avoids the list query when the category has no children.
        if (materialCategoryService.countByExample(example) > 0) {
            List<MaterialCategory> list = materialCategoryService.queryAllObjByExample(example);
            for (MaterialCategory materialCategory : list) {
                materialCategoryService.deleteCascadedMaterialCategoryInfo(materialCategory.getId());
            }
        }
        return ResponseResult.success();
    }


    // Looks up one category by id alone, with no project or enabled filter; the result may be null
    // if nothing matches.
    @ApiOperation(httpMethod = "POST", value = "通过id查询物料分类信息")
    @RequestMapping("service/findMaterialCategoryById")
    @ResponseBody
    public ResponseResult<MaterialCategory> findMaterialCategoryById(@RequestParam(required = true) String id) {
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("Id不能为空", "id_is_blank");
        }
        MaterialCategory materialCategory = materialCategoryService.queryObjById(id);
        return ResponseResult.success(materialCategory);
    }

    // Returns enabled categories in the project, newest first, with each one's direct children
    // attached.
    @ApiOperation(httpMethod = "POST", value = "查询所有的物料分类信息及关联的子物料分类信息")
    @RequestMapping("service/findAllMaterialCategoryInfo")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findAllMaterialCategoryInfo(@RequestBody(required = false) QueryParamWapper wapper) {
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.setOrderByClause("CREATE_TIME DESC");
        MaterialCategoryExample.Criteria criteria = example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andIsEnableEqualTo(YES_INABLED);
        // If the wrapper has no query params, or there is no wrapper, only roots (parentId null)
        // are returned. If query params are given, the root filter is dropped, so matches at any
        // level can appear.
        if (wapper != null) {
            // The wrapper is handed to CriteriaUtils.addExample together with the same example,
            // after the project and enabled conditions have been set.
            CriteriaUtils.addExample(example, wapper);
            if (ObjectUtils.isEmpty(wapper.getQueryParams())){
                criteria.andParentIdIsNull();
            }
        } else {
            criteria.andParentIdIsNull();
        }
        //取根节点
        List<MaterialCategory> materialCategoryList = materialCategoryService.queryAllObjByExample(example);
        //查询关联的物料分类
        if (CollectionUtils.isNotEmpty(materialCategoryList)) {
            // Runs one queryByParentId call per returned category and attaches a single level of
            // children.
            for (MaterialCategory category : materialCategoryList) {
                category.setMaterialCatergoryList(materialCategoryService.queryByParentId(category.getId()));
            }
        }

        return ResponseResult.success(materialCategoryList);
    }

    // Returns the enabled categories in the project whose code equals the given one, newest first,
    // each with its direct children attached.
    @ApiOperation(httpMethod = "POST", value = "根据物料分类编码查询子级")
    @RequestMapping("front/findByMaterialCategoryCode")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findByMaterialCategoryCode(@RequestParam(required = true) String materialCategoryCode) {
        Assert.isNotBlank(materialCategoryCode, "物料分类编码不能为空！");
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.setOrderByClause("CREATE_TIME DESC");
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andIsEnableEqualTo(YES_INABLED).andCategoryCodeEqualTo(materialCategoryCode);
        List<MaterialCategory> materialCategoryList = materialCategoryService.queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(materialCategoryList)) {
            for (MaterialCategory materialCategory : materialCategoryList) {
                materialCategory.setMaterialCatergoryList(materialCategoryService.queryByParentId(materialCategory.getId()));
            }
        }
        return ResponseResult.success(materialCategoryList);
    }

    /**
     * 根据字典服务获取信息化下物料分类
     */
    @ApiOperation(httpMethod = "GET", value = "查询IT信息化物料分类")
    @RequestMapping("front/findInformatizationCategory")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findInformatizationCategory() {

        // A null list means the dictionary has no IT codes, so no category can qualify and an
        // empty result is returned.
        List<String> itMaterialCategoryCodeList = getItMaterialCategoryCodeList();
        if (itMaterialCategoryCodeList == null) {
            return ResponseResult.success(Collections.emptyList());
        }
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.createCriteria()
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIsEnableEqualTo(YES_INABLED)
                .andCategoryCodeIn(itMaterialCategoryCodeList);
        // This query has no order clause.
        List<MaterialCategory> list = materialCategoryService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return ResponseResult.success(Collections.emptyList());
        }
        // Only the first matched row is used as the IT parent; any other matches are ignored.
        String informatizationId = list.get(0).getId();

        MaterialCategoryExample example2 = new MaterialCategoryExample();
        example2.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIsEnableEqualTo(YES_INABLED)
                .andParentIdEqualTo(informatizationId);

        // Returns only the direct enabled children of that parent, in the database's own order.
        List<MaterialCategory> result = materialCategoryService.queryAllObjByExample(example2);

        return ResponseResult.success(result);
    }

    /**
     * 根据字典服务获取非信息化下物料分类
     */
    @ApiOperation(httpMethod = "GET", value = "查询非IT信息化物料分类")
    @RequestMapping("front/findNonInformatizationCategory")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findNonInformatizationCategory() {

        // Unlike the IT endpoints, a missing code list does not end early here; every enabled root
        // then counts as non-IT.
        List<String> itMaterialCategoryCodeList = getItMaterialCategoryCodeList();
        MaterialCategoryExample example = new MaterialCategoryExample();
        MaterialCategoryExample.Criteria criteria = example.createCriteria()
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIsEnableEqualTo(YES_INABLED)
                .andParentIdIsNull();
        // The NOT IN condition is added only when codes exist, so it never receives a null list.
        if (itMaterialCategoryCodeList != null) {
            criteria.andCategoryCodeNotIn(getItMaterialCategoryCodeList());
        }
        List<MaterialCategory> list = materialCategoryService.queryAllObjByExample(example);
        // Returning early here also keeps andParentIdIn below from getting an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return ResponseResult.success(Collections.emptyList());
        }
        List<String> nonInformatizationIdList = list.stream()
                .map(MaterialCategory::getId)
                .collect(Collectors.toList());

        MaterialCategoryExample example2 = new MaterialCategoryExample();
        example2.createCriteria()
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIsEnableEqualTo(YES_INABLED)
                .andParentIdIn(nonInformatizationIdList);
        // Sorted oldest first by CREATE_TIME, while the other list endpoints sort newest first.
        example2.setOrderByClause("CREATE_TIME");
        List<MaterialCategory> result = materialCategoryService.queryAllObjByExample(example2);

        return ResponseResult.success(result);
    }

    // Finds the enabled categories whose codes are in the IT dictionary list and returns them with
    // their subtrees filled in.
    @ApiOperation(httpMethod = "GET", value = "查询IT信息化物料分类树")
    @RequestMapping("front/findInformatizationCategoryTree")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findInformatizationCategoryTree() {
        List<String> itMaterialCategoryCodeList = getItMaterialCategoryCodeList();
        if (itMaterialCategoryCodeList == null) {
            return ResponseResult.success(Collections.emptyList());
        }
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIsEnableEqualTo(YES_INABLED)
                .andCategoryCodeIn(getItMaterialCategoryCodeList());
        List<MaterialCategory> list = materialCategoryService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return ResponseResult.success(Collections.emptyList());
        }
        // The return value of querySubTree is not used; the same list is returned after the call.
        materialCategoryService.querySubTree(list);

        return ResponseResult.success(list);
    }

    // Takes the enabled root categories whose codes are not in the IT list (all roots if the list
    // is null) and returns them with their subtrees filled in.
    @ApiOperation(httpMethod = "GET", value = "查询非IT信息化物料分类树")
    @RequestMapping("front/findNonInformatizationCategoryTree")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> findNonInformatizationCategoryTree() {
        List<String> itMaterialCategoryCodeList = getItMaterialCategoryCodeList();

        MaterialCategoryExample example = new MaterialCategoryExample();
        MaterialCategoryExample.Criteria criteria = example.createCriteria()
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIsEnableEqualTo(YES_INABLED)
                .andParentIdIsNull();
        if (itMaterialCategoryCodeList != null) {
            criteria.andCategoryCodeNotIn(getItMaterialCategoryCodeList());
        }

        List<MaterialCategory> list = materialCategoryService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return ResponseResult.success(Collections.emptyList());
        }
        materialCategoryService.querySubTree(list);

        return ResponseResult.success(list);
    }

    // Returns the codes of the dictionary items, or null if the service returns null or the list
    // maps to no codes, so callers only ever test for null. For example, a group with items A and
    // B gives ["A","B"], and an empty group gives null.
    private List<String> getItMaterialCategoryCodeList() {
        // A holder is used because the lambda below cannot assign to a local variable.
        ObjectHolder<List<String>> holder = ObjectHolder.of(null);
        Optional.ofNullable(dicGroupItemService.queryItemsByGroupCode(IT_MATERIAL_CATEGORY))
                .ifPresent(list -> {
                    List<String> tmp = list.stream().map(DicGroupItem::getCode).collect(Collectors.toList());
                    holder.value = CollectionUtils.isEmpty(tmp) ? null : tmp;
                });
        return holder.value;
    }


    // Returns a flat list of every enabled category in the project, newest first, with no parent
    // filter and no children attached.
    @ApiOperation(httpMethod = "POST", value = "查询所有的物料分类信息")
    @RequestMapping("service/getMaterialCategoryInfos")
    @ResponseBody
    public ResponseResult<List<MaterialCategory>> getMaterialCategoryInfos() {

        MaterialCategoryExample example = new MaterialCategoryExample();
        example.setOrderByClause("CREATE_TIME DESC");
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andIsEnableEqualTo(YES_INABLED);
        List<MaterialCategory> materialCategoryList = materialCategoryService.queryAllObjByExample(example);

        return ResponseResult.success(materialCategoryList);
    }


}
