package com.selbelor.base.purVoucher.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class BillPurVoucher implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private BigDecimal priceEntity;
	private String purCompanyId;
	private Integer isEnable;
	private Integer billFlag;
	private String supCompanyId;
}
