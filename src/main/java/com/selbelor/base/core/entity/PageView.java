/*
 * Holds one page of query results together with its position. pageNo and pageSize are inputs, and
 * rowCount is set from a total. pageCount and the start and end row indexes are derived from those
 * three values. pageCount is computed only inside setRowCount, so pageSize must be final before
 * rowCount is set, or pageCount goes stale.
 */
package com.selbelor.base.core.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页对象：页码、每页条数、总条数及当前页数据
 *
 * @param <T> 数据类型
 */
public class PageView<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 当前页，从1开始 */
	private int pageNo = 1;

	/** 每页条数 */
	private int pageSize = 10;

	/** 总条数 */
	private long rowCount;

	/** 总页数 */
	private long pageCount;

	/** 当前页数据 */
	private List<T> queryResult;

	public PageView() {
	}

	public PageView(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	/**
	 * 没有数据的一页
	 */
	public static <T> PageView<T> empty() {
		// queryResult otherwise starts null. Here it is an empty list, so callers can iterate
		// without a null check, while rowCount and pageCount stay 0.
		PageView<T> pageView = new PageView<T>();
		pageView.setQueryResult(new ArrayList<T>());
		return pageView;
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

	public long getRowCount() {
		return rowCount;
	}

	/**
	 * 设置总条数，同时算出总页数
	 */
	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
		// Ceiling division: 25 rows at size 10 gives (25+9)/10 = 3 pages. A size of zero or less
		// yields 0 pages instead of dividing by zero.
		this.pageCount = pageSize > 0 ? (rowCount + pageSize - 1) / pageSize : 0;
	}

	public long getPageCount() {
		return pageCount;
	}

	public List<T> getQueryResult() {
		return queryResult;
	}

	public PageView<T> setQueryResult(List<T> queryResult) {
		this.queryResult = queryResult;
		return this;
	}

	/**
	 * 当前页第一条记录的下标（从0开始），不超过总条数
	 */
	@JsonIgnore
	public int getStartRowNo() {
		// A pageNo below 1 counts as page 1, and the long multiply keeps large page numbers from
		// overflowing int. Page 3 of size 10 starts at 20; page 4 over 25 rows would start at 30
		// and is clamped to 25.
		long start = (long) (Math.max(pageNo, 1) - 1) * pageSize;
		return (int) Math.min(start, rowCount);
	}

	/**
	 * 当前页最后一条记录之后的下标，不超过总条数
	 */
	@JsonIgnore
	public int getEndRowNo() {
		// Continuing the page-3 example with 25 rows: min(20+10, 25) = 25, so the page covers
		// indexes 20 up to, but not including, 25.
		return (int) Math.min((long) getStartRowNo() + pageSize, rowCount);
	}
}
