package com.selbelor.base.delivery.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderRate;
import com.selbelor.base.delivery.entity.DeliveryOrderRateExample;

import java.util.List;

/**
 * Service for ratings and the delivery data those ratings are based on.
 */
public interface DeliveryOrderRateService extends BaseService<DeliveryOrderRate, DeliveryOrderRateExample, String> {

    List<DeliveryOrder> queryDeliveryStatus(String orderMaterialNo);

    List<DeliveryOrderItem> queryByDeliveryOrderNo(String deliveryOrderNo);

    /**
     * Takes a list of material numbers and returns the ratings for all of them.
     */
    List<DeliveryOrderRate> queryRateByMaterialNo(List<String> materialNo);

    /**
     * The int results here are affected row counts.
     */
    int deleteRate(List<String> deleteRateMaterialNo);

    int preserveRate(List<DeliveryOrderRate> newRate);

    int insertDefaultRate(List<DeliveryOrderRate> defaultNewRate);
}
