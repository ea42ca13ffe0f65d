/*
 * Picks the paging dialect for a database product name by substring match, handing every caller
 * the same shared instance of each dialect.
 */
package com.selbelor.base.core.plugin.page;

import com.selbelor.base.core.utils.Assert;

import java.sql.SQLException;

public class DialectFactory {

	private static final MySQLDialect mysqlDialect = new MySQLDialect();
	private static final OracleDialect oracleDialect = new OracleDialect();
	private static final SqlServer2008Dialect sqlServer2008Dialect = new SqlServer2008Dialect();
	
	/**
	 * 根据数据库类型(databaseProductName)返回数据库方言，以便分页插件用
	 */
	public static Dialect getDialect(String databaseProductName) throws SQLException {

		Assert.isNotBlank(databaseProductName, "获取数据库分页语法失败，数据库类型为空");
		
		// Fragments are tried in this order and the first match wins; String.contains is
		// case-sensitive, so the name must hold the lowercase fragment.
		if(databaseProductName.contains("mysql")) {
			return mysqlDialect;	
		} else if(databaseProductName.contains("oracle")) {
			return oracleDialect;
		} else if(databaseProductName.contains("sqlserver")) {
			return sqlServer2008Dialect;
		}

		// A name matching no fragment ends in this unchecked exception, not a SQLException.
		throw new RuntimeException("没有找到与数据库匹配的分页语法");
	}
	
	
	

}
