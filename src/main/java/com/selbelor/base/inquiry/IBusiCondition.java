/*
 * Serializable, extendable business condition with a string id and a quote-validity check.
 */
package com.selbelor.base.inquiry;

import java.io.Serializable;

/**
 * 业务条件
 */
public interface IBusiCondition extends Serializable, IExtendable {

    @Override
    String getId();

    void isVaildForQuote();

}
