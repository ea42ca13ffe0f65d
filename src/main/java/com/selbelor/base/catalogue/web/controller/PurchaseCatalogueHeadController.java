/*
 * Exposes HTTP endpoints that create, edit, delete, look up and list purchase catalogue heads,
 * plus a bulk status switch. Handlers that take ids or an entity check them with Assert first.
 * They then build a PurchaseCatalogueHeadExample that selects rows by id or by the caller's
 * criteria, and pass the work to PurchaseCatalogueHeadService. The create, edit and status
 * handlers stamp audit fields from the logged-in user via SpringSecurityUtils. The two list
 * endpoints call PurchaseProductCatalogService once per returned head to fill its product count.
 * Every reply is wrapped in ResponseResult.success.
 */
package com.selbelor.base.catalogue.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHeadExample;
import com.selbelor.base.catalogue.service.PurchaseCatalogueHeadService;
import com.selbelor.base.catalogue.vo.PurchaseCatalogueVO;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.service.PurchaseProductCatalogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 采购目录 前端控制器
 * </pre>
 *
 */
@Api(tags = {"采购目录"})
@Controller
@RequestMapping("purchaseCatalogueHead")
public class PurchaseCatalogueHeadController{

	/** 采购目录 Service */
	@Resource
	protected PurchaseCatalogueHeadService purchaseCatalogueHeadService;

	// Supplies the catalogue code that create assigns to each new head, fetched under the
	// CATALOGUE_CODE key.
	@Resource
	protected GenerateCodeService generateCodeService;

	// Used only by findByPage and findAll to count the product catalog rows linked to each listed
	// head.
	@Resource
	protected PurchaseProductCatalogService purchaseProductCatalogService;

    /**
     * 描述：批量设置采购目录状态是否生效或者失效
     */
    @ApiOperation(httpMethod = "POST", value = "批量设置采购目录状态是否生效或者失效")
    @RequestMapping("service/setting")
    @ResponseBody
    public ResponseResult<String> setting(@RequestBody PurchaseCatalogueVO purchaseCatalogueVO){

        // The body, then its id list, then the target status are checked in that order, so the id
        // list passes Assert.isNotEmpty before it feeds the IN condition below.
        Assert.isNotNull(purchaseCatalogueVO, "采购目录信息不能为空！");
        List<String> ids = purchaseCatalogueVO.getIds();
        Assert.isNotEmpty(ids, "请选择至少一条采购目录信息！");
        Integer purchaseCatalogueStatus = purchaseCatalogueVO.getPurchaseCatalogueStatus();
        Assert.isNotNull(purchaseCatalogueStatus, "请选择要设置的状态");
        // Matches every head whose id is in the list; for ids ["a","b"], a single update call
        // covers both rows.
        PurchaseCatalogueHeadExample example = new PurchaseCatalogueHeadExample();
        example.createCriteria().andIdIn(ids);
        // The head is built from scratch, so it carries only the new status and the three update
        // audit values, which are what the selective update by example is given to write on each
        // matched row.
        PurchaseCatalogueHead head = new PurchaseCatalogueHead();
        head.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        head.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
        head.setUpdateTime(new Date());
        head.setPurchaseCatalogStatus(purchaseCatalogueStatus);
        purchaseCatalogueHeadService.updateByExampleSelective(head, example);
        return ResponseResult.success();
        
    }
	
