/*
 * MySQL paging: both page flags are true, and the numeric form delegates to the placeholder form.
 */
package com.selbelor.base.core.plugin.page;

/**
 * MySQL / MariaDB 分页：limit offset, count
 */
public class MySQLDialect implements Dialect {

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
		// Example: begin 20 and count 10 turn "select * from t" into "select * from t limit 20,
		// 10".
		return getPageSqlPlaceholderString(sql, begin, String.valueOf(begin), count, String.valueOf(count));
	}

	@Override
	public String getPageSqlPlaceholderString(String sql, int begin, String beginPlace, int count, String countPlace) {
		return sql + " limit " + beginPlace + ", " + countPlace;
	}
}
