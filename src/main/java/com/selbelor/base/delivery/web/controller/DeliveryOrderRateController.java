/*
 * Serves delivery-order ratings over HTTP, with plain create, edit, delete and paged-query
 * endpoints on DeliveryOrderRateService, plus rating flows keyed by delivery order number or
 * material number. Scores are stored multiplied by 20 by preserveRate and divided by 20 when read
 * back by queryByDeliveryOrderNo, so a submitted 4 is stored as 80. System defaults from
 * preserveDefaultRate are saved as 100 each with rate type 0, while user ratings are saved with
 * rate type 1. preserveRate replaces rows per material number by deleting first and inserting only
 * when the delete removed something.
 */
package com.selbelor.base.delivery.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderRate;
import com.selbelor.base.delivery.entity.DeliveryOrderRateExample;
import com.selbelor.base.delivery.service.DeliveryOrderRateService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "T_BASE_DELIVERY_ORDER_RATE")
@RestController
@RequestMapping("deliveryOrderRate")
public class DeliveryOrderRateController {

    @Resource
    protected DeliveryOrderRateService deliveryOrderRateService;

    @ApiOperation(value = "创建T_BASE_DELIVERY_ORDER_RATE", httpMethod = "POST")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody DeliveryOrderRate deliveryOrderRate) {
        deliveryOrderRateService.addObj(deliveryOrderRate);
        // The id is read from the entity after addObj returns, so the response carries whatever id
        // addObj set on it.
        return ResponseResult.success(deliveryOrderRate.getId());
    }

    @ApiOperation(value = "编辑T_BASE_DELIVERY_ORDER_RATE", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody DeliveryOrderRate deliveryOrderRate) {
        // A blank id stops the request before modifyObj runs, so an update is never attempted
        // without an id.
        Assert.isNotBlank(deliveryOrderRate.getId(), "id 为空，保存失败");
        deliveryOrderRateService.modifyObj(deliveryOrderRate);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除T_BASE_DELIVERY_ORDER_RATE", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty or missing id list is rejected before the IN criterion on ids is built.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        DeliveryOrderRateExample example = new DeliveryOrderRateExample();
        example.createCriteria().andIdIn(ids);
        deliveryOrderRateService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询T_BASE_DELIVERY_ORDER_RATE", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", value = "所在页", required = false, paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 DeliveryOrderRate", required = false, dataType = "QueryParamWapper", paramType = "body") })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrderRate>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10")  int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderRateExample example = new DeliveryOrderRateExample();
        // When the query parameters are omitted, pageNo defaults to 0 and pageSize to 10.
        example.setPageView(new PageView(pageNo, pageSize));
        // The criteria is created before any filter is added; with a null wapper the query is only
        // paged.
        example.createCriteria();
        if (null != wapper){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<DeliveryOrderRate> pageData = deliveryOrderRateService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation("查询订单评价")
    @RequestMapping("service/queryByDeliveryOrderNo")
    public ResponseResult queryByDeliveryOrderNo(@ApiParam("送货单号") @RequestParam String deliveryOrderNo){
        //查送货状态
        List<DeliveryOrder> deliveryOrders = deliveryOrderRateService.queryDeliveryStatus(deliveryOrderNo);
        // Any order whose status is not 3 ends the request with a success response carrying a
        // message instead of rates; when no orders are found, the check is skipped.
        if(deliveryOrders.size() > 0){
            for (DeliveryOrder deliveryOrder:deliveryOrders) {
                Integer deliveryStatus = deliveryOrder.getDeliveryStatus();
                if(deliveryStatus != 3){
                    return ResponseResult.success("请先确认收货");
                }
            }
        }

        //根据送货单号查询物料号
        List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderRateService.queryByDeliveryOrderNo(deliveryOrderNo);
        List<String> materialNos = new ArrayList<>();
        List<String> materialDesc = new ArrayList<>();
        // materialNos and materialDesc are filled from the same items in the same order.
        if (deliveryOrderItems.size() > 0){
            //循环取得物料号
            for (DeliveryOrderItem orderItem:deliveryOrderItems) {
                materialNos.add(orderItem.getMaterialNo());
                materialDesc.add(orderItem.getMaterialDesc());
            }
        }

        //根据物料号查询评分
        List<DeliveryOrderRate> rates = materialNos.isEmpty() ? new ArrayList<>() : deliveryOrderRateService.queryRateByMaterialNo(materialNos);
        // With no items, no rate query runs, and an empty list is returned as success.
        if (rates.isEmpty()) {
            return ResponseResult.success(rates);
        }

        //根据时间判断是否修改评分
        Date currentTime = new Date();
        // The long division truncates to whole days before the result is stored in the float, so
        // 61 days and 23 hours gives 61. Only the first rate's date and type decide the outcome
        // for the whole list.
        float days = (currentTime.getTime() - rates.get(0).getRateDate().getTime()) / 1000 / 60 / 60 / 24;
        // Scores are shown once the first rating is more than 60 whole days old, or when it has
        // rate type 1, the type preserveRate writes.
        if(days > 60 || rates.get(0).getRateType().equals(1)){
            //将评分除20
            for (DeliveryOrderRate rate:rates) {
                // Reverses the ×20 scaling done by preserveRate, so a stored 80 becomes 4 and a
                // system default of 100 becomes 5.
                rate.setServerScore(rate.getServerScore()/20);
                rate.setTimeScore(rate.getTimeScore()/20);
                rate.setOtherScore(rate.getOtherScore()/20);
            }
            return ResponseResult.success(rates);
        }else{
            for (DeliveryOrderRate rate:rates) {
                //向前台发送空值
                rate.setServerScore(null);
                rate.setTimeScore(null);
                rate.setOtherScore(null);
            }
            return ResponseResult.success(rates);
        }
    }

    @RequestMapping("service/test")
    public ResponseResult test(){
        List list = new ArrayList<>();
        list.add("M202005080000001");
        List<DeliveryOrderRate> rates = deliveryOrderRateService.queryRateByMaterialNo(list);
        Date currentTime = new Date();
        float days = 0;
        // days ends up holding the value for the last rate returned, or 0 when there are none.
        for (DeliveryOrderRate rate:rates) {
            days = (currentTime.getTime()-rate.getRateDate().getTime())/1000/60/60/24;
        }

        return ResponseResult.success(days);
    }

    @ApiOperation("保存订单评价")
    @RequestMapping("service/preserveRate")
    public ResponseResult preserveRate(@ApiParam("参数,属性名请参考 DeliveryOrderRate") @RequestBody List<DeliveryOrderRate> rates){
        List materialNos = new ArrayList<>();
        for (DeliveryOrderRate orderRate:rates) {
            // Each rate's material number is collected for the delete below. Its scores are scaled
            // by 20, so 5 becomes 100, and it is stamped with type 1 and the current time.
            materialNos.add(orderRate.getMaterialNo());
            orderRate.setServerScore(orderRate.getServerScore()*20);
            orderRate.setTimeScore(orderRate.getTimeScore()*20);
            orderRate.setOtherScore(orderRate.getOtherScore()*20);
            orderRate.setRateType(1);
            orderRate.setRateDate(new Date());
        }

        // The delete runs before the insert. If it removes no rows, nothing is inserted and fail
        // is returned, so this endpoint only replaces ratings that already exist, such as those
        // written by preserveDefaultRate.
        int deleteCount = deliveryOrderRateService.deleteRate(materialNos);
        if(deleteCount > 0){
            int insertCount = deliveryOrderRateService.preserveRate(rates);
            if(insertCount > 0){
                return ResponseResult.success();
            }else{
                return ResponseResult.fail(ResponseCode.Fail);
            }
        }else{
            return ResponseResult.fail(ResponseCode.Fail);
        }
    }

    @ApiOperation("系统默认评分")
    @RequestMapping("service/preserveDefaultRate")
    public ResponseResult preserveDefaultRate(@ApiParam("送货单号") @RequestParam String deliveryOrderNo){
        //根据送货单号查询物料号
        List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderRateService.queryByDeliveryOrderNo(deliveryOrderNo);
        List<String> materialNos = new ArrayList<>();
        List<String> materialDesc = new ArrayList<>();
        if (deliveryOrderItems.size() > 0){
            //循环取得物料号
            for (DeliveryOrderItem orderItem:deliveryOrderItems) {
                materialNos.add(orderItem.getMaterialNo());
                materialDesc.add(orderItem.getMaterialDesc());
            }
        }
        List<DeliveryOrderRate> orderRates = new ArrayList<>();

        Date rateDate = new Date();
        // Formatting and then parsing drops the milliseconds from the timestamp. If parsing fails,
        // rateDate keeps the unrounded current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = dateFormat.format(rateDate);
        try {
            rateDate = dateFormat.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Index i pairs each material number with the description taken from the same item.
        for (int i = 0;i < materialNos.size();i++){
            // Every default score is 100, which reads back as 5 after the division by 20, and the
            // rate type is 0.
            orderRates.add(new DeliveryOrderRate(materialNos.get(i),materialDesc.get(i),100,100,100,0,rateDate));
        }

        // An empty item list produces an empty orderRates; an insert count of 0 returns fail.
        int insertCount = deliveryOrderRateService.insertDefaultRate(orderRates);
        if(insertCount > 0){
            return ResponseResult.success();
        }else{
            return ResponseResult.fail(ResponseCode.Fail);
        }
    }
}
