/*
 * Declares delivery address operations on top of the generic BaseService contract for
 * DeliveryOrderAddress. It adds an insert that takes the acting user and the purchasing company,
 * and an edit that takes only the user.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryOrderAddress;
import com.selbelor.base.delivery.entity.DeliveryOrderAddressExample;

public interface DeliveryOrderAddressService extends BaseService<DeliveryOrderAddress, DeliveryOrderAddressExample, String> {

    /**
     * 新增收货地址
     * @param deliveryOrderAddress
     * @param loginUser
     * @param purCompany
     */
    void insertObj(DeliveryOrderAddress deliveryOrderAddress, User loginUser, Company purCompany);


    /**
     * In the default implementation the record must already exist under the given id. Only the
     * user's nickname and the current time are stamped onto it.
     */
    void modifyAddress(DeliveryOrderAddress deliveryOrderAddress, User loginUser);


}
