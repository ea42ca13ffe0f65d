/*
 * Serializable strategy contract whose calculate() yields a single BigDecimal result.
 */
package com.selbelor.base.inquiry;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 计算策略
 */
public interface ICalculateStrategy extends Serializable {

    BigDecimal calculate();

}
