/*
 * Handles the logged-in user's shopping cart over HTTP: adding or updating a line, changing its
 * quantity, deleting lines, and listing cart lines paged, in full, for all users, or grouped by
 * supplier. The add and edit endpoints first call checkCart2, which validates the count, the
 * product's putaway status and minimum purchase, the user's role or catalog eligibility, and that
 * a purchase catalog link exists. After that, the inventory row supplies the stock limit, the
 * specification and the price. A cart line is identified by product, inventory item and creating
 * user among enabled rows, so add and edit both resolve to the same row. Most read endpoints
 * combine optional QueryParamWapper conditions with the login user's id and the enabled flag.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseUserCart;
import com.selbelor.base.product.entity.PurchaseUserCartExample;
import com.selbelor.base.product.service.PurchaseProductCatalogService;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseUserCartService;
import com.selbelor.base.product.vo.UserShoppingCartVO;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * @description 购物车管理 前端控制器
 */
@Api(tags ="购物车")
@Controller
@RequestMapping("purchaseUserCart")
public class PurchaseUserCartController {

	/**
	 * Used only by findBySupAll, to trace the grouped map and each supplier key.
	 */
	Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Stores and queries cart rows by example; every endpoint in this controller reads or writes
	 * through it.
	 */
	@Resource
	protected PurchaseUserCartService purchaseUserCartService;//service接口
	/**
	 * Looked up in checkCart2 for the product's putaway status and minimum purchase.
	 */
	@Resource
	protected PurchaseProductService purchaseProductService;//service接口
	/**
	 * Queried by product id to confirm catalog links, and also by catalog type for users without
	 * the "CGJBR" role.
	 */
	@Resource
	protected PurchaseProductCatalogService purchaseProductCatalogService;
	/**
	 * Supplies the stock count, spec values and price used by add and edit.
	 */
	@Resource
	protected PurchaseProductInventoryService purchaseProductInventoryService;
	@Resource
	protected ICommandInvoker invoker;


	/**
	 * Catalog type a product must be listed under for a user without the "CGJBR" role to pass the
	 * permission check in checkCart2.
	 */
	private  final static String PURCHASE_CATALOG_TYPE = "summary_at_the_same_level";

	@ApiOperation(httpMethod = "POST",value = "按照新规格，新增加的购物车")
	@RequestMapping("service/add")
	@ResponseBody
	public ResponseResult<String> add(@RequestBody PurchaseUserCart purchaseUserCart){
		// Validation runs before any field is set, so a rejected request neither touches the
		// entity nor writes to storage.
		this.checkCart2(purchaseUserCart);

		// Audit fields come from the server clock and the login session, replacing whatever the
		// client sent.
		purchaseUserCart.setCreateTime(new Date());
		// Marks the line enabled; the lookup and list queries below match isEnable against "1".
		purchaseUserCart.setIsEnable(Constant.YES_INT.toString());
		purchaseUserCart.setCreateUserId(SpringSecurityUtils.getLoginUserId());
		purchaseUserCart.setCreateUserName(SpringSecurityUtils.getLoginUserName());
		//判断商品库存
		PurchaseProductInventory purchaseProductInventory = purchaseProductInventoryService.queryObjById(purchaseUserCart.getProductInventoryId());
		Assert.isNotNull(purchaseProductInventory,"库存信息不存在，请检查！");

		BigDecimal productNumber = purchaseProductInventory.getProductNumber();
		Assert.isNotNull(productNumber,"库存数量不足，请检查！");
		// The limit applies to this request's count alone. With stock 5, a count of 5 passes and 6
		// fails. Because an existing line's count is replaced rather than added to, repeated adds
		// do not accumulate past stock.
		if(purchaseUserCart.getProductCount().compareTo(productNumber)>0){
			throw new CommonException("购买数量大于库存数量,请检查");
		}
		// Specification and price are taken from the inventory row, overriding any values in the
		// request body.
		purchaseUserCart.setMaterialSpecification(purchaseProductInventory.getSpecValues());
		purchaseUserCart.setProductPrice(purchaseProductInventory.getProductPrice());
		// Finds an existing enabled line for this user, product and inventory item.
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		example.createCriteria().andIsEnableEqualTo("1")
				.andProductIdEqualTo(purchaseUserCart.getProductId())
				.andProductInventoryIdEqualTo(purchaseUserCart.getProductInventoryId())
				.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
		int count = purchaseUserCartService.countByExample(example);
		// When a match exists, the add becomes an update: only the count is overwritten, and the
		// existing line's stored spec and price stay as they were. If several rows match, the
		// first one returned is used, and its id is sent back instead of inserting a duplicate.
		if(count>0){
			//说明是编辑 更新
			List<PurchaseUserCart> purchaseUserCarts = purchaseUserCartService.queryAllObjByExample(example);
			PurchaseUserCart cart = purchaseUserCarts.get(0);
			cart.setProductCount(purchaseUserCart.getProductCount());
			purchaseUserCartService.modifyObj(cart);
			return ResponseResult.success(cart.getId());
		}
		// No matching line was found, so a new row is inserted with the values set above.
		purchaseUserCartService.addObj(purchaseUserCart);
		return ResponseResult.success(purchaseUserCart.getId());
	}

