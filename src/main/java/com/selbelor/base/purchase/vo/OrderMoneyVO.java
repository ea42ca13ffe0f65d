/*
 * Pairs an order number with its amount. Lombok @Data generates the accessors, and the static
 * factory fills both fields through them.
 */
package com.selbelor.base.purchase.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 订单金额
 */
@Data
public class OrderMoneyVO implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 订单号
     */
    private String orderNo;
    
    /**
     * 金额
     */
    private BigDecimal money;

    /**
     * 构造函数-单独赋值
     */
    public static OrderMoneyVO of(String orderNo, BigDecimal money) {
        OrderMoneyVO result = new OrderMoneyVO();
        
        // Neither argument is checked, so nulls are stored as given.
        result.setOrderNo(orderNo);
        result.setMoney(money);
        
        return result;
    }
    
}
