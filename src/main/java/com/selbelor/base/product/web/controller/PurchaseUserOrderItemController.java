/*
 * Exposes HTTP endpoints for purchase order item lines. Create, edit and delete-by-id calls pass
 * straight to the item service, and five paged listings each scope rows to the caller in a
 * different way. The scopes are: institution departments linked to the user, the user as
 * initiator, an organization id list from the company utilities, account-set departments combined
 * with a category list, and the category list alone. The category list comes from a dictionary
 * group whose items are grouped by description and picked by the caller's email. When a scope
 * yields nothing, the listing returns an empty page without querying items.
 */
package com.selbelor.base.product.web.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.enums.DepartmentTypeEnum;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExample;
import com.selbelor.base.product.service.PurchaseUserOrderItemService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags ="订单行")
@Controller
@RequestMapping("purchaseUserOrderItem")
public class PurchaseUserOrderItemController {

    @Resource
    protected PurchaseUserOrderItemService purchaseUserOrderItemService;

    @Resource
    private DepartmentService departmentService;

    @Resource
    private DicGroupItemService dicGroupItemService;

    /**
     * Finds the dictionary group by code in getDictGroupInfo; dicGroupItemService then loads that
     * group's items.
     */
    @Resource
    private DicGroupService dicGroupService;

    /**
     * Dictionary group code that getDictGroupInfo looks up to build the category filters of
     * findByPageParent and findByPageGroup.
     */
    private String dicGroupCode = "pcp_filter";

    //------------------------------------------ 自定义命令 ---------------------------------------

