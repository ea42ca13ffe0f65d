/*
 * Exposes HTTP endpoints under "supplierCategory" for creating, editing, deleting, listing and
 * paging supplier categories, and for assigning a supplier company to a category. Each handler
 * checks its input first, throwing CommonException to abort, and then hands the work to
 * SupplierCategoryService. The mapper is used directly only for row counts, to guard uniqueness
 * and deletion. Categories form a parent-child tree: top-level rows have a null parent id, and
 * children are fetched by parent id. Every endpoint wraps its result in ResponseResult.
 */
package com.selbelor.base.certification.suppliercategory.web.controller;

import com.selbelor.base.certification.suppliercategory.dao.SupplierCategoryMapper;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategory;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategoryExample;
import com.selbelor.base.certification.suppliercategory.service.SupplierCategoryService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags={"供应商分类管理"})
@Controller
@RequestMapping("supplierCategory")
public class SupplierCategoryController {

    // Compared against the isEnable column, so the code-uniqueness check and the top-level listing
    // only consider rows whose isEnable equals 1.
    private static final Integer YES_INABLED = 1;

    @Resource
    protected SupplierCategoryService supplierCategoryService;

    @Resource
    protected SupplierCategoryMapper supplierCategoryMapper;

    @Resource
    protected CompanyService companyService;

    /**
     * 把供应商信息添加到分类中去
     * supplierCategoryId - 供应商分类Id
     * companyId - 公司id
     */
    @ApiOperation(httpMethod = "POST", value = "把供应商信息添加到分类中去")
    @RequestMapping("service/addSupCategory")
    @ResponseBody
    public ResponseResult<String> addSupCategory(@RequestParam String supplierCategoryId, @RequestParam String companyId) {

        // The company must exist before anything is written; an unknown id stops the request here
        // with no change made.
        Company company = companyService.queryObjById(companyId);
        if (company == null) {
            throw new CommonException("没有找到此供应商");

        }

        // The assignment is stored on the company record: the service receives the company with
        // its category id replaced, and the category id itself is not looked up first.
        company.setCategoryId(supplierCategoryId);
        supplierCategoryService.addSupCategory(company);
        return ResponseResult.success();
    }