	/**
	 * Shared validation for add and edit. It throws CommonException or fails an Assert on the
	 * first broken rule, and it reads product, role and catalog data but never writes.
	 */
	private void checkCart2(PurchaseUserCart purchaseUserCart) {
		Assert.isNotNull(purchaseUserCart,"购物车信息不能为空！");
		Assert.isNotBlank(purchaseUserCart.getProductId(),"商品id为空！");
		Assert.isNotNull(purchaseUserCart.getProductCount(),"购物车产品数量不能为空！");
		Assert.isNotBlank(purchaseUserCart.getProductInventoryId(),"库存ID不能为空！");
		BigDecimal productCount = purchaseUserCart.getProductCount();

		if(ObjectUtils.isEmpty(productCount)){
			throw new CommonException("请填写购买数量！");
		}
		// isDigits on the decimal's string form accepts only plain digit strings. For example, "3"
		// passes, while "2.5", "3.0" and "-1" are rejected, so fractional or scaled quantities
		// fail here.
		if(!NumberUtils.isDigits(productCount.toString())){
			throw new CommonException("请检查数量是否为数字！");
		}
		if(!NumberUtils.isNumber(productCount.toString())){
			throw new CommonException("请检查是否为整数！");
		}
		// Zero is rejected here; combined with the digits-only rule, the count must be at least 1.
		boolean b = productCount.compareTo(BigDecimal.ZERO) > 0;
		if(!b){
			throw new CommonException("购买数量不能少于0，请检查！");
		}

		//查询商品信息。
		PurchaseProduct purchaseProduct = purchaseProductService.queryObjById(purchaseUserCart.getProductId());
		Assert.isNotNull(purchaseProduct, "商品不存在，请检查！");
		// A product whose putaway status equals Constant.NO_INT is treated as off the shelf and
		// cannot be carted.
		if (Constant.NO_INT.equals(purchaseProduct.getPutwayStatus())) {
			throw new CommonException("商品已经下架，请检查！");
		}

		// A null minimum skips this check. Otherwise the count must reach the minimum: with a
		// minimum of 10, a count of 9 fails and 10 passes.
		BigDecimal minimumPurchase = purchaseProduct.getMinimumPurchase();
		if(!com.selbelor.base.company.utils.ObjectUtils.isEmpty(minimumPurchase)){
			boolean b1 = productCount.compareTo(minimumPurchase) >= 0;
			if(!b1){
				throw new CommonException("商品最低购买数量为:"+minimumPurchase.toString()+"，请检查！");
			}
		}
		// RoleService is fetched from the Spring context here rather than injected as a field.
		RoleService roleService = SpringContextHolder.getOneBean(RoleService.class);
		List<Role> ownRoles = roleService.queryUserOwnRoles(SpringSecurityUtils.getLoginUserId());
		// Users holding a role with code "CGJBR" skip this block. Everyone else, including users
		// with no roles, passes only if the product has a catalog entry of type
		// PURCHASE_CATALOG_TYPE.
		if (CollectionUtils.isEmpty(ownRoles) || ownRoles.stream().noneMatch(role -> role.getRoleCode().equals("CGJBR"))) {
			// 不是经办人不能操作做任何事情
			PurchaseProductCatalogExample catalogExample = new PurchaseProductCatalogExample();
			catalogExample.createCriteria()
					.andProductIdEqualTo(purchaseUserCart.getProductId())
					.andPurchaseCatalogTypeEqualTo(PURCHASE_CATALOG_TYPE);
			List<PurchaseProductCatalog> catalogList = purchaseProductCatalogService.queryAllObjByExample(catalogExample);
			Assert.isNotEmpty(catalogList, "您不是采购经办人,没有操作权限");
		}

		// Whatever the role, the product needs at least one catalog relation of any type.
		PurchaseProductCatalogExample catalogExample = new PurchaseProductCatalogExample();
		catalogExample.createCriteria().andProductIdEqualTo(purchaseUserCart.getProductId());
		List<PurchaseProductCatalog> productCatalogList = purchaseProductCatalogService.queryAllObjByExample(catalogExample);
		Assert.isNotEmpty(productCatalogList, "没有维护采购目录关系");

	}

