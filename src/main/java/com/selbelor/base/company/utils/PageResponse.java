/*
 * Serializable page holder whose rowNo and pageCount have no setters. They are filled only by
 * calling calRowNo and calPageCount after page number, size and row count are set.
 */
package com.selbelor.base.company.utils;

import java.io.Serializable;
import java.util.List;

/**
 * 一页数据及其页码、总数
 */
public class PageResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageNo;

	private int pageSize;

	private int rowCount;

	/** 本页第一行的行号（从 1 起） */
	private int rowNo;

	private int pageCount;

	private List<?> queryResult;

	public void calRowNo() {
		// For example, page 3 of size 10 starts at row 21.
		rowNo = (pageNo - 1) * pageSize + 1;
	}

	public void calPageCount() {
		// Ceiling division: 25 rows at size 10 give 3 pages; a zero or negative size gives 0
		// instead of dividing by zero.
		pageCount = pageSize <= 0 ? 0 : (rowCount + pageSize - 1) / pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getRowNo() {
		return rowNo;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<?> getQueryResult() {
		return queryResult;
	}

	public void setQueryResult(List<?> queryResult) {
		this.queryResult = queryResult;
	}
}