	/**
	 * 描述：创建采购目录
	 */
	@ApiOperation(httpMethod = "POST", value = "创建采购目录")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody PurchaseCatalogueHead purchaseCatalogueHead){
		Assert.isNotNull(purchaseCatalogueHead,"采购目录信息不能为空！");
		//采购目录编号
		String nextCode = generateCodeService.getNextCode("CATALOGUE_CODE");
		// The generated code overwrites any code sent in the body, and the create audit fields
		// come from the logged-in user, not from the request.
		purchaseCatalogueHead.setPurchaseCatalogCode(nextCode);
		purchaseCatalogueHead.setCreateTime(new Date());
		purchaseCatalogueHead.setCreateUserId(SpringSecurityUtils.getLoginUserId());
		purchaseCatalogueHead.setCreateUserName(SpringSecurityUtils.getLoginUserName());
		purchaseCatalogueHeadService.addObj(purchaseCatalogueHead);
		// The id is read from the same entity after addObj, so the reply holds whatever id the
		// insert left on that object.
		return ResponseResult.success(purchaseCatalogueHead.getId());
	}

	/**
	 * 描述：编辑采购目录
	 */
	@ApiOperation(httpMethod = "POST", value = "编辑采购目录")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody PurchaseCatalogueHead purchaseCatalogueHead){
		// Only the id is checked here; the rest of the body is passed to modifyObj as sent.
		Assert.isNotBlank(purchaseCatalogueHead.getId(), "id 为空，保存失败");
		//更新修改时间
		purchaseCatalogueHead.setUpdateTime(new Date());
		// The update audit fields are overwritten from the logged-in user, whatever values the
		// body carried.
		purchaseCatalogueHead.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
		purchaseCatalogueHead.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
		purchaseCatalogueHeadService.modifyObj(purchaseCatalogueHead);
		return ResponseResult.success();
	}

	/**
	 * 描述：删除采购目录
	 */
	@ApiOperation(httpMethod = "POST", value = "删除采购目录")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids){
		// The list is checked non-empty, then every head whose id is in it is removed by one
		// deleteByExample call.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		PurchaseCatalogueHeadExample example = new PurchaseCatalogueHeadExample();
		example.createCriteria().andIdIn(ids);
		purchaseCatalogueHeadService.deleteByExample(example);
		return ResponseResult.success();
	}

	/**
	 * 描述：查询采购目录详情
	 */
	@ApiOperation(httpMethod = "GET", value = "查询采购目录详情")
	@RequestMapping("service/findById")
	@ResponseBody
	public ResponseResult<PurchaseCatalogueHead> findById(@RequestParam String id){
		Assert.isNotBlank(id, "查询失败,id不能为空");
		// Returns whatever queryObjById gives for the id, wrapped as a success.
		PurchaseCatalogueHead purchaseCatalogueHead = purchaseCatalogueHeadService.queryObjById(id);
		return ResponseResult.success(purchaseCatalogueHead);
	}
	
	/**
	 * 描述：查询采购目录
	 */
	@ApiOperation(httpMethod = "POST", value = "查询采购目录")
	@ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 PurchaseCatalogueHead",paramType = "body",dataType = "QueryParamWapper")
	    }
	)
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<PurchaseCatalogueHead>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
				@RequestParam(defaultValue = "10") int pageSize,
				@RequestBody(required = false)  QueryParamWapper wapper){
		PurchaseCatalogueHeadExample example = new PurchaseCatalogueHeadExample();
		// With the defaults the example is paged as PageView(0, 10); pageNo and pageSize go into
		// PageView unchanged.
		example.setPageView(new PageView(pageNo, pageSize));
		// Creates the criteria with no conditions before any wapper is merged, so a request with
		// no body is paged with no filter conditions.
		example.createCriteria();
		if (wapper != null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<PurchaseCatalogueHead> pageData = purchaseCatalogueHeadService.queryObjByPage(example);
		List<PurchaseCatalogueHead> queryResult = pageData.getQueryResult();
		// CollectionUtils.isNotEmpty treats a null list like an empty one, so neither case enters
		// the loop.
		if(CollectionUtils.isNotEmpty(queryResult)){
			for(PurchaseCatalogueHead purchaseCatalogueHead:queryResult){
				PurchaseProductCatalogExample productCatalogExample = new PurchaseProductCatalogExample();
				// Counts the product catalog rows whose purchase catalog id equals this head's id
				// and stores the count as productNum; a page of 10 heads makes 10 count calls.
				productCatalogExample.createCriteria().andPurchaseCatalogIdEqualTo(purchaseCatalogueHead.getId());
				int productCount = purchaseProductCatalogService.countByExample(productCatalogExample);
				purchaseCatalogueHead.setProductNum(productCount);
			}
		}
		// The counts were set on the objects held inside pageData, so the returned page carries
		// them.
		return ResponseResult.success(pageData);
	}

	/**
	 * 描述：查询全部采购目录
	 */
	@ApiOperation(httpMethod = "POST", value = "查询全部采购目录")
	@ApiImplicitParams(
			@ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 PurchaseCatalogueHead",paramType = "body",dataType = "QueryParamWapper")
	)
	@RequestMapping("service/findAll")
	@ResponseBody
	public ResponseResult<List<PurchaseCatalogueHead>> findAll(@RequestBody(required = false)  QueryParamWapper wapper){
		PurchaseCatalogueHeadExample example = new PurchaseCatalogueHeadExample();
		// Same flow as findByPage without a PageView. Every head that matches the wapper, or every
		// head when there is no body, is returned, and each gets its own product count query.
		example.createCriteria();
		if (wapper != null){
			CriteriaUtils.addExample(example, wapper);
		}
		List<PurchaseCatalogueHead> pageData = purchaseCatalogueHeadService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(pageData)){
			for(PurchaseCatalogueHead purchaseCatalogueHead:pageData){
				PurchaseProductCatalogExample productCatalogExample = new PurchaseProductCatalogExample();
				productCatalogExample.createCriteria().andPurchaseCatalogIdEqualTo(purchaseCatalogueHead.getId());
				int productCount = purchaseProductCatalogService.countByExample(productCatalogExample);
				purchaseCatalogueHead.setProductNum(productCount);
			}
		}
		return ResponseResult.success(pageData);
	}

}
