/*
 * Sends one system price record onward and returns a String response.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.inquiry.entity.SystemPrice;

/**
 * 同步价格数据
 */
public interface SyncPriceService {

    String sendData(SystemPrice targetObj);
}