	private void checkCart(PurchaseUserCart purchaseUserCart) {
		Assert.isNotNull(purchaseUserCart,"购物车信息不能为空！");
		Assert.isNotBlank(purchaseUserCart.getProductId(),"产品ID不能为空！");
		Assert.isNotNull(purchaseUserCart.getProductCount(),"产品数量不能为空！");

		RoleService roleService = SpringContextHolder.getOneBean(RoleService.class);
		List<Role> ownRoles = roleService.queryUserOwnRoles(SpringSecurityUtils.getLoginUserId());
		if (CollectionUtils.isEmpty(ownRoles) || ownRoles.stream().noneMatch(role -> role.getRoleCode().equals("CGJBR"))) {
			// 不是经办人不能操作做任何事情
			PurchaseProductCatalogExample catalogExample = new PurchaseProductCatalogExample();
			catalogExample.createCriteria()
					.andProductIdEqualTo(purchaseUserCart.getProductId())
					.andPurchaseCatalogTypeEqualTo(PURCHASE_CATALOG_TYPE);
			List<PurchaseProductCatalog> catalogList = purchaseProductCatalogService.queryAllObjByExample(catalogExample);
			Assert.isNotEmpty(catalogList, "您不是采购经办人,没有操作权限");
		}
		PurchaseProductCatalogExample catalogExample = new PurchaseProductCatalogExample();
		catalogExample.createCriteria().andProductIdEqualTo(purchaseUserCart.getProductId());
		List<PurchaseProductCatalog> productCatalogList = purchaseProductCatalogService.queryAllObjByExample(catalogExample);
		Assert.isNotEmpty(productCatalogList, "没有维护采购目录关系");

	}




