/*
 * Exposes HTTP endpoints that create, edit, read, delete and list storage-location records. The
 * write endpoints copy the request VO onto a new entity and stamp audit fields before passing it
 * to MaterialStoreSettingService. Four of the list endpoints first fetch department or institution
 * ids through CompanyUtils. If that set is empty they return an empty page; otherwise they build a
 * MaterialStoreSettingExample whose criteria limit results to those ids. Optional client
 * conditions from a QueryParamWapper body are then merged in through CriteriaUtils, and the
 * service runs the paged query.
 */
package com.selbelor.base.materialstoresetting.web.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dto.AcountSetAndDepartmentDto;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.enums.DepartmentTypeEnum;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSettingExample;
import com.selbelor.base.materialstoresetting.enums.StoreSettingStoreTypeEnum;
import com.selbelor.base.materialstoresetting.service.MaterialStoreSettingService;
import com.selbelor.base.materialstoresetting.web.vo.AddMaterialStoreSettingVO;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 仓库表 前端控制器
 */
@Api(tags = {"仓库表"})
@Controller
@RequestMapping("materialStoreSetting")
public class MaterialStoreSettingController {
    // Every endpoint in this controller goes through this service, for writes, single lookups and
    // example-based queries.
    @Resource
    protected MaterialStoreSettingService materialStoreSettingService;

    @Resource
    private DepartmentService departmentService;

    // The body is validated against the CreateValidator group only. The response returns the id
    // read from the entity after addObj, so it is whatever id addObj leaves on the object.
    @ApiOperation(httpMethod = "POST", value = "创建仓库表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody @Validated({AddMaterialStoreSettingVO.CreateValidator.class}) AddMaterialStoreSettingVO materialStoreSettingVO) {

        MaterialStoreSetting materialStoreSetting = new MaterialStoreSetting();
        // Spring BeanUtils copies same-named properties from the VO. This copy must run before the
        // audit setters below; if the order were reversed, any same-named VO properties would
        // overwrite the server-side creator and time values.
        BeanUtils.copyProperties(materialStoreSettingVO, materialStoreSetting);
        // Creator id and name come from the logged-in user, not from the request body.
        materialStoreSetting.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        // Create and update times come from two separate new Date() calls, so they can differ by a
        // few milliseconds.
        materialStoreSetting.setCreateTime(new Date());
        materialStoreSetting.setCreateUserName(SpringSecurityUtils.getLoginUserName());
        materialStoreSetting.setUpdateTime(new Date());
        materialStoreSettingService.addObj(materialStoreSetting);
        return ResponseResult.success(materialStoreSetting.getId());
    }


    // Uses the UpdateValidator group instead of CreateValidator. Only updateTime is stamped here,
    // and creator fields are left as the copy produced them. The response carries no payload.
    @ApiOperation(httpMethod = "POST", value = "编辑仓库表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody @Validated({AddMaterialStoreSettingVO.UpdateValidator.class}) AddMaterialStoreSettingVO materialStoreSettingVO) {

        MaterialStoreSetting materialStoreSetting = new MaterialStoreSetting();
        BeanUtils.copyProperties(materialStoreSettingVO, materialStoreSetting);
        materialStoreSetting.setUpdateTime(new Date());
        materialStoreSettingService.modifyObj(materialStoreSetting);
        return ResponseResult.success();
    }

    // required = true makes Spring reject a request with no id parameter. The Assert then checks
    // the value with its own message before the service lookup runs.
    @ApiOperation(httpMethod = "POST", value = "编辑仓库信息表")
    @RequestMapping("service/queryById")
    @ResponseBody
    public ResponseResult<MaterialStoreSetting> queryById(@RequestParam(required = true) String id) {
        Assert.isNotBlank(id, "id 为空，保存失败");
        return ResponseResult.success(materialStoreSettingService.queryObjById(id));
    }

