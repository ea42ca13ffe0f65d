/*
 * Row for a file attached to a reimbursement header, linked through headId.
 */
package com.selbelor.base.bill.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class ReimbursementFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String headId;
	private String fileId;
	private String fileName;
	private Date createTime;
	private String attachment;
}
