/*
 * SQL Server paging with row_number(); the numeric form delegates to the placeholder form.
 */
package com.selbelor.base.core.plugin.page;

/**
 * SQL Server 2008 分页：以 row_number() 截取，按原语句的 order by 排序（没有时按常量）
 */
public class SqlServer2008Dialect implements Dialect {

	@Override
	public boolean supportPage() {
		return true;
	}

	@Override
	public boolean supportPlaceholderPage() {
		return true;
	}

	@Override
	public String getPageSqlString(String sql, int begin, int count) {
		return getPageSqlPlaceholderString(sql, begin, String.valueOf(begin), count, String.valueOf(count));
	}

	@Override
	public String getPageSqlPlaceholderString(String sql, int begin, String beginPlace, int count, String countPlace) {
		String orderBy = "order by current_timestamp";
		String body = sql;
		// The last "order by" found anywhere in the text, matched case-insensitively, is moved
		// into the over() clause and cut from the body. With none, or one at position 0, the
		// constant current_timestamp orders the rows. Example: begin 20 and count 10 keep rownum_
		// 21 to 30.
		int index = sql.toLowerCase().lastIndexOf("order by");
		if (index > 0) {
			orderBy = sql.substring(index);
			body = sql.substring(0, index);
		}
		return "select * from ( select row_.*, row_number() over (" + orderBy + ") rownum_ from ( " + body
				+ " ) row_ ) page_ where rownum_ > " + beginPlace + " and rownum_ <= " + beginPlace + " + " + countPlace;
	}
}
