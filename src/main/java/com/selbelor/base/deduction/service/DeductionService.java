/*
 * Service contract for Deduction: the BaseService operations, two deprecated entry points that
 * check a record and stamp it with company or user data, and a builder from delivery data.
 */
package com.selbelor.base.deduction.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.deduction.entity.Deduction;
import com.selbelor.base.deduction.entity.DeductionExample;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;

public interface DeductionService extends BaseService<Deduction, DeductionExample, String>{

    /**
     * 保存
     *
     * @param deduction
     */
    @Deprecated
    void insert(Deduction deduction, Company company, User user);

    /**
     * 修改
     *
     * @param deduction
     */
    @Deprecated
    void modify(Deduction deduction,User user);

    /**
     * Builds a deduction from a delivery order header and one of its lines, saves it, and returns
     * it so the caller can read the generated number.
     */
    Deduction addObj(DeliveryOrder deliveryOrder, DeliveryOrderItem deliveryOrderItem, String userName);

}
