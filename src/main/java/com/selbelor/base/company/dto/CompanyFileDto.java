/*
 * Has no fields beyond a fixed serialVersionUID, so instances carry no data.
 */
package com.selbelor.base.company.dto;

import java.io.Serializable;

/**
 * 企业的文件
 */
public class CompanyFileDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