    // The list comes from the request body. The Assert stops an empty list before deleteByIds is
    // called.
    @ApiOperation(httpMethod = "POST", value = "删除仓库表")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        materialStoreSettingService.deleteByIds(ids);
        return ResponseResult.success();
    }


    // Limits results by institutionId to the ids returned by
    // CompanyUtils.findByDepartmentTypeReturnList. Client conditions are then added, and one page
    // is returned using pageNo and pageSize (defaults 0 and 10).
    @ApiOperation(httpMethod = "POST", value = "查询仓库表")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialStoreSetting", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialStoreSetting>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.setPageView(new PageView<MaterialStoreSetting>(pageNo, pageSize));
        List<String> ids = CompanyUtils.findByDepartmentTypeReturnList();
        // With no ids, it returns an empty page for the requested pageNo and pageSize and does not
        // query, so no query runs without the institution restriction.
        if (CollectionUtil.isEmpty(ids)) {
            return ResponseResult.success(new PageView<>(pageNo, pageSize));
        }
        // Guava splits the ids into consecutive chunks of at most 1000. For example, 2500 ids give
        // chunks of 1000, 1000 and 500. Each chunk becomes its own IN condition, joined to the
        // others by OR, so no single IN list holds more than 1000 values.
        List<List<String>> parts = Lists.partition(ids, 1000);
        parts.stream().forEach(ls -> {
            MaterialStoreSettingExample.Criteria criteria = example.createCriteria();
            criteria.andInstitutionIdIn(ls);
            example.or(criteria);
        });

        example.createCriteria();
        // Client conditions are applied only after the id scoping is built. A missing body skips
        // this step.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialStoreSetting> pageData = materialStoreSettingService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // required = false lets a missing parameter reach the Assert as null, so the Assert's message
    // rejects it instead of Spring's. The query is not paged and returns every match.
    @ApiOperation(httpMethod = "GET", value = "根据部门id查询库存地点")
    @RequestMapping("service/findByDeparment")
    @ResponseBody
    public ResponseResult<List<MaterialStoreSetting>> findByDeparment(@RequestParam(required = false) String departmentId) {
        Assert.isNotBlank(departmentId, "departmentId不能为空");
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        // Builds one OR group with a single equality condition on departmentId.
        example.or().andDepartmentIdEqualTo(departmentId);
        List<MaterialStoreSetting> list = materialStoreSettingService.queryAllObjByExample(example);
        return ResponseResult.success(list);
    }

    // Returns the newest records first. It limits results by departmentId to the ids gathered from
    // CompanyUtils account-set DTOs, then applies any client conditions.
    @ApiOperation(httpMethod = "POST", value = "查询仓库表-带账套分页功能")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialStoreSetting", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPageToAccountSet")
    @ResponseBody
    public ResponseResult<PageView<MaterialStoreSetting>> findByPageToAccountSet(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.setPageView(new PageView<MaterialStoreSetting>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");

        // Passes null to getDepartmentIds; CompanyUtils decides what a null argument selects.
        List<AcountSetAndDepartmentDto> list = CompanyUtils.getDepartmentIds(null);
        List<String> ids = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return ResponseResult.success(new PageView<>(pageNo, pageSize));
        }
        // Ids from all DTOs are joined without removing duplicates, so a department listed in two
        // DTOs appears twice in the IN lists.
        list.forEach(dto -> {
            ids.addAll(dto.getIds());
        });
        // Uses the same 1000-value chunking as findByPage, but matches departmentId instead of
        // institutionId.
        List<List<String>> parts = Lists.partition(ids, 1000);
        parts.stream().forEach(ls -> {
            MaterialStoreSettingExample.Criteria criteria = example.createCriteria();
            criteria.andDepartmentIdIn(ls);
            example.or(criteria);
        });
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialStoreSetting> pageData = materialStoreSettingService.queryObjByPage(example);

        return ResponseResult.success(pageData);
    }

    // Marked deprecated. It passes the logged-in user's id to the service, which builds the whole
    // list, and applies no paging or client conditions.
    @ApiOperation(httpMethod = "GET", value = "根据用户查找对应的部门库存地址")
    @RequestMapping(value = "service/getLists", method = RequestMethod.GET)
    @ResponseBody
    @Deprecated
    public ResponseResult<List<MaterialStoreSetting>> getLists() {
        String userId = SpringSecurityUtils.getLoginUserId();
        List<MaterialStoreSetting> result = materialStoreSettingService.getLists(userId);
        return ResponseResult.success(result);
    }

    // Scopes results by departmentId to the departments CompanyUtils links to the current user.
    // The empty check runs before the example is built, so nothing is queried when the user has no
    // departments. Unlike the account-set variants, no ordering clause is set.
    @ApiOperation(httpMethod = "POST", value = "查询本用户相关库存的公司有仓库和所有部门的私有库")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialStoreSetting", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByDepartmentInfo")
    @ResponseBody
    public ResponseResult<PageView<MaterialStoreSetting>> findByDepartmentInfo(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        List<Department> list = CompanyUtils.queryDepartmentsOfUser();
        if (CollectionUtils.isEmpty(list)) {
            return ResponseResult.success(new PageView<>(pageNo, pageSize));
        }
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.setPageView(new PageView<MaterialStoreSetting>(pageNo, pageSize));
        // The department ids are mapped out, split into chunks of at most 1000, and each chunk
        // becomes an OR'd IN condition on departmentId.
        List<String> ids = list.stream().map(Department::getId).collect(Collectors.toList());
        List<List<String>> parts = Lists.partition(ids, 1000);
        parts.stream().forEach(ls -> {
            MaterialStoreSettingExample.Criteria criteria = example.createCriteria();
            criteria.andDepartmentIdIn(ls);
            example.or(criteria);
        });
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialStoreSetting> pageData = materialStoreSettingService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // Picks departments of one type code, IN_THE_ORGANIZATION, matches their ids against
    // institutionId, and returns the newest records first.
    @ApiOperation(httpMethod = "POST", value = "查询仓库表-带账套分页功能")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialStoreSetting", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPageToAccountSetInfo")
    @ResponseBody
    public ResponseResult<PageView<MaterialStoreSetting>> findByPageToAccountSetInfo(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

        // The type filter is a list, so more type codes can be added here without changing the
        // CompanyUtils call.
        List<String> departmentType = new ArrayList<>();
        departmentType.add(DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode());
        List<Department> departments = CompanyUtils.getDepartmentByType(departmentType);
        if (CollectionUtil.isEmpty(departments)) {
            return ResponseResult.success(new PageView<>(pageNo, pageSize));
        }
        List<String> ids = departments.stream().map(Department::getId).collect(Collectors.toList());

        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.setPageView(new PageView<MaterialStoreSetting>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        MaterialStoreSettingExample.Criteria criteria = example.createCriteria();
        // All ids go into one IN condition here, without the 1000-value chunking the other list
        // endpoints use. For example, 1500 matching departments produce a single IN list of 1500
        // values.
        criteria.andInstitutionIdIn(ids);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialStoreSetting> pageData = materialStoreSettingService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // The only fixed filter is storeType equal to the SHARE_STORE code. Nothing is scoped by the
    // caller's departments or institutions, so any two callers sending the same wrapper get the
    // same page.
    @ApiOperation(httpMethod = "POST", value = "查询非自己所属仓库表")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"), @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialStoreSetting", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/searchNotBelongToStoreInfo")
    @ResponseBody
    public ResponseResult<PageView<MaterialStoreSetting>> searchNotBelongToStoreInfo(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.setPageView(new PageView<MaterialStoreSetting>(pageNo, pageSize));
        MaterialStoreSettingExample.Criteria criteria = example.createCriteria();
        // Client conditions from the wrapper are added to this shared-store condition and do not
        // replace it.
        criteria.andStoreTypeEqualTo(StoreSettingStoreTypeEnum.SHARE_STORE.getCode());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialStoreSetting> pageData = materialStoreSettingService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


}
