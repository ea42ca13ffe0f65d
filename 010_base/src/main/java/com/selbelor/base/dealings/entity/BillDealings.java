package com.selbelor.base.dealings.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class BillDealings implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clearingMark;
	private String id;
	private String projectId;
	private Integer isEnable;
	private String supCompanySapCode;
	private String purCompanyId;
}
