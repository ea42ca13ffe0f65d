/*
 * Holds one letter row; Lombok @Data generates the getters, setters, equals, hashCode and toString
 * from these ten fields.
 */
package com.selbelor.base.letter.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class Letter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer confirmStatus;
	private String id;
	private Integer isEnable;
	private String supCompanyId;
	private String companyCode;
	private Date createTime;
	private String createUserId;
	private String createUserName;
	private Date updateTime;
	private String updateUserId;
}
