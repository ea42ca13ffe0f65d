/*
 * Oracle paging that wraps the query twice and filters on rownum; the numeric form delegates to
 * the placeholder form.
 */
package com.selbelor.base.core.plugin.page;

/**
 * Oracle 分页：以 rownum 截取
 */
public class OracleDialect implements Dialect {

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
		// Example: begin 20 and count 10 keep the rows whose rownum_ is 21 to 30. The upper bound
		// stays as the expression "20 + 10" for the database to add.
		return "select * from ( select row_.*, rownum rownum_ from ( " + sql + " ) row_ where rownum <= " + beginPlace
				+ " + " + countPlace + " ) where rownum_ > " + beginPlace;
	}
}
