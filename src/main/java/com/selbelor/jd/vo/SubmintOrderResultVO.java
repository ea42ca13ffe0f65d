/*
 * Built by JdApiService.submitOrder: success is false when the answer's success is false or
 * missing, and the three result fields stay null without a result object.
 */
package com.selbelor.jd.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 京东下单结果：成功与否、京东订单号、订单金额、运费；失败时 eorrlogger 为京东返回的原因
 */
@Data
public class SubmintOrderResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean success;

	private String eorrlogger;

	private Long jdOrderId;

	private BigDecimal orderPrice;

	private BigDecimal freight;
}