	@ApiOperation(httpMethod = "POST",value = "购物车列表，调整购物车数量")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody PurchaseUserCart purchaseUserCart){
		// Runs the same validation as add; the cart id requirement is checked only after it
		// passes.
		this.checkCart2(purchaseUserCart);
		Assert.isNotBlank(purchaseUserCart.getId(),"购物车的id 为空，请检查！ ");
		//判断商品库存
		PurchaseProductInventory purchaseProductInventory = purchaseProductInventoryService.queryObjById(purchaseUserCart.getProductInventoryId());
		Assert.isNotNull(purchaseProductInventory,"库存信息不存在，请检查！");

		BigDecimal productNumber = purchaseProductInventory.getProductNumber();
		Assert.isNotNull(productNumber,"库存数量不足，请检查！");
		if(purchaseUserCart.getProductCount().compareTo(productNumber)>0){
			throw new CommonException("购买数量大于库存数量,请检查");
		}

		// The row is found by product, inventory item and login user, not by the submitted id,
		// which only has to be non-blank. A line owned by another user is therefore never matched.
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		example.createCriteria().andIsEnableEqualTo("1")
				.andProductIdEqualTo(purchaseUserCart.getProductId())
				.andProductInventoryIdEqualTo(purchaseUserCart.getProductInventoryId())
				.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
		List<PurchaseUserCart> purchaseUserCarts = purchaseUserCartService.queryAllObjByExample(example);
		Assert.isNotEmpty(purchaseUserCarts,"找不到对应的购物车数据，请检查！");
		PurchaseUserCart cart = purchaseUserCarts.get(0);
		Assert.isNotNull(cart,"找不到对应的购物车数据，请检查！");
		// Unlike the update branch of add, edit refreshes spec and price from inventory and
		// records the update time and user.
		cart.setMaterialSpecification(purchaseProductInventory.getSpecValues());
		cart.setProductPrice(purchaseProductInventory.getProductPrice());
		cart.setProductCount(purchaseUserCart.getProductCount());
		cart.setUpdateTime(new Date());
		cart.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
		cart.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
		purchaseUserCartService.modifyObj(cart);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST",value = "删除购物车")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true)List<String> ids) {
		Assert.isNotEmpty(ids,"删除失败,id不能为空");
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		// The creator filter restricts deletion to the caller's own rows: ids owned by others
		// match nothing and are skipped, and success is returned even when no row was deleted.
		example.createCriteria().andIdIn(ids).andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
		purchaseUserCartService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "用户分页查询购物车")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseUserCart", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<PurchaseUserCart>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		// pageNo and pageSize default to 0 and 10; how they map to offsets is decided by PageView.
		example.setPageView(new PageView(pageNo, pageSize));
		PurchaseUserCartExample.Criteria criteria = example.createCriteria();
		// The wrapper is optional; with a null body, only the user and enabled filters apply.
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Appended to the criteria created before the wrapper was applied, limiting results to the
		// caller's enabled lines.
		criteria.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsEnableEqualTo("1");
		PageView<PurchaseUserCart> pageData = purchaseUserCartService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	
	@ApiOperation(httpMethod = "POST", value = "用户查询购物车全部商品")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseUserCart", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findAll")
	@ResponseBody
	public ResponseResult<List<PurchaseUserCart>> findAll(@RequestBody(required = false) QueryParamWapper wapper) {
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		PurchaseUserCartExample.Criteria criteria = example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Uses the same filters as findByPage but without paging, so the caller's whole enabled
		// cart matching the wrapper is returned.
		criteria.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsEnableEqualTo("1");
		List<PurchaseUserCart> pageData = purchaseUserCartService.queryAllObjByExample(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "采购查询购物车全部商品")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseUserCart", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/pur/findAll")
	@ResponseBody
	public ResponseResult<List<PurchaseUserCart>> findAllForPur(@RequestBody(required = false) QueryParamWapper wapper) {
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		PurchaseUserCartExample.Criteria criteria = example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Only the enabled filter is added, so this returns enabled lines of every user that match
		// the wrapper.
		criteria.andIsEnableEqualTo("1");
		List<PurchaseUserCart> pageData = purchaseUserCartService.queryAllObjByExample(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "查询根据供应商分好组的购物车")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurchaseUserCart", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findBySupAll")
	@ResponseBody
	public ResponseResult<List<UserShoppingCartVO>> findBySupAll(@RequestBody(required = false) QueryParamWapper wapper) {
		//存放数据
		List<UserShoppingCartVO> list = new ArrayList<>();
		PurchaseUserCartExample example = new PurchaseUserCartExample();
		PurchaseUserCartExample.Criteria criteria = example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		criteria.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsEnableEqualTo("1");
		List<PurchaseUserCart> purchaseUserCartList = purchaseUserCartService.queryAllObjByExample(example);
		// An empty cart skips grouping and returns an empty list.
		if(CollectionUtils.isNotEmpty(purchaseUserCartList)){
			//目的进行分组
			Map<String, List<PurchaseUserCart>> detailsMap01 = purchaseUserCartList.stream().collect(Collectors.groupingBy(PurchaseUserCart::getSupCompanyId));
			logger.info(detailsMap01.toString());

			// Each supplier key becomes one VO holding that supplier's id and its cart lines.
			for (String s : detailsMap01.keySet()) {

				logger.info("分组后的数据："+s);
				UserShoppingCartVO userShoppingCartVO = new UserShoppingCartVO();
				userShoppingCartVO.setSupCompanyId(s);
				userShoppingCartVO.setPurchaseUserCartList(detailsMap01.get(s));
				list.add(userShoppingCartVO);
			}
		}


		return ResponseResult.success(list);
	}


}