    @ApiOperation(httpMethod = "POST", value = "创建订单行")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PurchaseUserOrderItem purchaseUserOrderItem) {
        // Saves the body as sent, with no server-side stamping of creator or company, unlike order
        // creation. The id in the response is read back from the same object after addObj.
        purchaseUserOrderItemService.addObj(purchaseUserOrderItem);
        return ResponseResult.success(purchaseUserOrderItem.getId());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑订单行")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody PurchaseUserOrderItem purchaseUserOrderItem) {
        // Edits need an id; a blank one fails here, before the service is called.
        Assert.isNotBlank(purchaseUserOrderItem.getId(), "id 为空，保存失败");
        purchaseUserOrderItemService.modifyObj(purchaseUserOrderItem);
        return ResponseResult.success();
    }
    /**
     * Although labeled as voiding documents, this endpoint passes the id list straight to the item
     * service's deleteByIds.
     */
    @ApiOperation(httpMethod = "POST", value = "单据作废")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty id list is rejected before the service is called.
        Assert.isNotEmpty(ids, "单据作废失败,id不能为空");
        purchaseUserOrderItemService.deleteByIds(ids);
        return ResponseResult.success();
    }


    //------------------------------------------------------ 查询 ---------------------------

    @ApiOperation(httpMethod = "POST",value = "查询订单行")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrderItem",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrderItem>> findByPage(@RequestParam(defaultValue = "0")  int pageNo,
                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper){
        // Looks up departments of the institution type linked to the logged-in user; only item
        // lines whose institution id is one of those department ids are listed.
        List<String> departmentType = new ArrayList<>();
        departmentType.add(DepartmentTypeEnum.INSTITUTIONS.getCode());
        List<Department> departments = departmentService.getDepartmentInfo(SpringSecurityUtils.getLoginUserId(),
                departmentType);
        // With no such department there is nothing to match, so an empty PageView built from the
        // requested pageNo and pageSize is returned and the item query is skipped.
        if (CollectionUtil.isEmpty(departments)) {
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        List<String> ids = departments.stream().map(Department::getId).collect(Collectors.toList());

        PurchaseUserOrderItemExample example = new PurchaseUserOrderItemExample();
        example.setPageView(new PageView(pageNo,pageSize));
        // The item listings in this controller all sort rows newest first by creation time.
        example.setOrderByClause("CREATE_TIME desc");
        PurchaseUserOrderItemExample.Criteria criteria = example.createCriteria();
        // The department scope is set before wrapper filters are merged, so it applies whether or
        // not a body was sent.
        criteria.andInstitutionsIdIn(ids);
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<PurchaseUserOrderItem> pageData = purchaseUserOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Lists item lines the logged-in user initiated. There is no department lookup, so this
     * listing never returns early with an empty page.
     */
    @ApiOperation(httpMethod = "POST",value = "查询订单行-自主采购")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrderItem",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageIndependent")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrderItem>> findByPageIndependent(@RequestParam(defaultValue = "0")  int pageNo,
                                                                      @RequestParam(defaultValue = "10") int pageSize,
                                                                      @RequestBody(required = false) QueryParamWapper wapper){
        PurchaseUserOrderItemExample example = new PurchaseUserOrderItemExample();
        example.setPageView(new PageView(pageNo,pageSize));
        example.setOrderByClause("CREATE_TIME desc");
        PurchaseUserOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andInitiatorIdEqualTo(SpringSecurityUtils.getLoginUserId());
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<PurchaseUserOrderItem> pageData = purchaseUserOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    @ApiOperation(httpMethod = "POST",value = "查询订单行-本级")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrderItem",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageThisOrder")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrderItem>> findByPageThisOrder(@RequestParam(defaultValue = "0")  int pageNo,
                                                                      @RequestParam(defaultValue = "10") int pageSize,
                                                                      @RequestBody(required = false) QueryParamWapper wapper) {
        // The organization ids come from the company utilities; an empty or missing list yields an
        // empty page, as in findByPage.
        List<String> ids = CompanyUtils.findByDepartmentTypeReturnList();
        if (CollectionUtil.isEmpty(ids)) {
            return ResponseResult.success(new PageView(pageNo, pageSize));
        }

        PurchaseUserOrderItemExample example = new PurchaseUserOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME desc");
        PurchaseUserOrderItemExample.Criteria criteria = example.createCriteria();
        // A row matches when its initiator organization id is in that list.
        criteria.andInitiatorOrganizationIdIn(ids);
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<PurchaseUserOrderItem> pageData = purchaseUserOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Lists item lines whose initiator account set is one of the caller's account-set departments
     * and whose attribute5 is one of the caller's dictionary categories. Both lookups must yield
     * results, or an empty page is returned.
     */
    @ApiOperation(httpMethod = "POST",value = "查询订单行-总公司")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrderItem",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageParent")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrderItem>> findByPageParent(@RequestParam(defaultValue = "0")  int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper){
        List<String> departmentType = new ArrayList<>();
        departmentType.add(DepartmentTypeEnum.ACCOUNT_SET.getCode());
        List<Department> departments = departmentService.getDepartmentInfo(SpringSecurityUtils.getLoginUserId(),
                departmentType);
        if (CollectionUtil.isEmpty(departments)) {
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        List<String> ids = departments.stream().map(Department::getId).collect(Collectors.toList());

        // This initial empty list is always replaced inside the branch below before it is used.
        List<String> categorys = new ArrayList<>();
        String email = SpringSecurityUtils.getLoginUser().getEmail();
        Map<String, List<DicGroupItem>> map = getDictGroupInfo(dicGroupCode, email);
        // getDictGroupInfo returns either null or a map that holds the email as a key, so
        // map.get(email) below cannot return null here.
        if(null != map && map.size() > 0){
            // Categories are the value fields of the dictionary items whose description equals the
            // caller's email. For example, two such items with values c1 and c2 give the filter
            // attribute5 in (c1, c2).
            categorys = map.get(email).stream().map(DicGroupItem::getValue).collect(Collectors.toList());
            PurchaseUserOrderItemExample example = new PurchaseUserOrderItemExample();
            example.setPageView(new PageView(pageNo,pageSize));
            example.setOrderByClause("CREATE_TIME desc");
            PurchaseUserOrderItemExample.Criteria criteria = example.createCriteria();
            // Both conditions go on the same criteria, so a row must satisfy the account-set
            // condition and the category condition together.
            criteria.andInitiatorAccountSetIdIn(ids).andAttribute5In(categorys);
            if(wapper != null){
                CriteriaUtils.addExample(example,wapper);
            }
            PageView<PurchaseUserOrderItem> pageData = purchaseUserOrderItemService.queryObjByPage(example);
            return ResponseResult.success(pageData);
        }else {
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
    }

    /**
     * Lists item lines across all departments, limited only by the caller's dictionary categories
     * on attribute5 plus any wrapper filters.
     */
    @ApiOperation(httpMethod = "POST",value = "查询订单行-集团")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrderItem",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageGroup")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrderItem>> findByPageGroup(@RequestParam(defaultValue = "0")  int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseUserOrderItemExample example = new PurchaseUserOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME desc");
        PurchaseUserOrderItemExample.Criteria criteria = example.createCriteria();
        // Builds the same category list as findByPageParent. Without a matching dictionary entry,
        // the caller gets an empty page rather than every row.
        List<String> categorys = new ArrayList<>();
        String email = SpringSecurityUtils.getLoginUser().getEmail();
        Map<String, List<DicGroupItem>> map = getDictGroupInfo(dicGroupCode, email);
        if (null != map && map.size() > 0) {
            categorys = map.get(email).stream().map(DicGroupItem::getValue).collect(Collectors.toList());
            criteria.andAttribute5In(categorys);
            if (wapper != null) {
                CriteriaUtils.addExample(example, wapper);
            }
            PageView<PurchaseUserOrderItem> pageData = purchaseUserOrderItemService.queryObjByPage(example);
            return ResponseResult.success(pageData);
        } else {
            return ResponseResult.success(new PageView(pageNo, pageSize));
        }
    }

    /**
     * Loads the items of the dictionary group with the given code and groups them by description.
     * The whole map is returned only when the email is one of its keys, otherwise null. If several
     * groups share the code, only the first one returned is used. For example, items described u1,
     * u1 and u2 give a map where u1 holds two items and u2 one; email u1 gets that map, while
     * email u3 gets null.
     */
    public Map<String, List<DicGroupItem>> getDictGroupInfo(String code, String email) {
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo(code);
        List<DicGroup> dicGroups = dicGroupService.queryAllObjByExample(dicGroupExample);
        // No group with this code means no categories, which is signalled by null rather than an
        // empty map.
        if (CollectionUtils.isEmpty(dicGroups)) return null;

        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroups.get(0).getId());
        List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(dicGroupItemExample);
        // A group with no items also yields null.
        if (CollectionUtils.isEmpty(dicGroupItems)) return null;

        // 根据分组数据过滤出当前用户数据
        Map<String, List<DicGroupItem>> map = dicGroupItems.stream().collect(Collectors.groupingBy(DicGroupItem::getDescription));
        // The returned map still holds other descriptions' entries; both callers read only the
        // list stored under their own email.
        if (!map.containsKey(email)) return null;

        return map;
    }


}
