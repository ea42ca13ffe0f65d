/*
 * Answer to submit, confirm and delivery-notice calls. Only msgHeader is mapped, so success is
 * judged from retCode alone.
 */
package com.selbelor.comix.vo.submitOrder;

import com.selbelor.comix.vo.MsgHeader;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心下单、确认订单的应答
 */
@Data
public class SubmitOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private MsgHeader msgHeader;
}
