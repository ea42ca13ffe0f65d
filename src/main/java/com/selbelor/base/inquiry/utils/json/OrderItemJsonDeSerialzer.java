/*
 * Ties the extendable-object JSON deserializer to OrderItemM001 by returning that class as the
 * type to build.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.inquiry.entity.OrderItemM001;

/**
 * 询报价-行数据-M001 的 json 反序列化
 */
public class OrderItemJsonDeSerialzer extends ExtendableObjectJsonDeSerialzer<OrderItemM001> {

    @Override
    public Class<OrderItemM001> getInstanceClass() {
        return OrderItemM001.class;
    }
}
