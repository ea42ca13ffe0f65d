/*
 * Exposes HTTP endpoints for user purchase orders: one creates an order stamped with the logged-in
 * user and the current company, one loads an order together with its item lines, and two return
 * paged listings. Creation goes through the command invoker rather than the order service. Reads
 * go straight to the order and item services. The two listings build the same paged query and
 * differ only in that the user listing also limits rows to the caller as creator.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.command.PurchaseUserOrderAddCmd;
import com.selbelor.base.product.entity.PurchaseUserOrder;
import com.selbelor.base.product.entity.PurchaseUserOrderExample;
import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExample;
import com.selbelor.base.product.service.PurchaseUserOrderItemService;
import com.selbelor.base.product.service.PurchaseUserOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags ="订单表")
@Controller
@RequestMapping("purchaseUserOrder")
public class PurchaseUserOrderController  {

    @Resource
    protected PurchaseUserOrderService purchaseUserOrderService;

    @Resource
    protected PurchaseUserOrderItemService purchaseUserOrderItemService;

    /**
     * Executes the add command built in create; no other method in this controller uses it.
     */
    @Resource
    protected ICommandInvoker invoker;

    //------------------------------------------ 自定义命令 ---------------------------------------

    @ApiOperation(httpMethod = "POST", value = "创建订单表")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PurchaseUserOrder purchaseUserOrder) {
        // The logged-in user fills both the creator and the initiator fields below, so any values
        // the client sent for those fields in the body are replaced.
        User loginUser = SpringSecurityUtils.getLoginUser();

        // Company and creation time are likewise set on the server on every call, never taken from
        // the request body.
        purchaseUserOrder.setCompany(CompanyUtils.currentCompany());
        purchaseUserOrder.setCreateTime(new Date());
        purchaseUserOrder.setCreateUserId(loginUser.getId());
        purchaseUserOrder.setCreateUserName(loginUser.getLoginName());
        purchaseUserOrder.setCreateUserNickname(loginUser.getNickName());
        purchaseUserOrder.setInitiatorId(loginUser.getId());
        // The initiator name takes the nickname, not the login name that the creator name above
        // uses.
        purchaseUserOrder.setInitiatorName(loginUser.getNickName());
        purchaseUserOrder.setInitiatorPhone(loginUser.getMobilePhone());

        PurchaseUserOrderAddCmd cmd = new PurchaseUserOrderAddCmd(purchaseUserOrder);
        // The order is handed to the command as a whole, and no other work is done here.
        this.invoker.invoke(cmd);

        // The id is read from this same object after invoke returns, so the response carries
        // whatever id the command processing left on it.
        return ResponseResult.success(purchaseUserOrder.getId());
    }

    //------------------------------------------------------ 查询 ---------------------------

	@ApiOperation(httpMethod = "GET", value = "订单表详情")
    @RequestMapping(value = "service/findById")
    @ResponseBody
    public ResponseResult<PurchaseUserOrder> findById(@RequestParam(required = true) String id){
        // A blank id is rejected here before any query runs.
        Assert.isNotBlank(id, "id不能为空");
        PurchaseUserOrder purchaseUserOrder = purchaseUserOrderService.queryObjById(id);

        // 订单行
        PurchaseUserOrderItemExample e = new PurchaseUserOrderItemExample();
        // Item lines are linked to the order through their order id, so the lookup uses the
        // request id directly rather than a field of the loaded order.
        e.createCriteria().andOrderIdEqualTo(id);
        List<PurchaseUserOrderItem> purchaseUserOrderItems = purchaseUserOrderItemService.queryAllObjByExample(e);
        // The items are attached to the loaded order so that the response carries the header and
        // its lines together in one object.
        purchaseUserOrder.setPurchaseUserOrderItemList(purchaseUserOrderItems);

        return ResponseResult.success(purchaseUserOrder);
    }

    /**
     * 管理员页面，查询全部订单
     */
    @ApiOperation(httpMethod = "POST",value = "管理员查询全部分页订单表")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrder",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrder>> findByPage(@RequestParam(defaultValue = "0")  int pageNo,
                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper){
        // Paging defaults to page 0 with 10 rows when the query parameters are absent, so a bare
        // POST builds PageView(0, 10).
        PurchaseUserOrderExample example = new PurchaseUserOrderExample();
        example.setPageView(new PageView(pageNo,pageSize));
        // Called only for its effect on the example; the returned criteria is not kept, because
        // this admin listing adds no fixed condition of its own.
        example.createCriteria();
        // The body is optional; without it the query is paged but otherwise unfiltered.
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        PageView<PurchaseUserOrder> pageData = purchaseUserOrderService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 用户页面，查询自己的订单
     */
    @ApiOperation(httpMethod = "POST",value = "用户查询自己的订单")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 " + "PurchaseUserOrder",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/user/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseUserOrder>> findByPageForUser(@RequestParam(defaultValue = "0")  int pageNo,
                                                                 @RequestParam(defaultValue = "10") int pageSize,
                                                                 @RequestBody(required = false) QueryParamWapper wapper){
        // Builds the query the same way as findByPage, except that one fixed condition limits rows
        // to the caller.
        PurchaseUserOrderExample example = new PurchaseUserOrderExample();
        example.setPageView(new PageView(pageNo,pageSize));
        PurchaseUserOrderExample.Criteria criteria = example.createCriteria();
        if(wapper != null){
            CriteriaUtils.addExample(example,wapper);
        }
        // The creator-id condition is added on every call, after any wrapper filters. It compares
        // against the same user id that create stores as the creator id.
        criteria.andCreateUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
        PageView<PurchaseUserOrder> pageData = purchaseUserOrderService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
