/*
 * Groups requisition data, either a single head or a list of heads, with a project id, a company
 * and a loosely typed result map. Lombok @Data generates the accessors.
 */
package com.selbelor.base.purchase.vo;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class PurchaseRequisitionEventVO {
	
	private PurchaseRequisitionHead purchaseRequisitionHead;
	
	private List<PurchaseRequisitionHead> purchaseRequisitionHeadList;
	
	private Map<String,Object> resultMap;
	
	private String projectId;

	private Company company;
	
}