    /**
     * 创建供应商分类管理
     * categoryCode - 编码（必填）
     * companyCategory - 分类名称（必填）
     */
    @ApiOperation(httpMethod = "POST", value = "创建供应商分类管理")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody SupplierCategory supplierCategory) {


        // Emptiness is checked before length, so the later length() calls never see a null field.
        // Name is checked before code, so a body missing both reports the name error.
        if (StringUtils.isEmpty(supplierCategory.getCompanyCategory())) {
            throw new CommonException("分类名称不能为空!");
        }

        if (StringUtils.isEmpty(supplierCategory.getCategoryCode())) {
            throw new CommonException("编码不能为空");
        }
        // The limit is inclusive: a 255-character code passes and a 256-character one fails. The
        // error carries the key "length_canot_exceed" with the field label and the limit as
        // arguments.
        if (supplierCategory.getCategoryCode().length() > 255) {
            throw new CommonException("供应商分类编码不能超过规定长度", "length_canot_exceed", new Object[]{"供应商分类编码", 255});
        }
        if (supplierCategory.getCompanyCategory().length() > 255) {
            throw new CommonException("供应商分类名称不能超过规定长度", "length_canot_exceed", new Object[]{"供应商分类名称", 255});
        }
        // The create time is always set on the server, replacing any value sent in the body.
        supplierCategory.setCreateTime(new Date());
        supplierCategoryService.addObj(supplierCategory);
        return ResponseResult.success();
    }

    /**
     * 编辑供应商分类管理
     * id - 主键id（必填）
     * categoryCode - 编码（必填）
     * companyCategory - 分类名称（必填）
     */
    @ApiOperation(httpMethod = "POST", value = "编辑供应商分类管理")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody SupplierCategory supplierCategory) {
        // The id uses isBlank, so whitespace alone is rejected. Name and code below use isEmpty,
        // so a value of spaces passes those checks.
        if (StringUtils.isBlank(supplierCategory.getId())) {
            throw new CommonException("Id为空", "id_is_blank");
        }
        if (StringUtils.isEmpty(supplierCategory.getCompanyCategory())) {
            throw new CommonException("供应商分类名称不能为空!");
        }

        if (StringUtils.isEmpty(supplierCategory.getCategoryCode())) {
            throw new CommonException("供应商分类编码不能为空");
        }
        if (supplierCategory.getCategoryCode().length() > 255) {
            throw new CommonException("供应商分类编码不能超过规定长度", "length_canot_exceed", new Object[]{"供应商分类编码", 255});
        }
        if (supplierCategory.getCompanyCategory().length() > 255) {
            throw new CommonException("供应商分类名称不能超过规定长度", "length_canot_exceed", new Object[]{"供应商分类名称", 255});
        }
        //0：false   1：true
         int flag = 0;

        // The stored row is loaded only to compare its code with the submitted one; the update
        // itself writes the request body, not this object.
        SupplierCategory obj = supplierCategoryService.queryObjById(supplierCategory.getId());
        if (null == obj) {
            throw new CommonException("该id查不到数据");
        }
        String categoryCode = obj.getCategoryCode();
        // A uniqueness check runs only when the stored code is non-blank and differs from the new
        // one. For example, stored "A01" and submitted "A02" sets flag to 1, and any enabled row
        // with "A02" rejects the edit. An unchanged code skips the query, so the row is never
        // counted against itself. A blank stored code also skips it.
        if(StringUtils.isNotBlank(categoryCode) && !categoryCode.equals(supplierCategory.getCategoryCode())){
             flag = 1;
        }
        if(flag == 1){
            SupplierCategoryExample materialCategoryExample = new SupplierCategoryExample();
            materialCategoryExample.createCriteria().andCategoryCodeEqualTo(supplierCategory.getCategoryCode()).andIsEnableEqualTo(YES_INABLED);

            if(supplierCategoryMapper.countByExample(materialCategoryExample) > 0){
                throw new CommonException("该供应商分类编码已存在!");
            }
        }
        // Only the update time is set here; the create time is whatever the body carries when it
        // reaches modifyObj.
        supplierCategory.setUpdateTime(new Date());
        supplierCategoryService.modifyObj(supplierCategory);
        return ResponseResult.success();
    }




    /**
     * 删除供应商分类
     * id - 分类id（必填）
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "删除供应商分类")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@ApiParam(value = "分类ID") @RequestParam(required = true) String id) {

        // The method is transactional, so the cascade deletes and the final row delete commit or
        // roll back together.
        Assert.isNotBlank(id, "删除失败,id不能为空");

        SupplierCategoryExample example = new SupplierCategoryExample();
        example.createCriteria()
                .andIdEqualTo(id);

        // Each row matching the id first has its cascaded data removed by the service. When no row
        // matches, the cascade is skipped but deleteObjById below still runs.
        if (supplierCategoryMapper.countByExample(example) > 0) {
            List<SupplierCategory> list = supplierCategoryService.queryAllObjByExample(example);
            for (SupplierCategory supplierCategory : list) {
                supplierCategoryService.deleteCascadedMaterialCategoryInfo(supplierCategory.getId());
            }
        }
        // Runs after the cascade loop, so linked data is removed before the category row itself.
        supplierCategoryService.deleteObjById(id);
        return ResponseResult.success();
    }

    /**
     * 查询所有启用的一级供应商分类及其子分类
     */
    @ApiOperation(httpMethod = "POST", value = "查询所有的供应商分类信息及关联的子供应商分类信息")
   @RequestMapping("service/findAllSupplierCategoryInfo")
    @ResponseBody
    public ResponseResult<List<SupplierCategory>> findAllMaterialCategoryInfo() {
        SupplierCategoryExample example = new SupplierCategoryExample();
        // Newest first, limited to enabled rows without a parent, which are the top-level
        // categories.
        example.setOrderByClause("CREATE_TIME DESC");
        example.createCriteria().andIsEnableEqualTo(YES_INABLED).andParentIdIsNull();
        List<SupplierCategory> supplierCategoryList = supplierCategoryService.queryAllObjByExample(example);
         // An empty result is reported as an error rather than returned as an empty list.
         if(CollectionUtils.isEmpty(supplierCategoryList)){
               throw new CommonException("一级分类为空");
         }
        // This makes one service call per top-level category and attaches only its direct
        // children. Deeper levels are not loaded, and no isEnable filter is applied to the
        // children here.
        for(SupplierCategory supplierCategory : supplierCategoryList){
            supplierCategory.setSupplierCategoryList(supplierCategoryService.queryByParentId(supplierCategory.getId()));
        }
        return ResponseResult.success(supplierCategoryList);
    }


    /**
     * 分页查询
     * pageNo - 页码（选填）
     * pageSize - 每页数量（选填）
     * wapper - 查询条件（选填）
     */
    @ApiOperation(httpMethod = "POST", value = "分页查询")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
            dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false,
            value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SupAuthentication", paramType = "body",
                    dataType = "QueryParamWapper"),})
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<SupplierCategory>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                 @RequestParam(defaultValue = "10") int pageSize,
                                                                 @RequestBody(required = false) QueryParamWapper wapper) {
        SupplierCategoryExample example = new SupplierCategoryExample();
        // The defaults are page 0 and size 10 when the query parameters are absent; how pageNo
        // maps to an offset is left to PageView.
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is created even when no wrapper is sent, in which case the query carries
        // only the paging settings.
        example.createCriteria();
        if (wapper != null) {
            // Conditions from the optional request body are added to the example before it is
            // passed to the service.
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<SupplierCategory> pageData =supplierCategoryService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 根据父id查询子供应商分类信息
     */
    @ApiOperation(httpMethod = "POST", value = "根据id查询应商分类信息")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<List<SupplierCategory>> findById(@RequestParam String id) {
        // Despite the name, the given id is used as a parent id, and the response lists that
        // category's children.
        Assert.isNotBlank(id,"id不能为空");
        List<SupplierCategory> supplierCategoryList = supplierCategoryService.queryByParentId(id);
        return ResponseResult.success(supplierCategoryList);
    }
    /**
     * 根据id查询供应商分类信息
     */
    @ApiOperation(httpMethod = "POST", value = "根据id查询应商分类信息")
    @RequestMapping("service/queryById")
    @ResponseBody
    public ResponseResult<SupplierCategory> queryById(@RequestParam String id) {
        Assert.isNotBlank(id,"id不能为空");
        // The lookup result is returned as it comes back from the service; unlike edit, there is
        // no not-found check here.
        SupplierCategory supplierCategory = supplierCategoryService.queryObjById(id);
        return ResponseResult.success(supplierCategory);
    }

}
