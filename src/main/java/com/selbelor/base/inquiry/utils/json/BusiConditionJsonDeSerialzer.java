/*
 * Binds the generic extendable-object deserializer to InquiryBusiCondition, so that JSON is read
 * into new instances of that entity class.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.inquiry.entity.InquiryBusiCondition;

/**
 * json反序列化
 * 
 */
public class BusiConditionJsonDeSerialzer extends ExtendableObjectJsonDeSerialzer<InquiryBusiCondition> {

    /**
     * 得到实体类
     * 
     * @return
     */
    @Override
    public Class<InquiryBusiCondition> getInstanceClass() {
        return InquiryBusiCondition.class;
    }

}
